/*
 * Holds one record of string fields together with a type name and id, and implements Serializable
 * so it can be passed wherever that interface is required. Three constructors cover no values, a
 * type name only, or a type name with an id. Every other field, msg included, is filled only
 * through its setter and is null until then. Nothing here parses, validates or links fields, so
 * each getter returns exactly what was last stored. Because no serialVersionUID is declared,
 * changing the field list changes the derived one.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;

public class CheckBean implements Serializable {

    /**
     * typename and typeid are the only fields any constructor can set.
     */
    private String typename;
    private String typeid;

    /**
     * Kept apart from the data fields, and nothing in this class builds or reads it.
     */
    private String msg;

    private String djbh;

    private String ispd;

    private String spid;

    private String spmch;

    private String shpshl;

    private String hw;

    private String pici;

    private String dw;

    private String zhmshl;

    private String qy;

    private String jlgg;

    private String zjm;

    private String pizhwh;

    private String shengccj;

    private String pihao;

    private String name;

    private String jwh;

    public String getJwh() {
        return jwh;
    }

    public void setJwh(String jwh) {
        this.jwh = jwh;
    }

    /**
     * Leaves typeid and every data field null.
     */
    public CheckBean(String typename) {
        this.typename = typename;
    }

    /**
     * Sets both type fields, and the data fields still need their setters.
     */
    public CheckBean(String typename, String typeid) {
        this.typename = typename;
        this.typeid = typeid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Every field starts null, including the two type fields, so callers must set typename and
     * typeid themselves when they need them.
     */
    public CheckBean() {
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getDjbh() {
        return djbh;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public String getIspd() {
        return ispd;
    }

    public void setIspd(String ispd) {
        this.ispd = ispd;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getSpmch() {
        return spmch;
    }

    public void setSpmch(String spmch) {
        this.spmch = spmch;
    }

    public String getShpshl() {
        return shpshl;
    }

    public void setShpshl(String shpshl) {
        this.shpshl = shpshl;
    }

    public String getHw() {
        return hw;
    }

    public void setHw(String hw) {
        this.hw = hw;
    }

    public String getPici() {
        return pici;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getZhmshl() {
        return zhmshl;
    }

    public void setZhmshl(String zhmshl) {
        this.zhmshl = zhmshl;
    }

    public String getQy() {
        return qy;
    }

    public void setQy(String qy) {
        this.qy = qy;
    }

    public String getJlgg() {
        return jlgg;
    }

    public void setJlgg(String jlgg) {
        this.jlgg = jlgg;
    }

    public String getZjm() {
        return zjm;
    }

    public void setZjm(String zjm) {
        this.zjm = zjm;
    }

    public String getPizhwh() {
        return pizhwh;
    }

    public void setPizhwh(String pizhwh) {
        this.pizhwh = pizhwh;
    }

    public String getShengccj() {
        return shengccj;
    }

    public void setShengccj(String shengccj) {
        this.shengccj = shengccj;
    }

    public String getPihao() {
        return pihao;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
