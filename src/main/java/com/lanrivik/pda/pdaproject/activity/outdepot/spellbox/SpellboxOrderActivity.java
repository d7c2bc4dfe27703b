/*
 * Lists unfinished spell-box orders passed in the launching Intent, in one of two modes set by the
 * "isoneselect" extra. In single-select mode the row whose summary equals the "summary" extra is
 * highlighted, and tapping any row returns that SpellBean with result code 10 and closes the
 * screen. In multi-select mode a tap toggles a row's check flag, but only for orders with no rows
 * left in the first local table. The floating button then deletes every checked order from both
 * tables, reloads the list from the second table, and closes once it is empty. The MySql helper is
 * created lazily and closed in onDestroy.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.spellbox;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.SpellBean;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.List;

/**
 * 未完成拼箱订单列表
 */
public class SpellboxOrderActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.flbDel)
    FloatingActionButton flbDel;
    private PerfectAdapter adapter;
    private List<SpellBean> list;
    private MySql sql;
    private boolean isOneSelect=true;
    private String checkorder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellbox_order);
        ButterKnife.bind(this);
        setToolBar("未完成订单列表");
        // The launching Intent must supply "summary", "isoneselect" and a serializable "list"; the
        // loop below dereferences list right away.
        Bundle bu = getIntent().getExtras();
        checkorder=bu.getString("summary");
        isOneSelect=bu.getBoolean("isoneselect");
        list = (List<SpellBean>) bu.getSerializable("list");
        // In single-select mode the delete button is hidden, so onViewClicked can only be reached
        // in multi-select mode.
        if(isOneSelect==true){
            flbDel.setVisibility(View.GONE);
        }
        //设置选中状态
        for (int i =0;i<list.size();i++){
            // Every order starts unchecked, whatever check state came in with the serialized list,
            // so a delete covers only rows ticked on this screen.
            list.get(i).setCheck(false);
        }
        adapter=new PerfectAdapter(this,R.layout.item_spellbox,list) {
            @Override
            public void setData(final PerfectViewholder holder, Object obj) {
                final SpellBean spellBean= (SpellBean) obj;
                holder.setText(R.id.tvTM,"订单号："+spellBean.getSummary());
                holder.setText(R.id.tvContent,"订单别名："+spellBean.getName()+"\n"
                        +"创建时间："+spellBean.getTime()+"\n"+"　操作人："+spellBean.getUser());
                LinearLayout llayout=holder.getView(R.id.llayout);
                ImageView ivCheck=holder.getView(R.id.ivCheck);
                // In single-select mode the highlight follows checkorder, and in multi-select mode
                // it follows each bean's own check flag. Both branches set the background and the
                // icon, because recycled holders otherwise keep the previous row's look.
                if(isOneSelect){
                    if(checkorder.equals(spellBean.getSummary())){
                        llayout.setBackgroundResource(R.drawable.bk_kongxin_lvse);
                        ivCheck.setVisibility(View.VISIBLE);
                    }else {
                        llayout.setBackgroundResource(R.color.white);
                        ivCheck.setVisibility(View.GONE);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkorder=spellBean.getSummary();
                            notifyDataSetChanged();
                            // The caller receives result code 10 with the picked bean under
                            // "spellbox"; the notifyDataSetChanged just before finish only
                            // repaints the highlight.
                            setResult(10,new Intent().putExtra("spellbox",spellBean));
                            finish();
                        }
                    });
                }else {
                    if(spellBean.isCheck()){
                        llayout.setBackgroundResource(R.drawable.bk_kongxin_lvse);
                        ivCheck.setVisibility(View.VISIBLE);
                    }else {
                        llayout.setBackgroundResource(R.color.white);
                        ivCheck.setVisibility(View.GONE);
                    }
                    //设置选中状态
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(sql==null)sql=new MySql(AppManager.activity);
                            //当子表中 没有数据的时候 才可以删除
                            if(sql.queryTable1Length(spellBean.getSummary())<=0){
                                spellBean.setCheck(!spellBean.isCheck());
                                list.set(holder.getPosition(),spellBean);
                                notifyDataSetChanged();
                            }else {
                                ShowUtils.mytoast("订单内有数据未提交，无法删除");
                            }
                        }
                    });
                }
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sql is created only on the first multi-select tap or delete, so it can still be null
        // here.
        if(sql!=null){
            sql.closeDB();
        }
    }

    @OnClick(R.id.flbDel)
    public void onViewClicked() {
        if(sql==null){
            sql=new MySql(this);
        }
        // The deletes run over the in-memory list before that list is replaced, so only orders
        // ticked since the screen opened are removed.
        for (SpellBean spellBean:list){
            //如果是已选中 则需要删除本地
            if(spellBean.isCheck()){
                //删除本地
                sql.delTable1(spellBean.getSummary());
                sql.delTable2(spellBean.getSummary());
            }
        }
        //查询表格数据
        list.clear();
        // The list is rebuilt from queryTable2 rather than by removing entries, so it shows
        // exactly what remains in the second table after the deletes.
        list.addAll(sql.queryTable2());
        adapter.notifyDataSetChanged();
        //如果表格数据是空的 则关闭页面
        if(list.size()==0){
            finish();
        }
    }
}
