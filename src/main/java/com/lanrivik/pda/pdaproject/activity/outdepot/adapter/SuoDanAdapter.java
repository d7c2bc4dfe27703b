/*
 * Feeds FuHeSaoMaBean rows into a list in which every row holds a CustomHScrollView tied to a
 * shared header. getView inflates suodan_list only when no recycled view is passed in, and caches
 * the row's text views in a MyViewHolder tag. It also hooks the row's scroll view to the header's,
 * so dragging the header moves the row to the same offset. The list is kept as passed in, and
 * getCount and getView read it on every call.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.FuHeSaoMaBean;
import com.lanrivik.pda.pdaproject.utils.custom.CustomHScrollView;

import java.util.List;

public class SuoDanAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<FuHeSaoMaBean> list;
    private Context mContext;
    private int scrollCount = 1;

    private RelativeLayout mHead;

    public SuoDanAdapter(List<FuHeSaoMaBean> list, Context context, RelativeLayout head) {
        this.list = list;
        this.mContext = context;
        this.mHead = head;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder ;
        if(view==null){
            // Passing the parent with attachToRoot false gives the row layout params from the
            // ListView without adding the row to it.
            view = mInflater.inflate(R.layout.suodan_list,viewGroup,false);
            holder = new MyViewHolder();
            CustomHScrollView itemScrollView = view.findViewById(R.id.suodan_scrollView);
            holder.scrollView = itemScrollView;
            holder.yuetaiText = view.findViewById(R.id.suodan_yuetai);
            holder.danhaoText = view.findViewById(R.id.suodan_danhao);
            holder.danweiText = view.findViewById(R.id.suodan_danweimingcheng);
            holder.riqiText = view.findViewById(R.id.suodan_riqi);

            //表头滚动时同步本行的滚动位置
            CustomHScrollView headScrollView = mHead.findViewById(R.id.suodan_scrollView);
            // Only freshly inflated rows register a listener on the header, so each row view adds
            // exactly one. Recycled rows keep the listener they got when first inflated, and it
            // still points at their own scroll view.
            headScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(itemScrollView));
            view.setTag(holder);
        }else{
            holder = (MyViewHolder)view.getTag();
        }

      // Text is set on every call, recycled views included, so a reused row never shows the
      // previous position's values.
      holder.yuetaiText.setText(list.get(i).getYuetai());
      holder.danhaoText.setText(list.get(i).getDanhao());
      holder.danweiText.setText(list.get(i).getDanweimingcheng());
      holder.riqiText.setText(list.get(i).getRiqi());

        return view;
    }
    class MyViewHolder{
        HorizontalScrollView scrollView ;

        TextView yuetaiText;
        TextView danhaoText;
        TextView danweiText;
        TextView riqiText;

    }
    //ListView 中某项中的子项滑动的监听器
    class OnScrollChangedListenerImp implements CustomHScrollView.OnScrollChangedListener {

        CustomHScrollView scrollView ;

        public OnScrollChangedListenerImp(CustomHScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            //滚动的时候会回调此方法,参数值为偏移值
            //让其它ListView中的HorizontalScrollView也滚动到相应位置
            scrollView.smoothScrollTo(l,t);

            scrollCount++;

        }
    }
}
