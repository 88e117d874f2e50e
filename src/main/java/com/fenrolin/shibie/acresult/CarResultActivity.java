/*
 * Shows the text fields recognized from a vehicle license (行驶证) or a driving license (驾驶证), next
 * to the captured photo. onCreate reads the "car_type" extra, finds and wires the views in
 * initView, then setData parses the "car_bean" JSON extra with fastjson into the matching bean.
 * setData shows one of two panels, fills its EditTexts and posts a history record to the server.
 * Every copy, save and share action reads the current EditText text, not the parsed beans, so the
 * user's edits are what gets exported. The photo Bitmap decoded in initView is held in a field
 * until onDestroy recycles it.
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
import com.fenrolin.shibie.bean.CarAllBean;
import com.fenrolin.shibie.bean.CarDriveBean;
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
import java.util.Map;

/**
 * Handles every click on the screen itself. The x-prefixed views belong to the vehicle-license
 * panel and the j-prefixed views to the driving-license panel; both sets always exist, but only
 * one panel is shown.
 */
public class CarResultActivity extends  AppCompatActivity implements View.OnClickListener {
    private Activity activity;
    private View xingshiView;
    private View jiashiView;
    private RelativeLayout backLay;
    private CarAllBean allBean;
    private CarDriveBean driveBean;
    private ImageView ivShow,copyjName,copyjQishiDate,copyjGuoji,copyjNum,copyjBirthDate,copyjStartDate,
            copyjZhunJType,copyjGender,copyjEndDate,copyxName,copyxCarType,copyxSignDate,copyxAddress,copyxChePaizi,copyxDenJiDate,copyxUseType,copyxCarNum,copyxFaDongji,copyxCarShiBie;
    private TextView tvShouqi,tvCopy,tvSave,tvShare;
    private EditText etxName,etxCarType,etxSignDate,etxAddress,etxChePaizi,etxDenJiDate,etxUseType,etxCarNum,etxFaDongji,etxCarShiBie,
            etjName,etjQishiDate,etjGuoji,etjNum,etjBirthDate,etjStartDate,etjZhunJType,etjGender,etjEndDate;
    /**
     * 1 selects the vehicle-license layout and field set; any other value selects the
     * driving-license one, both in setData and in setAllText.
     */
    private int type;
    /**
     * Starts false, while the image is visible; each tap on the collapse button flips it.
     */
    private boolean isshow;
    private Bitmap bitmap;
    /**
     * Rebuilt by setAllText right before each copy, save or share, so it never holds stale text
     * from an earlier state of the fields.
     */
    private String allText="";
    /**
     * A millisecond timestamp, set once per activity instance, so repeated shares from the same
     * screen reuse one PDF file name.
     */
    private String word2pdf_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_result);
        activity=this;
        // If the extra is missing, the default of 1 makes the screen behave as the vehicle-license
        // result.
        type=getIntent().getIntExtra("car_type",1);
        // initView must run before setData, because setData writes into the EditTexts and panels
        // that initView looks up.
        initView();
    setData(savedInstanceState);
        word2pdf_name = System.currentTimeMillis() + "";

    }
    private void initView(){
        xingshiView=findViewById(R.id.xingshi_view);
         jiashiView=findViewById(R.id.jiashi_view);
         backLay=findViewById(R.id.back_lay);
         ivShow=findViewById(R.id.show_image);
         tvCopy=findViewById(R.id.copy_all);
         tvSave=findViewById(R.id.save_text);
         tvShare=findViewById(R.id.share_allword_lay);
         tvShouqi=findViewById(R.id.shouqi_image_lay);
         etxName=findViewById(R.id.chezhu_name);
        etxCarType=findViewById(R.id.che_leixing);
         etxSignDate=findViewById(R.id.che_signdate);
         etxAddress=findViewById(R.id.che_address);
         etxChePaizi=findViewById(R.id.che_paizi);
         etxDenJiDate=findViewById(R.id.che_dengjidate);
         etxUseType=findViewById(R.id.che_shiyong_type);
         etxCarNum=findViewById(R.id.che_haoma);
         etxFaDongji=findViewById(R.id.che_fadong_num);
         etxCarShiBie=findViewById(R.id.che_shibie_num);
         copyxName=findViewById(R.id.copy_name);
         copyxCarType=findViewById(R.id.copy_leixing);
         copyxSignDate=findViewById(R.id.copy_xstartday);
         copyxAddress=findViewById(R.id.copy_address);
         copyxChePaizi=findViewById(R.id.copy_paizi);
         copyxDenJiDate=findViewById(R.id.copy_dengji_date);
         copyxUseType=findViewById(R.id.copy_shiyong_type);
         copyxCarNum=findViewById(R.id.copy_haoma);
         copyxFaDongji=findViewById(R.id.copy_fadong_num);
         copyxCarShiBie=findViewById(R.id.copy_shibie_num);

         etjName=findViewById(R.id.chezhu_zhengname);
         etjQishiDate=findViewById(R.id.che_qishi_date);
         etjGuoji=findViewById(R.id.che_guoji);
         etjNum=findViewById(R.id.che_zhengnum);
         etjBirthDate=findViewById(R.id.che_birthdate);
         etjStartDate=findViewById(R.id.zheng_startdate);
         etjZhunJType=findViewById(R.id.che_zhujia_type);
         etjGender=findViewById(R.id.zheng_gender);
         etjEndDate=findViewById(R.id.zheng_youxiao_date);
        copyjName=findViewById(R.id.copy_zhengname);
        copyjQishiDate=findViewById(R.id.copy_qishi_date);
        copyjGuoji=findViewById(R.id.copy_guoji);
        copyjNum=findViewById(R.id.copy_zhengnum);
        copyjBirthDate=findViewById(R.id.copy_birthday);
        copyjStartDate=findViewById(R.id.copy_start_date);
        copyjZhunJType=findViewById(R.id.copy_zhunjia_type);
        copyjGender=findViewById(R.id.copy_zhenggender);
        copyjEndDate=findViewById(R.id.copy_youxiao_date);
        // The decoded Bitmap is kept in a field rather than only handed to the ImageView, so
        // onDestroy can recycle it. If decoding fails it is null, and the ImageView shows nothing.
        String path=getIntent().getStringExtra("image_path");
        bitmap=getLoacalBitmap(path);
        ivShow.setImageBitmap(bitmap);
        // Every copy icon, the four text actions and the back area share one listener, and onClick
        // tells them apart by view id.
        tvSave.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvShouqi.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        copyjName.setOnClickListener(this);
        copyjQishiDate.setOnClickListener(this);
        copyjGuoji.setOnClickListener(this);
        copyjNum.setOnClickListener(this);
        copyjBirthDate.setOnClickListener(this);
        copyjStartDate.setOnClickListener(this);
        copyjZhunJType.setOnClickListener(this);
        copyjGender.setOnClickListener(this);
        copyjEndDate.setOnClickListener(this);
        copyxName.setOnClickListener(this);
        copyxCarType.setOnClickListener(this);
        copyxSignDate.setOnClickListener(this);
        copyxAddress.setOnClickListener(this);
        copyxChePaizi.setOnClickListener(this);
        copyxDenJiDate.setOnClickListener(this);
        copyxUseType.setOnClickListener(this);
        copyxCarNum.setOnClickListener(this);
        copyxFaDongji.setOnClickListener(this);
        copyxCarShiBie.setOnClickListener(this);
        backLay.setOnClickListener(this);

    }

    /**
     * Chooses the bean type from type and fills only that panel's fields. If the JSON extra is
     * empty, nothing is parsed and both panels keep their layout visibility, though the history
     * call still runs.
     */
    private void setData(Bundle savedInstanceState){
        if(type==1){
            String jsonString=getIntent().getStringExtra("car_bean");
            // savedInstanceState is null only on a fresh start, so a recreation such as a rotation
            // does not post a second history record for the same result.
            if(savedInstanceState==null){addHistory("行驶证",jsonString);}
            LogUtil.log("json串"+jsonString);
            if(!ExampleUtil.isEmpty(jsonString)){
                // A malformed string makes fastjson throw here. There is no catch, so that would
                // end onCreate.
                allBean= JSON.parseObject(jsonString,CarAllBean.class);

                xingshiView.setVisibility(View.VISIBLE);
                jiashiView.setVisibility(View.GONE);
                // Each key is null-checked on its own because the parsed result may lack any of
                // them. A missing key leaves its EditText at the layout's initial text instead of
                // throwing.
                if(allBean!=null&&allBean.getWords_result()!=null){
                    if(allBean.getWords_result().get所有人()!=null) {etxName.setText(allBean.getWords_result().get所有人().getWords()); }
                    if(allBean.getWords_result().get车辆类型()!=null) {etxCarType.setText(allBean.getWords_result().get车辆类型().getWords()); }
                    if(allBean.getWords_result().get发证日期()!=null) {etxSignDate.setText(allBean.getWords_result().get发证日期().getWords()); }
                    if(allBean.getWords_result().get住址()!=null) { etxAddress.setText(allBean.getWords_result().get住址().getWords()); }
                    if(allBean.getWords_result().get品牌型号()!=null) {etxChePaizi.setText(allBean.getWords_result().get品牌型号().getWords()); }
                    if(allBean.getWords_result().get注册日期()!=null) {etxDenJiDate.setText(allBean.getWords_result().get注册日期().getWords()); }
                    if(allBean.getWords_result().get使用性质()!=null) {etxUseType.setText(allBean.getWords_result().get使用性质().getWords()); }
                    if(allBean.getWords_result().get号牌号码()!=null) {etxCarNum.setText(allBean.getWords_result().get号牌号码().getWords()); }
                    if(allBean.getWords_result().get发动机号码()!=null) { etxFaDongji.setText(allBean.getWords_result().get发动机号码().getWords()); }
                    if(allBean.getWords_result().get车辆识别代号()!=null) {etxCarShiBie.setText(allBean.getWords_result().get车辆识别代号().getWords()); }
                }
            }
        }else{
            String jsonString=getIntent().getStringExtra("car_bean");
            // Same once-per-fresh-start rule as the vehicle branch, but with the driving-license
            // label sent as type_desc.
            if(savedInstanceState==null){addHistory("驾驶证",jsonString);}
            if(!ExampleUtil.isEmpty(jsonString)){
                driveBean=JSON.parseObject(jsonString,CarDriveBean.class);
                xingshiView.setVisibility(View.GONE);
                jiashiView.setVisibility(View.VISIBLE);
                if(driveBean!=null && driveBean.getWords_result()!=null){
                    // The mapping is fixed per key: 有效期限 fills the start-date field (etjQishiDate)
                    // and 至 fills the end-date field (etjEndDate).
                    if(driveBean.getWords_result().get姓名()!=null) { etjName.setText(driveBean.getWords_result().get姓名().getWords());}
                    if(driveBean.getWords_result().get有效期限()!=null) { etjQishiDate.setText(driveBean.getWords_result().get有效期限().getWords());}
                    if(driveBean.getWords_result().get国籍()!=null) { etjGuoji.setText(driveBean.getWords_result().get国籍().getWords());}
                    if(driveBean.getWords_result().get证号()!=null) { etjNum.setText(driveBean.getWords_result().get证号().getWords());}
                    if(driveBean.getWords_result().get出生日期()!=null) {etjBirthDate.setText(driveBean.getWords_result().get出生日期().getWords());}
                    if(driveBean.getWords_result().get初次领证日期()!=null) {etjStartDate.setText(driveBean.getWords_result().get初次领证日期().getWords());}
                    if(driveBean.getWords_result().get准驾车型()!=null) { etjZhunJType.setText(driveBean.getWords_result().get准驾车型().getWords());}
                    if(driveBean.getWords_result().get性别()!=null) { etjGender.setText(driveBean.getWords_result().get性别().getWords());}
                    if(driveBean.getWords_result().get至()!=null) {etjEndDate.setText(driveBean.getWords_result().get至().getWords());}
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each copy_* id copies the text of its paired EditText as it stands now, including any
        // edits the user made.
        switch (view.getId()){
            case R.id.back_lay:
                finish();
                break;
            case R.id.copy_name:
                StringUtils.copyStr(activity,etxName.getText().toString());
                break;
            case R.id.copy_leixing:
                StringUtils.copyStr(activity,etxCarType.getText().toString());
                break;
            case R.id.copy_xstartday:
                StringUtils.copyStr(activity,etxSignDate.getText().toString());
                break;
            case R.id.copy_address:
                StringUtils.copyStr(activity,etxAddress.getText().toString());
                break;
            case R.id.copy_paizi:
                StringUtils.copyStr(activity,etxChePaizi.getText().toString());
                break;
            case R.id.copy_dengji_date:
                StringUtils.copyStr(activity,etxDenJiDate.getText().toString());
                break;
            case R.id.copy_shiyong_type:
                StringUtils.copyStr(activity,etxUseType.getText().toString());
                break;
            case R.id.copy_haoma:
                StringUtils.copyStr(activity,etxCarNum.getText().toString());
                break;
            case R.id.copy_fadong_num:
                StringUtils.copyStr(activity,etxFaDongji.getText().toString());
                break;
            case R.id.copy_shibie_num:
                StringUtils.copyStr(activity,etxCarShiBie.getText().toString());
                break;
            case R.id.copy_zhengname:
                StringUtils.copyStr(activity,etjName.getText().toString());
                break;
            case R.id.copy_qishi_date:
                StringUtils.copyStr(activity,etjQishiDate.getText().toString());
                break;
            case R.id.copy_guoji:
                StringUtils.copyStr(activity,etjGuoji.getText().toString());
                break;
            case R.id.copy_zhengnum:
                StringUtils.copyStr(activity,etjNum.getText().toString());
                break;
            case R.id.copy_birthday:
                StringUtils.copyStr(activity,etjBirthDate.getText().toString());
                break;
            case R.id.copy_start_date:
                StringUtils.copyStr(activity,etjStartDate.getText().toString());
                break;
            case R.id.copy_zhunjia_type:
                StringUtils.copyStr(activity,etjZhunJType.getText().toString());
                break;
            case R.id.copy_zhenggender:
                StringUtils.copyStr(activity,etjGender.getText().toString());
                break;
            case R.id.copy_youxiao_date:
                StringUtils.copyStr(activity,etjEndDate.getText().toString());
                break;
            // copy_all and save_text run the same two steps, so both put the full labelled text on
            // the clipboard.
            case R.id.copy_all:
                setAllText();
                StringUtils.copyStr(activity,allText);
                break;
            case R.id.save_text:
                setAllText();
                StringUtils.copyStr(activity,allText);
                break;
            // The PDF path is the external storage root plus the timestamp name, for example
            // "<root>/1700000000000.pdf". The path and text are handed to ShareToolUtils, which
            // then shows its popup.
            case R.id.share_allword_lay:
                setAllText();
                if (!ExampleUtil.isEmpty(allText)) {
                    String path = Environment.getExternalStorageDirectory() + "/" + word2pdf_name + ".pdf";
                    ShareToolUtils shareToolUtils=new ShareToolUtils(activity,allText,path);
                    shareToolUtils.getPopupWindow();
                    // This break leaves the switch early, so the share branch never falls through
                    // to the toast.
                    break;
                } else {
                    ToastHelper.showCenterToast("分享内容不能为空");
                }
                break;
            case R.id.shouqi_image_lay:
                // On the first tap isshow becomes true: the image is hidden and the label changes
                // to "显示图片". The next tap restores the image and the "收起图片" label.
                isshow=!isshow;
                if(isshow){
                    tvShouqi.setText("显示图片");
                    ivShow.setVisibility(View.GONE);
                }else{
                    tvShouqi.setText("收起图片");
                    ivShow.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Joins "label:value" pairs with "\n" between them, so there is no trailing newline. The
     * vehicle text has ten lines, starting with "车主:" and the owner field. The driving-license
     * text has nine lines, in an order that differs from the field layout: birth date comes before
     * the license number, and nationality follows it. Values come from getText() at call time.
     */
    private void setAllText(){
        if(type==1){
           // An empty field still gives its label line, for example "车主:" with nothing after it.
           allText ="车主:"+etxName.getText()+
                    "\n车辆类型:"+etxCarType.getText()+
                    "\n发证日期:"+etxSignDate.getText()+
                    "\n住址:"+etxAddress.getText()+
                    "\n车牌型号:"+etxChePaizi.getText()+
                    "\n登记日期:"+etxDenJiDate.getText()+
                    "\n使用性质:"+etxUseType.getText()+
                    "\n号牌号码:"+etxCarNum.getText()+
                    "\n发动机号码:"+etxFaDongji.getText()+
                    "\n车辆识别代码:"+etxCarShiBie.getText();
        }else{
            allText= "姓名:"+etjName.getText()+
                    "\n有效起始日期:"+etjQishiDate.getText()+
                    "\n出生日期:"+etjBirthDate.getText()+
                    "\n驾驶证号:"+etjNum.getText()+
                    "\n国籍:"+etjGuoji.getText()+
                    "\n初次领证日期:"+etjStartDate.getText()+
                    "\n准驾车型:"+etjZhunJType.getText()+
                    "\n性别:"+etjGender.getText()+
                    "\n有效期限:"+etjEndDate.getText();
        }
    }
    /**
     * try-with-resources closes the stream whether decoding succeeds or not. An unreadable file,
     * including FileNotFoundException as a subtype of IOException, returns null.
     * BitmapFactory.decodeStream also returns null when the bytes are not a decodable image.
     */
    public  Bitmap getLoacalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            // The whole image is decoded at full size, with no sampling options.
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Sends a form map to the history endpoint. It holds the cached user id, the stored UUID, the
     * version string resource, the document-type label and the raw JSON string as "comments". The
     * raw JSON is sent even when it is empty.
     */
    private void addHistory(String type_desc,String comments){
        Map<String,String> map=new HashMap<>();
        map.put("id_user", SharePManager.getCachedUserid());
        map.put("uuid",SharePManager.getUSER_UUID());
        map.put("versions",getString(R.string.update_version));
        map.put("type_desc",type_desc);
        map.put("comments",comments);
        RxManager rxManager=new RxManager();
        RetrofitManagers managers=RetrofitManagers.getInstance();
        // The header URL is set on the shared RetrofitManagers instance before getRequestService()
        // is called to build the addHistoryLog request.
        managers.setHEADER_URL(API.MYMAINS_URL);
        // Both callbacks are empty, so a success or error status is ignored and the screen never
        // waits on or reacts to this request. The RxManager is a local, so the subscription is not
        // kept past this method.
        rxManager.addObserver(managers.doRequest(managers.getRequestService().addHistoryLog(map), new RxObserverListener<String>() {
            @Override
            public void onSuccess(String successMsg) {

            }

            @Override
            public void onStatus(ErrorBean errorBean) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixel memory when the screen goes away. The null check covers a
        // failed decode in getLoacalBitmap.
        if(bitmap!=null){bitmap.recycle();}
    }
}
