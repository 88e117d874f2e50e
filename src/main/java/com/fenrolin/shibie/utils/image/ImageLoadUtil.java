/*
 * Loads a URL or file path into an ImageView through the generated GlideApp, with the options from
 * MyOptions.options().
 */
package com.fenrolin.shibie.utils.image;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoadUtil {

    public static void loadImg(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).apply(MyOptions.options()).into(imageView);
    }
}
