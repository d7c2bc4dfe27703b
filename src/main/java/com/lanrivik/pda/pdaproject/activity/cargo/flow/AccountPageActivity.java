/*
 * Collects six search values from the input fields and opens AccountPageListActivity with them as
 * the extras TM, MC, CD, PW, PH and HW. A search can start from cxImage, from the Enter key in any
 * field, or from a scan result. It is skipped when all six values are empty. The fields are
 * cleared whenever the user comes back to this screen.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.flow;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;

import java.util.List;

public class AccountPageActivity extends BaseActivity {
	@BindView(R.id.ivScan)
	ImageView ivScan;
	/**
	 * The order of this list decides which field fills which value in getAllEdtext; index 0 gives
	 * the barcode.
	 */
	@BindViews({R.id.edHwglTJ, R.id.edHwglMC, R.id.edHwglCD, R.id.edHwglPW, R.id.edHwglPH, R.id.edHwglHW})
	List<EditText> edList;
	String barcode = "",
			goodsName = "",
			cdValue = "",
			pwValue = "",
			phValue = "",
			hwValue = "";


	private void onCliked() {
		ivScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZxingBaseUtil.startIntent(AccountPageActivity.this);
			}
		});
	}

	private void toNextClass() {
		getAllEdtext();
		// The joined string is empty only when every value is empty. For example, a barcode of
		// "123" with the other five blank is enough to go on.
		if (!(barcode + goodsName + cdValue + pwValue + phValue + hwValue).equals("")) {
			startActivity(new Intent(this, AccountPageListActivity.class)
					.putExtra("TM",barcode).putExtra("MC", goodsName).putExtra("CD", cdValue)
					.putExtra("PW", pwValue).putExtra("PH", phValue).putExtra("HW", hwValue));
		}
	}

	/**
	 * Plays the feedback sound, then runs the same search as the Enter key.
	 */
	public void cxImage(View view) {
		SoundManger.playSound();
		toNextClass();
	}

	public void getAllEdtext() {
		barcode = getEdValue(edList.get(0));
		goodsName = getEdValue(edList.get(1));
		cdValue = getEdValue(edList.get(2));
		pwValue = getEdValue(edList.get(3));
		phValue = getEdValue(edList.get(4));
		hwValue = getEdValue(edList.get(5));
	}

	@Override
	public void initDate() {
		super.initDate();
		// Every field gets the same Enter handler, so pressing Enter in any of them submits all
		// six values.
		for (int i = 0; i < edList.size(); i++) {
			RunJianPanListener.onEnterListener(edList.get(i), new RunJianPanListener.edtextChangeListener() {
				@Override
				public void ChangeListener() {
					toNextClass();
				}
			});
		}
	}

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_account_page);
		setTitleTextView("流水查询");
		ButterKnife.bind(this);
		onCliked();
		// 根据配置文件是否显示扫描按钮
		if (!SPUtils.getBooleanShare("scan"))
			ivScan.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for request code 110 that carries data is handled.
		if (110 == requestCode && data != null) {
			edList.get(0).setText(data.getStringExtra("result").trim());
			SoundManger.playSound();
			toNextClass();
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Clearing here means a search started after returning begins from empty fields, not from
		// the previous query.
		for (int i = 0; i < edList.size(); i++) {
			edList.get(i).setText("");
		}
	}
}
