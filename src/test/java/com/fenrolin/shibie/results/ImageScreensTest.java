/*
 * Each test builds a recognition response as JSON and starts one image result screen with it. The
 * response goes in through the shared open step, which also attaches a 40-pixel-wide photo.
 * Screens whose first result carries a description are checked through panel. Screens without one
 * are checked through list and row, which bind the RecyclerView adapter's rows directly. Most
 * cases then wait on logged until the test API server returns a history entry with the expected
 * type and name. The last test shares a file from WEPActivity and checks the content URI and read
 * grant on the chooser's inner Intent.
 */
package com.fenrolin.shibie.results;

import static com.fenrolin.shibie.results.Results.logged;
import static com.fenrolin.shibie.results.Results.open;
import static com.fenrolin.shibie.results.Results.shared;
import static com.fenrolin.shibie.results.Results.text;
import static com.fenrolin.shibie.results.Results.toggles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.acresult.CaiPinActivity;
import com.fenrolin.shibie.acresult.ShuCaiActivity;
import com.fenrolin.shibie.acresult.TreeAnimActivity;
import com.fenrolin.shibie.acresult.WEPActivity;
import com.fenrolin.shibie.acresult.WResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** The image result screens: encyclopedia panel or candidate list, percentages, the history log; WEP's file share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageScreensTest {
    /**
     * With this description the read-all link shows, so panel returns true; plantOrAnimal's
     * one-sentence text leaves it hidden. It also contains 荷花, which shapes the select_type that
     * shot sends.
     */
    private static final String LONG = "荷花，属山龙眼目莲科莲属多年生水生草本花卉。地下茎长而肥厚，有长节，叶盾圆形。花期6至9月，单生于花梗顶端，"
            + "花瓣多数，嵌生在花托穴内，有红、粉红、白、紫等色，或有彩纹、镶边。坚果椭圆形，种子卵形。荷花种类很多，分观赏和食用两大类。"
            + "原产亚洲热带和温带地区，中国早在周朝就有栽培记载。荷花全身皆宝，藕和莲子能食用，莲子、根茎、藕节、荷叶、花及种子的胚芽等都可入药。";

    /**
     * result_num always equals the number of items, and the items are comma-joined into the result
     * array; two items give "result_num":2 and a two-element array, while log_id stays fixed.
     */
    private static String result(String... items) {
        return "{\"log_id\":7357081719365269362,\"result_num\":" + items.length + ",\"result\":[" + String.join(",", items) + "]}";
    }

    /**
     * The description is pasted into the JSON without escaping, so it must not contain double
     * quotes or backslashes, or the response stops being valid JSON.
     */
    private static String baike(String description) {
        return "\"baike_info\":{\"baike_url\":\"http://baike.baidu.com/item/%E8%8D%B7%E8%8A%B1/2717141\",\"description\":\"" + description + "\"}";
    }

    /**
     * select_type is 5 whenever the JSON contains 荷花 anywhere, including inside LONG. The dish
     * case with baike(LONG) therefore also sends 5, while the antelope, laptop and vegetable
     * responses send 0.
     */
    private static <T extends Activity> T shot(Class<T> screen, String json) throws Exception {
        return open(screen, new Intent().putExtra("json_Str", json).putExtra("select_type", json.contains("荷花") ? 5 : 0));
    }

    /** The encyclopedia panel with the photo, name and description; true when the read-all link shows. */
    private static boolean panel(Activity a, String name, String description) {
        assertEquals(View.GONE, a.findViewById(R.id.wubaike_lay).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.baike_lay).getVisibility());
        // Width 40 is the width of the bitmap that Results.photo writes for image_path, so this
        // proves the screen decoded the attached photo into the panel.
        assertEquals(40, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_show_image)).getDrawable()).getBitmap().getWidth());
        assertEquals(name, text(a, R.id.shibie_name));
        assertEquals(description, text(a, R.id.baike_jieshao));
        // The link's visibility is returned instead of asserted, so each caller asserts true or
        // false according to the length of its description.
        return a.findViewById(R.id.baike_read_all).getVisibility() == View.VISIBLE;
    }

    /** The plain result layout with the candidate list instead of the panel; the photo toggles. */
    private static void list(Activity a) {
        assertEquals(View.VISIBLE, a.findViewById(R.id.wubaike_lay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.baike_lay).getVisibility());
        assertEquals("识别结果", text(a, R.id.wan_title));
        toggles(a, R.id.wubaike_image, R.id.shouqi_image);
    }

    /** The texts of the given views in the candidate list's row, bound through the screen's adapter. */
    @SuppressWarnings("unchecked")
    private static String row(Activity a, int pos, int... ids) {
        RecyclerView rv = a.findViewById(R.id.imgw_recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        // A holder of view type 0 is created and bound by hand, so rows can be read without the
        // RecyclerView having been measured or laid out.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
        ad.bindViewHolder(h, pos);
        // The adapter's item count leads the string, so "2:" confirms that both candidates reached
        // the list.
        StringBuilder s = new StringBuilder(ad.getItemCount() + ":");
        for (int id : ids) {
            View v = h.itemView.findViewById(id);
            // TextViews contribute their text, and any other view contributes "shown" or "hidden",
            // so the header row layout can be checked alongside the values.
            s.append(' ').append(v instanceof TextView ? ((TextView) v).getText() : v.getVisibility() == View.VISIBLE ? "shown" : "hidden");
        }
        return s.toString();
    }

    @Test
    public void dish() throws Exception {
        CaiPinActivity a = shot(CaiPinActivity.class, result("{\"calorie\":\"95\",\"has_calorie\":true,\"name\":\"鱼香肉丝\",\"probability\":\"0.808171\"," + baike(LONG) + "}"));
        assertTrue(panel(a, "鱼香肉丝", LONG));
        // With has_calorie true, calorie 95 is shown per 100 grams.
        assertEquals("95大卡/100克", text(a, R.id.shibie_kaluli));
        // Reading all hides the link itself and lifts the description's line limit to 500, which
        // lets the full text show.
        a.findViewById(R.id.baike_read_all).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.baike_read_all).getVisibility());
        assertEquals(500, ((TextView) a.findViewById(R.id.baike_jieshao)).getMaxLines());
        logged("美味菜品", "鱼香肉丝");

        // The first entry's empty baike_info has no description, so the screen falls back to the
        // candidate list even though calories are present.
        a = shot(CaiPinActivity.class, result("{\"calorie\":\"25\",\"has_calorie\":true,\"name\":\"金针菇炒蛋\",\"probability\":\"0.603782\",\"baike_info\":{}}",
                "{\"calorie\":\"150\",\"has_calorie\":true,\"name\":\"炒鸡蛋\",\"probability\":\"0.5\"}"));
        // Probability 0.603782 becomes 60.37%, cut to two decimals as in ResultRulesTest. The
        // top_lay header shows on row 0 only, and 0.5 on row 1 keeps one decimal as "50.0%".
        assertEquals("2: shown 金针菇炒蛋 60.37% 25大卡", row(a, 0, R.id.top_lay, R.id.tv_cainame, R.id.zhixin_tv, R.id.tv_calorie));
        assertEquals("2: hidden 炒鸡蛋 50.0% 150大卡", row(a, 1, R.id.top_lay, R.id.tv_cainame, R.id.zhixin_tv, R.id.tv_calorie));
        list(a);
        logged("美味菜品", "金针菇炒蛋");
    }

    @Test
    public void plantOrAnimal() throws Exception {
        String shortText = "荷花，莲科莲属多年生水生草本花卉。";
        // The score here is a JSON number, not a string. The short description keeps the read-all
        // link hidden.
        assertFalse(panel(shot(TreeAnimActivity.class, result("{\"score\":0.927309,\"name\":\"荷花\"," + baike(shortText) + "}")), "荷花", shortText));
        logged("花草植物", "荷花");

        // String scores are read too: 0.993811 gives 99.38% and 0.8765 gives 87.65%, both with two
        // decimals.
        TreeAnimActivity a = shot(TreeAnimActivity.class, result("{\"score\":\"0.993811\",\"name\":\"叉角羚\",\"baike_info\":{}}", "{\"score\":\"0.8765\",\"name\":\"羚羊\"}"));
        assertEquals("2: 叉角羚 99.38%", row(a, 0, R.id.tv_allname, R.id.zhixinall_score));
        assertEquals("2: 羚羊 87.65%", row(a, 1, R.id.tv_allname, R.id.zhixinall_score));
        list(a);
        logged("鸟兽动物", "叉角羚");
        list(shot(TreeAnimActivity.class, result("{\"score\":\"0.8765\",\"name\":\"羚羊\"}"))); // first entry without baike_info
    }

    @Test
    public void generalObject() throws Exception {
        // The panel is titled with the keyword, while the history entry is matched on the root
        // value "植物-莲花".
        assertTrue(panel(shot(WResultActivity.class, result("{\"score\":0.824,\"root\":\"植物-莲花\",\"keyword\":\"荷花\"," + baike(LONG) + "}")), "荷花", LONG));
        logged("万能", "植物-莲花");

        WResultActivity a = shot(WResultActivity.class, result("{\"score\":0.5,\"root\":\"商品-电脑办公\",\"keyword\":\"笔记本电脑\",\"baike_info\":{}}",
                "{\"score\":0.27,\"root\":\"商品-电脑办公\",\"keyword\":\"键盘\"}"));
        // This screen drops trailing zeros, so 0.5 shows as "50%" and 0.27 as "27%", unlike the
        // dish list's "50.0%".
        assertEquals("2: 笔记本电脑 50%", row(a, 0, R.id.tv_allname, R.id.zhixinall_score));
        assertEquals("2: 键盘 27%", row(a, 1, R.id.tv_allname, R.id.zhixinall_score));
        list(a);
        logged("万能", "笔记本电脑");
        list(shot(WResultActivity.class, result("{\"score\":0.27,\"root\":\"商品-电脑办公\",\"keyword\":\"键盘\"}")));
    }

    @Test
    public void vegetables() throws Exception {
        // No entry has baike_info, and this screen is checked only for the photo toggle and its
        // rows, not for panel or list layouts.
        ShuCaiActivity a = shot(ShuCaiActivity.class, result("{\"name\":\"西兰花\",\"score\":\"0.8765\"}", "{\"name\":\"花菜\",\"score\":\"0.12345\"}"));
        toggles(a, R.id.wubaike_image, R.id.shouqi_image);
        // The title_show header is visible only on the first row; 0.12345 shows as 12.34%.
        assertEquals("2: shown 西兰花 87.65%", row(a, 0, R.id.title_show, R.id.tv_name, R.id.zhixin_score));
        assertEquals("2: hidden 花菜 12.34%", row(a, 1, R.id.title_show, R.id.tv_name, R.id.zhixin_score));
        logged("瓜果蔬菜", "西兰花");
    }

    @Test
    public void convertedFileIsShared() throws Exception {
        // The file sits directly in the external storage root, which is why the shared URI's path
        // starts with external/ in the next assertions.
        File f = new File(Environment.getExternalStorageDirectory(), "合同.pdf");
        Files.write(f.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        WEPActivity a = open(WEPActivity.class, new Intent().putExtra("filepath", f.getPath()));
        a.findViewById(R.id.ly_bg_fx).performClick();
        Intent send = shared(a);
        assertEquals("*/*", send.getType());
        // The URI combines the app's FileProvider authority with the file name percent-encoded in
        // UTF-8.
        assertEquals(Uri.parse("content://com.fenrolin.shibie.myfileprovider/external/%E5%90%88%E5%90%8C.pdf"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the read grant, the app receiving the share could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Without a filepath extra the screen reports a failed conversion, and its share button
        // starts no chooser at all.
        a = open(WEPActivity.class, new Intent());
        assertEquals("转换失败", text(a, R.id.tv_result_desc));
        a.findViewById(R.id.ly_bg_fx).performClick();
        assertNull(shared(a));
    }
}
