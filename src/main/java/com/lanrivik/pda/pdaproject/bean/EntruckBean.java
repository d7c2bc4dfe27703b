/*
 * Holds six independent strings, all null until their setters run, because only the implicit
 * constructor exists. Unlike several beans in the same package it does not implement Serializable,
 * so Java object serialization cannot write it as it stands.
 */
package com.lanrivik.pda.pdaproject.bean;

public class EntruckBean {
    private String thfs;

    private String yth;
    private String dw;
    private String pxs;
    private String zjs;
    private String erp;

    public String getErp() {
        return erp;
    }

    public void setErp(String erp) {
        this.erp = erp;
    }

    public String getThfs() {
        return thfs;
    }

    public void setThfs(String thfs) {
        this.thfs = thfs;
    }

    public String getYth() {
        return yth;
    }

    public void setYth(String yth) {
        this.yth = yth;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getPxs() {
        return pxs;
    }

    public void setPxs(String pxs) {
        this.pxs = pxs;
    }

    public String getZjs() {
        return zjs;
    }

    public void setZjs(String zjs) {
        this.zjs = zjs;
    }
}
