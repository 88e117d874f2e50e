/*
 * Fixed permission request codes, plus one mutable static int that starts at -1.
 */
package com.fenrolin.shibie.utils;

public class Constant {
    public static final int REQ_PERM_CAMERA = 11003;
    public static final int REQ_PERM_EXTERNAL_STORAGE = 11004;

    public static int DEVICE_FIRM = -1;
}
