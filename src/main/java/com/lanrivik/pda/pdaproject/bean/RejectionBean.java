/*
 * Holds a jsph and jsnum pair, both Strings.
 */
package com.lanrivik.pda.pdaproject.bean;

public class RejectionBean {
    private String jsph;
    private String jsnum;

    /**
     * This is the only constructor, so both values must be supplied when the object is created.
     */
    public RejectionBean(String jsph, String jsnum) {
        this.jsph = jsph;
        this.jsnum = jsnum;
    }

    public String getJsnum() {
        return jsnum;
    }

    public String getJsph() {
        return jsph;
    }

    public void setJsnum(String jsnum) {
        this.jsnum = jsnum;
    }

    public void setJsph(String jsph) {
        this.jsph = jsph;
    }
}
