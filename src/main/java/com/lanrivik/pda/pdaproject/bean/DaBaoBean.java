/*
 * Holds six strings for one record, with riqi and shijian stored separately and unparsed, and
 * implements Serializable so it can be passed as a whole object. Only the implicit constructor
 * exists, so every field is null until its setter runs.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;

public class DaBaoBean implements Serializable {
    private String jwh;

    private String spid;
    private String dwmc;
    /**
     * Stored as given, and no set of allowed values is checked here.
     */
    private String zt;
    private String riqi;
    private String shijian;

    public String getJwh() {
        return jwh;
    }

    public void setJwh(String jwh) {
        this.jwh = jwh;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getRiqi() {
        return riqi;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }
}
