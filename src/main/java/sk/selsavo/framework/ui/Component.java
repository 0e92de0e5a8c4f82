package sk.selsavo.framework.ui;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.core.content.ContextCompat;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.helpers.Logger;

/**
 * This class represents real component in a screen. Every component must
 * extends this class in order to make it manageable from other libraries.
 *
 */
public abstract class Component {
    /**
     * This is value of view which is attached to application. You can change
     * it whenever. Remember on detaching and attaching component to different
     * view for example.
     */
    protected View view;

    /**
     * Visibility of a component.
     */
    private boolean visible = true;

    /**
     * Image getter for specific images into html.
     */
    protected Html.ImageGetter imageGetter = new Html.ImageGetter() {
        // Resolves an image name in Html text to a drawable sized to the bubbleDescription text
        // size. Named emotion icons are checked first, then the numbered icons. A name that
        // matches neither leaves d null. setBounds then throws, the handler below catches it, and
        // null is returned.
        public Drawable getDrawable(String source) {

            BitmapDrawable d = null;

            // first, find emotion icons
            if(source.equals("smile")) {
                d = (BitmapDrawable)ActivityUniverozum.getActivity().getResources().getDrawable(R.drawable.emotion_smile);
            } else if(source.equals("wink")) {
                d = (BitmapDrawable)ActivityUniverozum.getActivity().getResources().getDrawable(R.drawable.emotion_wink);
            } else if(source.equals("unknown")) {
                d = (BitmapDrawable)ActivityUniverozum.getActivity().getResources().getDrawable(R.drawable.emotion_unknown);
            } else if(source.equals("male")) {
                d = (BitmapDrawable)ActivityUniverozum.getActivity().getResources().getDrawable(R.drawable.emotion_male);
            } else if(source.equals("female")) {
                d = (BitmapDrawable)ActivityUniverozum.getActivity().getResources().getDrawable(R.drawable.emotion_female);
            }

            // then find numbered (*01 .. *57) icons
            for(int i = 1; i < 58; i++) {
                // Numbers below 10 get a leading zero: i = 7 matches "*07" and loads icon_07; i =
                // 12 matches "*12" and loads icon_12. The name is compared against all 57 entries,
                // with no early exit.
                if (source.equals("*" + (i < 10 ? "0" : "") + i)) {
                    d = (BitmapDrawable) ContextCompat.getDrawable(ApplicationUniverozum.getApplication(),
                            ApplicationUniverozum.getApplication().getResources().getIdentifier(
                                    "icon_" + (i < 10 ? "0" : "") + i, "drawable", ActivityUniverozum.getActivity().getPackageName()));
                }
            }

            // resize drawable
            int[] attrs = new int[] { android.R.attr.textSize };
            TypedArray ta = ActivityUniverozum.getActivity().obtainStyledAttributes(R.style.bubbleDescription, attrs);
            // Uses 10 pixels when the style does not define textSize.
            float textSizeAttr = ta.getDimensionPixelSize(0, 10);
            ta.recycle();
            Logger.log("Font size = " + textSizeAttr);

            try {
                // The icon becomes a square with sides equal to the text size, so it matches the
                // line height. A 14 px text size gives 14 x 14.
                d.setBounds(new Rect(0, 0, (int) textSizeAttr, (int) textSizeAttr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return d;
        }
    };

    /**
     * Layout id;
     */
    protected int layoutId;

    /**
     * Constructor only picks correct layout.
     */
    public Component() {
        // This runs inside the superclass constructor, before subclass field initializers.
        // getLayoutId must therefore return a value that does not depend on subclass instance
        // fields.
        layoutId = getLayoutId();
    }

    /**
     * Layout resource of this component.
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

    /**
     * This method will put returning view into view group.
     *
     * @param parent parent for returning view.
     * @return created view.
     */
    public View getView(ViewGroup parent) {
        // on application start, activity is null
        if (ActivityUniverozum.getActivity() == null) return null;
        // add view and inflate it with layout id
        view = ActivityUniverozum.getActivity().getLayoutInflater().inflate(layoutId, parent, false);
        // Inflated with attachToRoot false so that inflate returns the child and not the parent.
        // The child is then added here explicitly.
        parent.addView(view);
        // A hidden component is still attached, but as GONE, so it takes no space until
        // setVisible(true).
        if (!isVisible()) view.setVisibility(View.GONE);
        return view;
    }

    /**
     * This method will put returning view into view group at correct position.
     *
     * @param index position of view.
     * @param parent parent of returning view.
     * @return created view.
     */
    public View getView(int index, ViewGroup parent) {
        // getView(parent) always appends at the end, so the view is detached and reinserted at
        // index.
        View view = getView(parent);
        if (view == null) return null;
        parent.removeView(view);
        parent.addView(view, index);
        return view;
    }

    /**
     * @return currently attached view.
     */
    public View getView() {
        return view;
    }

    /**
     * Getter for visibility.
     *
     * @return visibility of a component.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Set if component is visible.
     *
     * @param visible do component should be visible.
     */
    public void setVisible(boolean visible) {
        // well, when it is the same, return
        if (this.visible == visible) return;
        // set new value
        this.visible = visible;
        // get view
        View v = getView();
        // Before the view is inflated, only the flag is stored; getView(parent) applies it later.
        if (v != null) {
            // now, based on settings, changes visibility of a view
            if (visible) {
                v.setVisibility(View.VISIBLE);
                // setup animation
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                // Fades in over 500 ms.
                animation.setDuration(500);
                v.startAnimation(animation);
            } else {
                v.setVisibility(View.GONE);
                // setup animation
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(500);
                v.startAnimation(animation);
            }
        }
    }

}
