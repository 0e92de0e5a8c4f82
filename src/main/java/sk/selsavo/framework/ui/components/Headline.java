/*
 * Shows a headline row with text, subtext and an image, choosing a light or dark layout id by the
 * current theme. Values can be set before or after getView(parent). Before it, the setters only
 * store values and getView applies them; after it, each setter also updates the built views.
 */
package sk.selsavo.framework.ui.components;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;

/**
 * Headline with text, subtext and a picture. THEME_LIGHT uses the default layout; any other theme uses
 * the dark one.
 */
public class Headline extends Clickable {

	@Override
	protected int getLayoutId() {
		return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.layout.component_headline : R.layout.component_headline_dark;
	}

	private String text;
	private String subText;
	private int pictureId;
	private Bitmap picture;

	@Override
	public android.view.View getView(ViewGroup parent) {
        // Missing text or subtext hides its TextView instead of leaving it blank.
        android.view.View view = super.getView(parent);
        if (text != null) {
            ((TextView) view.findViewById(R.id.headline_text)).setText(text);
            // The selected state is what lets a TextView with marquee ellipsizing scroll.
            view.findViewById(R.id.headline_text).setSelected(true);
        } else {
            view.findViewById(R.id.headline_text).setVisibility(android.view.View.GONE);
        }
        if (subText != null) {
            ((TextView) view.findViewById(R.id.headline_subtext)).setText(subText);
            view.findViewById(R.id.headline_subtext).setSelected(true);
        } else {
            view.findViewById(R.id.headline_subtext).setVisibility(android.view.View.GONE);
        }
        // The resource picture is set first and a bitmap after it, so the bitmap wins when both
        // are set.
        if (pictureId != -1) ((ImageView)view.findViewById(R.id.headline_picture)).setImageResource(pictureId);
        if (picture != null) ((ImageView)view.findViewById(R.id.headline_picture)).setImageBitmap(picture);

		return view; 
	}

	/**
	 * Before getView this only stores the text. After it, the text is updated and shown, or hidden
	 * when null, as getView does.
	 */
	public void setText(String text) {
        this.text = text;
        android.view.View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.headline_text)).setText(text);
            view.findViewById(R.id.headline_text).setVisibility(text != null ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /**
     * Works like setText: once the view exists, null hides the subtext.
     */
    public void setSubText(String subText) {
        this.subText = subText;
        android.view.View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.headline_subtext)).setText(subText);
            view.findViewById(R.id.headline_subtext).setVisibility(subText != null ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /**
     * A value of -1 is ignored, leaving the current image in place.
     */
    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
        android.view.View view = getView();
        if (view != null && pictureId != -1) {
            ((ImageView) view.findViewById(R.id.headline_picture)).setImageResource(pictureId);
        }
    }

    /**
     * Null leaves the current image in place; a bitmap set here replaces a resource picture.
     */
    public void setPicture(Bitmap picture) {
        this.picture = picture;
        android.view.View view = getView();
        if (view != null && picture != null) {
            ((ImageView) view.findViewById(R.id.headline_picture)).setImageBitmap(picture);
        }
    }	

}
