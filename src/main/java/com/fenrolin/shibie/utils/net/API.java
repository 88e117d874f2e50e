/*
 * Holds the server base address as one shared static string constant.
 */
package com.fenrolin.shibie.utils.net;

public class API {

    public static final String MYMAINS_URL = "http://203.0.113.10/";
}
