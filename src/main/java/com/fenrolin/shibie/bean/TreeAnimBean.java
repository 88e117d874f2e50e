package com.fenrolin.shibie.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Plant or animal result: {"log_id":..,"result":[{"name","score","baike_info"}]}.
 */
public class TreeAnimBean {//植物、动物识别
    private List<TreeAnimSBean> result;

    public List<TreeAnimSBean> getResult() {
        // TreeAnimActivity calls isEmpty() without a null check.
        if (result == null) {
            // The new list is stored, so every later call returns the same instance.
            result = new ArrayList<>();
        }
        return result;
    }

    public void setResult(List<TreeAnimSBean> result) {
        this.result = result;
    }
}
