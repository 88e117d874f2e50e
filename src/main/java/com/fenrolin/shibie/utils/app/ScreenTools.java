/*
 * Converts dp to pixels, rounded to nearest by adding 0.5 (10 dp at density 1.5 gives 15), and
 * reads the screen height in pixels.
 */
package com.fenrolin.shibie.utils.app;

import android.content.Context;

public class ScreenTools {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
