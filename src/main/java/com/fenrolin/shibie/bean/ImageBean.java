package com.fenrolin.shibie.bean;

/**
 * The answer of make_photos; no screen reads its fields yet.
 */
public class ImageBean {
}
