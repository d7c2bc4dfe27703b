/*
 * Shows the AccepBean items passed in the launching Intent, returns the tapped one to the caller,
 * then closes. The Intent's "title" extra chooses what a tap does: store a warehouse id and name
 * in shared preferences, send the whole bean back, or send back its djh and hw values. Each of
 * these sets result code 10. The adapter reads the activity's list and mTitle directly, so
 * onCreate must fill both before it attaches the adapter.
 */
package com.lanrivik.pda.pdaproject.activity.automatic;

import android.content.Intent;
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
import com.lanrivik.pda.pdaproject.utils.SPUtils;

import java.util.ArrayList;

public class SelectActivity extends BaseActivity {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Replaced by the Intent's "list" extra when extras exist; otherwise it stays empty and the
     * screen shows no rows.
     */
    private ArrayList<AccepBean> list = new ArrayList<>();

    /**
     * Selects the click branch; a value matching none of the three cases just finishes without
     * setting a result.
     */
    private String mTitle = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ButterKnife.bind(this);
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // The cast is unchecked, so the caller must put an ArrayList of AccepBean under
            // "list".
            list = (ArrayList<AccepBean>) arguments.getSerializable("list");
            mTitle = arguments.getString("title");
        }
        // The toolbar text is fixed here; mTitle changes only what a tap does.
        setToolBar("选择商品");
        recycleview.setLayoutManager(new LinearLayoutManager(AppManager.activity));
        recycleview.setAdapter(new SelectAdapter());
    }

    private class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each row shows only the bean's value text.
            holder.valueText.setText(list.get(position).getValue());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onetext_pinjie, parent, false));

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView valueText;

            public ViewHolder(View itemView) {
                super(itemView);
                valueText = itemView.findViewById(R.id.textView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // A String switch compares with equals, so the title must match these
                        // literals exactly.
                        switch (mTitle) {
                            case "选择仓库":
                                // The warehouse choice goes to shared preferences rather than into
                                // the result Intent, so the caller reads report_ckid and
                                // report_ckname after it receives result code 10.
                                SPUtils.setShare("report_ckid", list.get(getAdapterPosition()).getId());
                                SPUtils.setShare("report_ckname", list.get(getAdapterPosition()).getValue());
                                intent = new Intent();
                                setResult(10, intent);
                                break;
                            case "选择商品": {
                                Bundle bundle = new Bundle();
                                // The whole bean travels back as a Serializable under "accep".
                                bundle.putSerializable("accep", list.get(getPosition()));
                                intent = new Intent().putExtras(bundle);
                                setResult(10, intent);
                                break;
                            }
                            case "选择货位":
                                intent =new Intent().putExtra("djh",list.get(getAdapterPosition()).getDjh()).putExtra("hw",list.get(getAdapterPosition()).getHw());
                                setResult(10, intent);
                                break;
                        }

                        // Runs after every branch, so any tap closes the screen.
                        finish();
                    }
                });
            }
        }
    }
}
