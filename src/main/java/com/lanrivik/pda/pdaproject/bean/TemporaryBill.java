/*
 * Carries one record of twenty-nine string fields, filled either piece by piece through setters or
 * twelve at once through the long constructor. Nothing is parsed or checked, so each getter
 * returns just what was last stored, or null. It does not implement Serializable, unlike some
 * beans beside it, so Java serialization of it fails.
 */
package com.lanrivik.pda.pdaproject.bean;

public class TemporaryBill {
    /**
     * Accessor names copy the field names' capitals as they stand, so this field is read by getID
     * and written by setID.
     */
    private  String ID;

    private  String tm;

    private  String djbh;

    private  String pihao;

    private  String djsn;

    private  String bianhao;

    private  String dwbh;

    private String jiaweihao;

    /**
     * LC1 to LC6 are six separate fields, each with its own getter and setter, rather than an
     * array, so code that walks them must name each one.
     */
    private String LC1;

    private String LC2;

    private  String LC3;

    private String LC4;

    private String LC5;

    private String LC6;

    private String  GOODSName;

    private String yuetai;

    private String pzwh;

    private String hanghao;

    private String guige;

    private String dwmcjg;

    private String num;

    private String  content;

    private String jian;

    private String isfu;

    private String mingcheng;

    private String BH_XJR;

    private String KuQu;

    private String chandi;

    private String time;

    /**
     * Leaves all twenty-nine fields null.
     */
    public TemporaryBill(){

    }

    /**
     * Assigns twelve fields in the parameter order djbh, dwbh, dwmcjg, yuetai, mingcheng, jian,
     * pihao, chandi, guige, jiaweihao, bianhao, pzwh, which differs from the field order above.
     * Because every parameter is a String, swapped arguments compile without warning: for example,
     * passing pihao's value in the sixth slot stores it in jian. ID, tm, djsn, LC1 to LC6,
     * GOODSName, hanghao, num, content, isfu, BH_XJR, KuQu and time stay null until their setters
     * run.
     */
    public TemporaryBill(String djbh, String dwbh, String dwmcjg, String yuetai, String mingcheng, String jian, String pihao, String chandi, String guige, String jiaweihao,String bianhao, String pzwh){
        this.djbh=djbh;
        this.dwbh=dwbh;
        this.dwmcjg=dwmcjg;
        this.yuetai=yuetai;
        this.mingcheng=mingcheng;
        this.jian=jian;
        this.pihao=pihao;
        this.chandi=chandi;
        this.guige=guige;
        this.jiaweihao=jiaweihao;
        this.bianhao=bianhao;
        this.pzwh=pzwh;
    }
    /**
     * The getters and setters below are in alphabetical order, not field order, and each one
     * simply returns or stores the reference it is given.
     */
    public String getBH_XJR() {
        return BH_XJR;
    }

    public String getBianhao() {
        return bianhao;
    }

    public String getChandi() {
        return chandi;
    }

    public String getContent() {
        return content;
    }

    public String getDjbh() {
        return djbh;
    }

    public String getDjsn() {
        return djsn;
    }

    public String getDwbh() {
        return dwbh;
    }

    public String getDwmcjg() {
        return dwmcjg;
    }

    /**
     * GOODSName is set only by setGOODSName; the constructor's mingcheng is a separate field, so
     * the two may hold different values.
     */
    public String getGOODSName() {
        return GOODSName;
    }

    public String getGuige() {
        return guige;
    }

    public String getHanghao() {
        return hanghao;
    }

    public String getID() {
        return ID;
    }

    public String getIsfu() {
        return isfu;
    }

    public String getJian() {
        return jian;
    }

    public String getJiaweihao() {
        return jiaweihao;
    }

    public String getKuQu() {
        return KuQu;
    }

    public String getLC1() {
        return LC1;
    }

    public String getLC2() {
        return LC2;
    }

    public String getLC3() {
        return LC3;
    }

    public String getLC4() {
        return LC4;
    }

    public String getLC5() {
        return LC5;
    }

    public String getLC6() {
        return LC6;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public String getNum() {
        return num;
    }

    public String getPihao() {
        return pihao;
    }

    public String getPzwh() {
        return pzwh;
    }

    public String getTime() {
        return time;
    }

    public String getTm() {
        return tm;
    }

    public String getYuetai() {
        return yuetai;
    }

    public void setBH_XJR(String BH_XJR) {
        this.BH_XJR = BH_XJR;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }

    public void setChandi(String chandi) {
        this.chandi = chandi;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public void setDjsn(String djsn) {
        this.djsn = djsn;
    }

    public void setDwbh(String dwbh) {
        this.dwbh = dwbh;
    }

    public void setDwmcjg(String dwmcjg) {
        this.dwmcjg = dwmcjg;
    }

    public void setGOODSName(String GOODSName) {
        this.GOODSName = GOODSName;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public void setHanghao(String hanghao) {
        this.hanghao = hanghao;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsfu(String isfu) {
        this.isfu = isfu;
    }

    public void setJian(String jian) {
        this.jian = jian;
    }

    public void setJiaweihao(String jiaweihao) {
        this.jiaweihao = jiaweihao;
    }

    /**
     * The parameter is named kuQu but it writes the field KuQu, which getKuQu reads back.
     */
    public void setKuQu(String kuQu) {
        KuQu = kuQu;
    }

    public void setLC1(String LC1) {
        this.LC1 = LC1;
    }

    public void setLC2(String LC2) {
        this.LC2 = LC2;
    }

    public void setLC3(String LC3) {
        this.LC3 = LC3;
    }

    public void setLC4(String LC4) {
        this.LC4 = LC4;
    }

    public void setLC5(String LC5) {
        this.LC5 = LC5;
    }

    public void setLC6(String LC6) {
        this.LC6 = LC6;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public void setPzwh(String pzwh) {
        this.pzwh = pzwh;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setYuetai(String yuetai) {
        this.yuetai = yuetai;
    }
}
