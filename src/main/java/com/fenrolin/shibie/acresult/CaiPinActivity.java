/*
 * Shows a dish-recognition result built from two intent extras: a JSON result string and the path
 * of a local image. The result is also sent once to a remote history log. The JSON is parsed with
 * fastjson, and the first result picks the layout. When that result has encyclopedia info whose
 * description ExampleUtil.isEmpty rejects, a list of all results is shown. Otherwise a scroll view
 * shows the name, calories and a description collapsed to six lines. onCreate must run initData,
 * initView and setData in that order, and onDestroy recycles the bitmap held in a field.
 */
package com.fenrolin.shibie.acresult;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.adapter.CaiPinAdapter;
import com.fenrolin.shibie.bean.CaiPinBean;
import com.fenrolin.shibie.bean.CaiPinSBean;
import com.fenrolin.shibie.utils.app.ExampleUtil;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.app.ToastHelper;
import com.fenrolin.shibie.utils.net.API;
import com.fenrolin.shibie.utils.net.ErrorBean;
import com.fenrolin.shibie.utils.net.RetrofitManagers;
import com.fenrolin.shibie.utils.net.RxManager;
import com.fenrolin.shibie.utils.net.RxObserverListener;
import com.fenrolin.shibie.views.CenterLayoutManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaiPinActivity extends AppCompatActivity {
    private Activity    activity;
    
    private LinearLayout wuBaikeLay;
    private RecyclerView imgInfoView;
    /**
     * Vertical layout manager for the result list, created in setData before it is attached.
     */
    private CenterLayoutManager manager;
    private TextView            tvTitle;
    private TextView            fanKuiTv;//反馈
    private TextView            kaluliTv;//热量
    private TextView            tvBaiKe;// 百科介绍
    private TextView            tvMore;//点击阅读全文
    private TextView            tvShouQi;// 点击收起图片
    private TextView            tvName;//识别出来的名字
    private ImageView           ivShow;//图片
    private ImageView           ivBShow;//百科图片
    private RelativeLayout      backLay;//返回按钮
    private ScrollView          mScroll;//百科内容
    /**
     * Description shown in tvBaiKe; set to an empty string when the first result has no
     * encyclopedia info.
     */
    private String        baikeInfo;
    private String        jsonStr;
    private Bitmap        bitmap;
    private String        imagePath;
    /**
     * Starts false, so the image is visible until the collapse label is first tapped.
     */
    private boolean       isshow;//图片是否已收起
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caipin);
        activity = this;
        // initData must come first, because setData reads jsonStr and imagePath, and initView must
        // bind the views that setData fills.
        initData(savedInstanceState);
        initView();
        setData();
    }
    
    private void initView() {
        wuBaikeLay = findViewById(R.id.wubaike_lay);
        ivBShow = findViewById(R.id.img_show_image);
        mScroll = findViewById(R.id.baike_lay);
        tvTitle = findViewById(R.id.wan_title);
        tvBaiKe = findViewById(R.id.baike_jieshao);
        tvMore = findViewById(R.id.baike_read_all);
        fanKuiTv = findViewById(R.id.fankui_error);
        tvName = findViewById(R.id.shibie_name);
        imgInfoView = findViewById(R.id.imgw_recycler_view);
        ivShow = findViewById(R.id.wubaike_image);
        backLay = findViewById(R.id.back_lay);
        tvShouQi = findViewById(R.id.shouqi_image);
        kaluliTv = findViewById(R.id.shibie_kaluli);
        backLay.setOnClickListener(click);
        fanKuiTv.setOnClickListener(click);
        tvMore.setOnClickListener(click);
        tvShouQi.setOnClickListener(click);
    }
    
    private void setData() {
        manager = new CenterLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        CaiPinBean caiPinBean = JSON.parseObject(jsonStr, CaiPinBean.class);
        // A parse that yields no object leaves both layouts as the XML defines them.
        if (caiPinBean != null) {
            List<CaiPinSBean> beans = caiPinBean.getResult();
            imgInfoView.setLayoutManager(manager);
            // Only the first element chooses the layout; an empty list changes nothing on screen.
            if (!beans.isEmpty()) {
                if (beans.get(0).getBaike_info() != null) {
                    // An empty description shows the plain layout, where the adapter lists every
                    // result instead of one encyclopedia entry.
                    if (ExampleUtil.isEmpty(beans.get(0).getBaike_info().getDescription())) {
                        // Null when the file cannot be read, in which case setImageBitmap clears
                        // the image.
                        bitmap = getLoacalBitmap(imagePath);
                        ivShow.setImageBitmap(bitmap);
                        wuBaikeLay.setVisibility(View.VISIBLE);
                        mScroll.setVisibility(View.GONE);
                        tvTitle.setText("识别结果");
                        CaiPinAdapter adapter = new CaiPinAdapter(activity, beans);
                        imgInfoView.setAdapter(adapter);
                    } else {
                        bitmap = getLoacalBitmap(imagePath);
                        ivBShow.setImageBitmap(bitmap);
                        wuBaikeLay.setVisibility(View.GONE);
                        mScroll.setVisibility(View.VISIBLE);
                        baikeInfo = beans.get(0).getBaike_info().getDescription();
                        tvName.setText(beans.get(0).getName());
                        // A calorie of 120 becomes "120大卡/100克".
                        kaluliTv.setText(beans.get(0).getCalorie()+"大卡/100克");
                        tvBaiKe.setText(baikeInfo);
                        // Posted so it runs after layout, when getLineCount reflects the real
                        // wrapping rather than the count before the text is measured.
                        tvBaiKe.post(new Runnable() {
                            @Override
                            public void run() {
                                // Nine wrapped lines, for example, show six with a trailing
                                // ellipsis and reveal the read-all label.
                                if (tvBaiKe.getLineCount() > 6) {
                                    tvMore.setVisibility(View.VISIBLE);
                                    tvBaiKe.setMaxLines(6);
                                    tvBaiKe.setEllipsize(TextUtils.TruncateAt.END);
                                } else {
                                    tvMore.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }else {
                    // No encyclopedia object: the scroll layout shows only the name, leaves the
                    // calorie text unset, and the empty description keeps the read-all label
                    // hidden.
                    bitmap = getLoacalBitmap(imagePath);
                    ivBShow.setImageBitmap(bitmap);
                    wuBaikeLay.setVisibility(View.GONE);
                    mScroll.setVisibility(View.VISIBLE);
                    // 没有百科信息
                    baikeInfo = "";
                    tvName.setText(beans.get(0).getName());
                    tvBaiKe.setText(baikeInfo);
                    tvBaiKe.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tvBaiKe.getLineCount() > 6) {
                                tvMore.setVisibility(View.VISIBLE);
                                tvBaiKe.setMaxLines(6);
                                tvBaiKe.setEllipsize(TextUtils.TruncateAt.END);
                            } else {
                                tvMore.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }
        
    }
    
    /**
     * Try-with-resources closes the stream on every path; an IOException, such as a missing file,
     * returns null, while a null path throws before the try body runs.
     */
    public Bitmap getLoacalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            // decodeStream returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
            
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private void initData(Bundle savedInstanceState) {
        jsonStr = getIntent().getStringExtra("json_Str");
        imagePath = getIntent().getStringExtra("image_path");
        // Only the first onCreate logs; a recreated activity has already logged this result.
        if (savedInstanceState == null) {
            addHistory("美味菜品", jsonStr);
        }
    }
    
    
    /**
     * Sends the user id, uuid and app version with the type label; comments carries the whole
     * result JSON. Both callbacks are empty, so success or failure never reaches the UI.
     */
    private void addHistory(String type_desc, String comments) {
        Map<String, String> params = new HashMap<>();
        params.put("id_user", SharePManager.getCachedUserid());
        params.put("uuid", SharePManager.getUSER_UUID());
        params.put("versions", getString(R.string.update_version));
        params.put("type_desc", type_desc);
        params.put("comments", comments);
        RxManager mRxManager = new RxManager();
        RetrofitManagers manager = RetrofitManagers.getInstance();
        // The base URL is set on the shared instance before the service is fetched and the request
        // is built.
        manager.setHEADER_URL(API.MYMAINS_URL);
        // The RxManager is local and not kept, so nothing here cancels the request when the
        // activity finishes.
        mRxManager.addObserver(manager.doRequest(manager.getRequestService().addHistoryLog(params), new RxObserverListener<String>() {
            @Override
            public void onSuccess(String s) {
            }
            
            @Override
            public void onStatus(ErrorBean error) {
            
            }
        }));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when decoding failed; recycling releases pixel memory, so no view may draw this
        // bitmap after destruction.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
    
    /**
     * One listener serves the four clickable views and tells them apart by view id.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_lay:
                    finish();
                    break;
                case R.id.baike_read_all:
                    // A cap of 500 effectively uncollapses the text; the end ellipsis stays set
                    // but only applies beyond 500 lines.
                    tvBaiKe.setMaxLines(500);
                    tvMore.setVisibility(View.GONE);
                    break;
                case R.id.fankui_error:
                    // Only shows a confirmation toast; no request is sent.
                    ToastHelper.showCenterToast("提交成功");
                    break;
                case R.id.shouqi_image:
                    // When isshow is true the image is collapsed: the first tap hides ivShow and
                    // changes the label to show image, and the next tap reverses both.
                    isshow = !isshow;
                    if (isshow) {
                        tvShouQi.setText("显示图片");
                        ivShow.setVisibility(View.GONE);
                    } else {
                        tvShouQi.setText("收起图片");
                        ivShow.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            
        }
    };
}
