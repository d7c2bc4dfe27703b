/*
 * Describes one home-screen entry: a name, an id, two int image values for the clicked and
 * unclicked states, and the Fragment to show, all set through setters after the no-argument
 * constructor.
 */
package com.lanrivik.pda.pdaproject.bean;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public class HomeFragmentBean implements Serializable{
    private int click_image;
    /**
     * Holds the Fragment reference exactly as passed in; setFragment does not create or copy a
     * fragment.
     */
    private Fragment fragment;
    private String name;
    private int unclick_image;
    private String id;

    public int getClick_image() {
        return click_image;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUnclick_image() {
        return unclick_image;
    }

    public void setClick_image(int click_image) {
        this.click_image = click_image;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnclick_image(int unclick_image) {
        this.unclick_image = unclick_image;
    }
}
