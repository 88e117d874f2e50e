/*
 * Wraps Glide request building so that a URL or resource id loads into an ImageView with one call.
 * Most loaders apply shared RequestOptions taken from MyOptions or from option or shouOption, and
 * some add a rounded-corner transform. The loadImgs variants apply no options at all. The Activity
 * overloads bind the request to that activity's lifecycle.
 */
package com.fenrolin.shibie.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.utils.app.ScreenTools;
import com.fenrolin.shibie.utils.image.GlideApp;
import com.fenrolin.shibie.utils.image.MyOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class Image2Util {
    /**
     * Rounds only the left-side corners, with a radius of 10dp converted through
     * ScreenTools.dip2px and a margin of 0.
     */
    public static void loadRoundImg(Activity activity, String url, ImageView imageView) {
        RequestOptions options = MyOptions.options();
        GlideApp.with(activity).asDrawable().apply(options)
                .load(url)
                .transforms(new RoundedCornersTransformation(ScreenTools.dip2px(activity,10), 0, RoundedCornersTransformation.CornerType.LEFT))
                .into(imageView);
    }
    /**
     * Gives the same left-corner rounding as the Activity overload, but binds the request through
     * the Context.
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        RequestOptions options = MyOptions.options();
        GlideApp.with(context).asDrawable().apply(options)
                .load(url)
                .transforms(new RoundedCornersTransformation(ScreenTools.dip2px(context,10), 0, RoundedCornersTransformation.CornerType.LEFT))
                .into(imageView);
    }

    /**
     * Loads the URL with the shared options and adds no transform.
     */
    public static void loadImg(Activity activity, String url, ImageView imageView) {
        RequestOptions options = MyOptions.options();
        GlideApp.with(activity).asDrawable().apply(options)
                .load(url)
                .into(imageView);
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        RequestOptions options = MyOptions.options();
        GlideApp.with(context).asDrawable().apply(options)
                .load(url)
                .into(imageView);
    }
    /**
     * Loads an app resource by its id instead of a URL.
     */
    public static void loadImg(Context context, Integer resid, ImageView imageView) {
        RequestOptions options = MyOptions.options();
        GlideApp.with(context).asDrawable().apply(options)
                .load(resid)
                .into(imageView);
    }

    /**
     * Applies no RequestOptions, so the placeholder, error image and caching all come from Glide's
     * defaults.
     */
    public static void loadImgs(Activity activity, String url, ImageView imageView) {
        GlideApp.with(activity).asDrawable()
                .load(url)
                .into(imageView);
    }

    public static void loadImgs(Context context, String url, ImageView imageView) {
        GlideApp.with(context).asDrawable()
                .load(url)
                .into(imageView);
    }

    /**
     * Uses MyOptions.option(), a different set from the MyOptions.options() that loadImg uses.
     */
    public static void loadKaImgs(Context context, Integer resid, ImageView imageView) {
        RequestOptions options = MyOptions.option();
        GlideApp.with(context).asDrawable().apply(options)
                .load(resid)
                .into(imageView);
    }
    /**
     * asGif decodes the source as an animated GIF, and a source that is not a GIF ends in the
     * transparent error color set by option().
     */
    public static void loadImgGif(Context context, Integer resid, ImageView imageView) {
        RequestOptions options = option();
        GlideApp.with(context).asGif().apply(options)
                .load(resid)
                .into(imageView);
    }

    /**
     * Loads a GIF as loadImgGif does, but uses shouOption, so the frames are center-cropped and
     * rounded.
     */
    public static void loadShouImgGif(Context context, Integer resid,ImageView imageView) {
        RequestOptions options = shouOption();
        GlideApp.with(context).asGif().apply(options)
                .load(resid)
                .into(imageView);
    }

    /**
     * The URL form of the GIF loader, using the same option() settings.
     */
    public static void loadImgGif(Context context, String url, ImageView imageView) {
        RequestOptions options = option();
        GlideApp.with(context).asGif().apply(options)
                .load(url)
                .into(imageView);
    }

    /**
     * Each diskCacheStrategy call replaces the one before it, so RESOURCE is the strategy that
     * takes effect. CenterCrop runs before RoundedCorners, whose radius of 120 is in pixels, so
     * the corners are cut from the image after it is cropped.
     */
    public static RequestOptions shouOption() {
        return new RequestOptions().placeholder(R.color.translate)
                .error(R.color.translate)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transforms(new CenterCrop(), new RoundedCorners(120));
    }

    /**
     * Sets a transparent placeholder and error color, keeps the memory cache and writes only the
     * decoded, transformed resource to disk.
     */
    public static RequestOptions option() {
         return new RequestOptions().placeholder(R.color.translate)
                .error(R.color.translate)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    public static void clearImg(Context context, ImageView imageView) {
        // Skips a null view; otherwise clear cancels any pending load into the view and releases
        // its resource.
        if (imageView!=null){
            GlideApp.with(context).clear(imageView);
        }
    }
}
