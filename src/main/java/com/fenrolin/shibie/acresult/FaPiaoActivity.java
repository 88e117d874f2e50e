/*
 * Shows the fields that text recognition found on an invoice, next to the scanned image, and lets
 * the user copy, hide, share and log them. onCreate reads the JSON result and the image path from
 * the launching Intent. It logs the raw JSON to a remote history service, finds the views and
 * loads the image, then parses the JSON with fastjson into FaPiaoBean and fills twenty-one
 * EditTexts. Every click is routed through one onClick switch. The copy, copy-all and share
 * handlers read the current, possibly user-edited, text of those EditTexts rather than the parsed
 * bean.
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

import com.alibaba.fastjson.JSON;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.FaPiaoBean;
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

/**
 * Acts as the single click listener for all of its buttons, so each new button needs both a
 * setOnClickListener call in initView and a case in onClick.
 */
public class FaPiaoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity as the context passed to the clipboard and share helpers.
     */
    private Activity activity;
    private ImageView showImage;
    private EditText piaoZhong, piaoName, piaoCode, piaoNum, piaoDate, piaoPurchName,
            piaoPurchSB, piaoPurchAddress, piaoPurchBank, piaoSalesName,
            piaoSalesSB, piaoSalesAddress, piaoSalesBank, piaoTotalMony,
            piaoTotalShui, piaoJiaShuiD, piaoJiaShuiX, piaoPwd,
            piaoShouKuan, piaoFuHe, piaoKaiPiao;
    /**
     * imagePath and jsonStr come from the Intent, allStr is rebuilt by setAllStr before each
     * copy-all, save or share, and word2pdf_name names the shared PDF file.
     */
    private String imagePath, jsonStr, allStr,word2pdf_name;
    /**
     * Kept so onDestroy can recycle the decoded image; it is null when the file could not be read.
     */
    private Bitmap bitmap;
    TextView shouqiTv;
    /**
     * Starts as false, so the image is shown when the screen first opens.
     */
    private boolean isshow; // true 代表图片已收起，false 代表图片正在显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao);
        activity = this;
        // Must run before initView, which decodes the image from the imagePath set here.
        initData(savedInstanceState);
        initView();
        // Runs after initView because it writes into the EditTexts that initView looks up; if it
        // ran earlier those fields would still be null.
        setData();
        // Set once per activity instance, so repeated shares from the same screen reuse the same
        // file name, for example "<external storage>/<millis>.pdf".
        word2pdf_name=System.currentTimeMillis()+"";
    }

    /**
     * When the JSON is empty, or parsing yields no bean or no words_result, nothing is filled and
     * the EditTexts keep their layout defaults.
     */
    private void setData() {
        if (!ExampleUtil.isEmpty(jsonStr)) {
            // Maps the recognition JSON onto FaPiaoBean, whose words_result object carries one
            // value per invoice field.
            FaPiaoBean fpTypeBean = JSON.parseObject(jsonStr, FaPiaoBean.class);
            if (fpTypeBean != null) {
                FaPiaoBean.FaoPiao fao_Piao = fpTypeBean.getWords_result();
                if (fao_Piao != null) {
                    setAllText(fao_Piao);
                }
            }
        }
    }

    /**
     * 填充所有的数据
     */
    private void setAllText(FaPiaoBean.FaoPiao fao_Piao) {
        // Copies each recognized value into its EditText one to one. The fields stay editable, so
        // the user can correct values before copying or sharing.
        piaoZhong.setText(fao_Piao.getInvoiceType());
        piaoName.setText(fao_Piao.getInvoiceTypeOrg());
        piaoCode.setText(fao_Piao.getInvoiceCode());
        piaoNum.setText(fao_Piao.getInvoiceNum());
        piaoDate.setText(fao_Piao.getInvoiceDate());
        piaoPurchName.setText(fao_Piao.getPurchaserName());
        piaoPurchSB.setText(fao_Piao.getPurchaserRegisterNum());
        piaoPurchAddress.setText(fao_Piao.getPurchaserAddress());
        piaoPurchBank.setText(fao_Piao.getPurchaserBank());
        piaoSalesName.setText(fao_Piao.getSellerName());
        piaoSalesSB.setText(fao_Piao.getSellerRegisterNum());
        piaoSalesAddress.setText(fao_Piao.getSellerAddress());
        piaoSalesBank.setText(fao_Piao.getSellerBank());
        piaoTotalMony.setText(fao_Piao.getTotalAmount());
        piaoTotalShui.setText(fao_Piao.getTotalTax());
        piaoJiaShuiD.setText(fao_Piao.getAmountInWords());
        piaoJiaShuiX.setText(fao_Piao.getAmountInFiguers());
        piaoPwd.setText(fao_Piao.getPassword());
        piaoShouKuan.setText(fao_Piao.getPayee());
        piaoFuHe.setText(fao_Piao.getChecker());
        piaoKaiPiao.setText(fao_Piao.getNoteDrawer());
    }

    /**
     * Binds the twenty-one field EditTexts, their matching copy buttons and the five action views
     * (copy all, back, hide/show image, save, share), and shows the decoded image.
     */
    private void initView() {
        RelativeLayout back_lay = findViewById(R.id.back_lay);
        showImage = findViewById(R.id.show_image);
        TextView copy_all_fapiao = findViewById(R.id.copy_all_fapiao);
        shouqiTv = findViewById(R.id.shouqi_fapiaoimage_lay);
        TextView save_text = findViewById(R.id.save_text);
        TextView share_allinfo_lay = findViewById(R.id.share_allinfo_lay);

        piaoZhong = findViewById(R.id.fapiao_zhonglei);
        piaoName = findViewById(R.id.fapiao_name);
        piaoCode = findViewById(R.id.fapiao_code);
        piaoNum = findViewById(R.id.fapiao_num);
        piaoDate = findViewById(R.id.fapiao_kaidate);
        piaoPurchName = findViewById(R.id.fapiao_purcher_name);
        piaoPurchSB = findViewById(R.id.fapiao_pshibie_num);
        piaoPurchAddress = findViewById(R.id.fapiao_purcher_address);
        piaoPurchBank = findViewById(R.id.fapiao_purcher_bank);
        piaoSalesName = findViewById(R.id.fapiao_sales_name);
        piaoSalesSB = findViewById(R.id.fapiao_sales_shibienum);
        piaoSalesAddress = findViewById(R.id.fapiao_sales_address);
        piaoSalesBank = findViewById(R.id.fapiao_sales_bank);
        piaoTotalMony = findViewById(R.id.fapiao_total_mony);
        piaoTotalShui = findViewById(R.id.fapiao_total_shui);
        piaoJiaShuiD = findViewById(R.id.fapiao_jiashui_mony);
        piaoJiaShuiX = findViewById(R.id.fapiao_jiashui_xiao);
        piaoPwd = findViewById(R.id.fapiao_pwd);
        piaoShouKuan = findViewById(R.id.fapiao_shoukuan_ren);
        piaoFuHe = findViewById(R.id.fapiao_fuhe_name);
        piaoKaiPiao = findViewById(R.id.fapiao_kaipiao_name);

        // 以下是复制按钮
        findViewById(R.id.copy_fptype).setOnClickListener(this);
        findViewById(R.id.copy_fpname).setOnClickListener(this);
        findViewById(R.id.copy_fpcode).setOnClickListener(this);
        findViewById(R.id.copy_fpnum).setOnClickListener(this);
        findViewById(R.id.copy_fpkdate).setOnClickListener(this);
        findViewById(R.id.copy_purcher_name).setOnClickListener(this);
        findViewById(R.id.copy_pfpsb_num).setOnClickListener(this);
        findViewById(R.id.copy_purcher_address).setOnClickListener(this);
        findViewById(R.id.copy_purcher_bank).setOnClickListener(this);
        findViewById(R.id.copy_sales_name).setOnClickListener(this);
        findViewById(R.id.copy_sales_shibienum).setOnClickListener(this);
        findViewById(R.id.copy_sales_address).setOnClickListener(this);
        findViewById(R.id.copy_sales_bank).setOnClickListener(this);
        findViewById(R.id.copy_total_mony).setOnClickListener(this);
        findViewById(R.id.copy_total_shui).setOnClickListener(this);
        findViewById(R.id.copy_jiashui_mony).setOnClickListener(this);
        findViewById(R.id.copy_jiashui_xiao).setOnClickListener(this);
        findViewById(R.id.copy_pwd).setOnClickListener(this);
        findViewById(R.id.copy_shoukuan_ren).setOnClickListener(this);
        findViewById(R.id.copy_fuhe_name).setOnClickListener(this);
        findViewById(R.id.copy_kaipiao_name).setOnClickListener(this);


        // A file that cannot be opened is caught inside getLoacalBitmap and yields null, which
        // leaves the ImageView empty.
        bitmap = getLoacalBitmap(imagePath);
        showImage.setImageBitmap(bitmap);
        // 以下是五个按钮
        copy_all_fapiao.setOnClickListener(this);
        back_lay.setOnClickListener(this);
        shouqiTv.setOnClickListener(this);
        save_text.setOnClickListener(this);
        share_allinfo_lay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each copy_* id copies the current text of the EditText of the same position, so the
        // mapping between button ids and fields must stay in step with initView.
        switch (v.getId()) {
            case R.id.copy_fptype:
                StringUtils.copyStr(activity, piaoZhong.getText().toString());
                break;
            case R.id.copy_fpname:
                StringUtils.copyStr(activity, piaoName.getText().toString());
                break;
            case R.id.copy_fpcode:
                StringUtils.copyStr(activity, piaoCode.getText().toString());
                break;
            case R.id.copy_fpnum:
                StringUtils.copyStr(activity, piaoNum.getText().toString());
                break;
            case R.id.copy_fpkdate:
                StringUtils.copyStr(activity, piaoDate.getText().toString());
                break;
            case R.id.copy_purcher_name:
                StringUtils.copyStr(activity, piaoPurchName.getText().toString());
                break;
            case R.id.copy_pfpsb_num:
                StringUtils.copyStr(activity, piaoPurchSB.getText().toString());
                break;
            case R.id.copy_purcher_address:
                StringUtils.copyStr(activity, piaoPurchAddress.getText().toString());
                break;
            case R.id.copy_purcher_bank:
                StringUtils.copyStr(activity, piaoPurchBank.getText().toString());
                break;
            case R.id.copy_sales_name:
                StringUtils.copyStr(activity, piaoSalesName.getText().toString());
                break;
            case R.id.copy_sales_shibienum:
                StringUtils.copyStr(activity, piaoSalesSB.getText().toString());
                break;
            case R.id.copy_sales_address:
                StringUtils.copyStr(activity, piaoSalesAddress.getText().toString());
                break;
            case R.id.copy_sales_bank:
                StringUtils.copyStr(activity, piaoSalesBank.getText().toString());
                break;
            case R.id.copy_total_mony:
                StringUtils.copyStr(activity, piaoTotalMony.getText().toString());
                break;
            case R.id.copy_total_shui:
                StringUtils.copyStr(activity, piaoTotalShui.getText().toString());
                break;
            case R.id.copy_jiashui_mony:
                StringUtils.copyStr(activity, piaoJiaShuiD.getText().toString());
                break;
            case R.id.copy_jiashui_xiao:
                StringUtils.copyStr(activity, piaoJiaShuiX.getText().toString());
                break;
            case R.id.copy_pwd:
                StringUtils.copyStr(activity, piaoPwd.getText().toString());
                break;
            case R.id.copy_shoukuan_ren:
                StringUtils.copyStr(activity, piaoShouKuan.getText().toString());
                break;
            case R.id.copy_fuhe_name:
                StringUtils.copyStr(activity, piaoFuHe.getText().toString());
                break;
            case R.id.copy_kaipiao_name:
                StringUtils.copyStr(activity, piaoKaiPiao.getText().toString());
                break;
            // Rebuilds allStr from the current field texts and puts it on the clipboard as one
            // block.
            case R.id.copy_all_fapiao:
                setAllStr();
                if (!ExampleUtil.isEmpty(allStr)) {
                    StringUtils.copyStr(activity, allStr);
                }
                break;

            // Takes the same path as copy-all: it rebuilds allStr and copies it to the clipboard.
            case R.id.save_text: {
                setAllStr();
                if (!ExampleUtil.isEmpty(allStr)) {
                    StringUtils.copyStr(activity, allStr);
                }
            }
            break;
            case R.id.shouqi_fapiaoimage_lay:
                // Flips the flag first. The first tap sets it to true, which hides the image with
                // GONE and relabels the button "显示图片"; the next tap shows it again and restores
                // "收起图片".
                isshow = !isshow;
                if (isshow) {
                    showImage.setVisibility(View.GONE);
                    shouqiTv.setText("显示图片");
                } else {
                    showImage.setVisibility(View.VISIBLE);
                    shouqiTv.setText("收起图片");
                }
                break;

            // Closes this screen; onDestroy then recycles the bitmap.
            case R.id.back_lay:
                finish();
                break;

            case R.id.share_allinfo_lay:
                setAllStr();
                if (!ExampleUtil.isEmpty(allStr)) {
                    // Builds the target path from the external storage root plus word2pdf_name. It
                    // is handed, together with the text, to ShareToolUtils, which opens the share
                    // popup.
                    String weburl= Environment.getExternalStorageDirectory()+"/"+word2pdf_name+".pdf";
                    ShareToolUtils shareToolUtils = new ShareToolUtils(activity, allStr,weburl);
                    shareToolUtils.getPopupWindow();
                } else {
                    ToastHelper.showCenterToast("分享内容不得为空");
                }
                break;
        }
    }


    /**
     * 获取本地图片的Bitmap
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Opens the file at the given path and decodes it with BitmapFactory. try-with-resources
        // closes the stream whether decoding succeeds or not, and an IOException is printed and
        // turned into a null result.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //初始化数据
    private void initData(Bundle savedInstanceState) {
        // The extra keys "json_Str" and "image_path" must match the ones the launching screen puts
        // into the Intent.
        jsonStr = getIntent().getStringExtra("json_Str");
        imagePath = getIntent().getStringExtra("image_path");
        // savedInstanceState is null only on the first creation, so a recreated activity, for
        // example after rotation, does not log the same recognition twice.
        if (savedInstanceState == null) {
            addHistory("发票", jsonStr);
        }
    }

    /**
     * 添加历史记录
     *
     * @param typeDesc 识别类型
     * @param comments 识别内容
     */
    private void addHistory(final String typeDesc, final String comments) {
        // Sends the cached user id and uuid, the app version string, the category label and the
        // raw recognition JSON as request parameters.
        Map<String, String> params = new HashMap<>();
        params.put("id_user", SharePManager.getCachedUserid()); //用户id
        params.put("uuid", SharePManager.getUSER_UUID());
        params.put("versions", getString(R.string.update_version));
        params.put("type_desc", typeDesc);
        params.put("comments", comments);
        RxManager rxManager = new RxManager();
        RetrofitManagers retrofitManager = RetrofitManagers.getInstance();
        // Switches the base URL on the shared RetrofitManagers singleton before the request
        // service is obtained, so this call goes to the history server.
        retrofitManager.setHEADER_URL(API.MYMAINS_URL);//切换Header
        // Runs the addHistoryLog request through RxManager. Both callbacks are empty, so success
        // or failure of the log does not change anything on screen.
        rxManager.addObserver(retrofitManager.doRequest(
                retrofitManager.getRequestService().addHistoryLog(params),
                new RxObserverListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onStatus(ErrorBean error) {
                    }
                }));
    }

    /**
     * 组合拼接成字符串
     */
    private void setAllStr() {
        // Joins a label and the current text of each EditText, separated by newlines, in the same
        // order as the fields on screen. Because the labels are always there, the result is never
        // empty even when every field is blank.
        allStr = "发票种类:" + piaoZhong.getText() + "\n"
                + "发票名称:" + piaoName.getText() + "\n"
                + "发票代码:" + piaoCode.getText() + "\n"
                + "发票号码:" + piaoNum.getText() + "\n"
                + "开票日期:" + piaoDate.getText() + "\n"
                + "购方名称:" + piaoPurchName.getText() + "\n"
                + "购方纳税人识别号:" + piaoPurchSB.getText() + "\n"
                + "购方地址及电话:" + piaoPurchAddress.getText() + "\n"
                + "购方开户行及账号:" + piaoPurchBank.getText() + "\n"
                + "销售方名称:" + piaoSalesName.getText() + "\n"
                + "销售方纳税人识别号:" + piaoSalesSB.getText() + "\n"
                + "销售方地址及电话:" + piaoSalesAddress.getText() + "\n"
                + "销售方开户行及账号:" + piaoSalesBank.getText() + "\n"
                + "合计金额:" + piaoTotalMony.getText() + "\n"
                + "合计税额:" + piaoTotalShui.getText() + "\n"
                + "价税合计(大写):" + piaoJiaShuiD.getText() + "\n"
                + "价税合计(小写):" + piaoJiaShuiX.getText() + "\n"
                + "密码区:" + piaoPwd.getText() + "\n"
                + "收款人:" + piaoShouKuan.getText() + "\n"
                + "复核:" + piaoFuHe.getText() + "\n"
                + "开票人:" + piaoKaiPiao.getText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the decoded image when the screen is destroyed; the null check covers the case
        // where the file could not be decoded.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
