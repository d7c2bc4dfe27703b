/*
 * Describes one menu entry by name and id, with an int drawable or an image_url string, an
 * optional tollDrawable, and two child lists of the same type (gnList and gzList), so entries nest
 * into a tree. The constructors fill different subsets, and every field they skip keeps its Java
 * default.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;
import java.util.List;

public class NewMainBean implements Serializable{

    /**
     * Sets drawable and leaves image_url null; the String overload below does the reverse and
     * leaves drawable at 0.
     */
    public NewMainBean(String name, int drawable) {
        Name = name;
        this.drawable = drawable;
    }

    public NewMainBean(String name, String image_url) {
        Name = name;
        this.image_url = image_url;
    }

    private String  Name;
    private String image_url;
    private String Id;

    public NewMainBean(String name, String id, int drawable, List<NewMainBean> gnList, List<NewMainBean> gzList) {
        Name = name;
        Id = id;
        this.drawable = drawable;
        this.gnList = gnList;
        this.gzList = gzList;
    }

    /**
     * The only constructor that sets tollDrawable; all others leave it at 0.
     */
    public NewMainBean(String name, String id, int drawable, int tollDrawable, List<NewMainBean> gnList, List<NewMainBean> gzList) {
        Name = name;
        Id = id;
        this.drawable = drawable;
        this.tollDrawable = tollDrawable;
        this.gnList = gnList;
        this.gzList = gzList;
    }

    /**
     * Stores the single list in gnList and leaves gzList null.
     */
    public NewMainBean(String Name, String id, int drawable,List<NewMainBean>newMainBeans) {
        this.Name = Name;
        this.Id = id;
        this.drawable = drawable;
        this.gnList=newMainBeans;
    }

    private int drawable;

    /**
     * getList and setList read and write gnList, the same field as getGnList and setGnList.
     */
    public List<NewMainBean> getList() {
        return gnList;
    }

    public void setList(List<NewMainBean> gnList) {
        this.gnList =gnList;
    }

    private List<NewMainBean> gnList;



    public List<NewMainBean> getGnList() {
        return gnList;
    }

    public void setGnList(List<NewMainBean> gnList) {
        this.gnList = gnList;
    }

    public List<NewMainBean> getGzList() {
        return gzList;
    }

    public void setGzList(List<NewMainBean> gzList) {
        this.gzList = gzList;
    }

    /**
     * Set only by the five- and six-argument constructors or by setGzList; otherwise null.
     */
    private List<NewMainBean> gzList;

    public String getName() {
        return Name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getTollDrawable() {
        return tollDrawable;
    }

    public void setTollDrawable(int tollDrawable) {
        this.tollDrawable = tollDrawable;
    }

    private int tollDrawable;
}
