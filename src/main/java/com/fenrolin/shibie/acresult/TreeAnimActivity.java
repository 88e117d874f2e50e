/*
 * Shows the result of a plant or animal recognition that arrives through the Intent. onCreate
 * reads the JSON and the image path, posts a history entry, binds the views and then fills them.
 * setData picks one of two layouts from the first result entry. If that entry has a non-empty
 * encyclopedia description, it shows the photo, the name and a collapsible description. Otherwise
 * it shows the photo above a RecyclerView listing every result. One shared click listener
 * dispatches all taps by view id, and the decoded bitmap is kept in a field so onDestroy can
 * recycle it.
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
import com.fenrolin.shibie.adapter.TreeAnimAdapter;
import com.fenrolin.shibie.bean.TreeAnimBean;
import com.fenrolin.shibie.bean.TreeAnimSBean;
import com.fenrolin.shibie.utils.app.ExampleUtil;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.app.ToastHelper;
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

public class TreeAnimActivity extends AppCompatActivity {

    private RelativeLayout backLay;
    private RecyclerView imgInfoView;
    private ImageView ivShow;
    /**
     * Decoded copy of the photo at imagePath, kept so onDestroy can recycle it; it is null when
     * setData returns early, when reading throws or when the data cannot be decoded.
     */
    private Bitmap bitmap;
    /**
     * Raw recognition JSON from the "json_Str" extra; setData parses it, and addHistory sends it
     * unchanged as the comments field.
     */
    private String jsonStr;
    private Activity activity;
    private String imagePath;
    private String  baikeInfo;
    private TextView tvBaiKe;
    private TextView tvMore;
    private ImageView ivBShow;
    private LinearLayout wuBaikeLay;
    private TextView fanKuiTv;
    private TextView tvTitle;
    private TextView tvShouQi;
    private CenterLayoutManager manager;
    private TextView tvName;
    private ScrollView mScroll;
    /**
     * Collapse state of the image in the no-description layout: true means hidden. It starts
     * false, so the image is visible at first.
     */
    private boolean isshow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_anim);
        activity = this;
        // Order matters: initData fills jsonStr and imagePath, which setData reads, and initView
        // must find the views before setData writes into them.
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
        // All four clickable views share the click listener below, which tells them apart by view
        // id.
        backLay.setOnClickListener(click);
        fanKuiTv.setOnClickListener(click);
        tvMore.setOnClickListener(click);
        tvShouQi.setOnClickListener(click);

    }

    private void setData() {
        // Vertical and not reversed; it is attached to the RecyclerView before the empty-list
        // check, so it is set even when nothing is shown.
        manager = new CenterLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        TreeAnimBean bean = JSON.parseObject(jsonStr,TreeAnimBean.class);
        if (bean!=null){
            List<TreeAnimSBean> list = bean.getResult();
            imgInfoView.setLayoutManager(manager);
            // With no entries both layouts stay untouched; the history entry has already been
            // posted from initData.
            if (list.isEmpty()){
                return;
            }
            // Only entry 0 decides the layout: a missing baike_info or an empty description
            // selects the list layout, anything else selects the description layout.
            if (list.get(0).getBaike_info()==null||ExampleUtil.isEmpty(list.get(0).getBaike_info().getDescription())){
                /*无百科介绍*/
                bitmap = getLoacalBitmap(imagePath);
                ivShow.setImageBitmap(bitmap);
                wuBaikeLay.setVisibility(View.VISIBLE);
                mScroll.setVisibility(View.GONE);
                tvTitle.setText("识别结果");
                // The adapter gets the whole list, entry 0 included, so every result appears as a
                // row.
                TreeAnimAdapter adapter = new TreeAnimAdapter(activity,list);
                imgInfoView.setAdapter(adapter);
            }else {
                bitmap = getLoacalBitmap(imagePath);
                ivBShow.setImageBitmap(bitmap);
                wuBaikeLay.setVisibility(View.GONE);
                mScroll.setVisibility(View.VISIBLE);
                // Name and description come from entry 0 only; the other entries are not shown in
                // this branch.
                baikeInfo = list.get(0).getBaike_info().getDescription();
                tvName.setText(list.get(0).getName());
                tvBaiKe.setText(baikeInfo);
                // getLineCount is only meaningful once the TextView has been laid out, so the
                // check is posted to run after layout instead of right after setText.
                tvBaiKe.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = tvBaiKe.getLineCount();
                        // Example: a description that wraps to 9 lines is cut to 6 with a trailing
                        // ellipsis and the read-all button is shown; a description of 6 lines or
                        // fewer keeps the button hidden.
                        if (lineCount > 6) {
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




    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_lay:
                    finish();
                    break;
                case R.id.fankui_error:/*反馈错误*/
                    // Only shows a centred toast; no request is sent.
                    ToastHelper.showCenterToast("提交成功");
                    break;
                case R.id.baike_read_all:/*阅读全文*/
                    // A cap of 500 lines shows the full text of any ordinary description, and the
                    // read-all button is hidden because it is no longer needed.
                    tvBaiKe.setMaxLines(500);
                    tvMore.setVisibility(View.GONE);
                    break;
                case R.id.shouqi_image: /*图片收起与展开*/
                    // The toggle only changes ivShow in the no-description layout; ivBShow in the
                    // description layout is never hidden here.
                    isshow = !isshow;
                    if (isshow) {
                        tvShouQi.setText("显示图片");
                        ivShow.setVisibility(View.GONE);
                    } else {
                        ivShow.setVisibility(View.VISIBLE);
                        tvShouQi.setText("收起图片");
                    }
                    break;
            }
        }
    };

    /**
     * Opens the file at the path and decodes it. It returns null when an IOException is thrown,
     * and try-with-resources closes the stream on both paths.
     */
    public Bitmap getLoacalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initData(Bundle savedInstanceState) {

        jsonStr = getIntent().getStringExtra("json_Str");
        imagePath = getIntent().getStringExtra("image_path");
        // Any value other than 5, including the default 0 when the extra is missing, is logged
        // under the animal category label.
        int select_type = getIntent().getIntExtra("select_type", 0);
        String type_desc;
        if (select_type==5){
            type_desc = "花草植物";
        }else {
            type_desc = "鸟兽动物";
        }
        // savedInstanceState is non-null only when the activity is re-created, for example after
        // rotation, so the history entry is posted once per recognition and not on every
        // re-creation.
        if (savedInstanceState == null) {
            addHistory(type_desc , jsonStr);
        }
    }

    /**
     * Builds a form map of user id, device uuid, app version string, category label and the raw
     * JSON, then posts it through the RetrofitManagers singleton. Both callbacks are empty, so the
     * screen does not depend on whether the post succeeds.
     */
    private void addHistory(String type, String jsonStr) {
        Map<String, String> mmap = new HashMap<>();
        mmap.put("id_user", SharePManager.getCachedUserid());
        mmap.put("uuid",SharePManager.getUSER_UUID());
        mmap.put("versions", getString(R.string.update_version));
        mmap.put("type_desc",type );
        mmap.put("comments", jsonStr);
        RxManager mRxManager = new RxManager();
        RetrofitManagers instance = RetrofitManagers.getInstance();
        instance.setHEADER_URL("http://203.0.113.1/");
        mRxManager.addObserver(instance.doRequest(instance.getRequestService().addHistoryLog(mmap), new RxObserverListener<String>() {
            @Override
            public void onSuccess(String s) {

            }
            @Override
            public void onStatus(ErrorBean errorBean) {

            }
        }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an early return in setData and a failed decode.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
