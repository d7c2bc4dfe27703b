/*
 * Groups a title, content and a list of MainBean rows, or a single Hw and float Num pair, for one
 * display section; each constructor fills one of these shapes and leaves the rest at their
 * defaults.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.util.ArrayList;

public class MyData {
    private String title;
    private String content;
    /**
     * The list reference is stored as passed in, so changes the caller makes to that list later
     * also show through getArrayList.
     */
    private ArrayList<MainBean>  arrayList;
    private String Hw;
    private float Num;

    public MyData() {
    }

    /**
     * Fills only Hw and Num; title, content and arrayList stay null.
     */
    public MyData(String hw, float num) {
        Hw = hw;
        Num = num;
    }

    public MyData(String title, String content, ArrayList<MainBean> arrayList) {
        this.title = title;
        this.content = content;
        this.arrayList = arrayList;
    }

    /**
     * Leaves content null, unlike the three-argument form.
     */
    public MyData(String title, ArrayList<MainBean> arrayList) {
        this.title = title;
        this.arrayList = arrayList;
    }

    public ArrayList<MainBean> getArrayList() {
        return arrayList;
    }

    public String getContent() {
        return content;
    }

    public String getHw() {
        return Hw;
    }

    public float getNum() {
        return Num;
    }

    public String getTitle() {
        return title;
    }

    public void setArrayList(ArrayList<MainBean> arrayList) {
        this.arrayList = arrayList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHw(String hw) {
        Hw = hw;
    }

    public void setNum(float num) {
        Num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
