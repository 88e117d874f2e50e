/*
 * Shows short toasts from anywhere using the application context stored by init, which must run
 * before any show call.
 */
package com.fenrolin.shibie.utils.app;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the given one, so the static field holds no
        // activity.
        context = ctx.getApplicationContext();
    }

    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
