package com.fenrolin.shibie.results;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.TestSupport;
import com.fenrolin.shibie.stub.ApiServer;
import com.fenrolin.shibie.utils.app.SharePManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Shared steps of the result-screen tests: a real photo, starting a screen, what it shows. */
final class Results {
    private Results() {
    }

    /** A 40x30 PNG written to a temp file, as the camera step would leave it. */
    static String photo() throws Exception {
        // Each call writes a new file, removed when the JVM exits.
        File f = File.createTempFile("shot", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    static <T extends Activity> T open(Class<T> screen, Intent extras) throws Exception {
        TestSupport.server();
        // image_path is put after the given extras, so it always replaces any image_path the
        // caller set.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras).putExtra("image_path", photo());
        // setup() runs create, start and resume, so the screen has parsed its JSON and bound its
        // views before it is returned.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Waits until the API stand-in holds a history entry of this type containing part. */
    static void logged(String type, String part) {
        // Polls rather than checking once, because the entry may arrive only after the screen is
        // set up.
        TestSupport.await(() -> history(type).contains(part));
    }

    private static String history(String type) {
        // Queries with the uuid and user id the app has cached, so only this app's entries match.
        // Every part is URL-encoded because the types are Chinese.
        String q = "uuid=" + enc(SharePManager.getUSER_UUID()) + "&id_user=" + enc(SharePManager.getCachedUserid()) + "&type_desc=" + enc(type);
        try (InputStream in = new URL(ApiServer.start().url() + "/api_user/getlist_history?" + q).openStream()) {
            // data is an array of strings, joined by newlines, so `contains` matches against the
            // raw entry text.
            return String.join("\n", JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data").toJavaList(String.class));
        } catch (Exception e) {
            // The checked exception is wrapped so this can run inside the await lambda.
            throw new RuntimeException(e);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns what landed on the clipboard, checking the copy toast. */
    static String copy(Activity a, int id) {
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard and the toast are cleared first, so a value left by an earlier copy cannot
        // pass.
        cm.setText("");
        ShadowToast.reset();
        a.findViewById(id).performClick();
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        return cm.getText().toString();
    }

    /** The photo is shown; the toggle hides it and back, its label switching. */
    static void toggles(Activity a, int image, int toggle) {
        ImageView iv = a.findViewById(image);
        assertEquals(40, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
        a.findViewById(toggle).performClick();
        assertEquals(View.GONE, iv.getVisibility());
        assertEquals("显示图片", text(a, toggle));
        a.findViewById(toggle).performClick();
        assertEquals(View.VISIBLE, iv.getVisibility());
        assertEquals("收起图片", text(a, toggle));
    }

    /** Each field shows its value and its copy button copies it. */
    static void fields(Activity a, int[] views, int[] copies, String[] values) {
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], text(a, views[i]));
            assertEquals(values[i], copy(a, copies[i]));
        }
    }

    /** "label:value" lines, as the screens join them for copy-all. */
    static String lines(String labels, String[] values) {
        // Labels are comma-separated; values needs at least as many entries as there are labels.
        String[] l = labels.split(",");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.length; i++) {
            s.append(i > 0 ? "\n" : "").append(l[i]).append(':').append(values[i]);
        }
        return s.toString();
    }

    /** As a member (set by this call), the screen's share button and the sheet's text action share this text. */
    static String sharesText(Activity a, int share) {
        // The membership flag stays set for the rest of the test.
        SharePManager.setCachedVip(1);
        a.findViewById(share).performClick();
        // The sheet is the latest popup window; ly_word is its text action.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ly_word).performClick();
        return shared(a).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The system share Intent the last action started (inside the chooser), or null. */
    static Intent shared(Activity a) {
        // Returns null when nothing was started; anything that was started has to be a chooser.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        if (chooser == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
