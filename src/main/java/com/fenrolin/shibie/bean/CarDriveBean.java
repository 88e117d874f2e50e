/*
 * Models a driving licence recognition response in the same shape as the vehicle licence bean.
 * Here words_result holds a CarResult whose nine label-named fields each wrap recognised text in a
 * CarSBean. Because the inner class is non-static, serializing a CarResult also writes its
 * enclosing CarDriveBean. Both classes and CarSBean implement Serializable, so the whole tree can
 * be serialized.
 */
package com.fenrolin.shibie.bean;

import java.io.Serializable;

public class CarDriveBean implements Serializable {//驾驶证识别

    private CarResult words_result;

    public CarResult getWords_result() {
        return words_result;
    }

    public void setWords_result(CarResult words_result) {
        this.words_result = words_result;
    }

    /**
     * Constructing this by hand needs an outer instance, as in outer.new CarResult(). Its getters
     * return the stored CarSBean without defaulting, so they may return null.
     */
    public class CarResult implements Serializable {

        private CarSBean 姓名;
        private CarSBean 性别;
        private CarSBean 国籍;
        private CarSBean 出生日期;
        private CarSBean 初次领证日期;
        private CarSBean 准驾车型;
        private CarSBean 有效期限;
        /**
         * 至 is its own key with its own accessor pair, separate from 有效期限.
         */
        private CarSBean 至;
        private CarSBean 证号;


        public CarSBean get姓名() {
            return 姓名;
        }

        public void set姓名(CarSBean 姓名) {
            this.姓名 = 姓名;
        }

        public CarSBean get至() {
            return 至;
        }

        public void set至(CarSBean 至) {
            this.至 = 至;
        }

        public CarSBean get出生日期() {
            return 出生日期;
        }

        public void set出生日期(CarSBean 出生日期) {
            this.出生日期 = 出生日期;
        }

        public CarSBean get证号() {
            return 证号;
        }

        public void set证号(CarSBean 证号) {
            this.证号 = 证号;
        }

        public CarSBean get初次领证日期() {
            return 初次领证日期;
        }

        public void set初次领证日期(CarSBean 初次领证日期) {
            this.初次领证日期 = 初次领证日期;
        }

        public CarSBean get国籍() {
            return 国籍;
        }

        public void set国籍(CarSBean 国籍) {
            this.国籍 = 国籍;
        }

        public CarSBean get准驾车型() {
            return 准驾车型;
        }

        public void set准驾车型(CarSBean 准驾车型) {
            this.准驾车型 = 准驾车型;
        }

        public CarSBean get性别() {
            return 性别;
        }

        public void set性别(CarSBean 性别) {
            this.性别 = 性别;
        }

        public CarSBean get有效期限() {
            return 有效期限;
        }

        public void set有效期限(CarSBean 有效期限) {
            this.有效期限 = 有效期限;
        }
    }
}
