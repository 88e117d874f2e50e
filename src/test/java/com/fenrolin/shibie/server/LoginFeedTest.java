/*
 * Drives the login and feedback screens under Robolectric against the local API server, then
 * checks toasts, cached user fields and which activity starts next. Toasts from checks made on the
 * screen itself are asserted at once. Toasts that follow a server answer arrive later, so they are
 * waited for through toast(). getCode types a phone, requests a code and waits for the sent toast,
 * so the code it reads is already stored on the server. Each test calls TestSupport.server()
 * first.
 */
package com.fenrolin.shibie.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.TestSupport;
import com.fenrolin.shibie.activity.FeedActivity;
import com.fenrolin.shibie.activity.LoginActivity;
import com.fenrolin.shibie.activity.MainActivity;
import com.fenrolin.shibie.activity.VipServiceActivity;
import com.fenrolin.shibie.stub.ApiServer;
import com.fenrolin.shibie.utils.app.SharePManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login (phone + SMS code, WeChat) and feedback through the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFeedTest {

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Compares only the latest toast text, so it passes at once if that text is already showing.
     */
    private static void toast(String text) {
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * setText runs the field's input filters and text watchers, which the feedback test relies on
     * when symbols are stripped.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code on the screen and returns the one the SMS gateway logged. */
    private static String getCode(Activity a, String phone) {
        type(a, R.id.shoujihao_et, phone);
        click(a, R.id.huoqu_yanzhengma);
        // The server stores the code before it answers, so once this toast shows, smsCode finds
        // it; read any earlier, it could still be null.
        toast("短信验证码已发送至" + phone);
        // A six-digit string from 000000 to 999999, the latest one sent to that phone.
        return ApiServer.smsCode(phone);
    }

    @Test
    public void phoneLogin() {
        TestSupport.server();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both phone checks fail on the screen before any request, so their toasts are read at
        // once: first an empty field, then 1381234, which has 7 of 11 digits.
        click(a, R.id.huoqu_yanzhengma);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.shoujihao_et, "1381234");
        click(a, R.id.huoqu_yanzhengma);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String code = getCode(a, "13812345678");
        TextView button = a.findViewById(R.id.huoqu_yanzhengma);
        assertEquals("60s", button.getText().toString());
        assertFalse(button.isEnabled());
        type(a, R.id.yanzhengma_et, code);
        click(a, R.id.login_btn_tv);
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        click(a, R.id.gouxuan_iv);
        // Picks a code sure to differ from the real one: if the server happened to send 000000,
        // 111111 is typed instead.
        type(a, R.id.yanzhengma_et, "000000".equals(code) ? "111111" : "000000");
        click(a, R.id.login_btn_tv);
        toast("验证码错误");
        assertEquals("", SharePManager.getCachedUserid());

        // A wrong attempt leaves the stored code on the server, which drops it only after a
        // successful login, so the real code still works.
        type(a, R.id.yanzhengma_et, code);
        click(a, R.id.login_btn_tv);
        toast("登录成功");
        // The server's uuid is 16 random bytes written as 2 hex characters each, hence 32.
        assertEquals(32, SharePManager.getCachedUserid().length());
        assertEquals("13812345678", SharePManager.getCachedPhone());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // opened from the membership screen: back there after login, same user
        Intent from = new Intent().putExtra("from", "vipservie").putExtra("istanvip", "1");
        a = Robolectric.buildActivity(LoginActivity.class, from).setup().get();
        // A fresh code is requested because the server removed the earlier one on the successful
        // login.
        type(a, R.id.yanzhengma_et, getCode(a, "13812345678"));
        click(a, R.id.gouxuan_iv);
        click(a, R.id.login_btn_tv);
        toast("登录成功");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VipServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("wherefrom"));
        assertEquals("1", next.getStringExtra("istanvip"));
    }

    @Test
    public void weChatLogin() {
        TestSupport.server();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.ly_wechat_login);
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        click(a, R.id.gouxuan_iv);
        click(a, R.id.ly_wechat_login);
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // what the WeChat callback caches; the next resume logs in with it
        SharePManager.setCACHED_WX_INFO("{\"openid\":\"oWx123\",\"nickname\":\"小明\",\"headimgurl\":\"http://127.0.0.1/h.png\"}");
        // Setting up a new screen, with no click, is enough to start the login from the cached
        // JSON.
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        toast("登录成功");
        assertTrue(a.isFinishing());
        assertEquals(32, SharePManager.getCachedUserid().length());
        assertEquals("小明", SharePManager.getCachedUsername());
        assertEquals("http://127.0.0.1/h.png", SharePManager.getCachedUserHead());
        assertEquals("oWx123", SharePManager.getCACHED_WX_OPPENID());
    }

    @Test
    public void feedback() throws InterruptedException {
        TestSupport.server();
        // The feedback endpoint files comments under whatever id_user arrives and checks for no
        // registered user, so the plain id u1 is enough.
        SharePManager.setCachedUserid("u1");
        FeedActivity a = Robolectric.buildActivity(FeedActivity.class).setup().get();
        View ad = a.findViewById(R.id.csj_lay);
        TestSupport.await(() -> ad.getVisibility() == View.GONE); // is_open_ad "0"
        click(a, R.id.tijiao_feed);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        // The field drops characters outside Chinese, letters, digits and common punctuation as
        // the text is set: here #$% is removed, the rest is kept, and a toast explains why.
        type(a, R.id.feed_edit, "很好用#$%，谢谢!");
        assertEquals("很好用，谢谢!", ((EditText) a.findViewById(R.id.feed_edit)).getText().toString());
        assertEquals("只能输入汉字字母数字及常用标点", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // past the fast-click guard
        click(a, R.id.tijiao_feed);
        toast("提交成功");
        assertEquals("[很好用，谢谢!]", ApiServer.feedback("u1").toString());
        assertEquals("", ((EditText) a.findViewById(R.id.feed_edit)).getText().toString());

        // ads on: the banner loads, and without an ad the block hides
        ApiServer.setAdOpen(true);
        FeedActivity b = Robolectric.buildActivity(FeedActivity.class).setup().get();
        // The ad SDK in these tests answers every banner request with an error, so the block ends
        // hidden here just as it does with ads off.
        TestSupport.await(() -> b.findViewById(R.id.csj_lay).getVisibility() == View.GONE);
    }

    @Test
    public void networkFailureShowsNetworkText() {
        TestSupport.server();
        System.setProperty("shibie.server", "http://127.0.0.1:1"); // nothing listens there
        try {
            LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(a, R.id.shoujihao_et, "13812345678");
            click(a, R.id.huoqu_yanzhengma);
            toast("网络问题请退出重试");
            assertFalse(a.isFinishing());
        } finally {
            // System properties are shared by the whole JVM, so the finally block runs
            // TestSupport.server() again even when an assertion fails.
            TestSupport.server();
        }
    }
}
