/*
 * Screen size in pixels and colours from resource ids, for the layouts that the activities build
 * in code. The size is read under both names that the callers use.
 */
package utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ScreenUtils {

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }
}
