/*
 * Holds a wide set of strings for one record, and its three constructors fill different subsets.
 * The first fills nothing, the second fills djbh with isOk and dwname, and the third fills djbh
 * with yuetai, danhao, danweimingcheng and riqi. Every field is plain text with no parsing, checks
 * or links between fields, so each getter returns what was last stored, or null. Several fields
 * differ from others only in letter case and are kept completely separate, which matters when
 * adding or renaming members. It implements Serializable without a declared serialVersionUID, so
 * changing the field set changes the derived id.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;

public class FuHeSaoMaBean implements Serializable {

    /**
     * Fields with a capital initial are set without this, because the parameter name differs in
     * case. Giving a parameter the field's exact name would turn those assignments into
     * self-assignments.
     */
    private String ID;

    private String Content;
    private String Num;
    private String Date;
    private String GoodsName;
    private String biaoshi;
    private String PiHao;
    private String djbh;
    private String spbh;
    private String djsn;
    private String jwh;
    private String pzwh;
    private String fhshl;
    private String goodsid;
    private String chandi;
    private String isOk;
    /**
     * dwname, dwmch and danweimingcheng are three separate fields. The three-argument constructor
     * fills only dwname and the five-argument one only danweimingcheng, so reading any of the
     * others gives null.
     */
    private String dwname;
    private String msg;
    private String jgmLx;
    private String Sn;
    private String tm;
    private String tips;
    private String jgm;
    private String jian;
    private String shl;
    private String space;
    /**
     * UpMod and upmod are distinct fields with distinct accessors, getUpMod and getUpmod, and
     * writing one never changes the other.
     */
    private String UpMod;
    private String isfu;
    private String upmod;
    private String dwbh;
    private String dwmch;
    /**
     * Separate from danhao. The five-argument constructor fills danhao, so on such an instance
     * getDanHao returns null while getDanhao returns the value passed.
     */
    private String DanHao;
    private String istssp;
    private String fhr;
    private String time;

    private String yuetai;//月台
    private String danhao;
    private String danweimingcheng;
    /**
     * Separate from Date and time, and none of the three is ever set from another.
     */
    private String riqi;

    /**
     * All fields start null.
     */
    public FuHeSaoMaBean() {
    }

    /**
     * Fills djbh, isOk and dwname only, and since isOk is a string, callers test its text.
     */
    public FuHeSaoMaBean(String djbh, String isOk, String dwname) {
        this.djbh = djbh;
        this.isOk = isOk;
        this.dwname = dwname;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * All arguments are Strings and positional: djbh, then yuetai, danhao, danweimingcheng and
     * riqi. For example, new FuHeSaoMaBean(a, b, c, d, e) stores c in danhao and leaves DanHao
     * null.
     */
    public FuHeSaoMaBean(String djbh, String yuetai, String danhao, String danweimingcheng, String riqi) {
        this.djbh = djbh;
        this.yuetai = yuetai;
        this.danhao = danhao;
        this.danweimingcheng = danweimingcheng;
        this.riqi = riqi;
    }

    public String getDanhao() {
        return danhao;
    }

    public void setDanhao(String danhao) {
        this.danhao = danhao;
    }

    public String getDanweimingcheng() {
        return danweimingcheng;
    }

    public void setDanweimingcheng(String danweimingcheng) {
        this.danweimingcheng = danweimingcheng;
    }

    public String getRiqi() {
        return riqi;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public String getYuetai() {
        return yuetai;
    }

    public void setYuetai(String yuetai) {
        this.yuetai = yuetai;
    }

    public String getChandi() {
        return chandi;
    }

    public void setChandi(String chandi) {
        this.chandi = chandi;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getJwh() {
        return jwh;
    }

    public void setJwh(String jwh) {
        this.jwh = jwh;
    }

    public String getDjsn() {
        return djsn;
    }

    public void setDjsn(String djsn) {
        this.djsn = djsn;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getPzwh() {
        return pzwh;
    }

    public void setPzwh(String pzwh) {
        this.pzwh = pzwh;
    }

    public String getFhshl() {
        return fhshl;
    }

    public void setFhshl(String fhshl) {
        this.fhshl = fhshl;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getDwname() {
        return dwname;
    }

    public void setDwname(String dwname) {
        this.dwname = dwname;
    }

    public String getJgmLx() {
        return jgmLx;
    }

    public void setJgmLx(String jgmLx) {
        this.jgmLx = jgmLx;
    }

    public String getSn() {
        return Sn;
    }

    public void setSn(String sn) {
        Sn = sn;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getJgm() {
        return jgm;
    }

    public void setJgm(String jgm) {
        this.jgm = jgm;
    }

    public String getJian() {
        return jian;
    }

    public void setJian(String jian) {
        this.jian = jian;
    }

    public String getShl() {
        return shl;
    }

    public void setShl(String shl) {
        this.shl = shl;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getUpMod() {
        return UpMod;
    }

    public void setUpMod(String upMod) {
        UpMod = upMod;
    }

    public String getIsfu() {
        return isfu;
    }

    public void setIsfu(String isfu) {
        this.isfu = isfu;
    }

    public String getUpmod() {
        return upmod;
    }

    public void setUpmod(String upmod) {
        this.upmod = upmod;
    }

    public String getDwbh() {
        return dwbh;
    }

    public void setDwbh(String dwbh) {
        this.dwbh = dwbh;
    }

    public String getDwmch() {
        return dwmch;
    }

    public void setDwmch(String dwmch) {
        this.dwmch = dwmch;
    }

    /**
     * Reads the capitalised DanHao field, not danhao.
     */
    public String getDanHao() {
        return DanHao;
    }

    public void setDanHao(String danHao) {
        DanHao = danHao;
    }

    public String getIstssp() {
        return istssp;
    }

    public void setIstssp(String istssp) {
        this.istssp = istssp;
    }

    public String getFhr() {
        return fhr;
    }

    public void setFhr(String fhr) {
        this.fhr = fhr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getBiaoshi() {
        return biaoshi;
    }

    public void setBiaoshi(String biaoshi) {
        this.biaoshi = biaoshi;
    }

    public String getPiHao() {
        return PiHao;
    }

    public void setPiHao(String piHao) {
        PiHao = piHao;
    }

    public String getDjbh() {
        return djbh;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }
}
