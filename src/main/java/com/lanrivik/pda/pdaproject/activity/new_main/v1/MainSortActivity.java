/*
 * Screen for reordering the home-page functions by dragging. It takes a list of NewMainBean from
 * the "list" extra and shows each item as its position number and name. After each drag ends,
 * clearView writes every name under the current user's ID plus its index and sets "sort" to true.
 * The reset button sets "sort" to false and closes the screen.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.NewMainBean;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainSortActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private PerfectAdapter adapter;
    private List<NewMainBean> list = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sort);
        ButterKnife.bind(this);
        setToolBar("主页功能排序");
        Bundle bundle = getIntent().getExtras();
        // Assumes the starting intent carries a serializable List of NewMainBean under "list"; the
        // items are copied into the list that the adapter and the drag code share.
        list.addAll((List<NewMainBean>) bundle.getSerializable("list"));
        adapter = new PerfectAdapter(MainSortActivity.this, R.layout.item_onetext_pinjie, list) {

            @Override
            public void setData(PerfectViewholder viewHolder, Object data) {
                NewMainBean bean = (NewMainBean) data;
                TextView tv = viewHolder.getView(R.id.textView);
                tv.setText(viewHolder.getPosition() + 1 + "　:　" + bean.getName());
                tv.setBackgroundColor(Color.WHITE);
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(MainSortActivity.this));
        recycleview.setAdapter(adapter);


        // With a LinearLayoutManager, rows move only up or down, swiping is off, and a long press
        // starts a drag.
        itemTouchHelper =
                new ItemTouchHelper(new ItemTouchHelper.Callback() {

                    //拖拽+滑动
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        // A grid would also allow left and right; this screen sets a linear
                        // manager, so that branch does not run here.
                        if(recyclerView.getLayoutManager() instanceof GridLayoutManager){

                            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

                        }else {

                            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN ;
                        }
                        swipeFlags = 0;

                        return makeMovementFlags(dragFlags, swipeFlags);
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        //得到当拖拽的viewHolder的Position
                        int fromPosition = viewHolder.getAdapterPosition();
                        //拿到当前拖拽到的item的Position
                        int toPosition = target.getAdapterPosition();
                        // Moves the item one step at a time with adjacent swaps. For example, from
                        // 1 to 4 swaps (1,2), (2,3) and (3,4): the dragged item lands at 4 and
                        // items 2–4 each shift up by one, matching what notifyItemMoved animates.
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(list, i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(list, i, i - 1);
                            }
                        }
                        adapter.notifyItemMoved(fromPosition, toPosition);
                        return true;
                    }

                    //未启用侧滑
                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    }


                    @Override
                    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        super.clearView(recyclerView, viewHolder);
                        // Runs when a drag ends. Each name is saved under the user ID with the
                        // index appended; for user "7", index 0 goes to "70". Every index is
                        // rewritten each time.
                        String id = SPUtils.getShare("id");
                        SPUtils.setShare("sort",true);
                        for (int i = 0; i < list.size(); i++) {
                            NewMainBean bean = list.get(i);
                            SPUtils.setShare(id + i, bean.getName());
                        }
                        // Resets the highlight set in onSelectedChanged.
                        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }

                    @Override
                    public boolean isLongPressDragEnabled() {
                        return true;
                    }

                    @Override
                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                        // Any non-idle state, which here means a drag, highlights the row.
                        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                            viewHolder.itemView.setBackgroundResource(R.color.skyblue);
                        }
                        super.onSelectedChanged(viewHolder, actionState);
                    }
                });
        itemTouchHelper.attachToRecyclerView(recycleview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result code is set to 0 on every exit.
        setResult(0);
    }

    @OnClick(R.id.btn_mainsort_resort)
    public void OnViewClick() {
        // Clears the custom-order flag; the per-index names written in clearView are left in
        // place.
        SPUtils.setShare("sort", false);
        finish();
    }

    /**
     * Only getMovementFlags uses these, rewriting both values on each call.
     */
    private int dragFlags;
    private int swipeFlags;
}
