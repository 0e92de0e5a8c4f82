/*
 * Shows a clickable row with an optional image, title, description and value, choosing a light or
 * dark layout id by the current theme. getView(parent) applies all stored fields. Each setter
 * stores its field and, once the view exists, updates only its own part. Null or empty text hides
 * its TextView, and imageId -1 hides the picture. The description goes through getDescription,
 * which turns line breaks, smiley codes and numbered star codes into HTML and renders it with
 * Html.fromHtml.
 */
package sk.selsavo.framework.ui.components;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;

public class Link extends Clickable {

	@Override
	protected int getLayoutId() {
		return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.layout.component_link : R.layout.component_link_dark;
	}

	private String title;
	private String description;
	private String value;
	/**
	 * A value of -1 means no image: getView and setImageId then hide the picture view.
	 */
	private int imageId = -1;
	private int backgroundImageId = -1;
	/**
	 * Null keeps the layout's own background.
	 */
	private String backgroundColor = null;
	private String textColor = null;

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}
	
	@Override
	public android.view.View getView(ViewGroup parent) {
        android.view.View view = super.getView(parent);
        // The order matters here: a background color applied next replaces the background image.
        if (backgroundImageId != -1) view.setBackgroundResource(backgroundImageId);
        if (backgroundColor != null) view.setBackgroundColor(Color.parseColor(backgroundColor));
        if (imageId != -1) {
            ((ImageView) view.findViewById(R.id.picture)).setImageResource(imageId);
        } else {
            view.findViewById(R.id.picture).setVisibility(android.view.View.GONE);
        }
        if (title != null && !title.equals("")) {
            view.findViewById(R.id.text).setVisibility(android.view.View.VISIBLE);
            ((TextView) view.findViewById(R.id.text)).setText(title);
            ((TextView) view.findViewById(R.id.text)).setSelected(true);
            // textColor is applied to each of the three texts only when that text is shown.
            if (textColor != null) ((TextView) view.findViewById(R.id.text)).setTextColor(Color.parseColor(textColor));
        } else {
            view.findViewById(R.id.text).setVisibility(android.view.View.GONE);
        }
        if (description != null && !description.equals("")) {
            view.findViewById(R.id.description).setVisibility(android.view.View.VISIBLE);
            ((TextView) view.findViewById(R.id.description)).setText(getDescription((TextView) view.findViewById(R.id.description)));
            if (textColor != null) ((TextView) view.findViewById(R.id.description)).setTextColor(Color.parseColor(textColor));
        } else {
            view.findViewById(R.id.description).setVisibility(android.view.View.GONE);
        }
        if (value != null && !value.equals("")) {
            view.findViewById(R.id.value).setVisibility(android.view.View.VISIBLE);
            ((TextView) view.findViewById(R.id.value)).setText(value);
            if (textColor != null) ((TextView) view.findViewById(R.id.value)).setTextColor(Color.parseColor(textColor));
        } else {
            view.findViewById(R.id.value).setVisibility(android.view.View.GONE);
        }
        return view;
	}	

	/**
	 * After getView, -1 is ignored and the existing background stays.
	 */
	public void setBackgroundImageId(int backgroundImageId) {
		this.backgroundImageId = backgroundImageId;
		android.view.View view = getView();
		if (view != null && backgroundImageId != -1)
			view.setBackgroundResource(backgroundImageId);
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
		android.view.View view = getView();
		if (view != null && backgroundColor != null)
			view.setBackgroundColor(Color.parseColor(backgroundColor));
	}

	/**
	 * Null changes nothing on an existing view. A color is applied to all three texts, including
	 * hidden ones.
	 */
	public void setTextColor(String textColor) {
		this.textColor = textColor;
		android.view.View view = getView();
		if (view != null && textColor != null) {
			((TextView) view.findViewById(R.id.text)).setTextColor(Color.parseColor(textColor));
			((TextView) view.findViewById(R.id.description)).setTextColor(Color.parseColor(textColor));
			((TextView) view.findViewById(R.id.value)).setTextColor(Color.parseColor(textColor));
		}
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
		android.view.View view = getView();
		if (view != null) {
			if (imageId != -1) {
				view.findViewById(R.id.picture).setVisibility(android.view.View.VISIBLE);
				((ImageView) view.findViewById(R.id.picture)).setImageResource(imageId);
			} else {
				view.findViewById(R.id.picture).setVisibility(android.view.View.GONE);
			}
		}
	}

	/**
	 * The drawable is not stored, so a later getView(parent) drops it. It is applied only while an
	 * image id is set, and it goes on the picture as its background.
	 */
	public void setImage(Drawable image) {
		android.view.View view = getView();
		if (view != null && imageId != -1)
			((ImageView) view.findViewById(R.id.picture)).setBackgroundDrawable(image);
	}

	/**
	 * Unlike getView, this neither sets the selected state nor reapplies textColor, though a color
	 * set earlier stays on the TextView.
	 */
	public void setTitle(String title) {
		this.title = title;
		android.view.View view = getView();
		if (view != null) {
			if (title != null && !title.equals("")) {
				view.findViewById(R.id.text).setVisibility(android.view.View.VISIBLE);
				((TextView) view.findViewById(R.id.text)).setText(title);
			} else {
				view.findViewById(R.id.text).setVisibility(android.view.View.GONE);
			}
		}
	}	

	public void setDescription(String description) {
		this.description = description;
		android.view.View view = getView();
		if (view != null) {
			if (description != null && !description.equals("")) {
				view.findViewById(R.id.description).setVisibility(android.view.View.VISIBLE);
				((TextView) view.findViewById(R.id.description)).setText(getDescription((TextView) view.findViewById(R.id.description)));
			} else {
				view.findViewById(R.id.description).setVisibility(android.view.View.GONE);
			}
		}
	}	
	
	public void setValue(String value) {
		this.value = value;
		android.view.View view = getView();
		if (view != null) {
			if (value != null && !value.equals("")) {
				view.findViewById(R.id.value).setVisibility(android.view.View.VISIBLE);
				((TextView) view.findViewById(R.id.value)).setText(value);
			} else {
				view.findViewById(R.id.value).setVisibility(android.view.View.GONE);
			}
		}
	}
	
	public int getImageId() {
		return imageId;
	}

	/**
	 * Converts description to HTML: "\n" becomes <br/>, ":)" and ";)" become images named smile
	 * and wink, and two escaped entity strings become a quote and ">". Html.fromHtml then asks
	 * imageGetter for a drawable for each img src.
	 */
	private Spanned getDescription(TextView txtCaption) {
		String txt = description.replace("\n", "<br/>")
				.replace(":)", "<img style='vertical-align:middle' src='smile'/>")
				.replace(";)", "<img style='vertical-align:middle' src='wink'/>")
				.replace("&amp;amp;quot;", "\"")
				.replace("&amp;amp;gt;", ">");
		
		// The codes *01 to *57, always written with two digits, become images named after the
		// code. Example: "Hi *07" becomes "Hi <img ... src='*07'/>", while "*7" stays as text.
		for (int i=1; i<58;i++) {
			txt = txt.replace("*" + (i<10?"0":"") + i, "<img style='vertical-align:middle' src='*" + (i<10?"0":"") + i + "'/>");
		}
		return Html.fromHtml(txt, imageGetter, null);
	}
}
