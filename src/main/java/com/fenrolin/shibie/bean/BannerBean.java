package com.fenrolin.shibie.bean;

/**
 * An entry of get_banner_list; no screen reads its fields yet.
 */
public class BannerBean {
}
