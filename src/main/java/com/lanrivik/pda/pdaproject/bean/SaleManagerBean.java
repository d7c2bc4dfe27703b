/*
 * One entry of the stop-sale / resume-sale lists: a title (the shelf position, goods or batch that
 * is stopped or put back on sale, depending on the screen mode) with the values the server listed
 * under it, and whether the user has ticked it. The screens build it from consecutive reply rows
 * that share a title. It is Serializable because the values list travels to SaleDetailsActivity
 * in an intent.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SaleManagerBean implements Serializable {
    private String title;
    private boolean checked;
    /**
     * The values grouped under title, in the order the rows arrived; never null once set.
     */
    private ArrayList<VALUES> mValuesList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<VALUES> getmValuesList() {
        return mValuesList;
    }

    public void setmValuesList(ArrayList<VALUES> mValuesList) {
        this.mValuesList = mValuesList;
    }

    /**
     * One value row shown under an entry's title (e.g. a goods line on a shelf position).
     */
    public static class VALUES implements Serializable {
        private String value;

        public VALUES(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
