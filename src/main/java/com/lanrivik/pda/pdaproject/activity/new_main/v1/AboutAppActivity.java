/*
 * Shows the app's about page with the version name, website text and service phone number, and
 * offers tappable rows that open the version screen, open the website in a browser, or offer to
 * dial the phone number. Views are bound in initView and filled from fields in initDate. Clicks
 * reach onViewClicked through the view binding.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.AppValue;
import com.lanrivik.pda.pdaproject.utils.dialog.TellPhoneUtils;

public class AboutAppActivity extends BaseActivity {
    
    @BindView(R.id.imageGYWM_LOGO)
    ImageView imageGYWMLOGO;
    @BindView(R.id.teGYWM_WEB)
    TextView teGYWMWEB;
    @BindView(R.id.teGYWM_GW)
    RelativeLayout teGYWMGW;
    @BindView(R.id.teGYWM_PHONE)
    TextView teGYWMPHONE;
    @BindView(R.id.teGYWM_RX)
    RelativeLayout teGYWMRX;
    @BindView(R.id.teGYWM_BB)
    TextView teGYWMBB;
    
    /**
     * SK_CODE stays null until initDate reads the version name. SK_GW and SK_PHONE serve both as
     * displayed text and as the browser URI and the number to dial.
     */
    private String  SK_CODE,SK_GW="http://www.example-software.example",SK_PHONE="010-12345678";
    
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_about_app);
        setTitleTextView("示例软件");
        // Binding must follow setContentView so that the layout's views exist to be looked up.
        ButterKnife.bind(this);
    }
    
    @Override
    public void initDate() {
        super.initDate();
        SK_CODE= AppValue.getVerSionName();
        // Needs the views already bound by initView, otherwise these setText calls hit null
        // fields.
        initTextView();
    }

    private void initTextView() {
            teGYWMBB.setText(SK_CODE);
            teGYWMWEB.setText(SK_GW);
            teGYWMPHONE.setText(SK_PHONE);
    }

    @OnClick({R.id.teGYWM_GW, R.id.teGYWM_RX,R.id.teGYWM_CODE})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // This row has no bound field, so only its click is wired.
            case R.id.teGYWM_CODE:
                intent=new Intent(AppManager.activity, VisionCodeActivity.class);
                startActivity(intent);
                break;
            
            case R.id.teGYWM_GW:
               intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(SK_GW);
                    intent.setData(content_url);
                    startActivity(intent);
                break;
            case R.id.teGYWM_RX:
                new TellPhoneUtils(this).dialogShow("拨打客服电话　"+SK_PHONE,SK_PHONE);
                break;
        }
    }
}
