/*
 * Holds one history task row as plain strings (djbh, jhwctime, lanzi, tms, rq), with no validation
 * or conversion of any value.
 */
package com.lanrivik.pda.pdaproject.bean;

public class HistoryTaskBean {
    private String djbh;
    private String jhwctime;
    private String lanzi;
    private String tms;
    /**
     * rq is never set by a constructor, so it stays null until setRq is called.
     */
    private String rq;

    public HistoryTaskBean() {
    }

    /**
     * Takes tms before lanzi, unlike the field order; all four are Strings, so swapped arguments
     * compile silently; rq is left null.
     */
    public HistoryTaskBean(String djbh, String jhwctime, String tms, String lanzi) {
        this.djbh = djbh;
        this.jhwctime = jhwctime;
        this.tms = tms;
        this.lanzi = lanzi;
    }

    public String getDjbh() {
        return djbh;
    }

    public String getJhwctime() {
        return jhwctime;
    }

    public String getLanzi() {
        return lanzi;
    }

    public String getRq() {
        return rq;
    }

    public String getTms() {
        return tms;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public void setJhwctime(String jhwctime) {
        this.jhwctime = jhwctime;
    }

    public void setLanzi(String lanzi) {
        this.lanzi = lanzi;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public void setTms(String tms) {
        this.tms = tms;
    }
}
