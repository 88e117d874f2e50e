/*
 * Robolectric tests with native graphics that write a blue 80×80 PNG to the cache directory. The
 * file is loaded through Image2Util, ImageUtil, ImageLoadUtil and IndexCategoryAdapter, and each
 * test waits on the main looper until every ImageView holds a bitmap. Glide is torn down after
 * each test so its singleton and caches don't carry over into the next one.
 */
package com.fenrolin.shibie.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.TestSupport;
import com.fenrolin.shibie.adapter.IndexCategoryAdapter;
import com.fenrolin.shibie.bean.IndexCategoryBean;
import com.fenrolin.shibie.utils.Image2Util;
import com.fenrolin.shibie.utils.commonutil.ImageUtil;
import com.fenrolin.shibie.utils.image.ImageLoadUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Loading a local photo through GlideApp with each loader, and the adapter that loads its icons so. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void releaseGlide() {
        Glide.tearDown();
    }

    private ImageView view() {
        ImageView iv = new ImageView(activity);
        // These views are never laid out, so fixed 40×40 layout params give Glide a target size to
        // load at.
        iv.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        return iv;
    }

    private static Bitmap shown(ImageView iv) {
        // Loads finish off the main thread, so await pumps the main looper until a BitmapDrawable
        // replaces any placeholder, or fails after ten seconds.
        TestSupport.await(() -> iv.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }

    @Test
    public void loadersShowLocalImage() throws Exception {
        File file = new File(activity.getCacheDir(), "photo.png");
        Bitmap src = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String path = file.getPath();
        ImageView a = view(), b = view(), c = view(), round = view();
        Image2Util.loadImg(activity, path, a);
        ImageUtil.loadImg(activity, path, b);
        ImageLoadUtil.loadImg(activity, path, c);
        Image2Util.loadRoundImg(activity, path, round);
        for (ImageView iv : new ImageView[]{a, b, c}) {
            // One pixel is enough to check because the whole source image is one colour.
            assertEquals(Color.BLUE, shown(iv).getPixel(0, 0));
        }
        Bitmap r = shown(round);
        // The round loader leaves the top-left pixel fully transparent while the top-right pixel
        // stays blue.
        assertEquals(0, r.getPixel(0, 0));
        assertEquals(Color.BLUE, r.getPixel(r.getWidth() - 1, 0));
        Image2Util.clearImg(activity, a);
        assertFalse(a.getDrawable() instanceof BitmapDrawable);

        IndexCategoryBean bean = new IndexCategoryBean();
        bean.setTitle("文档");
        bean.setIcon_url(path);
        // The tile's image must end up blue too, which shows the adapter loads the bean's icon
        // path as an image.
        View tile = new IndexCategoryAdapter(activity, Collections.singletonList(bean)).getView(0, null, null);
        assertEquals("文档", ((TextView) tile.findViewById(R.id.tv_categroy_title)).getText().toString());
        assertEquals(Color.BLUE, shown((ImageView) tile.findViewById(R.id.iv_categroy)).getPixel(0, 0));
    }
}
