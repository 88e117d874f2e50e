/*
 * Shows the result of an ID card recognition: the photo loaded from a local path, and the fields
 * of the IDCardBean passed in the intent. These are split into a front-side and a back-side
 * layout, chosen by the "font_back" extra. onCreate reads the extras, decodes the image, binds
 * views in initView and fills them in setData; on first creation only, it also posts the
 * recognized data to the history service. The name, birth date, card number and address fields are
 * editable, so copy-all, save and share first call setEditInfo to rebuild allInfo from what is on
 * screen. The decoded bitmap is held in a field and recycled in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.IDCardBean;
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

public class IDCardActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivShow;
    private Bitmap bitmap;
    private String imgPath;
    private String cardSide;                                      //正反面
    private IDCardBean idCardBean;                              //数据
    private Activity activity;
    private LinearLayout frontLay, backLay;
    private RelativeLayout mbackLay;
    /**
     * Timestamp in milliseconds, used as the base name of the PDF that the share action offers.
     */
    private String word2pdf_name;
    private EditText tvName, tvAddress, tvBirth, tvCardNum;
    private TextView tvGender, tvNation, tvSignData, tvEndTime,tvGover, tvAll;
    private ImageView cName, cGender, cNation, cBirth, cCardNum, cAddress, cSignData, cEndTime, cGover;
    /**
     * Newline-joined text of the visible side's fields. It is first built from the bean in
     * setData, then rebuilt from the views by setEditInfo before it is copied or shared.
     */
    private String allInfo;
    /**
     * Image collapse state; it is false at start, so the first tap on the collapse label hides the
     * image.
     */
    private boolean isshow;
    private TextView shouqiTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        activity = this;
        // Null when the intent carries no "idcard_info" extra; setData then hides both page
        // layouts.
        idCardBean = (IDCardBean) getIntent().getSerializableExtra("idcard_info");
        imgPath = getIntent().getStringExtra("image_path");
        cardSide = getIntent().getStringExtra("font_back");
        ivShow = findViewById(R.id.show_image);
        // Decoded before initView and setData; a null bitmap from an unreadable file just leaves
        // the ImageView empty.
        bitmap = getLoacalBitmap(imgPath);              //从本地取图片
        ivShow.setImageBitmap(bitmap);                  //设置Bitmap
        initView();
        // Must follow initView, since it writes into the views bound there and may override the
        // visibility set there.
        setData();
        // 上传识别记录
        if (idCardBean != null && savedInstanceState == null) {
            // Stamped before serialization so the uploaded JSON records which side of the card was
            // read.
            idCardBean.setIs_front(cardSide);
            addHistory("身份证", JSON.toJSONString(idCardBean));
        }
        word2pdf_name = System.currentTimeMillis() + "";
    }


    // 初始化界面
    private void initView() {
        tvAll = findViewById(R.id.copy_all);                          // 底部全部信息
        frontLay = findViewById(R.id.font_page_lay);               // 正页
        backLay = findViewById(R.id.back_page_lay);               // 反页
        mbackLay = findViewById(R.id.back_lay);                   // 返回键
        tvName = findViewById(R.id.user_name);                        // 姓名
        tvGender = findViewById(R.id.user_gender);                    // 性别
        tvNation = findViewById(R.id.user_nation);                    // 民族
        tvBirth = findViewById(R.id.user_birthday);                   // 出生年月
        tvCardNum = findViewById(R.id.user_cardnum);                  // 身份证号
        tvAddress = findViewById(R.id.user_address);                  // 家庭住址
        tvSignData = findViewById(R.id.card_fazhengtime);             // 签发日期
        tvEndTime = findViewById(R.id.card_endtime);                  // 有效截止日期
        tvGover = findViewById(R.id.faka_danwei);                     // 颁发单位
        cName = findViewById(R.id.copy_name);                        // 复制姓名
        cGender = findViewById(R.id.copy_gender);                    // 复制性别
        cNation = findViewById(R.id.copy_nation);                    // 复制民族
        cBirth = findViewById(R.id.copy_birthday);                   // 复制出生年月
        cCardNum = findViewById(R.id.copy_cardnum);                  // 复制身份证号
        cAddress = findViewById(R.id.copy_address);                  // 复制家庭住址
        cSignData = findViewById(R.id.copy_signdate);                // 复制签发日期
        cEndTime = findViewById(R.id.copy_endtime);                  // 复制有效期限
        TextView saveText = findViewById(R.id.save_text);             // 保存文档
        TextView shareAllWord = findViewById(R.id.share_allword_lay); // 分享文档
        shouqiTv = findViewById(R.id.shouqi_image_lay);                 // 收起图片
        cGover = findViewById(R.id.copy_jiguan);                     // 复制颁发单位
        tvAll.setOnClickListener(this);
        mbackLay.setOnClickListener(this);
        cName.setOnClickListener(this);
        cGender.setOnClickListener(this);
        cNation.setOnClickListener(this);
        cBirth.setOnClickListener(this);
        cCardNum.setOnClickListener(this);
        cAddress.setOnClickListener(this);
        cSignData.setOnClickListener(this);
        cEndTime.setOnClickListener(this);
        cGover.setOnClickListener(this);
        saveText.setOnClickListener(this);
        shareAllWord.setOnClickListener(this);
        shouqiTv.setOnClickListener(this);
        // Any value other than "front", including a missing extra, shows the back page.
        if ("front".equals(cardSide)) {   //根据正反面显示内容
            frontLay.setVisibility(View.VISIBLE);    //正页
            backLay.setVisibility(View.GONE);       //反页
        } else {
            frontLay.setVisibility(View.GONE);
            backLay.setVisibility(View.VISIBLE);
        }
    }


    //给各View赋值
    private void setData() {
        if (idCardBean != null) {
            tvName.setText(idCardBean.getName());
            tvAddress.setText(idCardBean.getAddress());
            tvGender.setText(idCardBean.getGender());
            tvNation.setText(idCardBean.getNation());
            tvBirth.setText(idCardBean.getBirthday());
            tvCardNum.setText(idCardBean.getCard_num());
            tvSignData.setText(idCardBean.getCard_starttime());
            tvEndTime.setText(idCardBean.getCard_endtime());
            tvGover.setText(idCardBean.getCard_jiguan());
            if ("front".equals(cardSide)) {
                // Front order is name, address, gender, nation, birth date, card number; for
                // example "A", "B", "M", "N", "D", "C" give "A\nB\nM\nN\nD\nC". A null getter
                // becomes the text "null", because Java string concatenation renders null that
                // way.
                allInfo = idCardBean.getName() + "\n" + idCardBean.getAddress() + "\n" +
                        idCardBean.getGender() + "\n" + idCardBean.getNation() + "\n" +
                        idCardBean.getBirthday() + "\n" + idCardBean.getCard_num();
            } else {
                // The back side joins issue date, end date and issuing authority, in that order.
                allInfo = idCardBean.getCard_starttime() + "\n" + idCardBean.getCard_endtime() +"\n"+
                        idCardBean.getCard_jiguan();
            }
            // The copy-all label is shown only when ExampleUtil.isEmpty rejects the joined text.
            if (ExampleUtil.isEmpty(allInfo)) {
                tvAll.setVisibility(View.GONE);            //为空隐藏，不为空显示
            } else {
                tvAll.setVisibility(View.VISIBLE);
            }
        } else {
            // Without data, neither page nor the copy-all label is shown, overriding the choice
            // made in initView.
            backLay.setVisibility(View.GONE);
            frontLay.setVisibility(View.GONE);
            tvAll.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Each copy icon copies the current text of its own field, so edits made in the EditTexts
        // are included.
        switch (v.getId()) {
            case R.id.back_lay:
                finish();                       //返回键
                break;
            case R.id.copy_all:
                // Rebuilt first so the clipboard gets the edited values rather than the ones from
                // the bean.
                setEditInfo();                  //修改信息
                StringUtils.copyStr(activity, allInfo);//复制全部
                break;
            case R.id.copy_name:
                StringUtils.copyStr(activity, tvName.getText().toString());
                break;
            case R.id.copy_gender:
                StringUtils.copyStr(activity, tvGender.getText().toString());
                break;
            case R.id.copy_nation:
                StringUtils.copyStr(activity, tvNation.getText().toString());
                break;
            case R.id.copy_birthday:
                StringUtils.copyStr(activity, tvBirth.getText().toString());
                break;
            case R.id.copy_cardnum:
                StringUtils.copyStr(activity, tvCardNum.getText().toString());
                break;
            case R.id.copy_address:
                StringUtils.copyStr(activity, tvAddress.getText().toString());
                break;
            case R.id.copy_signdate:
                StringUtils.copyStr(activity, tvSignData.getText().toString());
                break;
            case R.id.copy_endtime:
                StringUtils.copyStr(activity, tvEndTime.getText().toString());
                break;
            case R.id.copy_jiguan:
                StringUtils.copyStr(activity, tvGover.getText().toString());
                break;
            case R.id.save_text://保存文档
                // The save action does the same as copy-all: it rebuilds allInfo from the views
                // and copies it to the clipboard.
                setEditInfo();
                StringUtils.copyStr(activity, allInfo);//复制全部
                break;
            case R.id.share_allword_lay://分享文档
                setEditInfo();
                if (ExampleUtil.isEmpty(allInfo)) {
                    ToastHelper.showCenterToast("分享内容不得为空");
                } else {
                    // The target path is the external storage root plus the timestamp name; for
                    // example, word2pdf_name "1234" gives "<root>/1234.pdf". The same name is
                    // reused for every share from this screen.
                    String name = Environment.getExternalStorageDirectory() + "/" + word2pdf_name + ".pdf";
                    ShareToolUtils shareToolUtils = new ShareToolUtils(activity, allInfo, name);
                    shareToolUtils.getPopupWindow();
                }
                break;
            case R.id.shouqi_image_lay://收起图片
                // Flips the state, and the view and label text follow it: true hides the image and
                // offers "显示图片", false shows it and offers "收起图片".
                isshow = !isshow;
                if (isshow) {
                    ivShow.setVisibility(View.GONE);
                    shouqiTv.setText("显示图片");
                } else {
                    ivShow.setVisibility(View.VISIBLE);
                    shouqiTv.setText("收起图片");
                }
                break;
        }
    }

    //若修改信息，底部则显示修改信息
    private void setEditInfo() {
        // Uses the same field order as setData for each side, but reads the views, so user edits
        // in the name, address, birth and card number fields are picked up.
        if ("front".equals(cardSide)) {
            allInfo = tvName.getText().toString() + "\n" + tvAddress.getText().toString() + "\n" +
                    tvGender.getText().toString() + "\n" + tvNation.getText().toString() + "\n" +
                    tvBirth.getText().toString() + "\n" + tvCardNum.getText().toString();
        } else {
            allInfo = tvSignData.getText().toString() + "\n" + tvEndTime.getText().toString() +
                    "\n" + tvGover.getText().toString();
        }
    }

    //从本地取图片
    public static Bitmap getLoacalBitmap(String url) {
        // try-with-resources closes the stream whether decoding succeeds or not. An IOException is
        // logged and turned into a null return, and BitmapFactory.decodeStream also returns null
        // for data it cannot decode.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //添加记录到后台
    private void addHistory(String typeDesc, String comments) {
        // Five form fields: user id and uuid from SharePManager, the app version string resource,
        // the record type and the payload text.
        Map<String, String> map = new HashMap<>();
        map.put("id_user", SharePManager.getCachedUserid());
        map.put("uuid", SharePManager.getUSER_UUID());
        map.put("versions", getString(R.string.update_version));
        map.put("type_desc", typeDesc);
        map.put("comments", comments);
        RxManager rxManager = new RxManager();
        RetrofitManagers manager = RetrofitManagers.getInstance();
        // Set on the RetrofitManagers instance before the request service is taken from it for
        // this call.
        manager.setHEADER_URL(API.MYMAINS_URL);
        // Both callbacks are empty, so the outcome of the upload is ignored and never shown or
        // retried.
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
        // The null check covers a failed decode; recycling frees the pixel memory once the screen
        // is gone.
        if (bitmap != null) bitmap.recycle();
    }
}
