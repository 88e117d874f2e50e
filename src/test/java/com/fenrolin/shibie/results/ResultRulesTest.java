/*
 * Checks the rules the result screens depend on. These are ArithmeticUtil's truncating percentage
 * formats and BankCardActivity's line parsing of its text extra. The tests also cover the values
 * fastjson leaves in beans for missing keys, and Java serialization of CarDriveBean.
 */
package com.fenrolin.shibie.results;

import static com.fenrolin.shibie.results.Results.open;
import static com.fenrolin.shibie.results.Results.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.acresult.BankCardActivity;
import com.fenrolin.shibie.bean.AllFImgBean;
import com.fenrolin.shibie.bean.CaiPinBean;
import com.fenrolin.shibie.bean.CaiPinSBean;
import com.fenrolin.shibie.bean.CarDriveBean;
import com.fenrolin.shibie.bean.IDCardBean;
import com.fenrolin.shibie.bean.TreeAnimBean;
import com.fenrolin.shibie.bean.WordBean;
import com.fenrolin.shibie.utils.app.ArithmeticUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The rules the result screens rest on: the adapters' number formats, bank-card lines, the beans' defaults. */
@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {

    @Test
    public void percentagesAsTheAdaptersFormatThem() {
        // floorStr truncates to the given number of decimals and drops trailing zeros, so 87.654
        // gives "87.65" and 50 gives "50", not "50.00".
        assertEquals("87.65", ArithmeticUtil.floorStr(0.8765 * 100, 2));
        assertEquals("12.34", ArithmeticUtil.floorStr(0.12345 * 100, 2));
        assertEquals("87.65", ArithmeticUtil.floorStr(87.654, 2));
        assertEquals("50", ArithmeticUtil.floorStr(50, 2));
        // floor reads the value from a string and cuts it to four decimals: 0.912345 becomes
        // 0.9123. The delta of 0 demands an exact double.
        assertEquals(0.9123, ArithmeticUtil.floor("0.912345", 4), 0);
        // Rounding to two places after multiplying by 100 keeps any binary error of the
        // multiplication out of 91.23, the figure the history screens show for this probability.
        assertEquals(91.23, ArithmeticUtil.round(ArithmeticUtil.floor("0.912345", 4) * 100, 2), 0);
    }

    @Test
    public void bankCardLines() throws Exception {
        // The lines are separated by CRLF and use full-width colons. The card type Credit is shown
        // in Chinese as 信用卡.
        BankCardActivity a = open(BankCardActivity.class, new Intent().putExtra("json_Str", "卡号：6225 8812 3456 7890\r\n类型：Credit\r\n发卡行：招商银行"));
        assertEquals("6225 8812 3456 7890|信用卡|招商银行", text(a, R.id.card_num) + "|" + text(a, R.id.card_type) + "|" + text(a, R.id.bank_name));
        // With only two lines split by bare newlines, none of the three fields is filled. The
        // screen shows all of them empty rather than a partial card.
        a = open(BankCardActivity.class, new Intent().putExtra("json_Str", "卡号：6225 8812 3456 7890\n类型：Credit"));
        assertEquals("||", text(a, R.id.card_num) + "|" + text(a, R.id.card_type) + "|" + text(a, R.id.bank_name));
    }

    @Test
    public void missingValuesReadAsDefaults() {
        // Empty JSON must still yield non-null, empty result lists, otherwise isEmpty would throw
        // a NullPointerException.
        assertTrue(JSON.parseObject("{}", CaiPinBean.class).getResult().isEmpty());
        assertTrue(JSON.parseObject("{}", TreeAnimBean.class).getResult().isEmpty());
        assertTrue(JSON.parseObject("{}", AllFImgBean.class).getResult().isEmpty());
        CaiPinSBean dish = JSON.parseObject("{\"result\":[{\"baike_info\":{}}]}", CaiPinBean.class).getResult().get(0);
        // String concatenation would print "null" for any unset field, so this line proves that
        // each getter has a non-null default.
        assertEquals("0|0||", dish.getProbability() + "|" + dish.getName() + "|" + dish.getCalorie() + "|" + dish.getBaike_info().getDescription());
        assertEquals("", JSON.parseObject("{}", WordBean.class).getWords());
        IDCardBean card = JSON.parseObject("{\"name\":\"王小明\"}", IDCardBean.class);
        // Only name is supplied; is_front falls back to "front", and address and card_jiguan fall
        // back to empty strings.
        assertEquals("front|王小明||", card.getIs_front() + "|" + card.getName() + "|" + card.getAddress() + "|" + card.getCard_jiguan());
    }

    @Test
    public void drivingLicenceBeanSerializes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing fails with NotSerializableException unless CarDriveBean and the nested value
        // objects it holds are Serializable; the read-back checks the Chinese-named field
        // survives.
        new ObjectOutputStream(bytes).writeObject(JSON.parseObject("{\"words_result\":{\"姓名\":{\"words\":\"李四\"}}}", CarDriveBean.class));
        CarDriveBean bean = (CarDriveBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("李四", bean.getWords_result().get姓名().getWords());
    }
}
