/*
 * Rounds decimal values with BigDecimal to avoid binary floating point error, returning either a
 * string or a double.
 */
package com.fenrolin.shibie.utils.app;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArithmeticUtil {

    /**
     * 向下取 scale 位小数, 去掉末尾的 0: 87.654 -> "87.65", 50 -> "50";
     * 先按 10 位小数舍入, 去掉乘法带来的误差 (0.8765 * 100 = 87.64999999999999 -> "87.65")
     */
    public static String floorStr(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(10, RoundingMode.HALF_UP)
                .setScale(scale, RoundingMode.FLOOR).stripTrailingZeros().toPlainString();
    }

    /**
     * 向下取 scale 位小数: ("0.912345", 4) -> 0.9123
     */
    public static double floor(String v, int scale) {
        // v is trimmed first, and a null or non-numeric string throws. For example, ("-1.25", 1)
        // gives -1.3, because FLOOR rounds toward negative infinity.
        return new BigDecimal(v.trim()).setScale(scale, RoundingMode.FLOOR).doubleValue();
    }

    /**
     * 四舍五入到 scale 位小数
     */
    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
