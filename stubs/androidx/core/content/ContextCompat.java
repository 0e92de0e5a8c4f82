package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A stand-in for AndroidX's ContextCompat, which no registry here serves as a plain jar: the two
 * calls the framework uses, handed to the context itself.
 */
public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
