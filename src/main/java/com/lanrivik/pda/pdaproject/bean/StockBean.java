/*
 * Carries twelve string fields of one entry plus an optional list of AccepBean, all filled through
 * setters after the empty constructor. Because it is Serializable, it serializes whole only if
 * every object in phList is serializable too; otherwise writing it throws NotSerializableException
 * once the list holds elements.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StockBean implements Serializable{
    /**
     * All values are kept as text and nothing is parsed or checked, so a getter returns exactly
     * what was set, or null.
     */
    private String spid,spmch,dw,jlgg,hw,jwh,pici,shengccj,shpshl,zhmshl,pihao,pizhwh;
    /**
     * Null until setPhList runs; the list is stored and returned by reference, so changes made
     * through getPhList change this bean.
     */
    private ArrayList<AccepBean> phList;


    /**
     * Leaves every field null, including phList, so callers must check it before iterating.
     */
    public StockBean(){
    }

    public String getDw() {
        return dw;
    }

    public String getHw() {
        return hw;
    }

    public String getJlgg() {
        return jlgg;
    }

    public String getJwh() {
        return jwh;
    }

    public ArrayList<AccepBean> getPhList() {
        return phList;
    }

    public String getPici() {
        return pici;
    }

    public String getPihao() {
        return pihao;
    }

    public String getPizhwh() {
        return pizhwh;
    }

    public String getShengccj() {
        return shengccj;
    }

    public String getShpshl() {
        return shpshl;
    }

    public String getSpid() {
        return spid;
    }

    public String getSpmch() {
        return spmch;
    }

    public String getZhmshl() {
        return zhmshl;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public void setHw(String hw) {
        this.hw = hw;
    }

    public void setJlgg(String jlgg) {
        this.jlgg = jlgg;
    }

    public void setJwh(String jwh) {
        this.jwh = jwh;
    }

    public void setPhList(ArrayList<AccepBean> phList) {
        this.phList = phList;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public void setPizhwh(String pizhwh) {
        this.pizhwh = pizhwh;
    }

    public void setShengccj(String shengccj) {
        this.shengccj = shengccj;
    }

    public void setShpshl(String shpshl) {
        this.shpshl = shpshl;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public void setSpmch(String spmch) {
        this.spmch = spmch;
    }

    public void setZhmshl(String zhmshl) {
        this.zhmshl = zhmshl;
    }
}
