/*
 * Shows a bank card recognition result: the card image loaded from a file path, and three text
 * lines parsed into bank name, card type and card number. onCreate reads the intent extras first,
 * then binds the views and loads the bitmap, then fills the fields, so initData and initView must
 * run before setData. On a fresh start it also posts the raw result text to a history-logging
 * request. Clicks copy single fields or a combined text, share it, or hide and show the image, and
 * the bitmap is recycled in onDestroy.
 */
package com.fenrolin.shibie.acresult;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.utils.app.ExampleUtil;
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
import java.util.Map;

public class BankCardActivity extends AppCompatActivity implements View.OnClickListener  {
    private String imagePath;
    private EditText tvBankNum;
    private String jsonStr;
    private TextView tvBankName;
    private TextView tvBankType;
    String info = "";
    private Activity activity;
    private String word2pdf_name;
    private Bitmap bitmap;
    ImageView showImage;
    private boolean isshow;
    TextView shouqiTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        activity = this;
        initData(savedInstanceState);
        initView();
        setData();
        // Timestamp computed once per creation and used as the base of the PDF file name given to
        // sharing, so repeated shares in one screen use the same path.
        word2pdf_name = System.currentTimeMillis() + "";
    }

    private void setData() {
        if (!ExampleUtil.isEmpty(jsonStr)) {
            setBankText();
        }
    }

    private void setBankText() {
        // Splits on LF or CRLF and expects card number, card type and bank name in that order,
        // each as "label：value" with a full-width colon; "label：value" yields "value", and a line
        // without "：" gives indexOf -1, so substring(0) keeps the whole line.
        String[] split = jsonStr.split("\\r?\\n");
        // With fewer than three lines the fields stay empty and info stays "".
        if (split.length > 2) {
            String card_number = split[0].substring(split[0].indexOf("：") + 1);
            String card_type = split[1].substring(split[1].indexOf("：") + 1);
            String card_bank_name = split[2].substring(split[2].indexOf("：") + 1);

            tvBankName.setText(card_bank_name);
            // Only the exact text "Credit" is shown as a credit card; any other type, including an
            // empty one, is shown as a debit card.
            if ("Credit".equals(card_type)) {
                tvBankType.setText("信用卡");
            } else {
                tvBankType.setText("储蓄卡");
            }
            tvBankNum.setText(card_number);
            // The card number is left out of info and appended at click time, because it sits in
            // an editable field and user edits must be included.
            info = "发卡银行:" + tvBankName.getText().toString() + "\n卡  类  型:" + tvBankType.getText().toString();

        }
    }

    private void initView() {
        RelativeLayout back_lay = findViewById(R.id.back_lay);
        tvBankName = findViewById(R.id.bank_name);
        tvBankType = findViewById(R.id.card_type);
        tvBankNum = findViewById(R.id.card_num);
        showImage = findViewById(R.id.word_show_image);
        ImageView copy_name = findViewById(R.id.copy_name);
        ImageView copy_card_type = findViewById(R.id.copy_card_type);
        ImageView copy_cardnum = findViewById(R.id.copy_cardnum);

        TextView save_text = findViewById(R.id.save_text);
        TextView copy_allword_lay = findViewById(R.id.copy_allword_lay);
        TextView share_allword_lay = findViewById(R.id.share_allword_lay);
        shouqiTv = findViewById(R.id.shouqi_image_lay);

        // The bitmap is kept in a field so onDestroy can recycle it; a failed read gives null and
        // the image view shows nothing.
        bitmap = getLoacalBitmap(imagePath);
        showImage.setImageBitmap(bitmap);

        copy_name.setOnClickListener(this);
        copy_card_type.setOnClickListener(this);
        copy_cardnum.setOnClickListener(this);
        save_text.setOnClickListener(this);
        back_lay.setOnClickListener(this);
        share_allword_lay.setOnClickListener(this);
        shouqiTv.setOnClickListener(this);
        copy_allword_lay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_lay:
                finish();
                break;

            case R.id.copy_name:
                //复制发卡银行
                StringUtils.copyStr(activity, tvBankName.getText().toString());
                break;

            case R.id.copy_card_type:
                //复制卡类型
                StringUtils.copyStr(activity, tvBankType.getText().toString());
                break;

            case R.id.copy_cardnum:
                //复制银行卡号
                StringUtils.copyStr(activity, tvBankNum.getText().toString());
                break;

            case R.id.copy_allword_lay: {
                //复制全部内容
                String allText = info + "\n银行卡号:" + tvBankNum.getText().toString();
                if (!ExampleUtil.isEmpty(allText)) {
                    StringUtils.copyStr(activity, allText);
                }
                break;
            }
            case R.id.save_text: {
                //保存文本：复制全部内容
                String allText = info + "\n银行卡号:" + tvBankNum.getText().toString();
                if (!ExampleUtil.isEmpty(allText)) {
                    StringUtils.copyStr(activity, allText);
                }
                break;
            }
            case R.id.share_allword_lay: {
                //分享文本和文件
                String allText = info + "\n银行卡号:" + tvBankNum.getText().toString();
                if (!ExampleUtil.isEmpty(allText)) {
                    // The file lives in the external storage root, named from the timestamp set in
                    // onCreate.
                    String filePath = Environment.getExternalStorageDirectory() + "/" + word2pdf_name + ".pdf";
                    new ShareToolUtils(activity, allText, filePath).getPopupWindow();
                } else {
                    ToastHelper.showCenterToast("分享内容不得为空");
                }
                break;
            }
            case R.id.shouqi_image_lay:
                //收起或显示图片
                isshow = !isshow;
                if (isshow) {
                    shouqiTv.setText("显示图片");
                    showImage.setVisibility(View.GONE);
                } else {
                    shouqiTv.setText("收起图片");
                    showImage.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * try-with-resources closes the stream on every path; an IOException returns null, and
     * decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initData(Bundle savedInstanceState) {
        jsonStr = getIntent().getStringExtra("json_Str");
        imagePath = getIntent().getStringExtra("image_path");
        // savedInstanceState is null only on the first creation, so a recreation such as a
        // rotation does not log the same result a second time.
        if (savedInstanceState == null) {
            addHistory("银行卡", jsonStr);
        }
    }

    //添加日志
    private void addHistory(String word_type, String word_comment) {
        Map<String, String> map = new HashMap<>();
        map.put("id_user", SharePManager.getCachedUserid());//用户ID
        map.put("uuid", SharePManager.getUSER_UUID());//标志ID
        map.put("versions", getString(R.string.update_version));//版本
        map.put("type_desc", word_type);//类型
        map.put("comments", word_comment);//类型详情
        //发起请求
        RxManager rxManager = new RxManager();
        RetrofitManagers manager = RetrofitManagers.getInstance();
        // The base URL is set on the shared instance before the request is built from it.
        manager.setHEADER_URL(API.MYMAINS_URL);
        rxManager.addObserver(manager.doRequest(manager.getRequestService().addHistoryLog(map), new RxObserverListener<String>() {
            // The logging result is ignored on both success and error, so it never affects the
            // screen.
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onStatus(ErrorBean errorBean) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a failed image decode; recycling frees the pixel memory once the
        // screen is gone.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
