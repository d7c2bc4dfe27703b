/*
 * Holds chart data at two levels. A series entry carries a title, a color and a nested charList of
 * points. Each point carries an x label in xValue and a y number in yValue.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import java.util.ArrayList;

public class CharBean {
    /**
     * This is set only on series entries. It stays null on point entries and on any bean made by
     * either constructor until setCharList is called.
     */
    private ArrayList<CharBean> charList;
    private int color;
    private String name , title ;
    private String xValue;
    private float yValue, value;

    /**
     * Fills only color and name; title, list and numbers keep their defaults of null and 0.
     */
    public CharBean(int color, String name) {
        this.color = color;
        this.name = name;
    }

    public CharBean() {
    }

    public ArrayList<CharBean> getCharList() {
        return charList;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }

    public String getxValue() {
        return xValue;
    }

    public float getyValue() {
        return yValue;
    }

    public void setCharList(ArrayList<CharBean> charList) {
        this.charList = charList;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setxValue(String xValue) {
        this.xValue = xValue;
    }

    public void setyValue(float yValue) {
        this.yValue = yValue;
    }
}
