package com.fenrolin.shibie.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Dish-recognition result: {"log_id":..,"result_num":..,"result":[CaiPinSBean...]}.
 */
public class CaiPinBean {//菜品识别
    private List<CaiPinSBean> result;

    public List<CaiPinSBean> getResult() {
        // CaiPinActivity calls isEmpty() without a null check.
        if (result == null) {
            // The new list is stored, so items added to the returned list stay in the bean.
            result = new ArrayList<>();
        }
        return result;
    }

    public void setResult(List<CaiPinSBean> result) {
        this.result = result;
    }
}
