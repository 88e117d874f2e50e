/*
 * Looks up a string resource by its id through the given Context.
 */
package com.fenrolin.shibie.utils.app;

import android.content.Context;

public class ResourceUtil {
    public static String getVal(Context context, int id) {
        return context.getResources().getString(id);
    }
}
