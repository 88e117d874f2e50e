package com.fenrolin.shibie.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * General object-recognition result: {"log_id":..,"result_num":..,"result":[{"keyword","score","root","baike_info"}]}.
 */
public class AllFImgBean {//通用物体识别
    private List<AllSImgBean> result;

    public List<AllSImgBean> getResult() {
        // Screens call isEmpty() on it directly, so a missing result becomes an empty list.
        if (result == null) {
            // The new list is stored, so later calls return this same list.
            result = new ArrayList<>();
        }
        return result;
    }

    public void setResult(List<AllSImgBean> result) {
        this.result = result;
    }
}
