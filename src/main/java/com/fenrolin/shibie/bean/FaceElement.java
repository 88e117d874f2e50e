/*
 * Holds the attributes of one detected face: a token, plus age and beauty kept as strings. It also
 * holds four nested type/probability pairs, for gender, glasses, emotion and mask. Each nested
 * getType maps the raw type code to a fixed label written as Unicode escapes. Any code it does not
 * list, including null, falls into the final branch. The raw code is never returned, so callers
 * cannot recover it through these getters.
 */
package com.fenrolin.shibie.bean;

public class FaceElement {
    /*
    "beauty": 32.466118,
"age": 13,
"gender": {
    "type": "female",
    "probability": 0.9342
},
"glasses": {
    "type": "none",
    "probability": 0.9886
},
"emotion": {
    "type": "sad",
    "probability": 0.9811
},
"mask": {
    "type": 0,
    "probability": 0.9885
}*/

    private Xingbie gender;
    private YanJing glasses;
    private BiaoQing emotion;
    private KouZhao mask;
    /**
     * age and beauty are strings. Parse them before comparing or sorting, since string order puts
     * "9" after "13".
     */
    private String face_token;//人脸标志
    private String age;//年龄
    private String beauty;//美丑

    public String getFace_token() {
        return face_token;
    }

    public void setFace_token(String face_token) {
        this.face_token = face_token;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBeauty() {
        return beauty;
    }

    public void setBeauty(String beauty) {
        this.beauty = beauty;
    }

    public Xingbie getGender() {
        return gender;
    }

    public void setGender(Xingbie gender) {
        this.gender = gender;
    }

    public YanJing getGlasses() {
        return glasses;
    }

    public void setGlasses(YanJing glasses) {
        this.glasses = glasses;
    }

    public BiaoQing getEmotion() {
        return emotion;
    }

    public void setEmotion(BiaoQing emotion) {
        this.emotion = emotion;
    }

    public KouZhao getMask() {
        return mask;
    }

    public void setMask(KouZhao mask) {
        this.mask = mask;
    }

    /**
     * Any type other than "male" returns the second label, so an unrecognised or null value shows
     * the same label as a real non-male match.
     */
    public class Xingbie {//性别
        private String type;
        private String probability;

        public String getType() {
            if ("male".equals(type)) {
                return "\u7537";
            } else {
                return "\u5973";
            }
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }
    }

    /**
     * Only "sun" and "common" get their own labels. Every other code, such as the "none" in the
     * sample above, returns the last label.
     */
    public class YanJing {
        private String type;
        private String probability;

        public String getType() {
            if ("sun".equals(type)) {
                return "\u58a8\u955c";
            } else if ("common".equals(type)) {
                return "\u666e\u901a\u773c\u955c";
            } else {
                return "\u65e0\u773c\u955c";
            }
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }
    }

    /**
     * Eight emotion codes are checked in order, each mapping to its own label. Any other code,
     * including null, gets the final default label.
     */
    public class BiaoQing {
        private String type;
        private String probability;

        public String getType() {
            if ("angry".equals(type)) {
                return "\u6124\u6012";
            } else if ("disgust".equals(type)) {
                return "\u538c\u6076";
            } else if ("fear".equals(type)) {
                return "\u6050\u60e7";
            } else if ("happy".equals(type)) {
                return "\u9ad8\u5174";
            } else if ("sad".equals(type)) {
                return "\u4f24\u5fc3";
            } else if ("surprise".equals(type)) {
                return "\u60ca\u8bb6";
            } else if ("pouty".equals(type)) {
                return "\u6485\u5634";
            } else if ("grimace".equals(type)) {
                return "\u9b3c\u8138";
            } else {
                return "\u65e0\u8868\u60c5";
            }
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }
    }

    /**
     * The mask type is compared to the string "0". The sample shows a numeric 0, which matches
     * only if it is stored here as the text "0". Any other value, including null, returns the
     * other label.
     */
    public class KouZhao {
        private String type;
        private String probability;

        public String getType() {
            if ("0".equals(type)) {
                return "\u65e0\u53e3\u7f69";
            } else {
                return "\u6709\u53e3\u7f69";
            }
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }
    }
}
