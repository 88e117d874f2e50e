/*
 * Opens WebPageActivity with a url and an optional hide_title extra, then drives it through the
 * JavaScript object it registers as android, as page scripts would. Each call is made reflectively
 * and followed by idling the main looper, so ad callbacks posted there run before assertions. The
 * ad loader field can be swapped to force the error path. The last test follows the login screen's
 * agreement links into AllH5Activity.
 */
package com.fenrolin.shibie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.TestSupport;
import com.fenrolin.shibie.activity.AllH5Activity;
import com.fenrolin.shibie.activity.LoginActivity;
import com.fenrolin.shibie.activity.WebPageActivity;
import com.fenrolin.shibie.stub.ApiServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String URL = "http://127.0.0.1/task.html";

    /**
     * A hide_title of "1" hides the title bar, and null leaves it visible.
     */
    private static WebPageActivity page(String hideTitle) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra("url", URL).putExtra("hide_title", hideTitle);
        return Robolectric.buildActivity(WebPageActivity.class, in).setup().get();
    }

    private static WebView web(Activity a) {
        // The WebView is read as the first child of the container layout.
        return (WebView) ((FrameLayout) a.findViewById(R.id.id_web_wv_lay)).getChildAt(0);
    }

    /** Calls the page's JavaScript interface "android", then lets the ad callbacks run. */
    private static void js(Activity a, String method, String arg) throws Exception {
        Object android = shadowOf(web(a)).getJavascriptInterface("android");
        Method m = android.getClass().getMethod(method, String.class);
        // setAccessible lets the call through even when the interface class is not public.
        m.setAccessible(true);
        m.invoke(android, arg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoLoadsResultUrlAndBackCloses() throws Exception {
        WebPageActivity page = page("1");
        assertEquals(View.GONE, page.findViewById(R.id.rl_lay_title).getVisibility());
        assertEquals(URL, shadowOf(web(page)).getLastLoadedUrl());
        // goBackhome and LookVideo each end by loading the URL passed to them.
        js(page, "goBackhome", "http://127.0.0.1/home.html");
        assertEquals("http://127.0.0.1/home.html", shadowOf(web(page)).getLastLoadedUrl());
        js(page, "LookVideo", "http://127.0.0.1/reward.html");
        assertEquals("http://127.0.0.1/reward.html", shadowOf(web(page)).getLastLoadedUrl());
        // gobak_main finishes the screen, whatever its argument.
        js(page, "gobak_main", "");
        assertTrue(page.isFinishing());
    }

    @Test
    public void adErrorClosesScreen() throws Exception {
        WebPageActivity page = page(null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_lay_title).getVisibility());
        // Swapped in after setup, so the reward request reaches a loader whose callback reports an
        // error at once.
        Field ads = WebPageActivity.class.getDeclaredField("mTTAdNative");
        ads.setAccessible(true);
        ads.set(page, new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                listener.onError(20001, "no ad");
            }
        });
        js(page, "LookVideo", "http://127.0.0.1/reward.html");
        assertTrue(page.isFinishing());
        // On error the screen closes without loading the reward URL, so the first URL remains the
        // last loaded.
        assertEquals(URL, shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] links = {R.id.yonghuxieyi_tv, R.id.yinsizhengce_tv};
        String[] pages = {"/agreement.html", "/privacy.html"};
        for (int i = 0; i < links.length; i++) {
            login.findViewById(links[i]).performClick();
            Intent next = shadowOf(login).getNextStartedActivity();
            AllH5Activity h5 = Robolectric.buildActivity(AllH5Activity.class, next).setup().get();
            // Each link opens AllH5Activity on the stub server's base URL plus its own page path.
            assertEquals(ApiServer.start().url() + pages[i], shadowOf(web(h5)).getLastLoadedUrl());
        }
    }
}
