/*
 * One row of the picking screens: a picking mode (title, msg and id, as PickingModeActivity reads
 * them) or a picking task (title, num, completenum, time and id, as PickingTaskActivity reads
 * them). The screens fill it by hand from the reply's JSON, so the field names need not match the
 * server keys. Serializable because PickingTaskActivity hands a task to its detail screen in a
 * Bundle.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;

public class PickingBean implements Serializable {
    private String id;
    private String title;
    /**
     * The mode's description; PickingModeActivity has already turned each "|" into a line break.
     */
    private String msg;
    /**
     * Task counts and creation time, kept as the strings the server sent.
     */
    private String num;
    private String completenum;
    private String time;

    public PickingBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCompletenum() {
        return completenum;
    }

    public void setCompletenum(String completenum) {
        this.completenum = completenum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
