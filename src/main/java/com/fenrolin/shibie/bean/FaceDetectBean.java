/*
 * Models a face detection response: a log id plus a result holding a face count and a list of
 * FaceElement entries, one per face. The accessors return the stored objects with no defaulting,
 * so result and face_list stay null when never set.
 */
package com.fenrolin.shibie.bean;

import java.util.List;

public class FaceDetectBean {//人脸检测
    /**
     * log_id : 123456789012
     * result : {"face_num":1,"face_list":[{"beauty":23.873249,"age":31,"location":{"width":112,
     * "top":113,"left":120,"height":113},"expression":{"type":"smile","probability":0.72},
     * "face_type":{"type":"human","probability":0.96},"glasses":{"type":"normal",
     * "probability":0.94},"gender":{"type":"male","probability":0.986},"race":{"type":"chinese",
     * "probability":0.718},"face_probability":0.648}]}
     */

    private String log_id;
    /**
     * result is an instance of a non-static inner class, so creating one directly requires an
     * outer FaceDetectBean, as in outer.new FaceSonBean().
     */
    private FaceSonBean result;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public FaceSonBean getResult() {
        return result;
    }

    public void setResult(FaceSonBean result) {
        this.result = result;
    }

    public class FaceSonBean {
        /**
         * face_num : 1
         * face_list : [{"beauty":23.873249,"age":31,"location":{"width":112,"top":113,"left":120,
         * "height":113},"expression":{"type":"smile","probability":0.72},
         * "face_type":{"type":"human","probability":0.96},"glasses":{"type":"normal",
         * "probability":0.94},"gender":{"type":"male","probability":0.986},
         * "race":{"type":"chinese","probability":0.718},"face_probability":0.648}]
         */

        public int face_num;
        /**
         * face_num and face_list are public and also have accessors. Nothing keeps face_num equal
         * to face_list.size(), so iterate the list rather than relying on the count.
         */
        public List<FaceElement> face_list;

        public int getFace_num() {
            return face_num;
        }

        public void setFace_num(int face_num) {
            this.face_num = face_num;
        }

        public List<FaceElement> getFace_list() {
            return face_list;
        }

        public void setFace_list(List<FaceElement> face_list) {
            this.face_list = face_list;
        }
    }


}
