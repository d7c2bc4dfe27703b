/*
 * Holds one of three shapes of data, chosen by the constructor used: four strings (style, value,
 * title, key), an int id with a nested CommonBean list, or a cursor with a string list. Fields
 * outside the chosen shape stay null, or zero for id, until a setter fills them. There is no
 * no-argument constructor.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.util.List;

public class CommonBean {

    private String Style;
    private String Value;
    private String Title;
    private String Key;
    private int id;

    private String cursor;

    private List<CommonBean> mCommonList;
    private List<String> mList;


    /**
     * A list of CommonBean inside CommonBean allows tree-shaped data, and the list is stored by
     * reference.
     */
    public CommonBean(int id, List<CommonBean> mCommonList) {
        this.id = id;
        this.mCommonList = mCommonList;
    }

    public CommonBean(String style, String value, String title, String key) {
        Style = style;
        Value = value;
        Title = title;
        Key = key;
    }

    public CommonBean(String cursor, List<String> mList) {
        this.cursor = cursor;
        this.mList = mList;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public List<String> getmList() {
        return mList;
    }

    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    public List<CommonBean> getmCommonList() {
        return mCommonList;
    }

    public void setmCommonList(List<CommonBean> mCommonList) {
        this.mCommonList = mCommonList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return Key;
    }

    /**
     * The field is capitalised and the parameter is not, so the plain assignment reaches the
     * field. Naming the parameter Key would make it assign to itself.
     */
    public void setKey(String key) {
        Key = key;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String style) {
        Style = style;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
