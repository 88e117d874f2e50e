/*
 * Displays fruit and vegetable recognition results: the photo from a local path above a vertical
 * list built from the JSON passed in the intent. onCreate reads the extras, posting a history
 * record on first creation only. It then binds the back button and collapse label to one shared
 * click listener and decodes the image. Finally, in setData, it parses the JSON into NameScoreBean
 * and hands the result list to ShuCaiAdapter. The bitmap is recycled in onDestroy.
 */
package com.fenrolin.shibie.acresult;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.adapter.ShuCaiAdapter;
import com.fenrolin.shibie.bean.NameScoreBean;
import com.fenrolin.shibie.bean.NameScoreSBean;
import com.fenrolin.shibie.utils.app.SharePManager;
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

/**
 * 类描述：蔬菜瓜果识别结果
 */
public class ShuCaiActivity extends AppCompatActivity {
    private RecyclerView imgInfoView;
    /**
     * Result entries from the parsed JSON; the adapter receives this list directly.
     */
    private List<NameScoreSBean> namelist;
    private String jsonStr;                                         //返回的数据
    private Activity activity;
    private ImageView ivShow;                                       //显示图片
    private Bitmap bitmap;
    private String imagePath;                                       //本地图片路径
    private RelativeLayout backLay;                                   //返回键
    private CenterLayoutManager manager;                            //RecyclerView的manager
    private boolean isshow;                                         //是否收起
    private TextView tvShouQi;                                      //收起图片的标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_shi);
        activity = this;
        // Must run before the image is decoded and before setData, since it sets imagePath and
        // jsonStr.
        initData(savedInstanceState);
        imgInfoView = findViewById(R.id.imgw_recycler_view);//RecyclerView初始化
        ivShow = findViewById(R.id.wubaike_image);              //显示图片
        tvShouQi = findViewById(R.id.shouqi_image);              //收起图片的标志
        bitmap = getLoacalBitmap(imagePath);                    //从本地取图片
        ivShow.setImageBitmap(bitmap);                          //设置Bitmap
        backLay = findViewById(R.id.back_lay);             //返回键
        backLay.setOnClickListener(click);
        tvShouQi.setOnClickListener(click);
        // Called last, after the RecyclerView is bound, because it sets the layout manager and
        // adapter on it.
        setData();

    }

    //初始化界面，设置适配器
    private void setData() {
        // Vertical and not reversed; the third argument false keeps the first result at the top.
        manager = new CenterLayoutManager(activity, CenterLayoutManager.VERTICAL, false);
        NameScoreBean nameScoreBean = JSON.parseObject(jsonStr, NameScoreBean.class);// 数据解析
        namelist = nameScoreBean.getResult();
        imgInfoView.setLayoutManager(manager);

        // Rows follow the order of the result list from the JSON.
        ShuCaiAdapter scoreAdapter = new ShuCaiAdapter(activity, namelist);//RecyclerView适配器
        imgInfoView.setAdapter(scoreAdapter);
    }


    //点击事件集合
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_lay:
                    finish();                       //返回键
                    break;
                case R.id.shouqi_image:
                    // The first tap hides the image and relabels the view "显示图片"; the second
                    // restores it with "收起图片".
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

    //从本地取图片
    public Bitmap getLoacalBitmap(String url) {
        // The stream is closed by try-with-resources; an IOException is logged and yields null,
        // which leaves the ImageView empty.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //从前个activity获取传过来的数据
    private void initData(Bundle savedInstanceState) {
        jsonStr = getIntent().getStringExtra("json_Str");
        imagePath = getIntent().getStringExtra("image_path");
        // The record is posted only on first creation, with "瓜果蔬菜" as the type and the raw JSON as
        // the payload.
        if (savedInstanceState == null) {
            addHistory("瓜果蔬菜", jsonStr);
        }
    }

    //添加记录到后台
    private void addHistory(String typeDesc, String comments) {
        Map<String, String> map = new HashMap<>();
        map.put("id_user", SharePManager.getCachedUserid());
        map.put("uuid", SharePManager.getUSER_UUID());
        map.put("versions", getString(R.string.update_version));
        map.put("type_desc", typeDesc);
        map.put("comments", comments);
        RxManager rxManager = new RxManager();
        RetrofitManagers manager = RetrofitManagers.getInstance();
        // The header URL is set on the RetrofitManagers instance before the request service is
        // taken from it.
        manager.setHEADER_URL(API.MYMAINS_URL);
        // Both callbacks are empty, so the upload outcome has no effect on the screen.
        rxManager.addObserver(manager.doRequest(manager.getRequestService().addHistoryLog(map), new RxObserverListener<String>() {
            @Override
            public void onSuccess(String resultBodyResponse) {
            }
            @Override
            public void onStatus(ErrorBean errorBean) {
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a failed decode; recycling releases pixel memory after the screen
        // is destroyed.
        if (bitmap != null) bitmap.recycle();
    }
}
