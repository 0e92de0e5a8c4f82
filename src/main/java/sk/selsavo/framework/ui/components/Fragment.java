/*
 * Draws one piece of a formatted text as a themed layout that holds a label and a picture. A
 * fragment is built either from a type and a text or from a bitmap, and getView picks the look
 * from the type each time it is drawn. The image type hides the label and shows the picture. The
 * other types set the text and then restyle the label's typeface and size, or the whole view's
 * background, or make links in it clickable.
 */
package sk.selsavo.framework.ui.components;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.util.Linkify;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.ui.Component;
import sk.selsavo.framework.ui.Screen;

/**
 * One piece of a formatted text (see Information): a text drawn in the look its type names, or an
 * image.
 */
public class Fragment extends Component {

    /**
     * Type codes chosen with the text constructor; TYPE_IMAGE is only set by the bitmap
     * constructor.
     */
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_SUBSECTION = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_BOLD = 4;
    public static final int TYPE_ITALIC = 5;
    public static final int TYPE_NOTEBOX = 6;
    public static final int TYPE_INFOBOX = 7;
    public static final int TYPE_NOTICEBOX = 8;
    public static final int TYPE_WARNINGBOX = 9;
    public static final int TYPE_CODEBOX = 10;
    public static final int TYPE_LINK = 11;
    public static final int TYPE_IMAGE = 12;

    private int type;
    private String text;
    /**
     * Stays null for fragments built from a type and text.
     */
    private Bitmap image;

    public Fragment(int type, String text) {
        super();
        this.type = type;
        this.text = text;
    }

    public Fragment(Bitmap image) {
        super();
        this.type = TYPE_IMAGE;
        this.image = image;
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        android.view.View view = super.getView(parent);
        // No view is drawn when Component.getView gives none.
        if (view == null)
            return null;
        TextView label = (TextView) view.findViewById(R.id.label);
        // image
        if (type == TYPE_IMAGE) {
            // The label is hidden and the picture shown; the early return skips all the text
            // styling below.
            label.setVisibility(android.view.View.GONE);
            ImageView picture = (ImageView) view.findViewById(R.id.picture);
            picture.setVisibility(android.view.View.VISIBLE);
            picture.setImageBitmap(image);
            return view;
        }
        // text in the look of its type
        label.setText(text);
        // TYPE_TEXT and any unlisted code leave the label in the layout's own look.
        switch (type) {
            case TYPE_SECTION:
                label.setTypeface(null, Typeface.BOLD);
                // TextView.setTextSize takes sp, so a section heading is 20sp and a subsection
                // 17sp.
                label.setTextSize(20);
                break;
            case TYPE_SUBSECTION:
                label.setTypeface(null, Typeface.BOLD);
                label.setTextSize(17);
                break;
            case TYPE_BOLD:
                label.setTypeface(null, Typeface.BOLD);
                break;
            case TYPE_ITALIC:
                label.setTypeface(null, Typeface.ITALIC);
                break;
            case TYPE_NOTEBOX:
                // The four box types tint the whole view's background, not the label.
                view.setBackgroundResource(Screen.getBubbleResourceId());
                break;
            case TYPE_INFOBOX:
                view.setBackgroundResource(Screen.getBubbleBlueResourceId());
                break;
            case TYPE_NOTICEBOX:
                view.setBackgroundResource(Screen.getBubbleGreenResourceId());
                break;
            case TYPE_WARNINGBOX:
                view.setBackgroundResource(Screen.getBubbleRedResourceId());
                break;
            case TYPE_CODEBOX:
                view.setBackgroundResource(Screen.getBubbleResourceId());
                // A code box uses the note box background, with the label in a monospace typeface.
                label.setTypeface(Typeface.MONOSPACE);
                break;
            case TYPE_LINK:
                // Runs after setText because Linkify only turns web addresses and e-mail addresses
                // already in the label into clickable links.
                Linkify.addLinks(label, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                break;
        }
        return view;
    }

    public int getType() {
        return type;
    }

    /**
     * The new type shows when the fragment is drawn again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        // The layout follows the current theme, so it switches when the theme changes.
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.layout.component_fragment : R.layout.component_fragment_dark;
    }
}
