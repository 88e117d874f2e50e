/*
 * Shows handwriting recognition output as one editable block of text beside the source photo.
 * onCreate runs initData (intent extras and the first-time history upload), then initView (binds
 * views and decodes the image from imagePath), then setData. setData parses the JSON into
 * ShouXieBean and joins every recognized line with newlines into the EditText. Copy, save and
 * share all act on whatever text the EditText holds at the moment of the tap. The bitmap field is
 * recycled in onDestroy.
 */
package com.fenrolin.shibie.acresult;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.ShouXieBean;
import com.fenrolin.shibie.bean.WordBean;
import com.fenrolin.shibie.utils.app.ExampleUtil;
import com.fenrolin.shibie.utils.app.LogUtil;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.app.ShareToolUtils;
import com.fenrolin.shibie.utils.app.StringUtils;
import com.fenrolin.shibie.utils.app.ToastHelper;
import com.fenrolin.shibie.utils.net.API;
import com.fenrolin.shibie.utils.net.ErrorBean;
import com.fenrolin.shibie.utils.net.RetrofitManagers;
import com.fenrolin.shibie.utils.net.RxManager;
import com.fenrolin.shibie.utils.net.RxObserverListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShouXieActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText editWordet;
    /**
     * Raw recognition JSON from the "json_Str" extra; it is both parsed for display and uploaded
     * as the history payload.
     */
    private String jsonStr;
    /**
     * Accumulates the joined lines; it stays null until the first word entry is appended.
     */
    private String allWordStr;
    private ImageView showImage;
    private String imagePath;
    private Activity activity;
    private Bitmap bitmap;
    private String word2pdf_name;
    private boolean isshow;
    TextView shouqiTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_xie);
        activity = this;
        // initData must come first because initView decodes imagePath and setData parses jsonStr,
        // both set there. setData must follow initView because it writes into editWordet.
        initData(savedInstanceState);
        initView();
        setData();
        word2pdf_name = System.currentTimeMillis() + "";
    }

    private void setData() {
        // Parsing is skipped when ExampleUtil.isEmpty rejects the JSON, leaving the text field as
        // laid out.
        if (!ExampleUtil.isEmpty(jsonStr)) {
            setAllText();
        }
    }

    // 把返回的数据拼接成字符串
    private void setAllText() {
        LogUtil.log("手写字" + jsonStr);
        ShouXieBean shouBean = JSON.parseObject(jsonStr, ShouXieBean.class);
        List<WordBean> wordList = shouBean.getWords_result();
        if (wordList != null && !wordList.isEmpty()) {
            // The first entry is taken as is and later ones are prefixed with a newline, so ["ab",
            // "cd"] becomes "ab\ncd" with no leading or trailing separator.
            for (int i = 0; i < wordList.size(); i++) {
                if (TextUtils.isEmpty(allWordStr)) {
                    allWordStr = wordList.get(i).getWords();
                } else {
                    allWordStr = allWordStr + "\n" + wordList.get(i).getWords();
                }
            }
        }
        // Runs even when the list is null or empty; allWordStr is then still null, and setText
        // shows an empty field.
        editWordet.setText(allWordStr);
    }

    //初始化view
    private void initView() {
        RelativeLayout backLay = findViewById(R.id.back_lay);
        showImage = findViewById(R.id.word_show_image);
        TextView copyAllWordView = findViewById(R.id.copy_allword_lay);
        shouqiTv = findViewById(R.id.shouqi_image_lay);
        editWordet = findViewById(R.id.edit_all_word);
        TextView saveView = findViewById(R.id.save_text);
        TextView shareView = findViewById(R.id.share_allword_lay);
        bitmap = getLoacalBitmap(imagePath);            // 从本地取图片
        showImage.setImageBitmap(bitmap);               // 设置Bitmap
        copyAllWordView.setOnClickListener(this);
        backLay.setOnClickListener(this);
        shouqiTv.setOnClickListener(this);
        saveView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_lay:
                finish();
                break;
            case R.id.copy_allword_lay:
                // Reads the live EditText, so user edits are copied; an empty field copies nothing
                // and shows no message.
                if (!ExampleUtil.isEmpty(editWordet.getText().toString())) {
                    StringUtils.copyStr(activity, editWordet.getText().toString());//复制全部
                }
                break;
            case R.id.share_allword_lay:
                if (!ExampleUtil.isEmpty(editWordet.getText().toString())) {
                    // The PDF path is the external storage root plus the millisecond timestamp
                    // from onCreate, e.g. "<root>/1234.pdf".
                    String name = Environment.getExternalStorageDirectory() + "/" + word2pdf_name + ".pdf";
                    ShareToolUtils shareToolUtils = new ShareToolUtils(activity, editWordet.getText().toString(), name);
                    shareToolUtils.getPopupWindow();
                } else {
                    ToastHelper.showCenterToast("分享内容不得为空");
                }
                break;
            case R.id.save_text:
                // Same effect as the copy-all button: the save label copies the text to the
                // clipboard.
                if (!ExampleUtil.isEmpty(editWordet.getText().toString())) {
                    StringUtils.copyStr(activity, editWordet.getText().toString());//复制全部
                }
                break;
            case R.id.shouqi_image_lay:
                // false at start, so the first tap hides the image and relabels the button "显示图片";
                // the next tap restores both.
                isshow = !isshow;
                if (isshow) {
                    showImage.setVisibility(View.GONE);
                    shouqiTv.setText("显示图片");
                } else {
                    showImage.setVisibility(View.VISIBLE);
                    shouqiTv.setText("收起图片");
                }
                break;

        }
    }

    //从本地取图片
    public static Bitmap getLoacalBitmap(String url) {
        // try-with-resources closes the stream on every path. An IOException is logged and yields
        // null, which setImageBitmap and the null check in onDestroy both accept.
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
        // Uploads only on the first creation; a recreated activity receives a non-null bundle and
        // skips it.
        if (savedInstanceState == null) {
            addHistory("手写字", jsonStr);
        }
    }

    //添加记录到后台
    private void addHistory(String typeDesc, String comments) {
        // Same form as the ID card screen, with "手写字" as the type and the raw JSON as comments.
        Map<String, String> map = new HashMap<>();
        map.put("id_user", SharePManager.getCachedUserid());
        map.put("uuid", SharePManager.getUSER_UUID());
        map.put("versions", getString(R.string.update_version));
        map.put("type_desc", typeDesc);
        map.put("comments", comments);
        RxManager rxManager = new RxManager();
        RetrofitManagers manager = RetrofitManagers.getInstance();
        manager.setHEADER_URL(API.MYMAINS_URL);
        // Both callbacks are empty, so the upload result is ignored.
        rxManager.addObserver(manager.doRequest(manager.getRequestService().addHistoryLog(map), new RxObserverListener<String>() {
            @Override
            public void onSuccess(String resultBodyResponse) {
            }
            @Override
            public void onStatus(ErrorBean errorBean) {
            }
        }));
    }


    //释放图片
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) bitmap.recycle();
    }
}
