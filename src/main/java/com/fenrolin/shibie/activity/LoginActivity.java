/*
 * Signs a user in either with a phone number and an SMS code or through WeChat authorization, then
 * stores the returned user data through SharePManager. onCreate reads the "from" and "istanvip"
 * extras, registers the WeChat API and wires every clickable view to onClick, which dispatches by
 * view id. The SMS path runs getCode and then toLogin, and both send signed request maps. The
 * WeChat path sends an auth request, and onResume later picks up the profile JSON cached in
 * SharePManager and passes it to toLoginwx. Every request goes through rxManager, which onDestroy
 * clears, and the loading dialog is shown and hidden by posting to the main looper.
 */
package com.fenrolin.shibie.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.UserBean;
import com.fenrolin.shibie.utils.app.AppUtil;
import com.fenrolin.shibie.utils.app.CodeTimerUtil;
import com.fenrolin.shibie.utils.app.ExampleUtil;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.app.StringUtil;
import com.fenrolin.shibie.utils.app.StringUtils;
import com.fenrolin.shibie.utils.app.ToastHelper;
import com.fenrolin.shibie.utils.app.UUIDUtils;
import com.fenrolin.shibie.utils.net.EncryDataUtils;
import com.fenrolin.shibie.utils.net.API;
import com.fenrolin.shibie.utils.net.ErrorBean;
import com.fenrolin.shibie.utils.net.RetrofitManagers;
import com.fenrolin.shibie.utils.net.RxManager;
import com.fenrolin.shibie.utils.net.RxObserverListener;
import com.fenrolin.shibie.views.PhoneEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from R.string.wx_id in onCreate, which has to happen before regToWx runs, because
     * regToWx passes it to both createWXAPI and registerApp.
     */
    private String APP_ID ;
    private EditText codeEt;
    private PhoneEditText phoneEt;
    private TextView getCodeTv;
    private ImageView ivTongYi;
    /**
     * phoneNum and codeNum are read again from the input fields on each click that uses them, so
     * every request carries the values present at click time.
     */
    private String phoneNum;
    private String codeNum;
    /**
     * Starts false and is toggled only by setImage. Both login buttons refuse to act while it is
     * false.
     */
    private boolean isGouXuan = false;
    private Activity activity;

    private ProgressDialog waitingDialog;
    private IWXAPI api;
    private LinearLayout ly_wechat_login;
    /**
     * Taken from the "from" extra and checked after a successful phone login to choose the next
     * screen. istanvip is passed on unchanged to VipServiceActivity.
     */
    private String wherefrom;
    private String istanvip;
    /**
     * headimgurl, nickname and openId are filled from the cached WeChat JSON in onResume and then
     * read by toLoginwx and its success callback.
     */
    String headimgurl;
    String nickname;
    String openId;
    /**
     * Each request subscription is added here so that onDestroy can clear all of them together.
     */
    private final RxManager rxManager = new RxManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must be assigned before regToWx, because createWXAPI receives activity. If it were set
        // later, the WeChat API would be built with null.
        activity = this;
        APP_ID = getResources().getString(R.string.wx_id);
        Intent intent = getIntent();
         wherefrom = intent.getStringExtra("from");
         istanvip = intent.getStringExtra("istanvip");
        // Runs after activity and APP_ID are set, since it depends on both.
        regToWx();
        AppUtil.setStatusBarColor(this, R.color.white);
        AppUtil.setBarTextColor(this, true);
        initView();
    }

    private void initView() {
        RelativeLayout backLay = findViewById(R.id.back_lay);
        phoneEt = findViewById(R.id.shoujihao_et);
        codeEt = findViewById(R.id.yanzhengma_et);
        getCodeTv = findViewById(R.id.huoqu_yanzhengma);
        TextView loginBtnTv = findViewById(R.id.login_btn_tv);
        TextView yonghuxieyiTv = findViewById(R.id.yonghuxieyi_tv);
        TextView getYinsiTv = findViewById(R.id.yinsizhengce_tv);
        ivTongYi = findViewById(R.id.gouxuan_iv);
        ly_wechat_login = findViewById(R.id.ly_wechat_login);
        backLay.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        loginBtnTv.setOnClickListener(this);
        yonghuxieyiTv.setOnClickListener(this);
        getYinsiTv.setOnClickListener(this);
        ivTongYi.setOnClickListener(this);
        ly_wechat_login.setOnClickListener(this);
        // Resets the flag so a freshly built view blocks both login paths until gouxuan_iv is
        // tapped.
        isGouXuan = false;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_lay:
                this.finish();
                break;
            case R.id.gouxuan_iv:
                setImage();
                break;
            case R.id.huoqu_yanzhengma:
                // Checks for an empty number first, then requires exactly 11 characters after
                // spaces are removed. For example, "138 0013 8000" becomes 11 digits and passes,
                // while a 10-digit entry gets the second toast.
                phoneNum = phoneEt.getPhoneText();
                if (ExampleUtil.isEmpty(phoneNum)) {
                    ToastHelper.showCenterToast("请输入手机号");
                } else if (phoneNum.replace(" ", "").length() != 11) {

                    ToastHelper.showCenterToast("请输入正确的手机号");
                } else {
                    getCode();
                }
                break;
            case R.id.ly_wechat_login:

                // The WeChat path needs the flag set and the WeChat client installed. The
                // "snsapi_userinfo" scope asks for profile data. The reply arrives outside this
                // activity, which is why onResume checks the cache.
                if (isGouXuan) {
                    if (!api.isWXAppInstalled()) {
                        ToastHelper.showCenterToast("您的设备未安装微信客户端");
                    } else {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        api.sendReq(req);
                        // Writes "1" to Share_Login once the auth request has been sent.
                        SharePManager.setShare_Login("1");
                    }
                } else {
                    ToastHelper.showCenterToast("请先同意用户协议");
                }
                break;
            case R.id.login_btn_tv:
                // Validation order is empty phone, then phone length, then empty code. The code's
                // length is not checked, so any non-empty code reaches toLogin.
                phoneNum = phoneEt.getPhoneText();
                codeNum = codeEt.getText().toString();
                if (isGouXuan) {
                    if (ExampleUtil.isEmpty(phoneNum)) {
                        ToastHelper.showCenterToast("请输入手机号");
                    } else if (phoneNum.replace(" ", "").length() != 11) {
                        ToastHelper.showCenterToast("请输入正确的手机号");
                    } else if (ExampleUtil.isEmpty(codeNum)) {
                        ToastHelper.showCenterToast("请输入验证码");
                    } else {
                        toLogin();
                    }
                } else {
                    ToastHelper.showCenterToast("请先同意用户协议");
                }
                break;
            case R.id.yonghuxieyi_tv:
                // toOther opens AllH5Activity with type 3 for this link and type 1 for the next
                // one.
                toOther(3);
                break;
            case R.id.yinsizhengce_tv:
                toOther(1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the user returns from WeChat, so a non-empty cached info string
        // starts a WeChat login. The cache is blanked right away so a later resume does not submit
        // it again.
        String cached_wx_info = SharePManager.getCACHED_WX_INFO();
        if(!ExampleUtil.isEmpty(cached_wx_info)){
            SharePManager.setCACHED_WX_INFO("");
            try {
                // getString throws JSONException if any of the three keys is missing. In that case
                // toLoginwx is skipped, but the three setters after the catch still run with
                // whatever values the fields hold.
                JSONObject jsonObject = new JSONObject(cached_wx_info);
                 nickname = jsonObject.getString("nickname");
                 headimgurl = jsonObject.getString("headimgurl");
                 openId = jsonObject.getString("openid");
                toLoginwx();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These cache writes happen right after toLoginwx starts its asynchronous request, not
            // after it succeeds.
            SharePManager.setCACHED_WX_OPPENID(openId);
            SharePManager.setCachedUsername(nickname);
            SharePManager.setCachedUserHead(headimgurl);
        }
    }

    private void toLoginwx() {

        showDialog();

        String mac = UUIDUtils.getMac(this);
        String androidId = UUIDUtils.getAndroidId(this);
        String imei0 = UUIDUtils.getIMEI(activity,0);
        String imei1 = UUIDUtils.getIMEI(activity,1);
        // Each part goes through toVoidNull before the two are joined, unlike toLogin, which joins
        // the raw brand and model strings.
        String phone_Model = StringUtils.toVoidNull(UUIDUtils.getDeviceBrand())+
                StringUtils.toVoidNull(UUIDUtils.getSystemModel());
        Map<String, String> map1 = new HashMap<>();
        // Unlike getCode and toLogin, this map carries no date_time or signed "key" entry.
        map1.put("user_Login", "0");
        map1.put("openid", StringUtils.toVoidNull(openId));
        // The phone value comes from the cached phone and not from the input field.
        map1.put("phone", SharePManager.getCachedPhone());
        map1.put("wechat_photo", StringUtils.toVoidNull(headimgurl));
        map1.put("phone_model", StringUtils.toVoidNull(phone_Model));
        map1.put("nick_name", StringUtils.toVoidNull(nickname));
        map1.put("qudao",getString(R.string.youmeng_channel));
        map1.put("versions", getString(R.string.update_version));
        map1.put("imei", StringUtil.toVoidNull(imei0));
        map1.put("imei1", StringUtil.toVoidNull(imei1));
        // device_id repeats the slot-0 IMEI, and oaid is always sent empty.
        map1.put("device_id", StringUtil.toVoidNull(imei0));
        map1.put("androidid", StringUtil.toVoidNull(androidId));
        map1.put("mac", StringUtil.toVoidNull(mac));
        map1.put("oaid", "");
        RetrofitManagers retrofitManagers = RetrofitManagers.getInstance();
        // HEADER_URL is set on the shared singleton before every request, so each call points at
        // MYMAINS_URL whatever was set before.
        retrofitManagers.setHEADER_URL(API.MYMAINS_URL);
        rxManager.addObserver(retrofitManagers.doRequest(retrofitManagers.getRequestService().toLoginWx(map1),
                new RxObserverListener<UserBean>() {
                    @Override
                    public void onSuccess(UserBean response) {
                        // A non-null response overwrites the cached profile with the server's
                        // values and finishes the activity, returning to the previous screen
                        // instead of routing as toLogin does.
                        if (response != null) {
                            SharePManager.setCachedUserHead(response.getWechat_photo());
                            SharePManager.setCachedUsername(response.getNick_name());
                            SharePManager.setCachedPhone(response.getPhone());
                            SharePManager.setCachedUserid(response.getUuid());
                            SharePManager.setCACHED_WX_OPPENID(openId);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissDialog();
                    }

                    @Override
                    public void onStatus(ErrorBean response) {
                        dismissDialog();
                        // Status "1001" shows the success toast. Any other status shows the server
                        // message, or an empty toast when the message is null.
                        if ("1001".equals(response.getStatus())) {
                            ToastHelper.showCenterToast("登录成功");
                        } else {
                            ToastHelper.showCenterToast("" + (response.getMessage() == null ? "" : response.getMessage()));
                        }
                    }
                }
        ));
    }

    /**
     * AllH5Activity receives only the integer "type" extra.
     */
    private void toOther(int type) {
        Intent intent = new Intent(activity, AllH5Activity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Flips the flag and swaps the icon to match: blue when set, grey when cleared.
     */
    private void setImage() {
        isGouXuan = !isGouXuan;
        if (isGouXuan) {
            ivTongYi.setImageResource(R.mipmap.ic_choose_blue);
        } else {
            ivTongYi.setImageResource(R.mipmap.ic_choose_grey);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Shows the dialog before building the request, and onStatus hides it again.
        showDialog();
        Map<String, String> map1 = new HashMap<>();
        map1.put("phone", phoneNum);
        map1.put("versions", getString(R.string.update_version));
        // The timestamp is in seconds. For example, 1,234,567 ms becomes "1234".
        long cur_time = System.currentTimeMillis() / 1000;
        map1.put("date_time", String.valueOf(cur_time));
        // The signature covers only phone, versions and date_time, with the action name
        // "send_verification_code". The key is computed before it is added, so it is not part of
        // its own input.
        String sign = EncryDataUtils.encryData(ExampleUtil.formatUrlMap(map1, true, true), "send_verification_code");
        map1.put("key", sign);
        RetrofitManagers retrofitManagers = RetrofitManagers.getInstance();
        retrofitManagers.setHEADER_URL(API.MYMAINS_URL);
        // onSuccess does nothing here. All user feedback and the countdown come from onStatus.
        rxManager.addObserver(retrofitManagers.doRequest(retrofitManagers.getRequestService().getCode(map1), new RxObserverListener<String>() {
            @Override
            public void onSuccess(String response) {


            }

            @Override
            public void onStatus(ErrorBean response) {
                dismissDialog();
                if ("1001".equals(response.getStatus())) {
                    ToastHelper.showCenterToast("短信验证码已发送至" + phoneNum);
                    // Counts 60000 ms in 1000 ms steps, which is 60 ticks on getCodeTv. It starts
                    // only for status "1001".
                    new CodeTimerUtil(getCodeTv, 60000, 1000).start();
                } else {
                    // An empty server message is replaced by a generic prompt to tap again.
                    if (ExampleUtil.isEmpty(response.getMessage())){
                        ToastHelper.showCenterToast("请再次点击获取");
                    }else {
                        ToastHelper.showCenterToast(response.getMessage());
                    }

                }
            }
        }));
    }


    /**
     * 登录
     */
    private void toLogin() {
        String deviceBrand = UUIDUtils.getDeviceBrand();
        String systemModel = UUIDUtils.getSystemModel();
        // Plain string concatenation, so a null brand or model becomes the text "null" inside the
        // result before toVoidNull sees it.
        String phone_Model = deviceBrand + systemModel;
        String mac = UUIDUtils.getMac(this);
        String androidId = UUIDUtils.getAndroidId(this);
        String imei0 = UUIDUtils.getIMEI(activity, 0);
        String imei1 = UUIDUtils.getIMEI(activity, 1);
        showDialog();
        Map<String, String> map1 = new HashMap<>();
        map1.put("phone", phoneNum);
        map1.put("code", codeNum);
        map1.put("versions", getString(R.string.update_version));
        long cur_time = System.currentTimeMillis() / 1000;
        map1.put("date_time", String.valueOf(cur_time));
        // Signed with the action "user_Login" over phone, code, versions and date_time only. The
        // entries added after the key, from qudao to oaid, are sent unsigned.
        String sign = EncryDataUtils.encryData(ExampleUtil.formatUrlMap(map1, true, true), "user_Login");
        map1.put("key", sign);
        map1.put("qudao", getString(R.string.youmeng_channel));
        map1.put("device","android");
        // id_random sends the UUID stored in SharePManager.
        map1.put("id_random",SharePManager.getUSER_UUID());
        map1.put("imei", StringUtil.toVoidNull(imei0));
        map1.put("imei1", StringUtil.toVoidNull(imei1));
        map1.put("device_id", StringUtil.toVoidNull(imei0));
        map1.put("androidid", StringUtil.toVoidNull(androidId));
        map1.put("mac", StringUtil.toVoidNull(mac));
        map1.put("phone_model", StringUtil.toVoidNull(phone_Model));
        map1.put("oaid", "");
        RetrofitManagers retrofitManagers = RetrofitManagers.getInstance();
        retrofitManagers.setHEADER_URL(API.MYMAINS_URL);
        rxManager.addObserver(retrofitManagers.doRequest(retrofitManagers.getRequestService().toLogin(map1), new RxObserverListener<UserBean>() {
            @Override
            public void onSuccess(UserBean response) {
                if (response != null) {
                    SharePManager.setCachedUserid(response.getUuid());
                    SharePManager.setCachedPhone(response.getPhone());
                    // An empty wherefrom opens MainActivity. "vipservie" opens VipServiceActivity
                    // with wherefrom "login" and the original istanvip. Any other value falls back
                    // to MainActivity. Every branch finishes this activity.
                    if(TextUtils.isEmpty(wherefrom)){
                        Intent intent = new Intent(activity, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        switch (wherefrom){
                            case "vipservie":
                                Intent intent = new Intent(activity, VipServiceActivity.class);
                                intent.putExtra("wherefrom","login");
                                intent.putExtra("istanvip",istanvip);
                                activity.startActivity(intent);
                                finish();
                                break;
                            default:
                                Intent intent1 = new Intent(activity, MainActivity.class);
                                startActivity(intent1);
                                finish();
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Calls the base handling first and then hides the dialog, so a failed request
                // does not leave the non-cancelable dialog on screen.
                super.onError(e);
                dismissDialog();
            }

            @Override
            public void onStatus(ErrorBean response) {
                dismissDialog();
                if ("1001".equals(response.getStatus())) {
                    ToastHelper.showCenterToast("登录成功");
                } else {
                    ToastHelper.showCenterToast("" + (response.getMessage() == null ? "" : response.getMessage()));
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the tracked requests when the activity is destroyed.
        rxManager.clear();
    }

    /**
     * Builds the WeChat API object from activity and APP_ID with true as the third argument, then
     * registers APP_ID. onCreate calls it once.
     */
    private void regToWx() {
        //通过WXAPIFactory工厂获取IWXApI的示例
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        //将应用的appId注册到微信
        api.registerApp(APP_ID);
    }


    /*显示加载中*/
    private synchronized void showDialog() {
        // Posts to the main looper so the dialog is touched only on the UI thread. One
        // indeterminate, non-cancelable dialog is created lazily and reused. It is shown only if
        // it is not already showing and the activity is not destroyed.
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (waitingDialog == null) {
                    waitingDialog = new ProgressDialog(activity);
                    waitingDialog.setIndeterminate(true);
                    waitingDialog.setCancelable(false);
                }

                if (null != waitingDialog && !waitingDialog.isShowing() && !activity.isDestroyed()) {
                    waitingDialog.show();
                }
            }
        });
    }

    /*关闭加载中*/
    private synchronized void dismissDialog() {
        // Posts the dismissal to the main looper as well, so it is queued after any earlier show.
        // It skips the dismissal when the dialog is missing, already hidden or the activity is
        // destroyed.
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != waitingDialog && waitingDialog.isShowing() && !activity.isDestroyed()) {
                    waitingDialog.dismiss();
                }
            }
        });
    }
}
