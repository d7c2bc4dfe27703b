/*
 * Lets the user reorder the columns of one table screen by long-press dragging rows, then saves
 * the order when the toolbar click is handled. The state extra picks one of the four SettingNum
 * screens, and getData loads that screen's stored code string. SettingNum expands the string into
 * label/code rows that fill list, and drags reorder list in place. save collapses list back into a
 * code string and writes it to the same screen's preference. A state outside the four constants
 * loads an empty string, shows no rows and saves nothing.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.Collections;

public class TableSettingActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Backing list of the adapter; onMove reorders it directly, so it holds the on-screen order
     * that save writes.
     */
    private ArrayList<SettingKeyValue> list = new ArrayList<>();
    /**
     * Last flags computed in getMovementFlags; nothing else in this class reads them.
     */
    private int dragFlags;
    private int swipeFlags;
    private PerfectAdapter adapter;
    private int mState;
    private SettingNum settingNum;
    private String mSortChar = "";

    /**
     * Only sets mSortChar; it must run before settingNum expands that string in onCreate.
     */
    private void getData() {
        switch (mState) {
            case SettingNum.STATE_FHSM:
                mSortChar = SettingUtils.getFhsmZdPx();
                break;
            case SettingNum.STATE_CGSJ:
                mSortChar = SettingUtils.getCgsjZdPx();
                break;
            case SettingNum.STATE_HWGL:
                mSortChar = SettingUtils.getHwglZdPx();
                break;
            case SettingNum.STATE_ZXPD:
                mSortChar = SettingUtils.getZxpdZdPx();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same mState cases as getData, so each screen saves to the preference it was read
     * from.
     */
    private void save() {
        switch (mState) {
            case SettingNum.STATE_FHSM:
                SettingUtils.setFhsmZdPx(settingNum.getListToChar(list));
                break;
            case SettingNum.STATE_CGSJ:
                SettingUtils.setCgsjZdPx(settingNum.getListToChar(list));
                break;
            case SettingNum.STATE_HWGL:
                SettingUtils.setHwglZdPx(settingNum.getListToChar(list));
                break;
            case SettingNum.STATE_ZXPD:
                SettingUtils.setZxpdZdPx(settingNum.getListToChar(list));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_setting);
        ButterKnife.bind(this);
        mState = getIntent().getIntExtra("state", 0);
        // settingNum is assigned only further down, so the guard skips save and finish if the
        // toolbar is clicked before that.
        setToolBar("字段排序", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settingNum != null) {
                    save();
                    finish();
                }
            }
        });
        getData();
        settingNum = new SettingNum();
        list.addAll(settingNum.getSortChar(mSortChar));
        adapter = new PerfectAdapter(this, R.layout.item_onetext_pinjie, list) {
            @Override
            public void setData(PerfectViewholder viewholder, Object data) {
                SettingKeyValue bean = (SettingKeyValue) data;
                TextView textView = viewholder.getView(R.id.textView);
                // Prefixes the label with the 1-based row number, so position 0 shows as 1.
                textView.setText((viewholder.getPosition() + 1) + "　:　" + bean.getKey());
                textView.setBackgroundColor(Color.WHITE);
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Moves the dragged entry by adjacent swaps so the entries in between shift by
                // one; dragging from 0 to 2 turns A,B,C into B,A,C and then into B,C,A.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(list, i, i + 1);//交换位置
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(list, i, i - 1);
                    }
                }
                // Reports the single move so the rows animate to their new places; returning true
                // accepts the drop target.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            // Swipe flags are always 0 below, so no swipe ever reaches this.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts on a long press, with no separate handle view.
                return true;
            }

            /**
             * 设置拖动,支持拖动的方向
             *
             * @param recyclerView the recyclerView
             * @param viewHolder   the viewHolder of item
             * @return dragFlags与swipeFlags组合成的movementFlags
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags1;
                int swipeFlags;
                // The layout manager set above is linear, so only the up/down branch applies on
                // this screen.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    //gridLayout不支持侧滑,可上下左右拖动
                    dragFlags1 = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    swipeFlags = 0;
                } else {
                    //linearLayout不支持侧滑，可上下拖动
                    dragFlags1 = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = 0;

                }
                TableSettingActivity.this.dragFlags = dragFlags1;
                TableSettingActivity.this.swipeFlags = swipeFlags;
                return makeMovementFlags(TableSettingActivity.this.dragFlags, TableSettingActivity.this.swipeFlags);
            }

            /**
             * @param viewHolder 长按的时候,被拖动中的item的ViewHolder
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Highlights the row while it is dragged; IDLE arrives when the drag ends, and
                    // clearView then resets the colour.
                    viewHolder.itemView.setBackgroundResource(R.color.skyblue);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * 拖动结束后清除背景色
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Colour 0 is fully transparent and replaces the white set in setData.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

        });

        // Without this call the callback above is never invoked.
        itemTouchHelper.attachToRecyclerView(recycleview);
    }
}
