/*
 * Shows MainBean records as RecyclerView rows. Each row is inflated from item_putaway, and its
 * three text views are bound through ButterKnife. The bean's djbh, wc and dwmc values at that
 * position are written into those views. Taps on a row go to the single ClickUtils listener given
 * to the constructor, which every holder shares.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.utils.ClickUtils;

import java.util.List;

public class PUTAWAYAdapter extends RecyclerView.Adapter<PUTAWAYAdapter.PUTAWAYViewHolder> {
    /**
     * Held by reference, so the caller must call a RecyclerView notify method after changing it.
     * Item count and row content are read from it directly.
     */
    List<MainBean> mainBeans;
    ClickUtils.OnItemClickListener itemClickListener;

    public PUTAWAYAdapter(List<MainBean> mainBeans, ClickUtils.OnItemClickListener itemClickListener) {
        this.mainBeans = mainBeans;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mainBeans.size();
    }

    @Override
    public void onBindViewHolder(PUTAWAYViewHolder holder, int position) {
        holder.text1.setText(mainBeans.get(position).getDjbh());
        holder.text2.setText(mainBeans.get(position).getWc());
        holder.text3.setText(mainBeans.get(position).getDwmc());
    }

    @Override
    public PUTAWAYViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params from item_putaway apply.
        return new PUTAWAYViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_putaway, parent, false), itemClickListener);
    }

    public class PUTAWAYViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.itemPutaway1)
        TextView text1;
        @BindView(R.id.itemPutaway2)
        TextView text2;
        @BindView(R.id.itemPutaway3)
        TextView text3;
        ClickUtils.OnItemClickListener itemClickListener;
        public PUTAWAYViewHolder(View itemView,ClickUtils.OnItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            // Fills text1 to text3 from itemView through the matching ViewBinding class; those
            // fields stay null until this line runs.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Reports the row view and the holder's position at tap time, so a recycled
                    // holder reports the row it currently shows.
                    itemClickListener.OnItemClickListener(itemView,getPosition());
                }
            });
        }
    }
}
