/*
 * Collects scanned codes for one document line, keeps them in the local database under "出库复核", and
 * uploads them to the server one at a time. Intent extras supply the document keys and the
 * quantity for each package size. The enter key on the input field checks the scanned code and
 * adds it to both the database and the list. The save button compares the scanned total with the
 * expected total and may first require a password check on the server. It then starts
 * uploadHandler, which calls upJGM for each entry by upPosition and finishes the screen once every
 * entry has succeeded.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.check;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.FuHeSaoMaBean;
import com.lanrivik.pda.pdaproject.bean.JgmBean;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.interfaces.IonClickRateDialog;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.dialog.RateDialog;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowMessageDialog;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JianGuanMaList extends BaseActivity {


	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.btn_jgm_save)
	Button btnSave;
	@BindView(R.id.rb_jgm_d)
	RadioButton rbJgmD;
	@BindView(R.id.rb_jgm_z)
	RadioButton rbJgmZ;
	@BindView(R.id.rb_jgm_x)
	RadioButton rbJgmX;
	@BindView(R.id.et_jianguanma)
	EditText etJianguanma;
	@BindView(R.id.rg_jgm)
	RadioGroup rgJgm;
	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.tv_jgm_amount)
	TextView tvJgmAmount;
	@BindView(R.id.msvJGM)
	MultiStateView msvJGM;

	private String mDjbh;
	private String mSpid;
	private String mPihao;
	private String mDjsn;
	private String mVar;
	private float mUpTotal;
	/**
	 * Mirrors the local database rows for this document line; its indices are shared by the
	 * adapter and by upPosition.
	 */
	private ArrayList<FuHeSaoMaBean> list = new ArrayList<>();
	private PerfectAdapter mAdapter;
	private float mNum = 0;
	private float mDbzNum = 0;
	private float mZbzNum = 0;
	private float mXbzNum = 0;
	/**
	 * Quantity credited to each scanned 20-character code; it follows the checked radio button and
	 * starts at the large-package count.
	 */
	private float mUpNum;
	private String mJgmLx = "大";
	/**
	 * Latest text of the input field, kept by the TextWatcher; the enter listener reads this
	 * instead of the EditText.
	 */
	private String mJgm = "";
	/**
	 * Index of the next entry to upload; it is left on a failed entry so a later save resumes
	 * there.
	 */
	private int upPosition = 0;
	private boolean isJgmNumIntercept = true;//是否需要监管码拦截


	/**
	 * Set after an upload fails; while it is true, saving resumes from upPosition instead of
	 * restarting at 0.
	 */
	private boolean isContinueSave = false;//是否继续保存
	private boolean isQZUpdateJgm = false;//是否强制上传
	/**
	 * Once the user picks password upload, later saves go straight to the password dialog.
	 */
	private boolean isTsKouLing = false;
	private String mUrl = "";
	private String mParam = "";
	private MySql mySql;


	private RateDialog rateDialog;



	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_jian_guan_ma_list);
		ButterKnife.bind(this);
		setToolBar("电子监管码");
		mySql = new MySql(this);
		// Must run before getHistoryJGM, because the query needs the mDjbh and mDjsn it fills in.
		intiDate();
		// Both the password check and the code upload post to this endpoint.
		mUrl = ExampleApplicatio.INTER_FACE_V2 ? "/jk/v2/JgmHandler.ashx" : "/FUHE/INSERTJGM.ashx";
		mAdapter = new PerfectAdapter<FuHeSaoMaBean>(JianGuanMaList.this,R.layout.listitem_main,list) {
			@Override
			public void setData(final PerfectViewholder holder, final FuHeSaoMaBean item) {
				holder.setText(R.id.JGMList_jianguanma,item.getJgm());
				holder.setText(R.id.jianguanmalist_biaoshi,item.getBiaoshi());
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowMessageDialog.init(JianGuanMaList.this)
								.setSubTitle("删除监管码")
								.setMessage("监管码：" + item.getJgm() + ",删除后不可恢复，请确认操作")
								.setBtnBackGround(R.color.white)
								.setBtnStr("确认").setBtnteColor(R.color.darkorange)
								.setYesOnclickListener(new ShowMessageDialog.OnYesOnclickListener() {
									@Override
									public void onYesClick() {
										// Deleting shifts later indices, so with an upload pending
										// the user is warned and upPosition is reset to 0, making
										// the next save re-upload every entry.
										if (isContinueSave){
											ShowMessageDialog.init(JianGuanMaList.this)
													.setMessage("删除监管码的同时，也将删除上传进度，确认是否继续删除")
													.setBtnStr("确认").setBtnBackGround(R.color.white).setBtnteColor(R.color.gray)
													.setYesOnclickListener(new ShowMessageDialog.OnYesOnclickListener() {
														@Override
														public void onYesClick() {
															upPosition = 0;
															deleteJGM(holder.getPosition());
														}
													}).show();
										}else deleteJGM(holder.getPosition());
									}
								}).show();
					}
				});
			}
		};
		recycleview.setLayoutManager(new LinearLayoutManager(this));
		recycleview.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
		recycleview.setAdapter(mAdapter);
		getHistoryJGM();
	}

	/**
	 * Removes the row from the database first; only on success does it drop the list item, mark
	 * the line as not uploaded and recount the total.
	 */
	private void deleteJGM(int position){
		if (mySql.deletJgm("出库复核",mDjbh,mDjsn,list.get(position).getJgm())){
			list.remove(position);
			mySql.updateJgmState(mDjbh,mDjsn,false);
			mAdapter.notifyDataSetChanged();
			initUpTotal();
			if (list.size() > 0) msvJGM.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			else {
				msvJGM.setImageAndButton(R.drawable.no_ask,"请扫监管码");
				msvJGM.setViewState(MultiStateView.VIEW_STATE_EMPTY);
			}
			tvJgmAmount.setText("已扫监管码：" + list.size() + ",数量（" + mUpTotal + "/" + mNum + "）");
		}else ShowUtils.mytoast("删除失败，不存在该监管码");
	}

	private void checkPassword(String var){
		// The password key is "kl" on the v2 interface and "var" otherwise.
		String param = "{\"type\":\"校验高级口令\",\"" + (ExampleApplicatio.INTER_FACE_V2 ? "kl" : "var") + "\":\"" + var + "\",\"czy\":\"" + getName() + "\"}";

		HttpHelper.init(mUrl,param)
				.loadJson(new OnLoadJsonAndError() {
					@Override
					public void loadError(String error) {
						ShowUtils.mytoast("口令校验失败，原因：" + error);
					}

					@Override
					public void loadJson(JSONObject jsonObject) {
						try {
							// Reads the first object of the first array in Msg_info; a missing key
							// falls to the JSONException toast and nothing is uploaded.
							JSONObject myjsonobj = jsonObject.getJSONArray("Msg_info")
									.getJSONArray(0)
									.getJSONObject(0);
							ShowUtils.mytoast(myjsonobj.getString("msg"));
							// A parsable reply starts the upload, from 0 unless an interrupted
							// upload is being resumed.
							if (!isContinueSave) upPosition = 0;
							uploadHandler.sendEmptyMessage(0);

						} catch (JSONException e) {
							ShowUtils.mytoast("数据解析失败，口令校验错误");
						}
					}
				});
	}

	private void getHistoryJGM(){
		list.clear();
		// mUpTotal is passed here before initUpTotal recomputes it, so on the first call from
		// initView it is still 0.
		list.addAll(mySql.queryJgm("出库复核", mDjbh, mDjsn, mUpTotal));
		mAdapter.notifyDataSetChanged();
		initUpTotal();
		if (list.size() > 0) {
			msvJGM.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			tvJgmAmount.setText("已扫监管码：" + list.size() + ",数量（" + mUpTotal + "/" + mNum + "）");
		}else {
			msvJGM.setImageAndButton(R.drawable.no_ask,"请扫监管码");
			msvJGM.setViewState(MultiStateView.VIEW_STATE_EMPTY);
		}
	}

	/**
	 * Sums each entry's num string and skips nulls; for example, entries "10.0" and "5" give 15.0.
	 */
	private void initUpTotal(){
		mUpTotal = 0;
		for (FuHeSaoMaBean bean : list){
			if (bean.getNum() != null){
				float f = Float.parseFloat(bean.getNum());
				mUpTotal = mUpTotal + f;
			}
		}
	}

	private void intiDate(){
		Bundle extras = getIntent().getExtras();
		JgmBean bean = null;
		if (extras != null) bean = (JgmBean) extras.getSerializable("bean");
		if (bean != null){
			mDjbh = bean.getDjbh();
			mSpid = bean.getSpid();
			mPihao = bean.getPihao();
			mDjsn = bean.getDj_sn();
			mVar = bean.getVar();
			mNum = bean.getNum();
			mDbzNum = bean.getDbzNum();
			mZbzNum = bean.getZbzNum();
			mXbzNum = bean.getXbzNum();
			// Matches the default "大" type in mJgmLx.
			mUpNum = mDbzNum;

			rbJgmD.setText("大(" + mDbzNum + ")");
			rbJgmZ.setText("中(" + mZbzNum + ")");
			rbJgmX.setText("小(" + mXbzNum + ")");
			// Read only when a bean was passed; it defaults to true, which turns on the quantity
			// checks.
			isJgmNumIntercept = extras.getBoolean("is_jgmnum",true);
		}
		// The list is still empty here, so this shows zero scanned codes.
		tvJgmAmount.setText("已扫监管码：" + list.size() + ",数量（" + mUpTotal + "/" + mNum + "）");//初始化上传总数量
		rgJgm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch (i){
					case R.id.rb_jgm_d:
						mJgmLx = "大";
						mUpNum = mDbzNum;
						break;
					case R.id.rb_jgm_z:
						mJgmLx = "中";
						mUpNum = mZbzNum;
						break;
					case R.id.rb_jgm_x:
						mJgmLx = "小";
						mUpNum = mXbzNum;
						break;
				}
			}
		});
		RunJianPanListener.onEnterListener(etJianguanma, new RunJianPanListener.edtextChangeListener() {
			@Override
			public void ChangeListener() {
				// Uses an exact float comparison; for example, with mNum 100, mUpTotal 90 and
				// mUpNum 20, the check 110 > 100 rejects the scan.
				if (isJgmNumIntercept && mUpTotal == mNum) ShowUtils.mytoast("上传数量已满！");
				else if (isJgmNumIntercept && (mUpTotal + mUpNum) > mNum) ShowUtils.mytoast("上传数量超出总数量，请检查监管码是否上传错误！");
				else {
					// Any input containing k or K counts as a mixed box; the first character is
					// dropped and the rest is the quantity, so "K12" credits 12.
					if (mJgm.contains("k") || mJgm.contains("K")){//拼箱，以k/K开头，后接数量
						try{
							int num = Integer.parseInt(mJgm.substring(1,mJgm.length()));
							if (mySql.insertJgm("出库复核",mDjbh,mDjsn,mJgm,num,"拼箱")){
								FuHeSaoMaBean bean = new FuHeSaoMaBean();
								bean.setJgm(mJgm);
								bean.setNum(num + "");
								bean.setBiaoshi("拼箱");
								list.add(bean);
								mAdapter.notifyDataSetChanged();
								//重新计算上传总数量
								initUpTotal();
								if (list.size() > 0) {
									msvJGM.setViewState(MultiStateView.VIEW_STATE_CONTENT);
									tvJgmAmount.setText("已扫监管码：" + list.size() + ",数量（" + mUpTotal + "/" + mNum + "）");
								}
							}
							etJianguanma.setText("");
						}catch (NumberFormatException e){
							ShowUtils.mytoast("错误的数量：" + mJgm);
						}
						return;
					}else {
						// All other codes must be exactly 20 characters; they are credited mUpNum
						// under the currently selected package type.
						if (mJgm.length() == 20){

							// If the insert fails, nothing is added to the list and no message is
							// shown.
							if (mySql.insertJgm("出库复核",mDjbh, mDjsn, mJgm, mUpNum, mJgmLx)){
								FuHeSaoMaBean bean = new FuHeSaoMaBean();
								bean.setJgm(mJgm);
								bean.setNum(String.valueOf(mUpNum));
								bean.setBiaoshi(mJgmLx);
								list.add(bean);
								mAdapter.notifyDataSetChanged();
								//重新计算上传总数量
								initUpTotal();
								if (list.size() > 0) {
									msvJGM.setViewState(MultiStateView.VIEW_STATE_CONTENT);
									tvJgmAmount.setText("已扫监管码：" + list.size() + ",数量（" + mUpTotal + "/" + mNum + "）");
								}
							}
						}else ShowUtils.mytoast("不是正确的监管码（长度" + mJgm.length() + "）");
					}
				}
				// Clearing the field also fires the TextWatcher, which resets mJgm to "".
				etJianguanma.setText("");
			}
		});


		etJianguanma.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				mJgm = charSequence.toString();
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database and drops queued upload messages, so the handler does not run after
		// the activity is gone.
		if (mySql != null) mySql.closeDB();
		if (uploadHandler != null) uploadHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Each message uploads list[upPosition]; past the end it marks the line uploaded and finishes,
	 * so an empty list finishes at once with the success toast.
	 */
	Handler uploadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (upPosition < list.size()) upJGM();
			else {
				mySql.updateJgmState(mDjbh,mDjsn,true);
				ShowUtils.mytoast("上传监管码成功");
				JianGuanMaList.this.finish();
			}
		}
	};

	private void upJGM(){
		// The bean is captured so its index can be looked up again when the reply arrives, in case
		// a deletion has shifted the list.
		final FuHeSaoMaBean bean = list.get(upPosition);
		// In v2 the type field carries mVar; otherwise it is a fixed request name.
		mParam = "{\"type\":\"" + (ExampleApplicatio.INTER_FACE_V2 ? mVar : "上传监管码数据") + "\""
				+ ",\"var\":\"" + mVar + "\"" +
				",\"djbh\":\"" + mDjbh + "\"" +
				",\"dj_sn\":\"" + mDjsn + "\"" +
				",\"spid\":\"" + mSpid + "\"" +
				",\"jgmData\":\"" + bean.getJgm() + "\"" +
				",\"czy\":\"" + getName() + "\"" +
				",\"jgmlx\":\"" + bean.getBiaoshi() + "\"" +
				",\"pihao\":\"" + mPihao + "\"}";
		HttpHelper.init(mUrl,mParam)
				.loadJson(new OnLoadJsonAndError() {
					@Override
					public void loadError(String error) {
						// The failed entry's index is kept and the button relabelled, so the next
						// save resumes at that entry.
						ShowUtils.mytoast("上传中断，原因：" + error);
						int position = list.indexOf(bean);
						if (position >= 0) upPosition = position;
						isContinueSave = true;
						btnSave.setText("继续提交");
					}

					@Override
					public void loadJson(JSONObject jsonObject) {
						int position = list.indexOf(bean);
						// Moves to the next entry; if the bean was deleted meanwhile, upPosition
						// is unchanged and the handler uploads whatever entry is now at that
						// index.
						if (position >= 0) upPosition = position + 1;
						uploadHandler.sendEmptyMessage(0);
					}
				});
	}

	@OnClick(R.id.btn_jgm_save)
	public void onViewClicked() {
		// A mismatch between the scanned total and the expected total blocks a direct upload
		// unless the password path is taken.
		if (isJgmNumIntercept && mUpTotal != mNum){
			if (isQZUpdateJgm) {
				if (!isContinueSave) upPosition = 0;
				uploadHandler.sendEmptyMessage(0);
			}
			else if (isTsKouLing) showEditDialog();
			else ShowMessageDialog.init(this)
					.setSubTitle("上传拦截")
					.setMessage("上传数量与应上传总数量不一致，请确认是否强制上传")
					.setBtnStr("口令上传").setYesOnclickListener(new ShowMessageDialog.OnYesOnclickListener() {
						@Override
						public void onYesClick() {
							isTsKouLing = true;
							showEditDialog();
						}
			}).show();
		}else {
			// With matching totals, or with checks turned off, the upload starts from 0 unless an
			// interrupted upload is being resumed.
			if (!isContinueSave) upPosition = 0;
			uploadHandler.sendEmptyMessage(0);
		}

	}

	private void showEditDialog(){
		// The dialog is built once and reused; its right button passes the entered text to
		// checkPassword without closing the dialog.
		if (rateDialog == null){
			rateDialog = new RateDialog(this);
			rateDialog.setMyClickListener(new IonClickRateDialog(){
				@Override
				public void onClickLeft() {
					rateDialog.dismiss();
				}

				@Override
				public void onClickRight(EditText editText, String str) {
					checkPassword(str);
				}
			});
		}
		rateDialog.show();
	}


}
