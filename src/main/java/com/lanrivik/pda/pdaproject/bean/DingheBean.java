/*
 * Holds ten strings describing one item and implements Serializable. Only the implicit no-argument
 * constructor exists, so each field is null until set. No field is derived from or checked against
 * another, so consistency between them rests entirely with whoever fills the bean.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;

public class DingheBean implements Serializable {
    private String sxrq;
    private String bzq;
    private String spbh;
    private String name;
    private String ph;
    private String gg;
    private String sccj;
    private String scdz;
    private String mx;
    /**
     * Kept as text, so arithmetic on it needs parsing by the caller, which must also handle a null
     * or empty value.
     */
    private String shl;

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getSxrq() {
        return sxrq;
    }

    public void setSxrq(String sxrq) {
        this.sxrq = sxrq;
    }

    public String getBzq() {
        return bzq;
    }

    public void setBzq(String bzq) {
        this.bzq = bzq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getSccj() {
        return sccj;
    }

    public void setSccj(String sccj) {
        this.sccj = sccj;
    }

    public String getScdz() {
        return scdz;
    }

    public void setScdz(String scdz) {
        this.scdz = scdz;
    }

    public String getMx() {
        return mx;
    }

    public void setMx(String mx) {
        this.mx = mx;
    }

    public String getShl() {
        return shl;
    }

    public void setShl(String shl) {
        this.shl = shl;
    }
}
