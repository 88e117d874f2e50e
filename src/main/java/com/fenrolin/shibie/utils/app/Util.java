/*
 * Encodes a Bitmap as PNG bytes and can free the source afterwards.
 */
package com.fenrolin.shibie.utils.app;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * 图片转 PNG 字节 (微信缩略图用), needRecycle 时随后回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling runs only after compress, because a recycled bitmap can no longer be encoded;
        // callers must not touch bmp after passing true.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
