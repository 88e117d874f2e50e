/*
 * Shows one saved recognition result. onCreate reads the raw result string and its type name from
 * the intent, initView binds every view, and setData then parses the string according to the type
 * and fills one of three panels. setLay makes that panel visible: code "1" is the ID card panel,
 * "2" is the shared bank card and text panel, and "3" is the RecyclerView of image results. Click
 * handling copies a field's shown value to the clipboard through StringUtils.copyStr, and allInfo
 * holds the combined ID card text for the copy-all button.
 */
package com.fenrolin.shibie.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.adapter.AllDetaisAdapter;
import com.fenrolin.shibie.adapter.CaiDetailsAdapter;
import com.fenrolin.shibie.adapter.ImageDetailsAdapter;
import com.fenrolin.shibie.bean.AllFImgBean;
import com.fenrolin.shibie.bean.AllSImgBean;
import com.fenrolin.shibie.bean.CaiPinBean;
import com.fenrolin.shibie.bean.CaiPinSBean;
import com.fenrolin.shibie.bean.IDCardBean;
import com.fenrolin.shibie.bean.NameScoreBean;
import com.fenrolin.shibie.bean.NameScoreSBean;
import com.fenrolin.shibie.bean.TextBean;
import com.fenrolin.shibie.bean.WordBean;
import com.fenrolin.shibie.utils.app.StringUtils;
import com.fenrolin.shibie.views.CenterLayoutManager;

import java.util.List;

public class HistoryDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private String jsonStr;
    private String type = "";
    private Activity activity;
    private View idCardView;
    private RelativeLayout backLay;
    private TextView tvTitle;

    private LinearLayout frontLay;
    private LinearLayout cardBackLay;
    private TextView idName;
    private TextView idgender;
    private TextView idNation;
    private EditText idBirth;
    private EditText idNum;
    private EditText idAddress;
    private TextView idStartDate;
    private TextView idEndDate;
    private TextView idJiGuan;

    private TextView tvCopyName;
    private TextView tvCopyGender;
    private TextView tvCopyNation;
    private TextView tvCopyBirth;
    private TextView tvCopyNum;
    private TextView tvCopyAddress;
    private TextView tvCopyStartDate;
    private TextView tvCopyEndDate;
    private TextView tvCopyJiGuan;
    private TextView tvIDAll;

    private View imageView;
    private List<CaiPinSBean> caiList;
    private List<NameScoreSBean> namelist;
    private CenterLayoutManager manager;
    private CaiDetailsAdapter caiAdapter;
    private ImageDetailsAdapter nameAdapter;
    private RecyclerView imgRecyclerView;

    private View bankWordView;
    private LinearLayout bankLay;
    private TextView bankName;
    private TextView bankType;
    private EditText etBankNum;

    private TextView copyBankName;
    private TextView copyBankType;
    private TextView copyBankNum;

    private TextView showWords;
    private TextView tvCopyWords;
    /**
     * Stays empty unless the ID card branch of setData runs, so for other types copy-all copies an
     * empty string.
     */
    private String allInfo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);
        activity = this;
        jsonStr = getIntent().getStringExtra("json_str");
        type = getIntent().getStringExtra("type_name");
        initView();
        // setData must follow initView, because every branch writes into views found there.
        setData();
    }


    private void setData() {
        //设置布局管理器
        manager = new CenterLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Each comparison puts the constant first, so a null type from the intent matches no
        // branch and every panel keeps its layout visibility.
        if ("万能".equals(type)) {
            AllFImgBean allImgBean = JSON.parseObject(jsonStr, AllFImgBean.class);
            // A null parse result only skips filling the list; panel 3 is still shown, empty.
            if (allImgBean != null) {
                List<AllSImgBean> allData = allImgBean.getResult();
                imgRecyclerView.setLayoutManager(manager);
                AllDetaisAdapter goodsAdapter = new AllDetaisAdapter(activity, allData);
                imgRecyclerView.setAdapter(goodsAdapter);
            }
            setLay("3");


        } else if ("身份证".equals(type)) {  //身份证识别
            IDCardBean idCard = JSON.parseObject(jsonStr, IDCardBean.class);
            // Any is_front value other than "front", including null, is treated as the back of the
            // card.
            if("front".equals(idCard.getIs_front())){
                idName.setText(idCard.getName());
                idgender.setText(idCard.getGender());
                idNation.setText(idCard.getNation());
                idBirth.setText(idCard.getBirthday());
                idNum.setText(idCard.getCard_num());
                idAddress.setText(idCard.getAddress());

                frontLay.setVisibility(View.VISIBLE);
                cardBackLay.setVisibility(View.GONE);

                // The copy-all text puts the address second, after the name, which differs from
                // the order the fields are filled above.
                allInfo = idCard.getName() + "\n" + idCard.getAddress() + "\n" + idCard.getGender()
                        + "\n" + idCard.getNation() + "\n" + idCard.getBirthday() + "\n" + idCard.getCard_num();
            }else{
                allInfo = idCard.getCard_starttime() + "\n" + idCard.getCard_endtime() + "\n" + idCard.getCard_jiguan();
                idStartDate.setText(idCard.getCard_starttime());
                idEndDate.setText(idCard.getCard_endtime());
                idJiGuan.setText(idCard.getCard_jiguan());

                frontLay.setVisibility(View.GONE);
                cardBackLay.setVisibility(View.VISIBLE);
            }
            setLay("1");

        } else if ("银行卡".equals(type)) {  //银行卡识别
            // Bank results are plain text, not JSON. Lines split on LF or CRLF, and card number,
            // card type and bank name are expected on the first three lines.
            String[] split = jsonStr.split("\\r?\\n");
            // With fewer than three lines nothing is filled and setLay is not called.
            if (split.length > 2) {
                // The value is whatever follows the first full-width colon. With no colon, indexOf
                // returns -1, so substring(0) keeps the whole line; for example, "type：Credit"
                // yields "Credit".
                String bankNum = split[0].substring(split[0].indexOf("：") + 1);
                String bankType = split[1].substring(split[1].indexOf("：") + 1);
                String bankName = split[2].substring(split[2].indexOf("：") + 1);
                this.bankName.setText(bankName);
                // Only the exact value "Credit" shows the credit card label. Any other value,
                // lower case included, shows the savings card label.
                if ("Credit".equals(bankType)) {
                    this.bankType.setText("信用卡");
                } else {
                    this.bankType.setText("储蓄卡");
                }
                etBankNum.setText(bankNum);
                // Bank card and extracted text share panel 2, so each branch hides the other's
                // control; here the text copy button is hidden.
                bankLay.setVisibility(View.VISIBLE);
                tvCopyWords.setVisibility(View.GONE);
                setLay("2");
            }

        } else if ("拍照取字".equals(type)) { //拍照取字
            TextBean textBean = JSON.parseObject(jsonStr, TextBean.class);
            // A null or empty words list leaves showData empty, and the text view is blank.
            List<WordBean> allTextData = textBean.getWords_result();
            String showData = "";
            if (allTextData != null && !allTextData.isEmpty()) {
                for (int kk = 0; kk < allTextData.size(); kk++) {
                    // Lines are joined with newlines, so words "a" and "b" give "a\nb". While the
                    // result is still empty, an entry replaces it rather than appending, so empty
                    // leading entries add no blank lines.
                    if (TextUtils.isEmpty(showData)) {
                        showData = allTextData.get(kk).getWords();
                    } else {
                        showData = showData + "\n" + allTextData.get(kk).getWords();
                    }
                }
            }
            showWords.setText(showData);
            bankLay.setVisibility(View.GONE);
            tvCopyWords.setVisibility(View.VISIBLE);

            setLay("2");

        }  else if("花草植物".equals(type)){ //花草植物
            // The plant, animal, and fruit-and-vegetable types share one result format,
            // NameScoreBean, and one list adapter.
            setListData();
            setLay("3");

        } else if("鸟兽动物".equals(type)){  //鸟兽动物
            setListData();
            setLay("3");

        }  else if("瓜果蔬菜".equals(type)){  //瓜果蔬菜
            setListData();
            setLay("3");
        }  else if("美味菜品".equals(type)){ // 美味菜品
            // Dish results use their own bean and adapter but the same list panel, code "3".
            CaiPinBean caiPinBean = JSON.parseObject(jsonStr, CaiPinBean.class);
            caiList = caiPinBean.getResult();
            imgRecyclerView.setLayoutManager(manager);
            caiAdapter = new CaiDetailsAdapter(activity,caiList);
            imgRecyclerView.setAdapter(caiAdapter);

            setLay("3");
        }
    }


    /**
     * Uses the manager created in setData, so it must be called from there.
     */
    private void setListData() {
        NameScoreBean nameScoreBean = JSON.parseObject(jsonStr, NameScoreBean.class);
        namelist = nameScoreBean.getResult();
        imgRecyclerView.setLayoutManager(manager);

        nameAdapter = new ImageDetailsAdapter(activity,namelist);
        imgRecyclerView.setAdapter(nameAdapter);
    }


    private void initView() {
        idCardView = findViewById(R.id.idcard_view);
        bankWordView = findViewById(R.id.bank_word_view);
        imageView = findViewById(R.id.image_shibie_view);
        tvTitle = findViewById(R.id.type_name);
        backLay = findViewById(R.id.back_lay);

        //身份证信息设置
        frontLay = findViewById(R.id.font_page_lay);
        cardBackLay = findViewById(R.id.back_page_lay);
        idName = findViewById(R.id.user_name);
        idgender = findViewById(R.id.user_gender);
        idNation = findViewById(R.id.user_nation);
        idBirth = findViewById(R.id.user_birthday);
        idNum = findViewById(R.id.user_cardnum);
        idAddress = findViewById(R.id.user_address);
        idStartDate = findViewById(R.id.card_fazhengtime);
        idEndDate = findViewById(R.id.card_endtime);
        idJiGuan = findViewById(R.id.faka_danwei);

        tvCopyName = findViewById(R.id.copy_idname);
        tvCopyGender = findViewById(R.id.copy_gender);
        tvCopyNation = findViewById(R.id.copy_nation);
        tvCopyBirth = findViewById(R.id.copy_birthday);
        tvCopyNum = findViewById(R.id.copy_idnum);
        tvCopyAddress = findViewById(R.id.copy_address);
        tvCopyStartDate = findViewById(R.id.copy_signdate);
        tvCopyEndDate = findViewById(R.id.copy_endtime);
        tvCopyJiGuan = findViewById(R.id.copy_jiguan);
        tvIDAll = findViewById(R.id.copy_all);

        //识别的列表
        imgRecyclerView = findViewById(R.id.history_img_view);

        //银行卡的识别
        bankLay = findViewById(R.id.bank_card_info);
        bankName = findViewById(R.id.bank_name);
        bankType = findViewById(R.id.card_type);
        etBankNum = findViewById(R.id.card_num);
        copyBankName = findViewById(R.id.copy_name);
        copyBankType = findViewById(R.id.copy_card_type);
        copyBankNum = findViewById(R.id.copy_cardnum);

        //拍照取字
        showWords = findViewById(R.id.show_all_word);
        tvCopyWords = findViewById(R.id.copy_all_word);

        // The title shows the type string exactly as received, the same string setData dispatches
        // on.
        tvTitle.setText(type);
        backLay.setOnClickListener(this);

        tvCopyName.setOnClickListener(this);
        tvCopyGender.setOnClickListener(this);
        tvCopyNation.setOnClickListener(this);
        tvCopyBirth.setOnClickListener(this);
        tvCopyNum.setOnClickListener(this);
        tvCopyAddress.setOnClickListener(this);
        tvCopyStartDate.setOnClickListener(this);
        tvCopyEndDate.setOnClickListener(this);
        tvCopyJiGuan.setOnClickListener(this);

        tvIDAll.setOnClickListener(this);

        copyBankName.setOnClickListener(this);
        copyBankType.setOnClickListener(this);
        copyBankNum.setOnClickListener(this);

        tvCopyWords.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Each copy button copies the text currently in its matching view, so it follows whatever
        // setData wrote. copy_all is the exception and copies the prebuilt allInfo.
        switch (view.getId()) {
            case R.id.back_lay:
                finish();
                break;
            case R.id.copy_name:
                StringUtils.copyStr(activity, bankName.getText().toString());
                break;
            case R.id.copy_card_type:
                StringUtils.copyStr(activity, bankType.getText().toString());
                break;
            case R.id.copy_cardnum:
                StringUtils.copyStr(activity, etBankNum.getText().toString());
                break;
            case R.id.copy_all:
                StringUtils.copyStr(activity, allInfo);
                break;
            case R.id.copy_all_word:
                StringUtils.copyStr(activity, showWords.getText().toString());
                break;
            case R.id.copy_idname:
                StringUtils.copyStr(activity, idName.getText().toString());
                break;
            case R.id.copy_gender:
                StringUtils.copyStr(activity, idgender.getText().toString());
                break;
            case R.id.copy_nation:
                StringUtils.copyStr(activity, idNation.getText().toString());
                break;
            case R.id.copy_birthday:
                StringUtils.copyStr(activity, idBirth.getText().toString());
                break;
            case R.id.copy_idnum:
                StringUtils.copyStr(activity, idNum.getText().toString());
                break;
            case R.id.copy_address:
                StringUtils.copyStr(activity, idAddress.getText().toString());
                break;
            case R.id.copy_signdate:
                StringUtils.copyStr(activity, idStartDate.getText().toString());
                break;
            case R.id.copy_endtime:
                StringUtils.copyStr(activity, idEndDate.getText().toString());
                break;
            case R.id.copy_jiguan:
                StringUtils.copyStr(activity, idJiGuan.getText().toString());
                break;

        }
    }


    /**
     * The parameter is a panel code and shadows the type field. Each known code shows exactly one
     * of the three panels and hides the other two; any other code changes nothing.
     */
    private void setLay(String type) {
        if ("1".equals(type)) {
            idCardView.setVisibility(View.VISIBLE);
            bankWordView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            idCardView.setVisibility(View.GONE);
            bankWordView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else if ("3".equals(type)) {
            idCardView.setVisibility(View.GONE);
            bankWordView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }


}
