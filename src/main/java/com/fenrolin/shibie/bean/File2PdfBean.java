/*
 * Carries only a file name string, with a plain getter and setter.
 */
package com.fenrolin.shibie.bean;

/**
 * A file offered for conversion.
 */
public class File2PdfBean {
    private String file_name;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
