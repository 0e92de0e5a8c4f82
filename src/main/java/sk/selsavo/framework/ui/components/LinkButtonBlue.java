/*
 * A LinkButton whose view, in both getView overloads, gets the blue bubble background from Screen.
 * The background is set last, after LinkButton has built the view.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;

import sk.selsavo.framework.ui.Screen;

/**
 * LinkButton with blue bubble background.
 */
public class LinkButtonBlue extends LinkButton {
	
	@Override
	public android.view.View getView(int position, ViewGroup parent) {
		super.getView(position, parent);
		view.setBackgroundResource(Screen.getBubbleBlueResourceId());
        return view;
	}

	@Override
	public android.view.View getView(ViewGroup parent) {
		super.getView(parent);
		view.setBackgroundResource(Screen.getBubbleBlueResourceId());
        return view;
	}
	
}
