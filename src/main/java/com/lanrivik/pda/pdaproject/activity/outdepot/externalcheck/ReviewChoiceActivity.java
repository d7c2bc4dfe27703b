/*
 * Lets the user pick one LINE from a list passed in by the caller and returns its name and id.
 * onCreate copies the "list" extra into a full list and a shown list, and hands the shown list to
 * the adapter. It wires three triggers to getChoiceData: typing, the Enter key and the search
 * icon. getChoiceData refilters the shown list from the full one. Tapping a row sets result code 1
 * with the item's name and id and finishes the activity.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 复核-选择列表
 */
public class ReviewChoiceActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.etSearch)
    EditText etSearch;

    /**
     * Full, unfiltered copy of the passed list; it is never changed after onCreate, so each filter
     * starts from every item.
     */
    private ArrayList<LINE> mRChoiceAllList;
    /**
     * Rows currently shown; getChoiceData rewrites this same list object, the one handed to the
     * adapter, instead of replacing it.
     */
    private ArrayList<LINE> mRChoiceList;
    private int mStyle;
    private PerfectAdapter mRChoiceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_choice);
        ButterKnife.bind(this);
        etSearch.setHint("请输入");

        Bundle Extras = this.getIntent().getExtras();
        // getInt returns 0 when "style" is absent, so a caller that omits it gets the line icon.
        mStyle = Extras.getInt("style");
        setToolBar(Extras.getString("title"));

        mRChoiceList = new ArrayList<>();
        mRChoiceAllList = new ArrayList<>();
        // The "list" extra must be a Collection of LINE; a missing key gives null and addAll
        // throws.
        mRChoiceAllList.addAll((Collection<LINE>) Extras.getSerializable("list"));
        mRChoiceList.addAll(mRChoiceAllList);

        mRChoiceAdapter = new PerfectAdapter(ReviewChoiceActivity.this, R.layout.item_review_choice, mRChoiceList) {

            @Override
            public void setData(PerfectViewholder holder, Object itemData) {
                final LINE item = (LINE) itemData;
                // Style 0 shows the line icon and style 1 the car icon; any other value sets no
                // image in this method.
                if (mStyle == 0) {
                    PicassoUtils.setImage(R.drawable.ic_line, (ImageView) holder.getView(R.id.iv_review_choice_help));
                } else if (mStyle == 1) {
                    PicassoUtils.setImage(R.drawable.ic_car, (ImageView) holder.getView(R.id.iv_review_choice_help));
                }
                holder.setText(R.id.tv_review_choice_title, item.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result carries the literal text "msg" under "msg", not the item's
                        // own msg property.
                        ReviewChoiceActivity.this.setResult(1, new Intent()
                                .putExtra("name", item.getName())
                                .putExtra("id", item.getId())
                                .putExtra("msg", "msg"));
                        ReviewChoiceActivity.this.finish();
                    }
                });
            }
        };
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleview.setAdapter(mRChoiceAdapter);

        /**
         * 软键盘回车键监听
         */
        RunJianPanListener.onEnterListener(etSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                getChoiceData(etSearch.getText().toString());
            }
        });
        /**
         * 文本输入框监听
         */
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering on every change means that clearing the box shows the full list again.
                getChoiceData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 获得数据
     */
    private void getChoiceData(String CHOICENAME) {
        // Example: with names A1, B2 and A3 and the query A, indexOf matches A1 and A3 only. An
        // empty query matches every name, because indexOf of an empty string is 0. Matching is
        // case-sensitive, and an item with a null name makes this loop throw.
        mRChoiceList.clear();
        for (LINE bean : mRChoiceAllList) {
            if (bean.getName().indexOf(CHOICENAME) != -1) {
                mRChoiceList.add(bean);
            }
        }
        mRChoiceAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ivSearch)
    public void onViewClicked() {
        getChoiceData(etSearch.getText().toString());
    }
}
