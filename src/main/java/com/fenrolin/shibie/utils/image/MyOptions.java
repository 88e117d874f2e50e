/*
 * Builds the Glide RequestOptions the loaders apply. Each call returns a new RequestOptions
 * object, so a caller that changes one never affects another.
 */
package com.fenrolin.shibie.utils.image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrolin.shibie.R;

public class MyOptions {

    /**
     * 网络图片: 透明占位和出错图, 原图和结果都缓存到磁盘
     */
    public static RequestOptions options() {
        return new RequestOptions().placeholder(R.color.translate)
                .error(R.color.translate)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * 本地资源: 不设占位, 不做磁盘缓存
     */
    public static RequestOptions option() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
    }
}
