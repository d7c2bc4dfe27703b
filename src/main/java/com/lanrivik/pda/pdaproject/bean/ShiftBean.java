/*
 * Carries eighteen text fields of one record, filled through setters after the no-argument
 * constructor and read back through matching getters. No value is parsed, trimmed or checked, so a
 * getter returns exactly what was last set, or null if nothing was.
 */
package com.lanrivik.pda.pdaproject.bean;

/**
 * Unlike the Serializable beans beside it, this class does not implement Serializable, so Java
 * serialization of it, or of an object holding it, throws NotSerializableException.
 */
public class ShiftBean {
    /**
     * Every field starts null, and the implicit default constructor is the only one, so the
     * setters below are the only way to fill them.
     */
    private String baoren,baozhiqi,bgyrq,djbh,dw,is_jhwc,jhwctime,phjwh,pihao,shengccj,
            shl,shpgg,sjy,spmch,sxrq,time,username,yphjwh;

    public String getBaoren() {
        return baoren;
    }

    public String getBaozhiqi() {
        return baozhiqi;
    }

    public String getBgyrq() {
        return bgyrq;
    }

    public String getDjbh() {
        return djbh;
    }

    public String getDw() {
        return dw;
    }

    /**
     * is_jhwc is stored as a String rather than a boolean, so callers must compare its text, and
     * it may be null or empty.
     */
    public String getIs_jhwc() {
        return is_jhwc;
    }

    public String getJhwctime() {
        return jhwctime;
    }

    public String getPhjwh() {
        return phjwh;
    }

    public String getPihao() {
        return pihao;
    }

    public String getShengccj() {
        return shengccj;
    }

    public String getShl() {
        return shl;
    }

    public String getShpgg() {
        return shpgg;
    }

    public String getSjy() {
        return sjy;
    }

    public String getSpmch() {
        return spmch;
    }

    public String getSxrq() {
        return sxrq;
    }

    public String getTime() {
        return time;
    }

    public String getUsername() {
        return username;
    }

    public String getYphjwh() {
        return yphjwh;
    }

    public void setBaoren(String baoren) {
        this.baoren = baoren;
    }

    public void setBaozhiqi(String baozhiqi) {
        this.baozhiqi = baozhiqi;
    }

    public void setBgyrq(String bgyrq) {
        this.bgyrq = bgyrq;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public void setIs_jhwc(String is_jhwc) {
        this.is_jhwc = is_jhwc;
    }

    public void setJhwctime(String jhwctime) {
        this.jhwctime = jhwctime;
    }

    public void setPhjwh(String phjwh) {
        this.phjwh = phjwh;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public void setShengccj(String shengccj) {
        this.shengccj = shengccj;
    }

    public void setShl(String shl) {
        this.shl = shl;
    }

    public void setShpgg(String shpgg) {
        this.shpgg = shpgg;
    }

    public void setSjy(String sjy) {
        this.sjy = sjy;
    }

    public void setSpmch(String spmch) {
        this.spmch = spmch;
    }

    public void setSxrq(String sxrq) {
        this.sxrq = sxrq;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setYphjwh(String yphjwh) {
        this.yphjwh = yphjwh;
    }
}
