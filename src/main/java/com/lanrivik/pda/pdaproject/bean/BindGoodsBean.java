/*
 * Holds one goods line with descriptive strings, quantities, flags and a list of PHSBean entries,
 * and can be passed wherever a Serializable is required. Quantities and flags are all strings, so
 * any arithmetic or test on them happens in calling code after parsing. No serialVersionUID is
 * declared, so the runtime derives one from the class shape, and adding or removing a member stops
 * older serialized data from being read back.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BindGoodsBean implements Serializable {

    private String gg;//商品规格
    private String dw;//商品单位
    private String cj;//生产厂家
    private String spname;//商品名称
    private String spid;//商品ID
    private String dj_sn;//表体sn号
    private String num;//实抢数量
    private String jhnum;//计划数量
    private String jwh;//交货单djbh
    private String isComplete;//是否抢完
    private String isftph;//是否启用批号

    /**
     * Serializing this bean also writes the list. That succeeds only if every PHSBean element is
     * itself serializable, and a null list is written as null.
     */
    private ArrayList<PHSBean> phList;//批号列表
    private String zhTm;

    /**
     * Returns the raw string, not a boolean, so callers compare its text.
     */
    public String isIsftph() {
        return isftph;
    }

    public void setIsftph(String isftph) {
        this.isftph = isftph;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getZhTm() {
        return zhTm;
    }

    public void setZhTm(String zhTm) {
        this.zhTm = zhTm;
    }

    public String getJwh() {
        return jwh;
    }

    public void setJwh(String jwh) {
        this.jwh = jwh;
    }

    public ArrayList<PHSBean> getPhList() {
        return phList;
    }

    public void setPhList(ArrayList<PHSBean> phList) {
        this.phList = phList;
    }

    public String getJhnum() {
        return jhnum;
    }

    public void setJhnum(String jhnum) {
        this.jhnum = jhnum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDj_sn() {
        return dj_sn;
    }

    public void setDj_sn(String dj_sn) {
        this.dj_sn = dj_sn;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getCj() {
        return cj;
    }

    public void setCj(String cj) {
        this.cj = cj;
    }

    public String getSpname() {
        return spname;
    }

    public void setSpname(String spname) {
        this.spname = spname;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }
}
