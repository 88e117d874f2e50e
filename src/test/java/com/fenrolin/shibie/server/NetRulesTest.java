/*
 * Checks the helpers that server requests are built on, without opening any screen: parameter
 * formatting, the encrypted sign, base-address rewriting through the shibie.server property, and
 * how RetrofitManagers.doRequest routes a BaseResponse to its listener. The sign test reverses the
 * AES layer and reads the JSON and trailing timestamp inside. The dispatch helper records the
 * callbacks in order and waits for the final status call.
 */
package com.fenrolin.shibie.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrolin.shibie.TestSupport;
import com.fenrolin.shibie.utils.app.ExampleUtil;
import com.fenrolin.shibie.utils.net.BaseResponse;
import com.fenrolin.shibie.utils.net.EncryDataUtils;
import com.fenrolin.shibie.utils.net.ErrorBean;
import com.fenrolin.shibie.utils.net.RetrofitManagers;
import com.fenrolin.shibie.utils.net.RxObserverListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.Observable;

/** The rules the server requests rest on: request parameters, signing, server redirect and status dispatch. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    @Test
    public void formatUrlMapSortsEncodesAndLowers() {
        // A LinkedHashMap keeps insertion order, so the sorted output below shows that the method
        // sorts the keys itself.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone", "138 0000");
        map.put("Code", "验证");
        map.put("date_time", "1700000000");
        // With both flags false, keys keep their case and values stay raw, spaces and Chinese
        // included, joined by & in key order.
        assertEquals("Code=验证&date_time=1700000000&phone=138 0000", ExampleUtil.formatUrlMap(map, false, false));
        // With both flags true, keys are lowered and values form-encoded: each of the two Chinese
        // characters becomes three %XX UTF-8 bytes, and the space becomes +.
        assertEquals("code=%E9%AA%8C%E8%AF%81&date_time=1700000000&phone=138+0000", ExampleUtil.formatUrlMap(map, true, true));
    }

    @Test
    public void signCarriesRsaDataActionAndTime() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // 30 characters fit in one RSA block and 200 need two, which covers both outcomes of the
        // size check.
        for (int len : new int[]{30, 200}) {
            char[] data = new char[len];
            Arrays.fill(data, 'a');
            String sign = EncryDataUtils.encryData(new String(data), "user_Login");
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // copyOf pads or cuts the key bytes to exactly 16, the AES-128 key length; the mode
            // and padding must match encryData, or doFinal fails.
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf("YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8), 16), "AES"));
            String plain = new String(aes.doFinal(Base64.decode(sign, Base64.DEFAULT)), StandardCharsets.UTF_8);
            // The plain text is a JSON object followed directly by a 10-digit seconds timestamp,
            // so the last 10 characters are split off before parsing.
            String time = plain.substring(plain.length() - 10);
            JSONObject entry = JSON.parseObject(plain.substring(0, plain.length() - 10));
            assertEquals("APP", entry.getString("flag"));
            assertEquals("user_Login", entry.getString("actionName"));
            assertEquals(time, entry.getString("timeStamp"));
            assertTrue(Math.abs(Long.parseLong(time) - now) < 5);
            // RSA 1024, one 128-byte block per 117 bytes of data
            assertEquals(len > 117 ? 256 : 128, Base64.decode(entry.getString("data"), Base64.DEFAULT).length);
        }
    }

    @Test
    public void serverSettingRedirectsOnlyTheAppsAddresses() {
        TestSupport.server();
        String server = System.getProperty("shibie.server");
        assertEquals(server + "/api_user/", RetrofitManagers.serverUrl("http://203.0.113.1/api_user/"));
        assertEquals("http://127.0.0.2/x/", RetrofitManagers.serverUrl("http://127.0.0.2/x/"));
    }

    /**
     * Returns the callbacks as a list string; the wait ends only when a status call comes last, so
     * onSuccess alone does not end it.
     */
    private static String dispatch(Observable<BaseResponse<String>> answer) {
        List<String> calls = new ArrayList<>();
        RetrofitManagers.getInstance().doRequest(answer, new RxObserverListener<String>() {
            @Override
            public void onSuccess(String response) {
                calls.add("success " + response);
            }

            @Override
            public void onStatus(ErrorBean e) {
                calls.add("status " + e.getStatus() + " " + e.getMessage());
            }
        });
        TestSupport.await(() -> calls.size() > 0 && calls.get(calls.size() - 1).startsWith("status"));
        return calls.toString();
    }

    private static BaseResponse<String> response(String status, String message, String data) {
        BaseResponse<String> r = new BaseResponse<>();
        r.status = status;
        r.message = message;
        r.data = data;
        return r;
    }

    @Test
    public void statusDispatch() {
        // Status 1001 calls onSuccess with the data, then onStatus with the same status, so two
        // entries appear in that order.
        assertEquals("[success 60, status 1001 成功]", dispatch(Observable.just(response("1001", "成功", "60"))));
        // Any other status, here 1002, reaches only onStatus, carrying the server's message.
        assertEquals("[status 1002 验证码错误]", dispatch(Observable.just(response("1002", "验证码错误", null))));
        // A transport error becomes onStatus with an empty status, which gives the two spaces,
        // plus the network message.
        assertEquals("[status  网络问题请退出重试]", dispatch(Observable.error(new IOException("refused"))));
    }
}
