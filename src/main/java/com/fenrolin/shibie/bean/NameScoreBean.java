/*
 * Holds a name matching result: a log id and a list of NameScoreSBean entries carrying a name and
 * a score, as in the sample. getLog_id defaults to an empty string when empty. getResult returns
 * the list as stored, so it may be null.
 */
package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

import java.util.List;

public class NameScoreBean {
    /*"log_id": 2247281240,
    "result": [{
        "name": "杨过",
        "score": "-0.352021"
    }, {
        "name": "柳絮",
        "score": "-0.471399"
    }, {
        "name": "小龙女",
        "score": "-0.503891"
    }, {
        "name": "程英",
        "score": "-0.647490"
    }]*/

    private String log_id;
    private List<NameScoreSBean> result;

    public String getLog_id() {
        if (ExampleUtil.isEmpty(log_id)) {
            log_id = "";
        }
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public List<NameScoreSBean> getResult() {
        return result;
    }

    public void setResult(List<NameScoreSBean> result) {
        this.result = result;
    }
}
