// Stand-in for Toasty (es.dmoral.toasty, not served here): each call returns a plain
// android.widget.Toast with the message (the styled backgrounds are not rebuilt).
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class Toasty {
    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int message) {
        return success(context, context.getString(message));
    }

    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, int message) {
        return error(context, context.getString(message));
    }

    public static Toast warning(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, int message) {
        return warning(context, context.getString(message));
    }

    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, int message) {
        return info(context, context.getString(message));
    }

    /** The icon is not drawn; the duration is passed to the Toast as given. */
    public static Toast custom(Context context, int message, Drawable icon, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT);
        toast.setDuration(duration);
        return toast;
    }
}
