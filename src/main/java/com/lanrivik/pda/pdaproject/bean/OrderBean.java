/*
 * Holds one order line in which every business value is a String (djbh, djstate, spid, pihao,
 * pzwh, num, rq, sctime, yxtime and others) and only id and image are ints. It has only the
 * default constructor, so all fields are filled by setters, and nothing checks or converts the
 * values. Unlike several other beans in this package, it is not Serializable.
 */
package com.lanrivik.pda.pdaproject.bean;

public class OrderBean {
    /**
     * id and image default to 0 when never set, so an unset id cannot be told apart from a real 0.
     */
    private int id;

    public String getErpbillcode() {
        return erpbillcode;
    }

    public void setErpbillcode(String erpbillcode) {
        this.erpbillcode = erpbillcode;
    }

    /**
     * The accessor names keep the field spelling mnufactor.
     */
    public String getMnufactor() {
        return mnufactor;
    }

    public void setMnufactor(String mnufactor) {
        this.mnufactor = mnufactor;
    }

    private String erpbillcode;

    public String getSctime() {
        return sctime;
    }

    public void setSctime(String sctime) {
        this.sctime = sctime;
    }

    /**
     * sctime and yxtime are kept as raw text; no parsing or comparison happens here.
     */
    private String sctime;
    private String yxtime;



    private String djbh;
    private String djstate;

    public String getDjbh() {
        return djbh;
    }

    public String getDjstate() {
        return djstate;
    }

    public String getDwbh() {
        return dwbh;
    }

    public String getDwmch() {
        return dwmch;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPihao() {
        return pihao;
    }

    public String getPzwh() {
        return pzwh;
    }

    public String getRq() {
        return rq;
    }

    public String getSpace() {
        return space;
    }

    public String getSpid() {
        return spid;
    }

    public String getSpstate() {
        return spstate;
    }

    public String getYsdw() {
        return ysdw;
    }

    public String getYxtime() {
        return yxtime;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public void setDjstate(String djstate) {
        this.djstate = djstate;
    }

    public void setDwbh(String dwbh) {
        this.dwbh = dwbh;
    }

    public void setDwmch(String dwmch) {
        this.dwmch = dwmch;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPihao(String pihao) {
        this.pihao = pihao;
    }

    public void setPzwh(String pzwh) {
        this.pzwh = pzwh;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public void setSpstate(String spstate) {
        this.spstate = spstate;
    }

    public void setYsdw(String ysdw) {
        this.ysdw = ysdw;
    }

    public void setYxtime(String yxtime) {
        this.yxtime = yxtime;
    }

    private String dwbh;
    private String dwmch;
    private String msg;
    private String name;
    /**
     * num is a String, so a count must be parsed by the caller before any arithmetic.
     */
    private String num;
    private String pihao;
    private String pzwh;
    private String rq;
    private String space;
    private String spid;
    private String spstate;
    private String ysdw;
    /**
     * mnufactor is declared with the other fields but is read and written through getMnufactor and
     * setMnufactor near the top.
     */
    private String mnufactor;


    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(int image) {
        this.image = image;
    }

    private int image;
}
