/*
 * Robolectric tests of the two WeChat share popups. Each share object's private api field is
 * wrapped in a proxy that records every request passed to sendReq and still forwards every call to
 * the real SDK object. A test then opens a popup, taps an entry and checks the scene, title,
 * description and payload of the last recorded request.
 */
package com.fenrolin.shibie.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.PopupWindow;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.utils.app.ShareUtils;
import com.fenrolin.shibie.utils.app.ShareWorldUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** WeChat share popups: opening over the activity, the two entries' requests, the close area. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Holds requests in the order sendReq received them, and last() reads the newest.
     */
    private final List<SendMessageToWX.Req> sent = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Keeps the real SDK object and records each request handed to its sendReq. */
    private void record(Object share) throws Exception {
        Field f = share.getClass().getDeclaredField("api");
        f.setAccessible(true);
        IWXAPI real = (IWXAPI) f.get(share);
        // Every call, sendReq included, still reaches the real object, so the SDK behaves as it
        // would unwrapped and the proxy only adds the recording.
        f.set(share, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (p, m, a) -> {
            if (m.getName().equals("sendReq")) {
                sent.add((SendMessageToWX.Req) a[0]);
            }
            return m.invoke(real, a);
        }));
    }

    private PopupWindow tap(int id) {
        // Each tap must close the popup, whichever entry is clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
        return popup;
    }

    private WXMediaMessage last(int scene, String title, String description) {
        SendMessageToWX.Req req = sent.get(sent.size() - 1);
        // In the SDK's constants, scene 0 is the chat session and 1 is the Moments timeline;
        // checkArgs is the SDK's own check of the request.
        assertEquals(scene, req.scene);
        assertTrue(req.checkArgs());
        assertEquals(title, req.message.title);
        assertEquals(description, req.message.description);
        return req.message;
    }

    private void assertAppPage(WXMediaMessage msg) {
        assertEquals(activity.getString(R.string.share_url), ((WXWebpageObject) msg.mediaObject).webpageUrl);
        Bitmap thumb = BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length);
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
    }

    @Test
    public void shareAppToFriendOrMoments() throws Exception {
        ShareUtils share = new ShareUtils(activity);
        record(share);
        // A null title and a blank description both fall back to the default title and
        // description.
        share.getPopupWindow(activity, null, " ");
        tap(R.id.share_friend_tv);
        assertAppPage(last(0, "即刻开启,横扫万物", "用即刻识图,协助你认识各种景物,人物,食物,电子产品等物品"));
        assertTrue(sent.get(0).transaction.startsWith("webpage"));

        share.getPopupWindow(activity, "标题", "内容");
        tap(R.id.share_ciycle_tv);
        assertAppPage(last(1, "标题", "内容"));

        share.getPopupWindow(activity, "标题", "内容");
        // Tapping the outer area closes the popup without sending, so the count stays at two.
        tap(R.id.dialog_lay);
        assertEquals(2, sent.size());
    }

    @Test
    public void shareTextToFriendOrPageToMoments() throws Exception {
        ShareWorldUtils share = new ShareWorldUtils(activity);
        record(share);
        share.getPopupWindow(activity, "标题", "一段文字");
        tap(R.id.share_friend_tv);
        // This class's friend entry sends plain text, with no title and the text as both the
        // description and the text object's body.
        WXMediaMessage msg = last(0, null, "一段文字");
        assertEquals("一段文字", ((WXTextObject) msg.mediaObject).text);

        // An empty title and null text send the default app page to Moments instead.
        share.getPopupWindow(activity, "", null);
        tap(R.id.share_ciycle_tv);
        assertAppPage(last(1, "即刻开启,横扫万物", "用即刻识图,协助你认识各种景物,人物,食物,电子产品等物品"));

        share.getPopupWindow(activity, "标题", "内容");
        tap(R.id.dialog_lay);
        assertEquals(2, sent.size());
    }
}
