/*
 * Holds five independent strings, and only tm can be supplied through a constructor.
 */
package com.lanrivik.pda.pdaproject.bean;

public class BasketBean {
    private String tm;

    private String fhtbh;
    private String lzh;
    private String jhdjbh;
    private String zcwbh;

    /**
     * All five fields start null.
     */
    public BasketBean() {
    }

    /**
     * Sets tm alone, so fhtbh, lzh, jhdjbh and zcwbh stay null until their setters run.
     */
    public BasketBean(String tm) {
        this.tm = tm;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getFhtbh() {
        return fhtbh;
    }

    public void setFhtbh(String fhtbh) {
        this.fhtbh = fhtbh;
    }

    public String getLzh() {
        return lzh;
    }

    public void setLzh(String lzh) {
        this.lzh = lzh;
    }

    public String getJhdjbh() {
        return jhdjbh;
    }

    public void setJhdjbh(String jhdjbh) {
        this.jhdjbh = jhdjbh;
    }

    public String getZcwbh() {
        return zcwbh;
    }

    public void setZcwbh(String zcwbh) {
        this.zcwbh = zcwbh;
    }
}
