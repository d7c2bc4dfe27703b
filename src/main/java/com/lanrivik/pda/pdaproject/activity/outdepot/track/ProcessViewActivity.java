/*
 * Searches outbound orders and shows how far each one has moved through picking, checking,
 * shipping and loading. The user fills in at least one of order number, salesperson and unit, and
 * can pick a date range through the time label. A search starts from the menu, from
 * pull-to-refresh, or from confirming an end date. All three paths call getLcValue, which posts a
 * JSON request, turns each returned row into a TemporaryBill in mList and refreshes the adapter.
 * Each row lists step labels derived from its furthest ticked stage and opens
 * ProcessViewDetailsActivity with its document number when tapped.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.track;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.TemporaryBill;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;
import com.lanrivik.pda.pdaproject.utils.UnderLineLinearLayout;
import com.lanrivik.pda.pdaproject.utils.doubletime.OnSureLisener;
import com.lanrivik.pda.pdaproject.utils.doubletime.TimeDilaogUtils;
import com.lanrivik.pda.pdaproject.utils.doubletime.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 流程视图
 */

public class ProcessViewActivity extends BaseActivity {

  @BindView(R.id.recycleview)
  RecyclerView recyclerView;
  @BindView(R.id.msv_process)
  MultiStateView msvProcess;
  @BindView(R.id.ev_search_order)
  EditText evSearchOrder;
  @BindView(R.id.ev_search_ywy)
  EditText evSearchYwy;
  @BindView(R.id.ev_search_dw)
  EditText evSearchDw;
  @BindView(R.id.tv_select_time)
  TextView tvSelectTime;
  @BindView(R.id.swipeFresh)
  SwipeRefreshLayout swipeFresh;
  private Adapter adapter;
  private ArrayList<TemporaryBill> mList = new ArrayList<>();

  private String mTime;
  private String mStime;
  private String mEtime;

  private void getLcValue() {
    // The spinner is stopped before validation, so a rejected search does not leave it running.
    swipeFresh.setRefreshing(false);
    String order = evSearchOrder.getText().toString();
    String ywy = evSearchYwy.getText().toString();
    String dw = evSearchDw.getText().toString();


    // At least one filter must be filled in; when all three are blank, no request is sent and the
    // hint is shown in state 2.
    if (order.isEmpty() && ywy.isEmpty() && dw.isEmpty()) {
      msvProcess.setImageAndButton(R.drawable.no_message, "ERP单据编号、业务员、单位，不能全部为空");
      msvProcess.setViewState(MultiStateView.VIEW_STATE_EMPTY);
      return;
    }

    String url;
    if (ExampleApplicatio.INTER_FACE_V2) {
      url = "/jk/v2/CkSearchHandler.ashx";
    } else {
      url = "/FUHE/FUHESAOMA.ashx";
    }

    // user input and the operator name are quoted so that they cannot break out of the JSON strings
    HttpHelper.init(url, "{\"type\":\"流程跟踪汇总\",\"var\":\"\",\"erpdh\":" + JSONObject.quote(order) + ",\"ywy\":" + JSONObject.quote(ywy) + ",\"dw\":" + JSONObject.quote(dw) + ",\"rsrq\":\"" + mStime + "\",\"jsrq\":\"" + mEtime + "\",\"czy\":" + JSONObject.quote(getName()) + "}").loadJson(new OnLoadJsonAndError() {
      @Override
      public void loadError(String error) {
        msvProcess.setImageAndButton(R.drawable.no_message, error);
        msvProcess.setViewState(MultiStateView.VIEW_STATE_EMPTY);
      }

      @Override
      public void loadJson(JSONObject result) {
        try {
          // mList is cleared only on a successful response, so a load error leaves the previous
          // results in place.
          mList.clear();
          // Rows come from the first inner array of "Msg_info"; a missing key or field throws and
          // lands in the catch, which shows the parse-error message instead.
          JSONArray array = result.getJSONArray("Msg_info").getJSONArray(0);
          for (int i = 0; i < array.length(); i++) {
            JSONObject childobj = array.getJSONObject(i);

            TemporaryBill temporaryBill = new TemporaryBill();
            // Each stage is kept as its raw string; the adapter treats a stage as reached only
            // when the value equals "√".
            temporaryBill.setLC1(childobj.getString("正在拣货"));
            temporaryBill.setLC2(childobj.getString("拣货完成"));
            temporaryBill.setLC3(childobj.getString("正在复核"));
            temporaryBill.setLC4(childobj.getString("复核完成"));
            temporaryBill.setLC5(childobj.getString("出库"));
            temporaryBill.setLC6(childobj.getString("装车"));

            temporaryBill.setDjbh(childobj.getString("djbh"));
            temporaryBill.setContent("单据编号：" + childobj.getString("djbh") + "\n" + "业务员：" + childobj.getString("ywy"));
            mList.add(temporaryBill);

          }
          adapter.notifyDataSetChanged();
          // State 0 shows the list when there is at least one row; an empty array shows the
          // no-data message in state 2.
          if (mList.size() > 0) {
            msvProcess.setViewState(MultiStateView.VIEW_STATE_CONTENT);

          } else {
            msvProcess.setImageAndButton(R.drawable.no_message, "暂无数据");
            msvProcess.setViewState(MultiStateView.VIEW_STATE_EMPTY);

          }
        } catch (Exception e) {
          msvProcess.setImageAndButton(R.drawable.no_message, "数据格式错误，无法解析");
          msvProcess.setViewState(MultiStateView.VIEW_STATE_EMPTY);

        }
      }
    });
  }


  @Override
  public void initDate() {
    super.initDate();
    setToolBar("出库查询");

    // Both ends of the range default to the same TimeUtil.getStringDate value. These views come
    // from the ButterKnife.bind in initView, so initDate relies on running after initView.
    mStime = TimeUtil.getStringDate();
    mEtime = mStime;

    tvSelectTime.setText("时间　　：" + mStime + "\u2000至\u2000" + mEtime);

    swipeFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getLcValue();
      }
    });

    adapter = new Adapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);

    // Before any search the hint is shown in state 2, so the empty list never appears bare.
    msvProcess.setImageAndButton(R.drawable.no_message, "请输入【ERP单据编号】、【业务员】、【单位】查询出库单");
    msvProcess.setViewState(MultiStateView.VIEW_STATE_EMPTY);
  }


  @Override
  public void initView() {
    super.initView();
    setContentView(R.layout.activity_process_view);
    ButterKnife.bind(this);
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search, menu);
    return true;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Home closes the screen, the search item runs a query with the spinner shown, and other items
    // are ignored; true is returned in every case.
    if (id != android.R.id.home) {
      if (id == (R.id.item_search)) {
        swipeFresh.setRefreshing(true);
        getLcValue();
      }
    } else {
      finish();
    }

    return true;
  }


  private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
      return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_2, viewGroup, false));
    }


    /**
     * Inflates one step label into the row's UnderLineLinearLayout; labels appear in the order of
     * the calls.
     */
    private void initList(ViewHolder holder, String str) {
      View view = LayoutInflater.from(ProcessViewActivity.this).inflate(R.layout.item_horizontal, holder.underLineLayout, false);
      TextView text = view.findViewById(R.id.tx_action);
      text.setText(str);
      holder.underLineLayout.addView(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int index) {
      holder.underLineLayout.setLineGravity(1);

      final TemporaryBill bill = mList.get(index);
      holder.title.setText(bill.getContent());
      // Holders are recycled, so the old step labels are removed first; otherwise a reused row
      // would also show the previous bill's steps.
      holder.underLineLayout.removeAllViews();


      // The serial number is 1-based, so the first bill shows "1".
      holder.sn.setText(String.valueOf(index + 1));


      holder.ll_item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(new Intent(ProcessViewActivity.this, ProcessViewDetailsActivity.class).putExtra("djbh", bill.getDjbh()));
        }
      });

      // Stages are checked from LC6 down, and the first ticked one alone picks the labels. For
      // example, LC4 ticked with LC5 and LC6 not ticked gives "拣货完成", "正在复核", "复核完成". With no
      // stage ticked the row shows only "任务已分配".
      if (bill.getLC6().equals("√")) {
        initList(holder, "拣货完成");
        initList(holder, "复核完成");
        initList(holder, "出库");
        initList(holder, "装车");
      } else if (bill.getLC5().equals("√")) {
        initList(holder, "拣货完成");
        initList(holder, "复核完成");
        initList(holder, "出库");
      } else if (bill.getLC4().equals("√")) {
        initList(holder, "拣货完成");
        initList(holder, "正在复核");
        initList(holder, "复核完成");
      } else if (bill.getLC3().equals("√")) {
        initList(holder, "正在拣货");
        initList(holder, "拣货完成");
        initList(holder, "正在复核");
      } else if (bill.getLC2().equals("√")) {
        initList(holder, "正在拣货");
        initList(holder, "拣货完成");
      } else if (bill.getLC1().equals("√")) {
        initList(holder, "正在拣货");
      } else {
        initList(holder, "任务已分配");
      }


    }

    @Override
    public int getItemCount() {
      return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
      TextView sn, title;
      public LinearLayout ll_item;
      UnderLineLinearLayout underLineLayout;

      public ViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.itemTeHorizontalTitle);
        underLineLayout = itemView.findViewById(R.id.underline_layout);
        sn = itemView.findViewById(R.id.itemTeSn);
        ll_item = itemView.findViewById(R.id.ll_item);
      }
    }
  }

  @OnClick(R.id.tv_select_time)
  public void onViewClicked() {
    // The dialog opens on the current range, parsed back from the stored strings by
    // TimeUtil.strToDate.
    TimeDilaogUtils.showDatePickDialog("开始时间/结束时间", TimeUtil.strToDate(mStime), TimeUtil.strToDate(mEtime), DateType.TYPE_YMD, true, new OnSureLisener() {
      @Override
      public void onStartSure(Date date) {
        // Dates are stored as yyyy-MM-dd strings, the same form sent as rsrq and jsrq.
        mStime = new SimpleDateFormat("yyyy-MM-dd").format(date);
        mTime = "时间　　：" + mStime;
      }

      @Override
      public void onEndSure(Date date) {
        mEtime = new SimpleDateFormat("yyyy-MM-dd").format(date);

        // onStartSure sets the prefix and start date in mTime, and this appends the end date,
        // shows the label and reruns the search with the new range.
        mTime = mTime + "\u2000至\u2000" + mEtime;
        tvSelectTime.setText(mTime);
        swipeFresh.setRefreshing(true);
        getLcValue();
      }
    });
  }
}
