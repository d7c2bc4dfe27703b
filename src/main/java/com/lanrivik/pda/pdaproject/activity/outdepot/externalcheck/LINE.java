/*
 * Holds one record as plain string properties and is Serializable, so it can travel inside Intent
 * extras. The details screen reads a single LINE from "bean". The choice screen reads a collection
 * of them from "list" and returns the chosen item's name and id. Every property is a String with a
 * matching getter and setter and no validation, so any field may be null.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck;

import java.io.Serializable;

public class LINE implements Serializable {
    /**
     * Every value, num and quantit_num included, is kept as a String, so a caller that needs a
     * number must parse it itself.
     */
    private String name;
    private String id;

    private String msg;
    private String customer;
    private String location;
    private String rdLine;
    private String pihao;
    private String shpgg;
    private String baozhshl;
    private String shengccj;
    private String num;
    private String quantit_num;
    private String gzid;
    private String djbh;
    private String tm;

    /**
     * Fills only name and id, the two properties the choice list shows and returns; every other
     * property stays null until set.
     */
    public LINE(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * The no-argument constructor leaves every property null, to be filled through the setters.
     */
    public LINE() {
    }

    public String getBaozhshl() {
        return baozhshl;
    }

    public void setBaozhshl(String baozhshl) {
        this.baozhshl = baozhshl;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getDjbh() {
        return djbh;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public String getGzid() {
        return gzid;
    }

    public void setGzid(String gzid) {
        this.gzid = gzid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPihao() {
        return pihao;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public String getQuantit_num() {
        return quantit_num;
    }

    public void setQuantit_num(String quantit_num) {
        this.quantit_num = quantit_num;
    }

    public String getRdLine() {
        return rdLine;
    }

    public void setRdLine(String rdLine) {
        this.rdLine = rdLine;
    }

    public String getShengccj() {
        return shengccj;
    }

    public void setShengccj(String shengccj) {
        this.shengccj = shengccj;
    }

    public String getShpgg() {
        return shpgg;
    }

    public void setShpgg(String shpgg) {
        this.shpgg = shpgg;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

}
