/*
 * Groups ten WordBean entries, each reached through its own getter and setter named after its
 * field. Nothing here fills in missing entries, so any getter returns null until its setter has
 * run, and callers must check for that before calling getWords. Within an entry that is present,
 * getWords already turns null into "".
 */
package com.fenrolin.shibie.bean;

public class WordTBean {
    /**
     * The getters and setters pass references through, so a caller who edits a returned WordBean
     * changes the entry held here.
     */
    private WordBean 姓名;
    private WordBean 至;
    private WordBean 出生日期;
    private WordBean 证号;
    private WordBean 住址;
    private WordBean  初次领证日期;
    private WordBean 国籍;
    private WordBean 准驾车型;
    private WordBean 性别;
    private WordBean 有效期限;

    public WordBean get姓名() {
        return 姓名;
    }

    public void set姓名(WordBean 姓名) {
        this.姓名 = 姓名;
    }

    public WordBean get至() {
        return 至;
    }

    public void set至(WordBean 至) {
        this.至 = 至;
    }

    public WordBean get出生日期() {
        return 出生日期;
    }

    public void set出生日期(WordBean 出生日期) {
        this.出生日期 = 出生日期;
    }

    public WordBean get证号() {
        return 证号;
    }

    public void set证号(WordBean 证号) {
        this.证号 = 证号;
    }

    public WordBean get住址() {
        return 住址;
    }

    public void set住址(WordBean 住址) {
        this.住址 = 住址;
    }

    public WordBean get初次领证日期() {
        return 初次领证日期;
    }

    public void set初次领证日期(WordBean 初次领证日期) {
        this.初次领证日期 = 初次领证日期;
    }

    public WordBean get国籍() {
        return 国籍;
    }

    public void set国籍(WordBean 国籍) {
        this.国籍 = 国籍;
    }

    public WordBean get准驾车型() {
        return 准驾车型;
    }

    public void set准驾车型(WordBean 准驾车型) {
        this.准驾车型 = 准驾车型;
    }

    public WordBean get性别() {
        return 性别;
    }

    public void set性别(WordBean 性别) {
        this.性别 = 性别;
    }

    public WordBean get有效期限() {
        return 有效期限;
    }

    public void set有效期限(WordBean 有效期限) {
        this.有效期限 = 有效期限;
    }
}
