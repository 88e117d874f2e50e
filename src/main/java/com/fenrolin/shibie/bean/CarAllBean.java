/*
 * Models a vehicle licence recognition response. The top-level words_result holds a CarResult,
 * whose fields are named by the printed labels on the document; each field wraps its recognised
 * text in a CarSBean. If the bean is filled by name-based JSON mapping, these Chinese identifiers
 * are the keys it matches. Renaming a field would then leave that field unset.
 */
package com.fenrolin.shibie.bean;

public class CarAllBean {//行驶证识别

    private CarResult words_result;

    public CarResult getWords_result() {
        return words_result;
    }

    public void setWords_result(CarResult words_result) {
        this.words_result = words_result;
    }

    /**
     * CarResult is a non-static inner class, so constructing it by hand needs an enclosing
     * instance, as in outer.new CarResult(). Each getter returns the stored CarSBean as is, which
     * is null until set.
     */
    public class CarResult {

        /**
         * There are ten labelled fields, each a CarSBean whose getWords supplies the text with an
         * empty-string default.
         */
        private CarSBean 住址;
        private CarSBean 使用性质;
        private CarSBean 品牌型号;
        private CarSBean 号牌号码;
        private CarSBean 所有人;
        private CarSBean 注册日期;
        private CarSBean 车辆类型;
        private CarSBean 发动机号码;
        private CarSBean 发证日期;
        private CarSBean 车辆识别代号;


        public CarSBean get车辆识别代号() {
            return 车辆识别代号;
        }

        public void set车辆识别代号(CarSBean 车辆识别代号) {
            this.车辆识别代号 = 车辆识别代号;
        }

        public CarSBean get住址() {
            return 住址;
        }

        public void set住址(CarSBean 住址) {
            this.住址 = 住址;
        }

        public CarSBean get发证日期() {
            return 发证日期;
        }

        public void set发证日期(CarSBean 发证日期) {
            this.发证日期 = 发证日期;
        }

        public CarSBean get品牌型号() {
            return 品牌型号;
        }

        public void set品牌型号(CarSBean 品牌型号) {
            this.品牌型号 = 品牌型号;
        }

        public CarSBean get车辆类型() {
            return 车辆类型;
        }

        public void set车辆类型(CarSBean 车辆类型) {
            this.车辆类型 = 车辆类型;
        }

        public CarSBean get所有人() {
            return 所有人;
        }

        public void set所有人(CarSBean 所有人) {
            this.所有人 = 所有人;
        }

        public CarSBean get使用性质() {
            return 使用性质;
        }

        public void set使用性质(CarSBean 使用性质) {
            this.使用性质 = 使用性质;
        }

        public CarSBean get发动机号码() {
            return 发动机号码;
        }

        public void set发动机号码(CarSBean 发动机号码) {
            this.发动机号码 = 发动机号码;
        }

        public CarSBean get号牌号码() {
            return 号牌号码;
        }

        public void set号牌号码(CarSBean 号牌号码) {
            this.号牌号码 = 号牌号码;
        }

        public CarSBean get注册日期() {
            return 注册日期;
        }

        public void set注册日期(CarSBean 注册日期) {
            this.注册日期 = 注册日期;
        }
    }
}
