/*
 * Entries are posted to add_history through RetrofitManagers with the same map the result screens
 * build, waiting for the reported status. The test then opens HistoryDataActivity for one type and
 * flattens its visible texts with shown. Tapping a row via detail opens HistoryDetailsActivity
 * with the Intent the list produced. One test runs the path from an empty list through filtering
 * and ordering. Another checks the list row and detail screen of each type, and the last feeds
 * HistoryDataAdapter recycled rows directly.
 */
package com.fenrolin.shibie.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.TestSupport;
import com.fenrolin.shibie.activity.HistoryDataActivity;
import com.fenrolin.shibie.activity.HistoryDetailsActivity;
import com.fenrolin.shibie.adapter.HistoryDataAdapter;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.net.ErrorBean;
import com.fenrolin.shibie.utils.net.RetrofitManagers;
import com.fenrolin.shibie.utils.net.RxObserverListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Results logged as the result screens' addHistory do, shown in the history list and its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Posts add_history with the map the result screens' addHistory build. */
    private static void log(String type, String comments) {
        Map<String, String> map = new HashMap<>();
        map.put("id_user", SharePManager.getCachedUserid());
        map.put("uuid", SharePManager.getUSER_UUID());
        map.put("versions", "1.0");
        map.put("type_desc", type);
        map.put("comments", comments);
        RetrofitManagers m = RetrofitManagers.getInstance();
        // The base URL is set before getRequestService, so the request is built against this host.
        m.setHEADER_URL("http://203.0.113.10/");
        // A one-element array lets the anonymous listener store the status, since captured locals
        // must be effectively final.
        String[] status = {null};
        m.doRequest(m.getRequestService().addHistoryLog(map), new RxObserverListener<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onStatus(ErrorBean errorBean) {
                status[0] = errorBean.getStatus();
            }
        });
        // The request runs asynchronously, so the status is polled until onStatus has set it.
        // onSuccess is left empty because the check rests on the status alone.
        TestSupport.await(() -> status[0] != null);
        assertEquals("1001", status[0]);
    }

    /** Texts of the visible TextViews under v, joined by '|'. */
    private static String shown(View v) {
        // A hidden view contributes nothing, and neither does anything beneath it.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            // Empty TextViews are skipped, so the flattened string lists only texts a user can
            // see, such as "‹|万能|暂无记录|".
            return t.isEmpty() ? "" : t + "|";
        }
        StringBuilder s = new StringBuilder();
        // Views that are neither text nor containers, such as images, add nothing.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    private static HistoryDataActivity list(String type) {
        HistoryDataActivity a = Robolectric.buildActivity(HistoryDataActivity.class,
                new Intent().putExtra("type_name", type)).setup().get();
        ListView rows = a.findViewById(R.id.data_view);
        // The wait ends either when rows are loaded or when the list is hidden, which covers a
        // history with nothing to show.
        TestSupport.await(() -> rows.getAdapter() != null || rows.getVisibility() == View.GONE);
        return a;
    }

    /** Taps a row and opens the detail screen with the Intent it produced. */
    private static String detail(HistoryDataActivity a, int row) {
        shadowOf((ListView) a.findViewById(R.id.data_view)).performItemClick(row);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryDetailsActivity.class.getName(), next.getComponent().getClassName());
        HistoryDetailsActivity d = Robolectric.buildActivity(HistoryDetailsActivity.class, next).setup().get();
        // Idling the main looper lets work posted during the detail screen's setup finish before
        // its views are read.
        shadowOf(a.getMainLooper()).idle();
        return shown(d.findViewById(android.R.id.content));
    }

    @Test
    public void loggedResultShowsInListAndDetail() {
        TestSupport.server();
        HistoryDataActivity a = list("万能");
        // Before anything is logged, the list shows only the title and the no-records text.
        assertEquals("‹|万能|暂无记录|", shown(a.findViewById(android.R.id.content)));

        log("万能", "{\"log_id\":1,\"result_num\":2,\"result\":[{\"score\":0.87654,\"root\":\"商品-电脑办公\",\"keyword\":\"笔记本电脑\","
                + "\"baike_info\":{\"baike_url\":\"https://baike.example/1\",\"description\":\"便携式个人电脑\"}},"
                + "{\"score\":0.5,\"root\":\"商品-数码\",\"keyword\":\"键盘\"}]}");
        log("万能", "{\"log_id\":2,\"result_num\":1,\"result\":[{\"score\":0.96,\"root\":\"动物-猫\",\"keyword\":\"猫\"}]}");
        // An entry of another type is logged as well, to prove the 万能 list filters it out.
        log("身份证", "{\"is_front\":\"front\",\"name\":\"张三\"}");
        a = list("万能");
        // The newest entry comes first, and each row shows only its first result. Score 0.87654
        // becomes 87.65% and 0.96 becomes 96%, and the 身份证 entry is absent.
        assertEquals("‹|万能|名称:|猫|置信度:|96%|名称:|笔记本电脑|置信度:|87.65%|", shown(a.findViewById(android.R.id.content)));
        // Row 1 is the laptop entry. Its detail lists every result, with the 简介 description shown
        // only for the one that has baike_info.
        assertEquals("‹|万能|笔记本电脑|87.65%|简介|便携式个人电脑|键盘|50%|", detail(a, 1));
    }

    @Test
    public void everyTypeRendersInListAndDetail() {
        TestSupport.server();
        // Both logging and listing read SharePManager's cached user id, so every entry here
        // belongs to user u1.
        SharePManager.setCachedUserid("u1");
        // Each case holds the type, the logged comments, the expected first list row and the
        // expected detail text. For example, probability 0.912345 shows as 91.23% and calorie 197
        // as 197大卡/100g.
        String[][] cases = {
                {"身份证", "{\"address\":\"北京市东城区东华门街道1号\",\"birthday\":\"19900101\",\"card_num\":\"110101199001011234\","
                        + "\"gender\":\"男\",\"is_front\":\"front\",\"name\":\"张三\",\"nation\":\"汉\"}",
                        "姓名:|张三|身份证号:|110101199001011234|",
                        "‹|身份证|姓名|张三|复制|性别|男|复制|民族|汉|复制|出生|19900101|复制|身份证号|110101199001011234|复制|住址|北京市东城区东华门街道1号|复制|复制全部|"},
                {"身份证", "{\"card_endtime\":\"20350101\",\"card_jiguan\":\"北京市公安局东城分局\",\"card_starttime\":\"20150101\",\"is_front\":\"back\"}",
                        "发证机关:|北京市公安局东城分局|签发日期:|20150101|",
                        "‹|身份证|签发日期|20150101|复制|失效日期|20350101|复制|签发机关|北京市公安局东城分局|复制|复制全部|"},
                {"银行卡", "卡号：6222 0212 3456 7890\n类型：Credit\n银行：工商银行",
                        "发卡行:|工商银行|卡号:|6222 0212 3456 7890|",
                        "‹|银行卡|发卡行|工商银行|复制|卡类型|信用卡|复制|卡号|6222 0212 3456 7890|复制|"},
                {"拍照取字", "{\"log_id\":3,\"words_result_num\":3,\"words_result\":[{\"words\":\"床前明月光\"},{\"words\":\"疑是地上霜\"},{\"words\":\"举头望明月\"}]}",
                        "第一行:|床前明月光|第二行:|疑是地上霜|",
                        "‹|拍照取字|床前明月光\n疑是地上霜\n举头望明月|复制全部|"},
                {"花草植物", "{\"log_id\":4,\"result\":[{\"name\":\"玫瑰\",\"score\":0.91234},{\"name\":\"月季\",\"score\":0.05}]}",
                        "名称:|玫瑰|置信度:|91.23%|", "‹|花草植物|名称|置信度|玫瑰|91.23%|月季|5%|"},
                {"鸟兽动物", "{\"log_id\":5,\"result\":[{\"name\":\"大熊猫\",\"score\":0.875}]}",
                        "名称:|大熊猫|置信度:|87.5%|", "‹|鸟兽动物|名称|置信度|大熊猫|87.5%|"},
                {"瓜果蔬菜", "{\"log_id\":6,\"result\":[{\"name\":\"西红柿\",\"score\":0.75}]}",
                        "名称:|西红柿|置信度:|75%|", "‹|瓜果蔬菜|名称|置信度|西红柿|75%|"},
                {"美味菜品", "{\"result_num\":1,\"result\":[{\"name\":\"宫保鸡丁\",\"probability\":\"0.912345\",\"calorie\":\"197\",\"has_calorie\":true}]}",
                        "名称:|宫保鸡丁|置信度:|91.23%|", "‹|美味菜品|菜名|置信度|热量|宫保鸡丁|91.23%|197大卡/100g|"}};
        for (String[] c : cases) {
            log(c[0], c[1]);
            HistoryDataActivity a = list(c[0]);
            ListView rows = a.findViewById(R.id.data_view);
            assertTrue(c[0], rows.getChildCount() > 0);
            // Child 0 is the entry just logged, because the list shows the newest first. That is
            // why the second 身份证 case expects the back side's fields.
            assertEquals(c[2], shown(rows.getChildAt(0)));
            assertEquals(c[3], detail(a, 0));
        }
    }

    @Test
    public void rowsMissingValuesShowNothingOfARecycledRow() {
        Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryDataAdapter words = new HistoryDataAdapter(ctx, Arrays.asList(
                "{\"words_result\":[{\"words\":\"床前明月光\"},{\"words\":\"疑是地上霜\"}]}", "{\"words_result\":[{\"words\":\"春眠不觉晓\"}]}"), "拍照取字");
        // The row built for a two-line entry is passed back as convertView for a one-line entry.
        // The second label stays, but its old value must be cleared.
        View row = words.getView(1, words.getView(0, null, null), null);
        assertEquals("第一行:|春眠不觉晓|第二行:|", shown(row));
        HistoryDataAdapter general = new HistoryDataAdapter(ctx, Arrays.asList("{\"log_id\":9,\"result\":[]}"), "万能");
        // The same recycled row, reused for a 万能 entry with no results, shows only the two labels
        // and no leftover values.
        assertEquals("名称:|置信度:|", shown(general.getView(0, row, null)));
    }
}
