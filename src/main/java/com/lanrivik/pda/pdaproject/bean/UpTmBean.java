/*
 * Pairs a tm string with a state string, set together by the two-argument constructor or
 * separately by setters, with no checks on either.
 */
package com.lanrivik.pda.pdaproject.bean;

public class UpTmBean {
    private String tm,state;

    public UpTmBean(){
    }
    public UpTmBean(String tm,String state){
        this.tm=tm;
        this.state=state;
    }
    public String getState() {
        return state;
    }

    public String getTm() {
        return tm;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }
}
