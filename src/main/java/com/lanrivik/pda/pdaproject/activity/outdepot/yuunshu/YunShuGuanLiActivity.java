/*
 * Shows a grid menu of six transport-management functions and opens the matching screen when a
 * cell is tapped. onCreate binds the grid, fills list_data and attaches the adapter, then installs
 * the click listener. The adapter reads list_data directly. The click handler picks the target
 * screen by grid position alone, so the order of entries in initShuJu and the case numbers in
 * onClick must stay in step.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu.etruking.EntruckingActivity;
import com.lanrivik.pda.pdaproject.bean.NewMainBean;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运输管理
 */
public class YunShuGuanLiActivity extends BaseActivity {
    private GridView gv_yunshuguanli;

    private MyAdapter myAdapter;
    /**
     * Menu entries in display order; an entry's index is the position the click listener switches
     * on.
     */
    private List<NewMainBean> list_data = new ArrayList<>();

    private void init() {

        gv_yunshuguanli = findViewById(R.id.gv_yunshuguanli);

    }


    private void initShuJu() {
        setTitleTextView("运输管理");
        // These entries become positions 0 to 5 and must match the cases in onClick; an entry
        // added without a matching case makes its cell do nothing when tapped.
        list_data.add(new NewMainBean("打包自提", R.drawable.ic_ys_zt));
        list_data.add(new NewMainBean("打包拖车", R.drawable.ic_ys_zc));
        list_data.add(new NewMainBean("发货上传", R.drawable.ic_ys_fh));
        list_data.add(new NewMainBean("快递称重", R.drawable.ic_ys_dzc));
        list_data.add(new NewMainBean("装车确认", R.drawable.ic_function_nopicture));
        list_data.add(new NewMainBean("理货员考核", R.drawable.ic_function_nopicture));


        myAdapter = new MyAdapter();
        gv_yunshuguanli.setAdapter(myAdapter);

    }


    private void onClick() {

        gv_yunshuguanli.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position is the adapter index, so tapping the fifth cell ("装车确认") gives 4 and
                // opens EntruckingActivity.
                switch (position) {
                    case 0:
                        toActivity(ZiTiActivity.class);
                        break;
                    case 1:
                        toActivity(TuoCheActivity.class);
                        break;
                    case 2:
                        toActivity(PeiSongDanActivity.class);
                        break;
                    case 3:
                        toActivity(ElectronicScaleActivity.class);
                        break;
                    case 4:
                        toActivity(EntruckingActivity.class);
                        break;
                    case 5:
                        toActivity(TcExamineActivity.class);
                        break;
                }
            }
        });


    }


    @Override
    public void main_back(View view) {
        // Closes the activity held in AppManager.activity rather than calling finish() on this
        // instance directly.
        AppManager.activity.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunshu);
        // init must run before initShuJu, which calls setAdapter on the grid that init looks up.
        init();
        initShuJu();

        onClick();
    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_data.size();
        }

        @Override
        public Object getItem(int i) {
            return list_data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new cell on every call and ignores the recycled view, using
            // AppManager.activity as the inflation context.
            View view1 = View.inflate(AppManager.activity, R.layout.content_view, null);
            TextView tv_content = view1.findViewById(R.id.tv_content);
            tv_content.setText(list_data.get(i).getName());
            ImageView iv_function = view1.findViewById(R.id.iv_function);
            PicassoUtils.setFunctionImage(list_data.get(i).getDrawable(), iv_function);
            return view1;
        }
    }


}
