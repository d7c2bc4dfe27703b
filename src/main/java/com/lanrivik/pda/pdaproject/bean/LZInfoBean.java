/*
 * Holds one row of the 交货 flow as strings plus an isExist flag, with constructors that fill only
 * the core quantity, unit, batch and status fields.
 */
package com.lanrivik.pda.pdaproject.bean;

/**
 * 交货
 */
public class LZInfoBean {
    private String sl;
    private String dw;
    private String ph;
    private String jhckwz;
    private String status;
    private String dwmc;

    /**
     * lanzibh, fht, lzh, isExist and zcw are never set by a constructor; they stay null or false
     * until their setters run.
     */
    private String lanzibh;
    private String fht;
    private String lzh;
    /**
     * Defaults to false; it is read through isExist() and written through setExist(), the boolean
     * accessor pattern.
     */
    private boolean isExist;
    /**
     * 装车位.
     */
    private String zcw;
    private String djsn;

    public LZInfoBean() {
    }

    /**
     * Leaves dwmc null; the argument order is sl, dw, ph, jhckwz, djsn, status.
     */
    public LZInfoBean(String sl, String dw, String ph, String jhckwz, String djsn, String status) {
        this.sl = sl;
        this.dw = dw;
        this.ph = ph;
        this.jhckwz = jhckwz;
        this.djsn = djsn;
        this.status = status;
    }

    /**
     * Same order as the six-argument form with dwmc inserted before djsn; every argument is a
     * String, so a misplaced value is not caught by the compiler.
     */
    public LZInfoBean(String sl, String dw, String ph, String jhckwz, String dwmc, String djsn, String status) {
        this.sl = sl;
        this.dw = dw;
        this.ph = ph;
        this.jhckwz = jhckwz;
        this.dwmc = dwmc;
        this.djsn = djsn;
        this.status = status;
    }

    public String getDjsn() {
        return djsn;
    }

    public String getDw() {
        return dw;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getFht() {
        return fht;
    }

    public String getJhckwz() {
        return jhckwz;
    }

    public String getLanzibh() {
        return lanzibh;
    }

    public String getLzh() {
        return lzh;
    }

    public String getPh() {
        return ph;
    }

    public String getSl() {
        return sl;
    }

    public String getStatus() {
        return status;
    }

    public String getZcw() {
        return zcw;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setDjsn(String djsn) {
        this.djsn = djsn;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public void setFht(String fht) {
        this.fht = fht;
    }

    public void setJhckwz(String jhckwz) {
        this.jhckwz = jhckwz;
    }

    public void setLanzibh(String lanzibh) {
        this.lanzibh = lanzibh;
    }

    public void setLzh(String lzh) {
        this.lzh = lzh;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setZcw(String zcw) {
        this.zcw = zcw;
    }

    /**
     * Prints only sl, dw, ph, jhckwz and status; djsn, dwmc, zcw and the other fields never appear
     * in the output.
     */
    @Override
    public String toString() {
        return "LZInfoBean{" +
                ", sl='" + sl + '\'' +
                ", dw='" + dw + '\'' +
                ", ph='" + ph + '\'' +
                ", jhckwz='" + jhckwz + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
