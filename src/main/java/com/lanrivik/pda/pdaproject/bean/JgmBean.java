/*
 * Carries one scanned record with its document fields (dj_sn, djbh, spid, pihao, var, type) and
 * float quantities (num, ZbzNum, XbzNum, DbzNum). It is Serializable so an instance can travel
 * whole, and it has only the default constructor, so every value comes from setters.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;

public class JgmBean implements Serializable{

    private String dj_sn;
    private String djbh;
    private String spid;
    /**
     * Quantities are floats and start at 0.0f when never set, so an unset count reads the same as
     * a real zero.
     */
    private float num;
    private String pihao;
    private String var;
    /**
     * These three capitalized fields are assigned in their setters without "this.", which works
     * because each parameter name differs in case from its field.
     */
    private float ZbzNum;
    private float XbzNum;
    private float DbzNum;
    private String type;

    public float getDbzNum() {
        return DbzNum;
    }

    public String getDj_sn() {
        return dj_sn;
    }

    public String getDjbh() {
        return djbh;
    }

    public float getNum() {
        return num;
    }

    public String getPihao() {
        return pihao;
    }

    public String getSpid() {
        return spid;
    }

    public String getType() {
        return type;
    }

    public String getVar() {
        return var;
    }

    public float getXbzNum() {
        return XbzNum;
    }

    public float getZbzNum() {
        return ZbzNum;
    }

    public void setDbzNum(float dbzNum) {
        DbzNum = dbzNum;
    }

    public void setDj_sn(String dj_sn) {
        this.dj_sn = dj_sn;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVar(String var) {
        this.var = var;
    }

    public void setXbzNum(float xbzNum) {
        XbzNum = xbzNum;
    }

    public void setZbzNum(float zbzNum) {
        ZbzNum = zbzNum;
    }
}
