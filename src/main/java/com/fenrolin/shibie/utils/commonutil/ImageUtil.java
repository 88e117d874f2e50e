/*
 * Loads images into an ImageView through Glide's generated GlideApp entry point, requesting a
 * Drawable each time. The overloads differ in the object passed to with() (an Activity or a
 * Context), the source (a String, or an Integer that Glide treats as a resource id), and the
 * options applied. loadImg uses MyOptions.options(), the String loadImgs uses no options, and the
 * Integer loadImgs uses MyOptions.option(). clearImg cancels and clears whatever Glide placed in a
 * view.
 */
package com.fenrolin.shibie.utils.commonutil;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.fenrolin.shibie.utils.image.GlideApp;
import com.fenrolin.shibie.utils.image.MyOptions;

public class ImageUtil {

    /**
     * 加载图片，使用MyOptions.options()
     */
    public static void loadImg(Activity activity, String url, ImageView iv) {
        RequestOptions options = MyOptions.options();
        // Binding to the Activity ties the request to its lifecycle, so Glide pauses and clears
        // the load with it.
        GlideApp.with(activity).asDrawable()
                .apply(options)
                .load(url)
                .into(iv);
    }

    /**
     * 加载图片，使用MyOptions.options()
     */
    public static void loadImg(Context context, String url, ImageView iv) {
        RequestOptions options = MyOptions.options();
        GlideApp.with(context).asDrawable()
                .apply(options)
                .load(url)
                .into(iv);
    }

    /**
     * 加载图片，使用MyOptions.options()
     */
    public static void loadImg(Context context, Integer url, ImageView iv) {
        RequestOptions options = MyOptions.options();
        GlideApp.with(context).asDrawable()
                .apply(options)
                .load(url)
                .into(iv);
    }

    /**
     * 加载图片，不设置选项
     */
    public static void loadImgs(Activity activity, String url, ImageView iv) {
        // Without apply, only Glide's defaults and any app-wide options govern this load.
        GlideApp.with(activity).asDrawable()
                .load(url)
                .into(iv);
    }

    /**
     * 加载图片，不设置选项
     */
    public static void loadImgs(Context context, String url, ImageView iv) {
        GlideApp.with(context).asDrawable()
                .load(url)
                .into(iv);
    }

    /**
     * 加载图片，使用MyOptions.option()
     */
    public static void loadImgs(Context context, Integer url, ImageView iv) {
        // Uses MyOptions.option(), a different set from the options() used by loadImg.
        RequestOptions options = MyOptions.option();
        GlideApp.with(context).asDrawable()
                .apply(options)
                .load(url)
                .into(iv);
    }

    /**
     * 清除imageview显示的图片
     */
    public static void clearImg(Context context, ImageView iv) {
        // A null view is skipped; otherwise Glide cancels any pending load and releases the view's
        // image.
        if (iv != null) {
            GlideApp.with(context).clear(iv);
        }
    }


}
