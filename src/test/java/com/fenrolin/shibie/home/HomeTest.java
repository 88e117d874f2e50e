/*
 * Starts MainActivity, clicks each home entry in turn and reads the Intent each click starts. All
 * eight history rows open HistoryDataActivity and differ only in the type_name extra, which
 * follows row order. Three text links open the login, membership and feedback screens. Destroying
 * the activity must leave the static MainActivity.is null.
 */
package com.fenrolin.shibie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.activity.FeedActivity;
import com.fenrolin.shibie.activity.HistoryDataActivity;
import com.fenrolin.shibie.activity.LoginActivity;
import com.fenrolin.shibie.activity.MainActivity;
import com.fenrolin.shibie.activity.VipServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachEntryOpensItsScreen() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ListView list = main.findViewById(R.id.history_list);
        String[] kinds = {"万能", "身份证", "银行卡", "拍照取字", "花草植物", "鸟兽动物", "瓜果蔬菜", "美味菜品"};
        for (int i = 0; i < kinds.length; i++) {
            // The row view passed is null, so the click handling must rely on position and id
            // alone.
            list.performItemClick(null, i, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(HistoryDataActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(kinds[i], next.getStringExtra("type_name"));
        }
        int[] ids = {R.id.login_tv, R.id.vip_tv, R.id.feed_tv};
        Class<?>[] screens = {LoginActivity.class, VipServiceActivity.class, FeedActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        c.destroy();
        assertNull(MainActivity.is);
    }
}
