/*
 * Provides a blank-string check and builds a key-sorted query string from a map.
 */
package com.fenrolin.shibie.utils.app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class ExampleUtil {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 参数按 key 排序拼成 k1=v1&k2=v2; urlEncode 时值按 UTF-8 编码, keyToLower 时 key 转小写
     */
    public static String formatUrlMap(Map<String, String> paraMap, boolean urlEncode, boolean keyToLower) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap copy sorts by key in natural String order without changing the caller's map;
        // for example, {b=2, a=1} gives a=1&b=2. A null value prints as null unless urlEncode is
        // set, in which case encoding it throws.
        for (Map.Entry<String, String> item : new TreeMap<>(paraMap).entrySet()) {
            String val = item.getValue();
            if (urlEncode) {
                try {
                    val = URLEncoder.encode(val, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            // The separator goes before every pair except the first, so there is no leading or
            // trailing &.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(keyToLower ? item.getKey().toLowerCase() : item.getKey()).append('=').append(val);
        }
        return sb.toString();
    }
}
