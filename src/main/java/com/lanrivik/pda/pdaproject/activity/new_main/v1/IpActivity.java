/*
 * Lets the user view and change the server address as four numeric octets plus a port, saved in
 * shared preferences. initDate loads the stored parts into the fields and locks them if an address
 * exists. The up button unlocks the fields, the sure button validates and saves, and the yes
 * button leaves. Saving writes the full URL to the "IP" file and the raw parts to the "sz" file,
 * and it clears the first-run flag in "isFirst".
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.Promptdialog;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.util.regex.Pattern;

public class IpActivity extends BaseActivity {
   @BindView(R.id.edIpOne)
   EditText edIpOne;
   @BindView(R.id.edIpTwo)
   EditText edIpTwo;
   @BindView(R.id.edIpThere)
   EditText edIpThere;
   @BindView(R.id.edIpFoure)
   EditText edIpFoure;
   @BindView(R.id.edIpDKH)
   EditText edIpDKH;
   @BindView(R.id.ip_up)
   Button ipUp;
   @BindView(R.id.ip_sure)
   Button ipSure;
   @BindView(R.id.ip_yes)
   Button ipYes;
   private  String IP_1 = "http://192.168.0.226:8088";
   private  String IP_2 = "http://203.0.113.10:8088";
   /**
    * Full URL, built in onViewClicked just before insetValue writes it. It is null until the first
    * successful save.
    */
   private  String IP;
   /**
    * Joins the four fields with dots, so four empty fields give "...", which checkIP rejects.
    */
   private String StringIp(){
      return edIpOne.getText().toString() + "." + edIpTwo.getText().toString() + "." + edIpThere.getText().toString() + "." + edIpFoure.getText().toString();
   }
   private boolean checkIP(String ip) {
      String Rex = "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$";
      Pattern pa = Pattern.compile(Rex);
      return pa.matcher(ip).matches();
   }
   
   /**
    * Each registered callback passes focus from one field to the next and ends at the port field,
    * so entry can run octet by octet.
    */
   private void edtextChangeListener() {
      RunJianPanListener.onEnterListener(edIpOne, new RunJianPanListener.edtextChangeListener() {
         @Override
         public void ChangeListener() {
            edIpOne.setFocusable(false);
            edIpOne.clearFocus();
            edIpOne.setCursorVisible(false);
            edIpTwo.setFocusable(true);
            edIpTwo.requestFocus();
         }
      });
      RunJianPanListener.onEnterListener(edIpTwo, new RunJianPanListener.edtextChangeListener() {
         @Override
         public void ChangeListener() {
            edIpTwo.setFocusable(false);
            edIpTwo.clearFocus();
            edIpTwo.setCursorVisible(false);
            edIpThere.setFocusable(true);
            edIpThere.requestFocus();
         }
      });
      RunJianPanListener.onEnterListener(edIpThere, new RunJianPanListener.edtextChangeListener() {
         @Override
         public void ChangeListener() {
            edIpThere.setFocusable(false);
            edIpThere.clearFocus();
            edIpThere.setCursorVisible(false);
            edIpFoure.setFocusable(true);
            edIpFoure.requestFocus();
         }
      });
      RunJianPanListener.onEnterListener(edIpFoure, new RunJianPanListener.edtextChangeListener() {
         @Override
         public void ChangeListener() {
            edIpFoure.setFocusable(false);
            edIpFoure.clearFocus();
            edIpFoure.setCursorVisible(false);
            edIpDKH.setFocusable(true);
            edIpDKH.requestFocus();
         }
      });
      
   }

   /**
    * Puts the screen back into the saved state, with save off and exit on, and stores IP, so IP
    * must already be set.
    */
   private void getIpValue() {
         setButtonStyle(ipSure,false);
         setButtonStyle(ipYes,true);
         ipSure.setBackgroundResource(R.drawable.radius_titlepopu);
         SharedPreferences sharedPreferences = getSharedPreferences("IP", Activity.MODE_PRIVATE);
         sharedPreferences.edit().putString("ip",IP).apply();
         
   }
   
   /**
    * true clears each field into its hint so the old values stay visible as guides. false only
    * disables the fields.
    */
   private void isEnable(boolean b) {
      if (b) {
            setHint(edIpOne);
            setHint(edIpTwo);
            setHint(edIpThere);
            setHint(edIpFoure);
            setHint(edIpDKH);
      }else {
            edIpOne.setEnabled(b);
            edIpTwo.setEnabled(b);
            edIpThere.setEnabled(b);
            edIpFoure.setEnabled(b);
            edIpDKH.setEnabled(b);
      }
      
   }

   private void recycleShare() {
      SharedPreferences sharedPreferences = getSharedPreferences("isFirst", Activity.MODE_PRIVATE);
      sharedPreferences.edit().putBoolean("isfirst",false).apply();
   }
   private void setButtonStyle(Button button, boolean e) {
      button.setBackgroundResource(e?R.drawable.radius_titleblue:R.drawable.radius_titlepopu);
      button.setEnabled(e);
   }
   
   private void setEdtextValue(String szip, String szdk) {
      try {
         edIpOne.setText(szip.substring(0, szip.indexOf(".")));
         szip = szip.substring(szip.indexOf(".") + 1, szip.length());
         edIpTwo.setText(szip.substring(0, szip.indexOf(".")));
         szip = szip.substring(szip.indexOf(".") + 1, szip.length());
         edIpThere.setText(szip.substring(0, szip.indexOf(".")));
         szip = szip.substring(szip.indexOf(".") + 1, szip.length());
         edIpFoure.setText(szip);
         edIpDKH.setText(szdk);
      }catch (Exception e){
         e.printStackTrace();
      }
   }
   
   
   /**
    * Each call guards whichever field is passed in.
    */
   private void setEditTextRange(final EditText editText) {
      editText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
         }
   
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) return;
            int num = Integer.valueOf(s.toString());
            if (num < 0) {
               editText.setText("0");
               ShowUtils.mytoast("超出最小限制");
               editText.selectAll();
      
            } else if (num > 255) {
               editText.setText("255");
               ShowUtils.mytoast("超出最大限制");
               editText.selectAll();
            }
         }
   
         @Override
         public void afterTextChanged(Editable s) {
      
         }
      });
   }
   
   private void setHint(EditText tv) {
      // The hint takes the current text before the text is cleared, so this order matters.
      tv.setHint(tv.getText().toString());
      tv.setText("");
      tv.setEnabled(true);
      tv.setFocusableInTouchMode(true);
      tv.setCursorVisible(true);
   }
   
   private void setIpValue() {
         SharedPreferences sharedPreferences = getSharedPreferences("sz", Activity.MODE_PRIVATE);
         // Stores the raw octets and the port separately so that initDate can refill the fields.
         sharedPreferences.edit().putString("szip", StringIp()).putString("szdk", edIpDKH.getText().toString()).apply();
         ShowUtils.mytoast("保存成功！");
   }
   
   @Override
   public void initDate() {
      super.initDate();
      SharedPreferences sharedPreferences = getSharedPreferences("sz", Activity.MODE_PRIVATE);
      String szip = sharedPreferences.getString("szip", "");
      String szdk = sharedPreferences.getString("szdk", "");
      setEdtextValue(szip, szdk);
      setEditTextRange(edIpOne);
      setEditTextRange(edIpTwo);
      setEditTextRange(edIpThere);
      setEditTextRange(edIpFoure);
      // A stored address means the fields are locked and save is disabled until the up button is
      // pressed. Without one, only the exit button is disabled.
      if (!szip.equals("")) {
         isEnable(false);
         setButtonStyle(ipSure,false);
      }else {
         setButtonStyle(ipYes,false);}
         
            edtextChangeListener();
   }

   public void init() {
      setToolBar("服务器设置");
   }

   @Override
   public void initView() {
      super.initView();
      setContentView(R.layout.activity_ip);
      ButterKnife.bind(this);
      init();
   }
   
   /**
    * Runs only after checkIP succeeds. The three writes go to separate preference files.
    */
   public void insetValue() {
         getIpValue();
         setIpValue();
         recycleShare();
   }
   
   /**
    * Back navigation simply closes the screen without saving any edits.
    */
   @Override
   public void main_back(View v) {
      this.finish();
   }
   
   @OnClick({R.id.edIpOne, R.id.edIpTwo, R.id.edIpThere, R.id.edIpFoure, R.id.edIpDKH, R.id.ip_up, R.id.ip_sure, R.id.ip_yes})
   public void onViewClicked(View view) {
      // Clicks on the edit fields also arrive here and make the clicked field editable again.
      switch (view.getId()) {
         case R.id.ip_up:
            setButtonStyle(ipSure,true);
            setButtonStyle(ipYes,false);
            isEnable(true);
            break;
            
         case R.id.ip_sure:
            if (checkIP(StringIp())){
               IP = "http://" + StringIp() + ":" + edIpDKH.getText().toString();
               insetValue();
               isEnable(false);
            } else {
               new Promptdialog(this, "服务器地址格式错误，它会导致无法连接服务器", "我知道了");
            }
            break;
      
         case R.id.ip_yes:
            this.finish();
            break;

         default:
            view.setFocusableInTouchMode(true);
            ((EditText) view).setCursorVisible(true);
            view.requestFocus();
            break;
      }
   }
}
