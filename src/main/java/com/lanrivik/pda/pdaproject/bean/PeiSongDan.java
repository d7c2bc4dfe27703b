/*
 * Holds one list row as Strings only: djbh, dwmc, shijian, riqi, sjname, tjr and zt.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;

/**
 * Has only the default constructor, so each getter returns null until its setter has run.
 */
public class PeiSongDan implements Serializable{

    private String djbh;
    private String dwmc;
    private String shijian;

    public String getDjbh() {
        return djbh;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getRiqi() {
        return riqi;
    }

    public String getShijian() {
        return shijian;
    }

    public String getSjname() {
        return sjname;
    }

    public String getTjr() {
        return tjr;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public void setSjname(String sjname) {
        this.sjname = sjname;
    }

    public void setTjr(String tjr) {
        this.tjr = tjr;
    }

    private String riqi;
    private String sjname;
    private String tjr;

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    private String zt;
}
