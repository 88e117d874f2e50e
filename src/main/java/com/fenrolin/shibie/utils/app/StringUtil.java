/*
 * Static helpers that prepare strings for display by truncating, formatting, joining or testing
 * them, plus a plain clipboard copy.
 */
package com.fenrolin.shibie.utils.app;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * des 字符串工具类
 */
public class StringUtil {
    /**
     * 只取前strLength给用户查看
     */
    public static String jieQu(String sourceStr,int strLength) {
        // Empty input, as ExampleUtil.isEmpty judges it, gives ""; otherwise the result is the
        // first strLength chars, e.g. ("abcdef", 3) gives "abc". strLength must not be negative,
        // or substring throws.
        if(ExampleUtil.isEmpty(sourceStr)) {
            return  "" ;
        }
        if (sourceStr.length()>strLength) {
            return sourceStr.substring(0, strLength);
        }
        return sourceStr;
    }

    /**
     * 3,333的格式转换
     */
    public static String separatorStr(int count){
        DecimalFormat format = new DecimalFormat();
        // In a locale that groups with commas, 1234567 formats as "1,234,567" and -1234 as
        // "-1,234".
        format.applyPattern("#,###"); //pattern指定了将数据结果转成以逗号分割的字符串
        return format.format(count);
    }
    /**
     * 判断是否含有中文
     */
    public static boolean isContainChinese(String str) {
        // Matches any single character from U+4E00 to U+9FA5 of the CJK Unified Ideographs block,
        // and one match is enough; str must be non-null.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }


    /**
     * 复制字符串至剪切板
     */
    public static void copyStr(Activity mActivity, String text) {
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
    }

    /**
     * List<String> 根据符号间隔,转为一个字符串
     * @param split 分割符
     */
    public static String listToStringId(List<String> list, String split){
        StringBuilder str = new StringBuilder();
        // The separator goes only between items: (["a","b","c"], ",") gives "a,b,c", and an empty
        // list gives "".
        for (int i = 0; i < list.size(); i++) {
            str.append(list.get(i));
            if (i < list.size() - 1) {
                str.append(split);
            }
        }
        return str.toString();
    }

    public static String toVoidNull(String text){
        if (text == null) return "";
        return text;
    }
}
