/*
 * Robolectric test that checks the application is MyApp and that the launcher intent resolves to
 * MainActivity. It then builds MainActivity through the full setup lifecycle, checks the main
 * screen and prints its list item types and three labels. TestSupport.server() first starts
 * ApiServer and resets its state so the activity starts against a known server.
 */
package com.fenrolin.shibie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrolin.shibie.activity.MainActivity;
import com.fenrolin.shibie.base.MyApp;
import com.fenrolin.shibie.bean.HistoryListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its host does: MyApp, then the launcher activity; prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsHomeScreen() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // The launcher entry must be MainActivity, so the activity below is built with the same
        // intent a launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() drives the activity through create, start, resume and visible, and
        // MainActivity.is is expected to point at this instance afterwards.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertSame(activity, MainActivity.is);
        ListAdapter kinds = ((ListView) activity.findViewById(R.id.history_list)).getAdapter();
        // The history list must show eight entries; the loop reads each item's type from its
        // HistoryListBean.
        assertEquals(8, kinds.getCount());
        StringBuilder shown = new StringBuilder("Main screen:");
        for (int i = 0; i < kinds.getCount(); i++) {
            shown.append(' ').append(((HistoryListBean) kinds.getItem(i)).getType());
        }
        for (int id : new int[]{R.id.login_tv, R.id.vip_tv, R.id.feed_tv}) {
            shown.append(" | ").append(((TextView) activity.findViewById(id)).getText());
        }
        System.out.println(shown);
    }
}
