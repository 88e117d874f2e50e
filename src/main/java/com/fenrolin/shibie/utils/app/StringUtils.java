/*
 * Static helpers that prepare strings for display, mainly by truncating them or masking parts of
 * them with asterisks. Further helpers format numbers, join lists, test for Chinese characters and
 * copy text to the clipboard with a confirmation toast.
 */
package com.fenrolin.shibie.utils.app;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 只取前strLength给用户查看
     */
    public static String jieQu(String sourceStr,int strLength) {
        // Empty input gives ""; otherwise at most strLength leading chars are kept, e.g.
        // ("abcdef", 3) gives "abc".
        if(ExampleUtil.isEmpty(sourceStr)) {
            return  "" ;
        }
        if (sourceStr.length()>strLength) {
            return sourceStr.substring(0, strLength);
        }
        return sourceStr;
    }

    /**
     * des 保留前start位和后end位,中间替换为*
     */
    public static String replace(String iD, int start, int end) {
        // Null or blank input, or a start or end that is negative or not below the length, returns
        // the input unchanged.
        if (iD == null || iD.trim().isEmpty() || start >= iD.length() || end >= iD.length() || start<0 || end<0) return iD;
        int len = iD.length();
        // When the kept head and tail together cover the whole string, nothing is masked.
        if (start + end >= len) return iD;
        int len1 = len - end;
        char[] chars = iD.toCharArray();
        // Stars cover indices start to len-end-1, e.g. ("13812345678", 3, 4) gives len1 7 and
        // returns "138****5678".
        for (int i = start; i < len1; i++) {
            chars[i] = '*';
        }
        return new String(chars);
    }
    /**
     * des 保留前end位,后面接****
     */
    public static String replaceDot(String iD, int end) {
        if (iD == null || iD.trim().isEmpty() || end >= iD.length() || end < 0) return iD;
        // Exactly four stars follow however many chars are dropped, e.g. ("abcdef", 2) gives
        // "ab****"; an end at or past the length returns the input.
        return iD.substring(0,end)+"****";
    }

    /**
     * 3,333的格式转换
     */
    public static String separatorStr(int count){
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("#,###"); //pattern指定了将数据结果转成以逗号分割的字符串
        // In a locale that groups with commas, 1234567 becomes "1,234,567".
        return format.format(count);
    }
    /**
     * 判断是否含有中文
     */
    public static boolean isContainChinese(String str) {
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
        // The confirmation toast is shown before the text is copied.
        ToastHelper.showCenterToast("已复制到剪贴板");
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
    }

    /**
     * List<String> 根据符号间隔,转为一个字符串
     * @param split 分割符
     */
    public static String listToStringId(List<String> list, String split){
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            str.append(list.get(i));
            if (i < list.size() - 1) {
                str.append(split);
            }
        }
        return str.toString();
    }

    public static String toVoidNull(String text){
        // Null becomes ""; any other string, including an empty one, is returned as is.
        if (text == null) return "";
        return text;
    }

}
