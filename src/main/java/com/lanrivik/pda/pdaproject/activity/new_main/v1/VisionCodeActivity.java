/*
 * Shows a list of version notes. onCreate sets the layout, binds the RecyclerView field, fills the
 * in-memory list with one hard-coded entry and attaches an inner adapter that reads that same
 * list. The list is filled before the adapter is set, so the first layout pass already has its one
 * row.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

public class VisionCodeActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Backing data read directly by Adapter; only initList adds to it.
     */
    private List<AccepBean> list = new ArrayList<>();
    /**
     * Appends one entry whose content is tab-indented change lines separated by newlines; every
     * call appends another copy.
     */
    public void initList() {
        list.add(new AccepBean("2018年3月22日更新1.3版本","\t【修改】统一接口内错误信息的返回格式\n"+
                "\t【修改】app货位分解缓存删除问题解决\n"+
                "\t【修改】app错误信息提醒\n"+
                "\t【添加】电子标签功能"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_code);
        // Binding must follow setContentView so the lookup for R.id.recycleview finds the inflated
        // view; until then recycleview is null.
        ButterKnife.bind(this);
        setToolBar("关于版本");
        initList();
        recycleview.setLayoutManager(new LinearLayoutManager(AppManager.activity));
        recycleview.setAdapter(new Adapter());
    }

    /**
     * Reads the enclosing activity's list directly, so item count and row text always match its
     * current contents.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.Viewholder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Viewholder holder, final int position) {
            holder.titleView.setText(list.get(position).getTitle());
            holder.contentView.setText(list.get(position).getContent());
        }

        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_version, parent, false);
            return new Viewholder(inflate);
        }

        public class Viewholder extends RecyclerView.ViewHolder {

            TextView titleView, contentView;
            public Viewholder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvMyTitle);
                contentView = itemView.findViewById(R.id.text);
            }
        }
    }
}
