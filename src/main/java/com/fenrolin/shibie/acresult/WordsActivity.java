/*
 * Shows text recognized from a photo. onCreate reads the OCR JSON and the image path from the
 * Intent, posts a history entry, binds the views and decodes the image. It then joins the
 * recognized lines into an editable text box and sets a timestamp-based name for the share file
 * path. Copying and saving pass through a VIP check that opens a purchase dialog for non-VIP
 * users, while sharing has no such check. The source image can be hidden or shown, and the decoded
 * bitmap is recycled in onDestroy.
 */
package com.fenrolin.shibie.acresult;

import android.app.Activity;
import android.content.Intent;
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
import com.fenrolin.shibie.activity.VipServiceActivity;
import com.fenrolin.shibie.bean.TextBean;
import com.fenrolin.shibie.bean.WordBean;
import com.fenrolin.shibie.utils.app.ExampleUtil;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.app.ShareToolUtils;
import com.fenrolin.shibie.utils.app.StringUtils;
import com.fenrolin.shibie.utils.app.ToastHelper;
import com.fenrolin.shibie.utils.dialog.VipServiceUtil;
import com.fenrolin.shibie.utils.net.ErrorBean;
import com.fenrolin.shibie.utils.net.RetrofitManagers;
import com.fenrolin.shibie.utils.net.RxManager;
import com.fenrolin.shibie.utils.net.RxObserverListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordsActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity activity;
    private EditText editWordet;
    private Bitmap bitmap;
    private String jsonStr;
    /**
     * Recognized lines joined with newlines; it stays null when the result holds no lines.
     */
    private String allWordStr;
    /**
     * true while the source image is hidden; it starts false, so the image is shown first.
     */
    private boolean isshow;
    TextView shouqiTu;
    ImageView showImage;
    private String imagePath;
    /**
     * Kept as a field so the toVip callback can dismiss the dialog it belongs to.
     */
    VipServiceUtil utils;//购买VIP开通需要

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);
        activity = this;
        // initData must run before initView because initView decodes imagePath, and before
        // setData, which reads jsonStr.
        initData(savedInstanceState);
        initView();
        setData();
        // The millisecond timestamp as text, set once per screen, so every share from this screen
        // builds the same .pdf file name.
        word2pdf_name = System.currentTimeMillis()+"";
    }

    private void setData() {
        // With empty JSON the text box keeps whatever the layout defines.
        if (!ExampleUtil.isEmpty(jsonStr)) {
            setAllText();
        }
    }

    private void setAllText() {
        TextBean textBean = JSON.parseObject(jsonStr, TextBean.class);
        List<WordBean> words_result = textBean.getWords_result();
        if (words_result != null && !words_result.isEmpty()) {
            String str = "";
            // Joining example: entries "ab" and "cd" give "ab\ncd". The check is on str, not on i,
            // so if the first entry's words are empty, "cd" becomes the first line without a
            // leading newline.
            for (int i = 0; i < words_result.size(); i++) {
                if (TextUtils.isEmpty(str)) {
                    str = words_result.get(i).getWords();
                } else {
                    str += "\n" + words_result.get(i).getWords();
                }
            }
            allWordStr = str;
        }
        // TextView treats null as empty, so a result with no lines clears the box.
        editWordet.setText(allWordStr);
    }


    private void initView() {
        RelativeLayout back_lay = findViewById(R.id.back_lay);
        showImage = findViewById(R.id.word_show_image);
        TextView allwordLay = findViewById(R.id.copy_allword_lay);
        shouqiTu = findViewById(R.id.shouqi_img_lay);
        editWordet = findViewById(R.id.edit_all_word);
        TextView saveText = findViewById(R.id.save_text);
        TextView shareAllword = findViewById(R.id.share_allword_lay);
        // Decoded here rather than in setData, so imagePath must already be set by initData.
        bitmap = getLoacalBitmap(imagePath);
        showImage.setImageBitmap(bitmap);
        allwordLay.setOnClickListener(this);
        back_lay.setOnClickListener(this);
        shouqiTu.setOnClickListener(this);
        saveText.setOnClickListener(this);
        shareAllword.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_lay:
                finish();
                break;
            case R.id.copy_allword_lay:/*复制全文*/
                // A cached VIP value of 0 opens the VIP dialog and returns before anything is
                // copied; otherwise non-empty text goes to the clipboard.
                if (SharePManager.getCachedVip()==0) {  showVip();  return; }
                if (!ExampleUtil.isEmpty(editWordet.getText().toString())) {
                    StringUtils.copyStr(activity, editWordet.getText().toString());
                }
                break;
            case R.id.share_allword_lay:/*分享文字*/
                if (!ExampleUtil.isEmpty(editWordet.getText().toString())) {
                    // The file path is the external storage root plus word2pdf_name, for example
                    // "<root>/1234.pdf"; ShareToolUtils receives both the current text and this
                    // path.
                    String filePath2 = Environment.getExternalStorageDirectory() + "/" + word2pdf_name + ".pdf";
                    new ShareToolUtils(activity, editWordet.getText().toString(), filePath2).getPopupWindow();
                }else {
                    ToastHelper.showCenterToast("分享内容不得为空");
                }
                break;
            case R.id.save_text:
                // Same VIP gate and same clipboard copy as the copy-all case.
                if (SharePManager.getCachedVip()==0) {  showVip();  return; }
                if (!ExampleUtil.isEmpty(editWordet.getText().toString())) {
                    StringUtils.copyStr(activity, editWordet.getText().toString());
                }
                break;
            case R.id.shouqi_img_lay:
                // Each tap flips isshow, then hides or shows the photo and swaps the button label
                // to match.
                isshow = !isshow;
                if (isshow) {
                    showImage.setVisibility(View.GONE);
                    shouqiTu.setText("显示图片");
                } else {
                    showImage.setVisibility(View.VISIBLE);
                    shouqiTu.setText("收起图片");
                }
                break;
        }
    }

    /**
     * Set at the end of onCreate and read only by the share action.
     */
    private String word2pdf_name;
    /**
     * Static, so it uses no activity state: it opens and decodes the file at the path and returns
     * null when an IOException occurs.
     */
    public static Bitmap getLoacalBitmap(String url) {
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
        // A null bundle means a fresh launch, so the OCR history entry is posted once and not
        // again after re-creation.
        if (savedInstanceState == null) {
            addHistory("拍照取字" , jsonStr);
        }
    }

    /**
     * Sends user id, device uuid, app version, the label and the raw OCR JSON as a form map
     * through the RetrofitManagers singleton; both callbacks are empty.
     */
    private void addHistory(String type, String jsonStr) {
        Map<String, String> mmap = new HashMap<>();
        mmap.put("id_user", SharePManager.getCachedUserid());
        mmap.put("uuid",SharePManager.getUSER_UUID());
        mmap.put("versions", getString(R.string.update_version));
        mmap.put("type_desc",type);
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


    /*回收资源*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is null when the image could not be read or decoded.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * 填写VIP开通信息
     */
    private void showVip() {
        // Each call builds a new dialog helper and replaces utils. toVip opens the VIP screen and
        // dismisses the dialog, and toFreeUse does nothing, so the gated copy is not performed on
        // either choice.
        utils = new VipServiceUtil(activity);
        utils.showVipService();
        utils.setOnActionListener(new VipServiceUtil.OnActionListener() {
            @Override
            public void toVip() {
                Intent vipIntent = new Intent(activity, VipServiceActivity.class);
                activity.startActivity(vipIntent);
                utils.dismiss();
            }

            @Override
            public void toFreeUse() {
            }
        });
    }
}
