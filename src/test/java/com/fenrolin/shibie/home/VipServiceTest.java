/*
 * Exercises the membership purchase screen against the TestSupport stub server. Price rows load
 * asynchronously and one of them is highlighted as selected. Buying either starts the login flow
 * or places an order with the server. The helpers wait for the three rows or for a given toast,
 * because replies arrive off the test thread, and ApiServer then exposes recorded orders and
 * issued SMS codes.
 */
package com.fenrolin.shibie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.TestSupport;
import com.fenrolin.shibie.activity.LoginActivity;
import com.fenrolin.shibie.activity.VipServiceActivity;
import com.fenrolin.shibie.stub.ApiServer;
import com.fenrolin.shibie.utils.app.SharePManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipServiceTest {
    /**
     * The price text colour of the selected row; every other row must differ from it.
     */
    private static final int SELECTED = 0xFFF98C33;

    private static VipServiceActivity open(Intent intent) {
        VipServiceActivity vip = Robolectric.buildActivity(VipServiceActivity.class, intent).setup().get();
        ListView list = vip.findViewById(R.id.guige_list);
        // Rows come from the server, so the screen is used only once the adapter holds all three.
        TestSupport.await(() -> list.getAdapter().getCount() == 3);
        return vip;
    }

    private static TextView price(VipServiceActivity vip, int i) {
        ListView list = vip.findViewById(R.id.guige_list);
        // A fresh row from getView with no recycled view, so its colour reflects the current
        // selection.
        return list.getAdapter().getView(i, null, list).findViewById(R.id.shiji_jiage);
    }

    private static void toast(String text) {
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pricesListedAndSelectable() {
        TestSupport.server();
        VipServiceActivity vip = open(null);
        // The first row is selected when the screen opens.
        assertEquals("￥15.00", price(vip, 0).getText().toString());
        assertEquals(SELECTED, price(vip, 0).getCurrentTextColor());
        ((ListView) vip.findViewById(R.id.guige_list)).performItemClick(null, 2, 2);
        assertNotEquals(SELECTED, price(vip, 0).getCurrentTextColor());
        assertEquals(SELECTED, price(vip, 2).getCurrentTextColor());
        assertEquals(4, ((ListView) vip.findViewById(R.id.quanyi_list)).getAdapter().getCount());
        // a user id the server does not know: its refusal is shown, no order
        SharePManager.setCachedUserid("gone");
        vip.findViewById(R.id.buy_tv).performClick();
        toast("请先登录");
        // The refusal stops the purchase before the server records any order.
        assertTrue(ApiServer.orders().isEmpty());
    }

    @Test
    public void buyLoggedOutLogsInComesBackAndOrdersUnpaid() {
        TestSupport.server();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VipServiceActivity.class).putExtra("istanvip", "1");
        VipServiceActivity vip = open(in);
        vip.findViewById(R.id.buy_tv).performClick();
        Intent toLogin = shadowOf(vip).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The login Intent names where it came from and passes istanvip on, so the flow can return
        // with it.
        assertEquals("vipservie", toLogin.getStringExtra("from"));
        assertEquals("1", toLogin.getStringExtra("istanvip"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        String phone = "13800001111";
        ((EditText) login.findViewById(R.id.shoujihao_et)).setText(phone);
        login.findViewById(R.id.gouxuan_iv).performClick();
        login.findViewById(R.id.huoqu_yanzhengma).performClick();
        // The stub server records the code it issued for the phone, and the test reads it there
        // instead of from an SMS.
        TestSupport.await(() -> ApiServer.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.yanzhengma_et)).setText(ApiServer.smsCode(phone));
        login.findViewById(R.id.login_btn_tv).performClick();
        // Login completes asynchronously; the wait ends when it starts its next screen.
        TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(VipServiceActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("istanvip"));

        vip = open(back);
        ((ListView) vip.findViewById(R.id.guige_list)).performItemClick(null, 1, 1);
        vip.findViewById(R.id.buy_tv).performClick();
        // The order already exists when the payment step fails for lack of the payment app, so it
        // stays unpaid.
        toast("您的设备未安装微信客户端");
        JSONObject order = ApiServer.orders().get(0);
        assertEquals(SharePManager.getCachedUserid(), order.getString("id_user"));
        // The row at position 1 is ordered under guige_name 季度会员.
        assertEquals("季度会员", order.getString("guige_name"));
        assertEquals("unpaid", order.getString("state"));
        // a stale member flag is refreshed from the server: still unpaid
        SharePManager.setCachedVip(1);
        // Opening the screen asks the server for membership state and overwrites the cached flag.
        open(null);
        TestSupport.await(() -> SharePManager.getCachedVip() == 0);
    }
}
