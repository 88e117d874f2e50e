/*
 * Converts dp to pixels by screen density and adds 0.5 before the int cast so the result rounds:
 * 10 dp at density 1.5 gives 15.5, which becomes 15.
 */
package com.fenrolin.shibie.utils.dialog;

import android.content.Context;

public class SizeUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
