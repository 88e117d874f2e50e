package com.fenrolin.shibie.bean;

/**
 * The result part of BiaoGeBean; no screen reads its fields yet.
 */
public class BiaoGeDataBean {
}
