/*
 * Holds a named entry with an optional id and an optional list of child entries of the same type,
 * so entries nest into a tree. It is Serializable and its fields are only strings and an ArrayList
 * of the same type, so a whole tree serializes as one object.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SettingBean  implements Serializable{
    private String name,id;
    /**
     * Null unless given, and kept by reference.
     */
    private ArrayList<SettingBean> list;

    public SettingBean(){}
    public SettingBean(String name){
        this.name=name;
    }
    public SettingBean(String name,String id){
        this.name=name;
        this.id=id;
    }
    public SettingBean(String name,ArrayList<SettingBean> list){
        this.name=name;
        this.list=list;
    }
    public SettingBean(String name,String id,ArrayList<SettingBean> list){
        this.name=name;
        this.id=id;
        this.list=list;
    }

    public String getId() {
        return id;
    }

    public ArrayList<SettingBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(ArrayList<SettingBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
