/*
 * Runs the app's date, cache, string, click-guard, toast and log helpers under Robolectric and
 * pins their outputs for fixed inputs. Context-bound calls (cache, clipboard, toasts) go through a
 * per-test Activity. Static state in IsAvailable, TToast and LogUtil is set through reflection or
 * direct field writes and then put back, so the order of steps inside each test matters.
 */
package com.fenrolin.shibie.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.fenrolin.shibie.db.ScheduleTime;
import com.fenrolin.shibie.utils.CacheShare;
import com.fenrolin.shibie.utils.app.IsAvailable;
import com.fenrolin.shibie.utils.app.LogUtil;
import com.fenrolin.shibie.utils.app.StringUtil;
import com.fenrolin.shibie.utils.app.StringUtils;
import com.fenrolin.shibie.utils.app.TToast;
import com.fenrolin.shibie.utils.commonutil.DateUtil;
import com.fenrolin.shibie.utils.net.DataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Dates, cached values, string helpers, the fast-click guard, toasts and logs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TextDateUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void datesFormatParseAndCountDays() throws Exception {
        // The stamp is in milliseconds in the default time zone. formatDate takes seconds, hence
        // ms / 1000 below, and both helper classes must agree on the same instant.
        long ms = DateUtil.dateTimeToStamp("2024-03-05 08:09:10");
        assertEquals(ms, DataUtils.getSysTime("2024-03-05 08:09:10"));
        assertEquals("2024-03-05 08:09:10", DateUtil.formatDate(ms / 1000, DateUtil.ymdhms));
        assertEquals("2024-03-05", DateUtil.getTime(new Date(ms)));
        assertEquals("08:09", DateUtil.dateTimeToHH("2024-03-05 08:09:10"));
        // Text that does not parse is handed back unchanged instead of raising.
        assertEquals("坏", DateUtil.formatDate("坏", DateUtil.ymd));
        assertEquals("2024-03-05 08:09:10", DataUtils.getDateToYMDHMS(ms));
        assertEquals("2024-03-05 08:09", DataUtils.getDateToStringYYYYMMDDHHMM(ms));
        assertEquals("24-03-05", DataUtils.getDateToStringYY_MM_DD(ms));
        assertEquals("2024-03-05", DataUtils.formatDate(ms / 1000, "yyyy-MM-dd"));
        // getTime reads the compact yyyyMMddHHmmss form and returns epoch seconds as a string,
        // matching ms / 1000 for the same moment.
        assertEquals(String.valueOf(ms / 1000), DataUtils.getTime("20240305080910"));
        // getControlTime compares against the current clock, so a moment well in the past gives
        // true and one well in the future gives false.
        assertTrue(DataUtils.getControlTime("20200101000000"));
        assertFalse(DataUtils.getControlTime("20300101000000"));
        assertEquals(DateUtil.getToday(), DataUtils.getOldDate(0));
        assertEquals(DateUtil.getOldDate(2), DataUtils.getCurrentDateYyyymmdd());

        // betweenDay counts calendar days from the first date to the second: four inside one
        // month, and two across the end of a 31-day month.
        assertEquals(4, DateUtil.betweenDay("2024-03-01", "2024-03-05"));
        assertEquals(2, DateUtil.betweenDay("2024-03-30", "2024-04-01"));
        // An unparseable start date yields 0, not an exception.
        assertEquals(0, DateUtil.betweenDay("坏", "2024-03-05"));
    }

    /**
     * Builds schedule entries with only their time set, kept in the given order.
     */
    private static List<ScheduleTime> times(String... hhmm) {
        List<ScheduleTime> list = new ArrayList<>();
        for (String t : hhmm) {
            ScheduleTime s = new ScheduleTime();
            s.time = t;
            list.add(s);
        }
        return list;
    }

    @Test
    public void targetTimeIsFirstLaterScheduleToday() {
        long now = System.currentTimeMillis();
        // The date part of now plus a space, so appending HH:mm gives the date-and-minute text
        // that date2TimeStamp parses.
        String today = DateUtil.stampToDate(now) + " ";
        long t0000 = DateUtil.date2TimeStamp(today + "00:00");
        long t2359 = DateUtil.date2TimeStamp(today + "23:59");
        // An empty schedule yields 0. A single entry yields its time today even when that time has
        // already passed.
        assertEquals(0, DateUtil.getTargetTime(Collections.emptyList()));
        assertEquals(t0000, DateUtil.getTargetTime(times("00:00")));
        // With 00:00, 23:59, 00:01 in that order, 23:59 is expected whenever now is before it.
        // Otherwise the expected value is 00:01 today (t0000 + 60000 ms), the list's last entry
        // rather than its earliest.
        assertEquals(now < t2359 ? t2359 : t0000 + 60000, DateUtil.getTargetTime(times("00:00", "23:59", "00:01")));
    }

    @Test
    public void cacheStringsAndClipboard() {
        CacheShare.putValue(activity, "tab", "k", "v");
        CacheShare.putValue(activity, "tab", Collections.singletonMap("a", "1"));
        assertEquals("v", CacheShare.getValue(activity, "tab", "k", "无"));
        assertEquals("1", CacheShare.getValue(activity, "tab", "a", "无"));
        assertEquals("无", CacheShare.getValue(activity, "other", "k", "无"));

        // jieQu keeps the first n characters, so abcdef with 3 gives abc. The sum equals abc only
        // if null and empty input both come back as empty strings rather than null.
        assertEquals("abc", StringUtil.jieQu("abcdef", 3) + StringUtils.jieQu(null, 3) + StringUtils.jieQu("", 1));
        assertEquals("ab", StringUtils.jieQu("ab", 3));
        // replace stars count characters from index start. Masking happens only when start + count
        // is below the length: 3 + 4 = 7 < 11 masks, while 2 + 2 equals the length of 1234 and 5 +
        // 0 exceeds the length of 12, so both stay unchanged.
        assertEquals("138****5678", StringUtils.replace("13812345678", 3, 4));
        assertEquals("1234", StringUtils.replace("1234", 2, 2));
        assertEquals("12", StringUtils.replace("12", 5, 0));
        // replaceDot keeps the first n characters and stars the rest. A string of length n is left
        // as is.
        assertEquals("ab****", StringUtils.replaceDot("abcdef", 2));
        assertEquals("ab", StringUtils.replaceDot("ab", 2));
        // A comma goes in every three digits from the right, and numbers under 1000 get none.
        assertEquals("3,333", StringUtils.separatorStr(3333));
        assertEquals("12", StringUtil.separatorStr(12));
        assertTrue(StringUtils.isContainChinese("ab中c") && StringUtil.isContainChinese("中"));
        assertFalse(StringUtils.isContainChinese("abc。"));

        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // copyStr puts the text on the system clipboard, and the StringUtils version also shows a
        // confirmation toast.
        StringUtils.copyStr(activity, "卡号");
        assertEquals("卡号", clip.getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        StringUtil.copyStr(activity, "姓名");
        assertEquals("姓名", clip.getText().toString());
    }

    @Test
    public void fastClickToastAndLog() throws Exception {
        Field last = IsAvailable.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zero makes the first call see a huge gap and pass. The immediate second call falls
        // inside the guard window and is refused.
        last.setLong(null, 0);
        assertTrue(IsAvailable.isNotFastClick());
        assertFalse(IsAvailable.isNotFastClick());
        // A gap of 1001 ms is accepted, so the window is no longer than that.
        last.setLong(null, System.currentTimeMillis() - 1001);
        assertTrue(IsAvailable.isNotFastClick());
        last.setLong(null, 0);

        // With the remembered context cleared, a null context shows nothing. After one call with
        // the Activity, null works, so TToast keeps the earlier context.
        TToast.reset();
        TToast.show(null, "无");
        assertNull(ShadowToast.getLatestToast());
        TToast.show(activity, "第一");
        assertEquals("第一", ShadowToast.getTextOfLatestToast());
        TToast.show(null, "第二");
        assertEquals("第二", ShadowToast.getTextOfLatestToast());

        // With isOpen false nothing is written, which is why the denies tag holds one entry. The
        // static flag is switched back off afterwards.
        LogUtil.log("关");
        LogUtil.isOpen = true;
        LogUtil.log("开");
        LogUtil.logFilter("横幅");
        LogUtil.isOpen = false;
        // Messages carry a Log: prefix. log writes under tag denies, and logFilter writes under
        // my_banner.
        assertEquals("Log:开", ShadowLog.getLogsForTag("denies").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("denies").size());
        assertEquals("Log:横幅", ShadowLog.getLogsForTag("my_banner").get(0).msg);
    }
}
