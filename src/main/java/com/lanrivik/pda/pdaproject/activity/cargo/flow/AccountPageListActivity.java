/*
 * Runs a query built from six values passed by the previous screen and shows the rows in a
 * LockTableView whose header row and first column are locked. initDate reads the extras and sends
 * the request. The callback rebuilds tableRows as one header row followed by one row per JSON
 * record, then builds the table. Tapping a row puts its cells, with the values searched for, into
 * a MainBean, hands it on through LocationActivity.main and opens LocationDetailsActivity. Row
 * positions from the table index straight into the shared tableRows list.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.flow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmeria.locktableview.LockBean;
import com.pelmeria.locktableview.LockTableView;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationDetailsActivity;
import com.lanrivik.pda.pdaproject.bean.MainBean;
import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.json.MyJsonObj;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountPageListActivity extends BaseActivity {
	private LockTableView mLockTableView;
	ArrayList<LockBean> rowCells;
	/**
	 * Row 0 is always the header added by addHeaderRow and data rows follow it, so a size of 1
	 * means the query returned nothing.
	 */
	ArrayList<LockBean> tableRows = new ArrayList<>();
	@BindView(R.id.contentView)
	LinearLayout contentView;

	String barcode = "",
			goodsName = "",
			cdValue = "",
			pwValue = "",
			phValue = "",
			hwValue = "";
	private void fillValue() {
		// The body is a JSON string holding the six values as tm, spmch, shpchd, pzwh, pihao and
		// jwh, with spid, pici and hwid empty. It is URL-encoded before sending, and the response
		// goes to rexJsonArray.
		HttpHelper.getUrlValue("/HWGL/SELECTGOODS.ashx",URLEncoder.encode(  "{\"type\":\"商品账页\",\"spid\":\"\",\"tm\":\""+barcode+"\",\"spmch\":\""+goodsName+"\",\"shpchd\":\""+cdValue+"\",\"pzwh\":\""+pwValue+"\",\"pihao\":\""+phValue+"\",\"jwh\":\""+hwValue+"\",\"pici\":\"\",\"hwid\":\"\"}"), new LoadJson() {
			@Override
			public void loadJson(JSONObject result) {
				rexJsonArray(result);
			}
		});
	}

	private void addHeaderRow() {
		// Sixteen headers, in the same order as the sixteen cells each data row adds in
		// rexJsonArray.
		rowCells = new ArrayList<>();
		rowCells.add(new LockBean("货位编号"));
		rowCells.add(new LockBean("摘要"));
		rowCells.add(new LockBean("排列号"));
		rowCells.add(new LockBean("日期"));
		rowCells.add(new LockBean("单据编号"));
		rowCells.add(new LockBean("序号"));
		rowCells.add(new LockBean("批号"));
		rowCells.add(new LockBean("入库数量"));
		rowCells.add(new LockBean("出库数量"));
		rowCells.add(new LockBean("结存数量"));
		rowCells.add(new LockBean("货位结存数量"));
		rowCells.add(new LockBean("单位编号"));
		rowCells.add(new LockBean("单位名称"));
		rowCells.add(new LockBean("批次号"));
		rowCells.add(new LockBean("商品ID"));
		rowCells.add(new LockBean("单位内码"));
		tableRows.add(new LockBean(rowCells));
	}

	private void initLockTable() {
		// A new LockTableView is created for each response and draws tableRows as they stand into
		// contentView.
		mLockTableView = new LockTableView(AppManager.activity, contentView, tableRows);
		mLockTableView.setLockFristColumn(true) //是否锁定第一列
				.setLockFristRow(true) //是否锁定第一行
				.setMaxColumnWidth(300) //列最大宽度
				.setMinColumnWidth(20) //列最小宽度
				.setMinRowHeight(20)//行最小高度
				.setMaxRowHeight(100)//行最大高度
				.setTextViewSize(16) //单元格字体大小
				.setFristRowBackGroudColor(R.color.table_head)//表头背景色
				.setTableHeadTextColor(R.color.beijin) //表头字体颜色
				.setTableContentTextColor(R.color.border_color) //单元格字体颜色
				.setCellPadding(15) //设置单元格内边距
				.setNullableString("N/A") //空值替换值
				.setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
					@Override
					public void onItemClick(View view, int position) {
						SoundManger.playSound();
						MainBean mainBean = new MainBean();
						// A ledger row holds the shelf (货位编号, cell 0), batch (6), shelf balance (10),
						// lot (13) and goods id (14); the goods' own details are the values searched.
						ArrayList<LockBean> cells = tableRows.get(position).getLockBeans();
						mainBean.setJwh(cells.get(0).getName());
						mainBean.setHWID(cells.get(0).getName());
						mainBean.setPh(cells.get(6).getName());
						mainBean.setNum(cells.get(10).getName());
						mainBean.setPICI(cells.get(13).getName());
						mainBean.setSPID(cells.get(14).getName());
						mainBean.setTM(barcode);
						mainBean.setGoods(goodsName);
						mainBean.setCd(cdValue);
						mainBean.setPizhunwenhao(pwValue);
						mainBean.setGuige("");
						mainBean.setDwmc("");
						mainBean.setHw("");
						mainBean.setDBZ("");
						mainBean.setIsDinghe("n");
						mainBean.setMsg("");
						// LocationDetailsActivity reads the record from LocationActivity.main.
						LocationActivity.main = mainBean;

						Bundle bundle = new Bundle();
						bundle.putSerializable("main", mainBean);
						startActivity(new Intent(AccountPageListActivity.this, LocationDetailsActivity.class)
								.putExtras(bundle));
					}
				})
				.setOnItemSeletor(R.color.huisezhezhao)
				.show(); //显示表格
	}

	private void rexJsonArray(JSONObject result) {
		// Clearing before re-adding the header keeps exactly one header row at index 0, even when
		// a response is handled more than once.
		tableRows.clear();
		addHeaderRow();

		try {
			// Msg_info should hold an array whose first element is the array of records. A missing
			// key throws JSONException, which is only logged.
			JSONArray rows = result.getJSONArray("Msg_info");// 首先从最外层获取json主键值
			if (!rows.isNull(0)) {
				// 取内层数组，首条记录被 interceptChar 拦截时直接返回
				rows = rows.getJSONArray(0);
				if (rows.length() > 0) {
					// This return happens before any data row is added and before the table is
					// built, so nothing is drawn.
					if (MyJsonObj.interceptChar(rows.getJSONObject(0), "hwbh", "zhy", "plh", "rq", "djbh", "dj_sn", "pihao2", "rkshl", "chkshl", "jcshl", "hwjcsh", "danwbh", "pihao","spid","dwbh")) {
						return;
					}
				}
			}

			for (int i = 0; i < rows.length(); i++) {
				JSONObject jdata = rows.getJSONObject(i);
				rowCells = new ArrayList<>();
				// getString throws if any key is missing. That jumps to the catch block, so the
				// table is not built for any row.
				rowCells.add(new LockBean(jdata.getString("hwbh")));
				rowCells.add(new LockBean(jdata.getString("zhy")));
				rowCells.add(new LockBean(jdata.getString("plh")));
				rowCells.add(new LockBean(jdata.getString("rq")));
				rowCells.add(new LockBean(jdata.getString("djbh")));
				rowCells.add(new LockBean(jdata.getString("dj_sn")));
				rowCells.add(new LockBean(jdata.getString("pihao2")));
				rowCells.add(new LockBean(jdata.getString("rkshl")));
				rowCells.add(new LockBean(jdata.getString("chkshl")));
				rowCells.add(new LockBean(jdata.getString("jcshl")));
				rowCells.add(new LockBean(jdata.getString("hwjcsh")));
				rowCells.add(new LockBean(jdata.getString("danwbh")));
				rowCells.add(new LockBean(jdata.getString("dwmch")));
				rowCells.add(new LockBean(jdata.getString("pihao")));
				rowCells.add(new LockBean(jdata.getString("spid")));
				rowCells.add(new LockBean(jdata.getString("dwbh")));//增加单位内码
				tableRows.add(new LockBean(rowCells));
			}
			// After addHeaderRow this always holds, so the table is drawn even when it has only
			// the header.
			if (tableRows.size() > 0) {
				initLockTable();
			}
			// Only the header row means no records came back, for example an empty inner array.
			// The header-only table is shown along with this notice.
			if (tableRows.size() == 1) {
				showToastDialog("未获取到数据信息");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ShowUtils.myLog(e.toString());
		}
	}

	@Override
	public void initDate() {
		super.initDate();
		// These extras are set by AccountPageActivity; fillValue must run after all six are read,
		// because it builds the request from them.
		barcode = stringExtra("TM");
		goodsName = stringExtra("MC");
		cdValue = stringExtra("CD");
		pwValue = stringExtra("PW");
		phValue = stringExtra("PH");
		hwValue = stringExtra("HW");
		fillValue();
	}

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_location);
		setToolBar("流水查询");
		ButterKnife.bind(this);
	}
}
