/*
 * Holds three strings (zhy, djs, tms) for one not-started task row.
 */
package com.lanrivik.pda.pdaproject.bean;

public class NoStartTaskBean {
    private String zhy;
    private String djs;
    private String tms;

    public NoStartTaskBean() {
    }

    /**
     * Takes its arguments in the order zhy, djs, tms; all three are Strings, so a wrong order
     * compiles without error.
     */
    public NoStartTaskBean(String zhy, String djs, String tms) {
        this.zhy = zhy;
        this.djs = djs;
        this.tms = tms;
    }

    public String getDjs() {
        return djs;
    }

    public String getTms() {
        return tms;
    }

    public String getZhy() {
        return zhy;
    }

    public void setDjs(String djs) {
        this.djs = djs;
    }

    public void setTms(String tms) {
        this.tms = tms;
    }

    public void setZhy(String zhy) {
        this.zhy = zhy;
    }
}
