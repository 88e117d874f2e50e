/*
 * Opens each card and document result screen with a recognition result in its Intent, then checks
 * what the screen shows and does with it through the shared Results helpers. Every screen goes
 * through the same steps: each field with its own copy button, the photo show/hide toggle, then
 * copy-all, save and share, and finally a history entry holding the screen's kind and a
 * distinctive value. The expected joined text is built from labels and values in the screen's own
 * order, which can differ from the order of the fields on screen.
 */
package com.fenrolin.shibie.results;

import static com.fenrolin.shibie.results.Results.copy;
import static com.fenrolin.shibie.results.Results.fields;
import static com.fenrolin.shibie.results.Results.lines;
import static com.fenrolin.shibie.results.Results.logged;
import static com.fenrolin.shibie.results.Results.open;
import static com.fenrolin.shibie.results.Results.sharesText;
import static com.fenrolin.shibie.results.Results.text;
import static com.fenrolin.shibie.results.Results.toggles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.acresult.BankCardActivity;
import com.fenrolin.shibie.acresult.CarResultActivity;
import com.fenrolin.shibie.acresult.FaPiaoActivity;
import com.fenrolin.shibie.acresult.IDCardActivity;
import com.fenrolin.shibie.acresult.ShouXieActivity;
import com.fenrolin.shibie.acresult.WordsActivity;
import com.fenrolin.shibie.activity.VipServiceActivity;
import com.fenrolin.shibie.bean.IDCardBean;
import com.fenrolin.shibie.utils.app.SharePManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The card and document result screens: fields, copying, saving, the photo toggle, sharing, the history log. */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {
    /**
     * Two recognised lines; the free-text screens join them with a newline.
     */
    static final String WORDS = "{\"log_id\":5240034777687122206,\"words_result_num\":2,\"words_result\":[{\"words\":\"今天天气很好\"},{\"words\":\"我们去公园\"}]}";

    /** A recognition result {"log_id":..,"words_result":{key: {"words": value} or value}}. */
    private static String ocr(String keys, String[] values, boolean wrapped) {
        // The ordered JSONObject keeps insertion order, so fields appear as listed. Keys are split
        // on commas and pair with values by index.
        JSONObject r = new JSONObject(true);
        String[] k = keys.split(",");
        for (int i = 0; i < k.length; i++) {
            // wrapped puts each value inside an object under words, as the card results use. The
            // invoice passes plain strings.
            r.put(k[i], wrapped ? new JSONObject().fluentPut("words", values[i]) : values[i]);
        }
        return new JSONObject(true).fluentPut("log_id", 3671250128L).fluentPut("words_result", r).toJSONString();
    }

    private static void copiesAll(Activity a, int copyAll, int share, String all) {
        // All three actions must produce the same full text, so a change to any one path shows up
        // here.
        assertEquals(all, copy(a, copyAll));
        assertEquals(all, copy(a, R.id.save_text));
        assertEquals(all, sharesText(a, share));
    }

    @Test
    public void bankCard() throws Exception {
        // The bank card result arrives as plain labelled lines, not JSON.
        String ocr = "卡号：6222 0212 3456 7890 128\n类型：Debit\n发卡行：中国工商银行";
        BankCardActivity a = open(BankCardActivity.class, new Intent().putExtra("json_Str", ocr));
        // Debit is expected to show as 储蓄卡. Values run bank, type, number, the reverse of their
        // order in the input.
        String[] v = {"中国工商银行", "储蓄卡", "6222 0212 3456 7890 128"};
        fields(a, new int[]{R.id.bank_name, R.id.card_type, R.id.card_num}, new int[]{R.id.copy_name, R.id.copy_card_type, R.id.copy_cardnum}, v);
        toggles(a, R.id.word_show_image, R.id.shouqi_image_lay);
        // Copy-all puts each label before its value, in the same bank, type, number order.
        copiesAll(a, R.id.copy_allword_lay, R.id.share_allword_lay, lines("发卡银行,卡  类  型,银行卡号", v));
        logged("银行卡", "中国工商银行");
    }

    @Test
    public void idCardFrontAndBack() throws Exception {
        String[] v = {"王小明", "男", "汉", "19900307", "330106199003071234", "浙江省杭州市西湖区文三路90号"};
        IDCardBean front = JSON.parseObject("{\"name\":\"王小明\",\"gender\":\"男\",\"nation\":\"汉\",\"birthday\":\"19900307\","
                + "\"card_num\":\"330106199003071234\",\"address\":\"浙江省杭州市西湖区文三路90号\"}", IDCardBean.class);
        IDCardActivity a = open(IDCardActivity.class, new Intent().putExtra("idcard_info", front).putExtra("font_back", "front"));
        assertEquals(View.GONE, a.findViewById(R.id.back_page_lay).getVisibility());
        fields(a, new int[]{R.id.user_name, R.id.user_gender, R.id.user_nation, R.id.user_birthday, R.id.user_cardnum, R.id.user_address},
                new int[]{R.id.copy_name, R.id.copy_gender, R.id.copy_nation, R.id.copy_birthday, R.id.copy_cardnum, R.id.copy_address}, v);
        toggles(a, R.id.show_image, R.id.shouqi_image_lay);
        // Copy-all for the front side puts the address second (name, address, gender, nation,
        // birthday, number), unlike the order of v.
        copiesAll(a, R.id.copy_all, R.id.share_allword_lay, String.join("\n", v[0], v[5], v[1], v[2], v[3], v[4]));
        // The history entry records which side was read.
        logged("身份证", "\"is_front\":\"front\"");

        String[] b = {"2016.05.20", "2036.05.20", "杭州市公安局西湖分局"};
        IDCardBean back = JSON.parseObject("{\"card_starttime\":\"2016.05.20\",\"card_endtime\":\"2036.05.20\",\"card_jiguan\":\"杭州市公安局西湖分局\"}", IDCardBean.class);
        // The back side hides the front layout and copies its three values in field order.
        a = open(IDCardActivity.class, new Intent().putExtra("idcard_info", back).putExtra("font_back", "back"));
        assertEquals(View.GONE, a.findViewById(R.id.font_page_lay).getVisibility());
        fields(a, new int[]{R.id.card_fazhengtime, R.id.card_endtime, R.id.faka_danwei}, new int[]{R.id.copy_signdate, R.id.copy_endtime, R.id.copy_jiguan}, b);
        copiesAll(a, R.id.copy_all, R.id.share_allword_lay, String.join("\n", b));
        logged("身份证", "\"is_front\":\"back\"");
    }

    @Test
    public void vehicleAndDrivingLicence() throws Exception {
        String[] v = {"张三", "小型轿车", "20180313", "江苏省南京市玄武区中山路18号", "大众汽车牌SVW71810KJ", "20180312", "非营运", "苏A8W8L8", "330193", "LSVNL4187J2123456"};
        // car_type 1 shows the vehicle licence layout and hides the driver's licence one; car_type
        // 2 does the reverse.
        CarResultActivity a = open(CarResultActivity.class, new Intent().putExtra("car_type", 1)
                .putExtra("car_bean", ocr("所有人,车辆类型,发证日期,住址,品牌型号,注册日期,使用性质,号牌号码,发动机号码,车辆识别代号", v, true)));
        assertEquals(View.GONE, a.findViewById(R.id.jiashi_view).getVisibility());
        fields(a, new int[]{R.id.chezhu_name, R.id.che_leixing, R.id.che_signdate, R.id.che_address, R.id.che_paizi, R.id.che_dengjidate, R.id.che_shiyong_type, R.id.che_haoma, R.id.che_fadong_num, R.id.che_shibie_num},
                new int[]{R.id.copy_name, R.id.copy_leixing, R.id.copy_xstartday, R.id.copy_address, R.id.copy_paizi, R.id.copy_dengji_date, R.id.copy_shiyong_type, R.id.copy_haoma, R.id.copy_fadong_num, R.id.copy_shibie_num}, v);
        toggles(a, R.id.show_image, R.id.shouqi_image_lay);
        // Some copy labels differ from the result keys: 品牌型号 is labelled 车牌型号, 注册日期 becomes 登记日期,
        // and 车辆识别代号 becomes 车辆识别代码.
        copiesAll(a, R.id.copy_all, R.id.share_allword_lay, lines("车主,车辆类型,发证日期,住址,车牌型号,登记日期,使用性质,号牌号码,发动机号码,车辆识别代码", v));
        logged("行驶证", "苏A8W8L8");

        String[] d = {"李四", "20150103", "19880716", "320102198807161234", "中国", "20090103", "C1", "女", "20210103"};
        // Here the key 有效期限 holds the start date, copied under 有效起始日期, while the key 至 supplies
        // the value copied under 有效期限.
        a = open(CarResultActivity.class, new Intent().putExtra("car_type", 2)
                .putExtra("car_bean", ocr("姓名,有效期限,出生日期,证号,国籍,初次领证日期,准驾车型,性别,至", d, true)));
        assertEquals(View.GONE, a.findViewById(R.id.xingshi_view).getVisibility());
        fields(a, new int[]{R.id.chezhu_zhengname, R.id.che_qishi_date, R.id.che_birthdate, R.id.che_zhengnum, R.id.che_guoji, R.id.zheng_startdate, R.id.che_zhujia_type, R.id.zheng_gender, R.id.zheng_youxiao_date},
                new int[]{R.id.copy_zhengname, R.id.copy_qishi_date, R.id.copy_birthday, R.id.copy_zhengnum, R.id.copy_guoji, R.id.copy_start_date, R.id.copy_zhunjia_type, R.id.copy_zhenggender, R.id.copy_youxiao_date}, d);
        copiesAll(a, R.id.copy_all, R.id.share_allword_lay, lines("姓名,有效起始日期,出生日期,驾驶证号,国籍,初次领证日期,准驾车型,性别,有效期限", d));
        // The history entry is found by the licence number.
        logged("驾驶证", "320102198807161234");
    }

    @Test
    public void invoice() throws Exception {
        String[] v = {"专用发票", "浙江增值税专用发票", "3300171130", "06574539", "2018年06月13日", "杭州云识科技有限公司", "913301063281234567",
                "杭州市西湖区文三路90号0571-88881234", "招商银行杭州分行571906123410101", "杭州同创贸易有限公司", "91330105589876543K",
                "杭州市拱墅区莫干山路100号0571-87654321", "工商银行杭州分行1202021109900123456", "1000.00", "160.00", "壹仟壹佰陆拾圆整",
                "1160.00", "03*<<3-2/6>+5*9<1>76+4-*29<01", "李丽", "王芳", "赵强"};
        // Invoice results use unwrapped strings under English keys. The 21 keys pair by index with
        // the 21 values and field ids.
        FaPiaoActivity a = open(FaPiaoActivity.class, new Intent().putExtra("json_Str", ocr("InvoiceType,InvoiceTypeOrg,InvoiceCode,InvoiceNum,"
                + "InvoiceDate,PurchaserName,PurchaserRegisterNum,PurchaserAddress,PurchaserBank,SellerName,SellerRegisterNum,SellerAddress,"
                + "SellerBank,TotalAmount,TotalTax,AmountInWords,AmountInFiguers,Password,Payee,Checker,NoteDrawer", v, false)));
        fields(a, new int[]{R.id.fapiao_zhonglei, R.id.fapiao_name, R.id.fapiao_code, R.id.fapiao_num, R.id.fapiao_kaidate, R.id.fapiao_purcher_name,
                        R.id.fapiao_pshibie_num, R.id.fapiao_purcher_address, R.id.fapiao_purcher_bank, R.id.fapiao_sales_name, R.id.fapiao_sales_shibienum,
                        R.id.fapiao_sales_address, R.id.fapiao_sales_bank, R.id.fapiao_total_mony, R.id.fapiao_total_shui, R.id.fapiao_jiashui_mony,
                        R.id.fapiao_jiashui_xiao, R.id.fapiao_pwd, R.id.fapiao_shoukuan_ren, R.id.fapiao_fuhe_name, R.id.fapiao_kaipiao_name},
                new int[]{R.id.copy_fptype, R.id.copy_fpname, R.id.copy_fpcode, R.id.copy_fpnum, R.id.copy_fpkdate, R.id.copy_purcher_name,
                        R.id.copy_pfpsb_num, R.id.copy_purcher_address, R.id.copy_purcher_bank, R.id.copy_sales_name, R.id.copy_sales_shibienum,
                        R.id.copy_sales_address, R.id.copy_sales_bank, R.id.copy_total_mony, R.id.copy_total_shui, R.id.copy_jiashui_mony,
                        R.id.copy_jiashui_xiao, R.id.copy_pwd, R.id.copy_shoukuan_ren, R.id.copy_fuhe_name, R.id.copy_kaipiao_name}, v);
        toggles(a, R.id.show_image, R.id.shouqi_fapiaoimage_lay);
        // Each of the 21 labels comes before its value in the copied text.
        copiesAll(a, R.id.copy_all_fapiao, R.id.share_allinfo_lay, lines("发票种类,发票名称,发票代码,发票号码,开票日期,购方名称,购方纳税人识别号,"
                + "购方地址及电话,购方开户行及账号,销售方名称,销售方纳税人识别号,销售方地址及电话,销售方开户行及账号,合计金额,合计税额,价税合计(大写),"
                + "价税合计(小写),密码区,收款人,复核,开票人", v));
        logged("发票", "06574539");
    }

    @Test
    public void handwriting() throws Exception {
        ShouXieActivity a = open(ShouXieActivity.class, new Intent().putExtra("json_Str", WORDS));
        assertEquals("今天天气很好\n我们去公园", text(a, R.id.edit_all_word));
        toggles(a, R.id.word_show_image, R.id.shouqi_image_lay);
        ((EditText) a.findViewById(R.id.edit_all_word)).append("玩");
        // Text appended in the edit box reaches copy, save and share, so they read the edited text
        // rather than the original result.
        copiesAll(a, R.id.copy_allword_lay, R.id.share_allword_lay, "今天天气很好\n我们去公园玩");
        // The history entry still holds the recognised text.
        logged("手写字", "我们去公园");
    }

    @Test
    public void printedTextCopyAndSaveAreForMembers() throws Exception {
        WordsActivity a = open(WordsActivity.class, new Intent().putExtra("json_Str", WORDS));
        assertEquals("今天天气很好\n我们去公园", text(a, R.id.edit_all_word));
        toggles(a, R.id.word_show_image, R.id.shouqi_img_lay);
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        // The clipboard is cleared first so that any copy would show. For a non-member, both save
        // and copy must open the membership dialog instead.
        cm.setText("");
        for (int id : new int[]{R.id.save_text, R.id.copy_allword_lay}) {
            a.findViewById(id).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", cm.getText().toString());
        }
        Dialog vip = ShadowDialog.getLatestDialog();
        // Confirming the dialog opens the membership screen and dismisses the dialog.
        vip.findViewById(R.id.queren_jiesuo).performClick();
        assertEquals(VipServiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(vip.isShowing());
        // Once the member flag is cached, the same actions copy the edited text.
        SharePManager.setCachedVip(1);
        ((EditText) a.findViewById(R.id.edit_all_word)).append("玩");
        copiesAll(a, R.id.copy_allword_lay, R.id.share_allword_lay, "今天天气很好\n我们去公园玩");
        logged("拍照取字", "我们去公园");
    }
}
