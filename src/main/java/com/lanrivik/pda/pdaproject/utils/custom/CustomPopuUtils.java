/*
 * Drops a choice menu below a view: a PopupWindow holding a list of the AccepBean names. Tapping a
 * row closes the menu and reports the row's item and position to the OnItemClickListener; a long
 * press is passed to onItemLongClick and closes the menu only if that returns true. A tap outside
 * or the back key closes it without a choice. The menu is at least half the screen wide (wider if
 * the anchor is), and shows up to six rows before it scrolls. An empty list shows a toast instead.
 */
package com.lanrivik.pda.pdaproject.utils.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.OnItemClickListener;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.List;

/**
 * 下拉选择菜单
 */

public class CustomPopuUtils {
    /**
     * Rows shown before the list scrolls.
     */
    private static final int MAX_VISIBLE_ROWS = 6;

    private final Context mContext;
    private final View mAnchor;

    private CustomPopuUtils(Context context, View anchor) {
        this.mContext = context;
        this.mAnchor = anchor;
    }

    /**
     * @param context the activity the menu opens over
     * @param anchor  the view the menu drops below
     */
    public static CustomPopuUtils init(Context context, View anchor) {
        return new CustomPopuUtils(context, anchor);
    }

    /**
     * 显示选择菜单
     *
     * @param list     the choices; each row shows getName()
     * @param listener told which row was chosen
     */
    public void showPopMenu(final List<AccepBean> list, final OnItemClickListener<AccepBean> listener) {
        if (list == null || list.isEmpty()) {
            ShowUtils.mytoast(mContext.getString(R.string.no_value));
            return;
        }
        final RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Drawable background = ContextCompat.getDrawable(mContext, R.drawable.shape_custom_popu_bg);
        recyclerView.setBackground(background);

        int rowHeight = mContext.getResources().getDimensionPixelSize(R.dimen.custom_popu_row_height);
        int width = Math.max(mAnchor.getWidth(), mContext.getResources().getDisplayMetrics().widthPixels / 2);
        int height = rowHeight * Math.min(list.size(), MAX_VISIBLE_ROWS);
        final PopupWindow popupWindow = new PopupWindow(recyclerView, width, height, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, android.R.color.transparent));

        recyclerView.setAdapter(new PerfectAdapter<AccepBean>(mContext, R.layout.item_custom_popu, list) {
            @Override
            public void setData(final PerfectViewholder holder, final AccepBean item) {
                holder.setText(R.id.tv_custom_popu_name, item.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        if (listener != null) {
                            listener.onItemClick(recyclerView, v, item, holder.getAdapterPosition());
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener == null) return false;
                        boolean handled = listener.onItemLongClick(recyclerView, v, item, holder.getAdapterPosition());
                        if (handled) popupWindow.dismiss();
                        return handled;
                    }
                });
            }
        });
        popupWindow.showAsDropDown(mAnchor);
    }
}
