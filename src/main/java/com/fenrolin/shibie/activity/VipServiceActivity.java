/*
 * Shows membership price tiers and benefits, shows the user's membership state, and places a
 * WeChat Pay order for the chosen tier. On create it fills a fixed benefits list and starts two
 * requests: one loads the tiers, and the other, sent only when a user id is cached, stores and
 * shows membership status. Tapping buy sends a user with no cached id to login. Otherwise it runs
 * a chain: fetch the pay config, cache its app id and merchant id, request a prepay order for the
 * selected tier, then hand the signed order to the WeChat client.
 */
package com.fenrolin.shibie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.adapter.PayGuiGeAdapter;
import com.fenrolin.shibie.adapter.PayGuidMemberAdapter;
import com.fenrolin.shibie.bean.PayBean;
import com.fenrolin.shibie.bean.PayMemberBean;
import com.fenrolin.shibie.bean.VipBean;
import com.fenrolin.shibie.utils.app.ExampleUtil;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.app.ToastHelper;
import com.fenrolin.shibie.utils.net.ErrorBean;
import com.fenrolin.shibie.utils.net.RetrofitManagers;
import com.fenrolin.shibie.utils.net.RxManager;
import com.fenrolin.shibie.utils.net.RxObserverListener;
import com.fenrolin.shibie.wxpay.PrepayIdInfo;
import com.fenrolin.shibie.wxpay.WeiXinConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通会员:规格价格、会员权益、微信支付下单
 */
public class VipServiceActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity activity;
    private String wherefrom;
    private String istanvip;
    /**
     * Backs the tier adapter; each tier response clears and refills it in place, so the adapter
     * keeps the same list object.
     */
    private List<PayBean> guiGeList = new ArrayList<>();
    private PayGuiGeAdapter guiGeAdapter;
    /**
     * Index of the chosen tier in guiGeList. It starts at 0, is reapplied to the adapter when the
     * tiers arrive, and toPrePay reads the tier at this index.
     */
    private int select = 0;
    private TextView tvVipState;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_service);
        activity = this;
        wherefrom = getIntent().getStringExtra("wherefrom");
        istanvip = getIntent().getStringExtra("istanvip");
        api = WXAPIFactory.createWXAPI(activity, getString(R.string.wx_id), true);
        tvVipState = findViewById(R.id.vip_state_tv);
        findViewById(R.id.back_lay).setOnClickListener(this);
        findViewById(R.id.buy_tv).setOnClickListener(this);

        ListView guiGeView = findViewById(R.id.guige_list);
        guiGeAdapter = new PayGuiGeAdapter(activity, guiGeList);
        guiGeView.setAdapter(guiGeAdapter);
        guiGeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                select = i;
                guiGeAdapter.setSelect(i);
                guiGeAdapter.notifyDataSetChanged();
            }
        });

        List<PayMemberBean> quanYi = new ArrayList<>();
        for (String title : new String[]{"无限次识别", "导出PDF、Word、文本", "一键分享", "免广告"}) {
            quanYi.add(new PayMemberBean(title, ""));
        }
        ((ListView) findViewById(R.id.quanyi_list)).setAdapter(new PayGuidMemberAdapter(activity, quanYi));

        getPayGuiGe();
        getVipInfo();
    }

    /**
     * Common request parameters: cached user id, user uuid and the app version string. Each call
     * builds a fresh map, so toPrePay can add its own keys without touching other requests.
     */
    private Map<String, String> baseMap() {
        Map<String, String> maps = new HashMap<>();
        maps.put("id_user", SharePManager.getCachedUserid());
        maps.put("uuid", SharePManager.getUSER_UUID());
        maps.put("versions", getString(R.string.update_version));
        return maps;
    }

    /**
     * Returns the shared RetrofitManagers instance after setting its base address, which every
     * request in this screen does first.
     */
    private RetrofitManagers manager() {
        RetrofitManagers manager = RetrofitManagers.getInstance();
        manager.setHEADER_URL("http://203.0.113.10/");
        return manager;
    }

    private void getPayGuiGe() {
        RetrofitManagers manager = manager();
        new RxManager().addObserver(manager.doRequest(manager.getRequestService().getPayGuiGe(baseMap()), new RxObserverListener<List<PayBean>>() {
            @Override
            public void onSuccess(List<PayBean> response) {
                guiGeList.clear();
                if (response != null) {
                    guiGeList.addAll(response);
                }
                // Reapplies the current selection so the highlight matches select after the list
                // is refilled.
                guiGeAdapter.setSelect(select);
                guiGeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStatus(ErrorBean errorBean) {
            }
        }));
    }

    private void getVipInfo() {
        // With no cached user id there is no status to ask for, and the status text stays as laid
        // out.
        if (ExampleUtil.isEmpty(SharePManager.getCachedUserid())) {
            return;
        }
        RetrofitManagers manager = manager();
        new RxManager().addObserver(manager.doRequest(manager.getRequestService().isVip(baseMap()), new RxObserverListener<VipBean>() {
            @Override
            public void onSuccess(VipBean response) {
                if (response != null) {
                    // An is_member of 1 shows the end date; any other value shows not a member.
                    // Both fields are also cached in SharePManager.
                    SharePManager.setCachedVip(response.getIs_member());
                    SharePManager.setVipDate(response.getTime_to());
                    tvVipState.setText(response.getIs_member() == 1 ? "会员有效期至" + response.getTime_to() : "未开通会员");
                }
            }

            @Override
            public void onStatus(ErrorBean errorBean) {
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_lay:
                finish();
                break;
            case R.id.buy_tv:
                // With no login the screen opens login, passes on istanvip, and closes itself.
                if (ExampleUtil.isEmpty(SharePManager.getCachedUserid())) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "vipservie");
                    intent.putExtra("istanvip", istanvip);
                    startActivity(intent);
                    finish();
                } else if (guiGeList.isEmpty()) {
                    ToastHelper.showCenterToast("请选择开通规格");
                } else {
                    getWxConfig();
                }
                break;
        }
    }

    private void getWxConfig() {
        RetrofitManagers manager = manager();
        new RxManager().addObserver(manager.doRequest(manager.getRequestService().getWxConfig(baseMap()), new RxObserverListener<WeiXinConfig>() {
            @Override
            public void onSuccess(WeiXinConfig response) {
                if (response != null) {
                    // Both ids are cached first because toPrePay builds the pay request from these
                    // cached values, not from this response.
                    SharePManager.setWX_APP_ID(response.getAppid());
                    SharePManager.setWX_SHANGHU_ID(response.getMch_id());
                    toPrePay();
                }
            }

            @Override
            public void onStatus(ErrorBean errorBean) {
                // Status 1001 gets no toast; every other failure status shows the server message.
                if (!"1001".equals(errorBean.getStatus())) {
                    ToastHelper.showCenterToast(errorBean.getMessage());
                }
            }
        }));
    }

    private void toPrePay() {
        // guiGeList is non-empty here because onClick checks it before starting this chain, and
        // select is a row index of that same list.
        PayBean payBean = guiGeList.get(select);
        Map<String, String> maps = baseMap();
        maps.put("guige_name", payBean.getGuige_name());
        maps.put("money", payBean.getZhekou_money());
        RetrofitManagers manager = manager();
        new RxManager().addObserver(manager.doRequest(manager.getRequestService().toPrePay(maps), new RxObserverListener<PrepayIdInfo>() {
            @Override
            public void onSuccess(PrepayIdInfo info) {
                if (info == null) {
                    return;
                }
                // Without the WeChat client no pay request is sent; the user gets a toast instead.
                if (!api.isWXAppInstalled()) {
                    ToastHelper.showCenterToast("您的设备未安装微信客户端");
                    return;
                }
                PayReq req = new PayReq();
                // Every signed field comes from the prepay response except app id and partner id,
                // which come from the config cached in getWxConfig.
                req.appId = SharePManager.getWX_APP_ID();
                req.partnerId = SharePManager.getWX_SHANGHU_ID();
                req.prepayId = info.getPrepayid();
                req.packageValue = info.getPackageValue();
                req.nonceStr = info.getNoncestr();
                req.timeStamp = info.getTimestamp();
                req.sign = info.getSign();
                api.registerApp(req.appId);
                api.sendReq(req);
            }

            @Override
            public void onStatus(ErrorBean errorBean) {
                if (!"1001".equals(errorBean.getStatus())) {
                    ToastHelper.showCenterToast(errorBean.getMessage());
                }
            }
        }));
    }
}
