/*
 * Pairs a ph string with a float num, a selection flag and an optional zzm string, so a list of
 * batches can be shown and picked.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;

public class PHSBean implements Serializable{
    private String ph;
    private float num;
    /**
     * Starts false; only the isSelect constructors and setSelect change it.
     */
    private boolean isSelect=false;
    private String zzm;

    /**
     * Leaves isSelect false and sets zzm.
     */
    public PHSBean(String ph, float num, String zzm) {
        this.ph = ph;
        this.num = num;
        this.zzm = zzm;
    }

    /**
     * The int num is widened to float, so values above 16777216 can lose precision; for example,
     * 16777217 is stored as 16777216.0f. zzm stays null.
     */
    public PHSBean(String ph,int num) {
        this.ph = ph;
        this.num = num;
    }

    public PHSBean(String ph, float num, boolean isSelect) {
        this.ph = ph;
        this.num = num;
        this.isSelect = isSelect;
    }

    public PHSBean(String ph, float num, boolean isSelect, String zzm) {
        this.ph = ph;
        this.num = num;
        this.isSelect = isSelect;
        this.zzm = zzm;
    }

    public float getNum() {
        return num;
    }

    public String getPh() {
        return ph;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getZzm() {
        return zzm;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setZzm(String zzm) {
        this.zzm = zzm;
    }
}
