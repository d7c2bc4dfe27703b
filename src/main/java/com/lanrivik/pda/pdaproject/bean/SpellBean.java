/*
 * Carries twelve string fields plus a selection flag for one item, with constructors that fill
 * only a few of the strings and setters for the rest. It is Serializable and holds only strings
 * and a boolean, so it serializes whole.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;

public class SpellBean  implements Serializable{
    private String Summary,Tm,Message,User,Time,Name,spName,Content,ph,chd,djbh,shl;
    /**
     * Starts false; isCheck reads it and setCheck writes it, following the JavaBeans naming for
     * booleans.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public SpellBean(){

    }
    /**
     * Takes Summary first and Tm second, the reverse of the other constructors: new SpellBean("a",
     * "b") gives Summary "a" and Tm "b", while new SpellBean("a", "b", "c") gives Tm "a" and
     * Summary "b".
     */
    public SpellBean(String Summary,String Tm){
        this.Summary=Summary;
        this.Tm=Tm;
    }
    public SpellBean(String Tm, String Summary, String Message){
        this.Tm=Tm;
        this.Summary=Summary;
        this.Message=Message;
    }
    /**
     * Also sets Time and User; Name, spName, Content, ph, chd, djbh and shl are set by no
     * constructor and stay null until their setters run.
     */
    public SpellBean(String Tm, String Summary, String Message, String Time, String User){
        this.Tm=Tm;
        this.Summary=Summary;
        this.Message=Message;
        this.Time=Time;
        this.User=User;
    }

    public String getChd() {
        return chd;
    }

    public String getContent() {
        return Content;
    }

    public String getDjbh() {
        return djbh;
    }

    public String getMessage() {
        return Message;
    }

    public String getName() {
        return Name;
    }

    public String getPh() {
        return ph;
    }

    public String getShl() {
        return shl;
    }

    public String getSpName() {
        return spName;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTime() {
        return Time;
    }

    public String getTm() {
        return Tm;
    }

    public String getUser() {
        return User;
    }

    public void setChd(String chd) {
        this.chd = chd;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDjbh(String djbh) {
        this.djbh = djbh;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public void setShl(String shl) {
        this.shl = shl;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setTm(String tm) {
        Tm = tm;
    }

    public void setUser(String user) {
        User = user;
    }
}
