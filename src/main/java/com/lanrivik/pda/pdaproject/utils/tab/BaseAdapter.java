/*
 * The adapter behind a HorizontalScrollMenu. A subclass gives the category titles and one page
 * view per title, in the same order, and hears about every page change. After the data behind
 * those lists changes, notifyDataSetChanged makes the menu ask for titles and pages again.
 */
package com.lanrivik.pda.pdaproject.utils.tab;

import android.view.View;

import java.util.List;

public abstract class BaseAdapter {
    /**
     * The menu this adapter is set on; null until HorizontalScrollMenu.setAdapter.
     */
    private HorizontalScrollMenu mMenu;

    /**
     * 菜单标题，第i个标题对应第i个页面
     */
    public abstract List<String> getMenuItems();

    /**
     * 每个菜单对应的页面
     */
    public abstract List<View> getContentViews();

    /**
     * Called when the menu shows another page.
     *
     * @param position  the page now shown
     * @param fromStart true when the menu was just (re)built and shows its first page, false when
     *                  the user picked the page
     */
    public abstract void onPageChanged(int position, boolean fromStart);

    /**
     * 数据改变后重新生成菜单和页面，并回到第一页
     */
    public void notifyDataSetChanged() {
        if (mMenu != null) {
            mMenu.rebuild();
        }
    }

    void setMenu(HorizontalScrollMenu menu) {
        mMenu = menu;
    }
}
