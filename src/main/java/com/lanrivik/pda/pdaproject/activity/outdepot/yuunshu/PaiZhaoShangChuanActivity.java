/*
 * Shows a packing record received through the intent, lets the user take a photo and type or scan
 * a waybill number, and uploads both to the server. The photo path runs as follows: the camera
 * writes to tempFile, the PHOTO_REQUEST_TAKEPHOTO result passes that file's Uri to startPhotoZoom,
 * and the request-code-16 result delivers a bitmap and a file, which is stored in file. Submitting
 * needs both file and ydh. On success it returns the spid to the caller with RESULT_OK and
 * finishes.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pdazxing.PermissionUtil;
import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.DaBaoBean;
import com.lanrivik.pda.pdaproject.bean.PeiSongDan;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShouJiIdUtil;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.image.PhotoImageReturn;
import com.lanrivik.pda.pdaproject.utils.image.PhotoImageeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.Call;

import org.json.JSONObject;

public class PaiZhaoShangChuanActivity extends BaseActivity {
    private Button btn_tijiao;
    private EditText et_yanzhengma;

    private ImageView iv_saoma;
    private ImageView iv_paizhao;

    private TextView tv_scr;
    private TextView tv_spid;
    private TextView tv_dwmc;
    private TextView tv_riqi;
    /**
     * Both beans come from the intent extras "dabaobean" and "peisongdan", and the upload request
     * reads from both.
     */
    private DaBaoBean daBaoBean;
    private PeiSongDan peiSongDan;

    private void init() {
        et_yanzhengma = findViewById(R.id.et_yanzhengma);
        btn_tijiao = findViewById(R.id.btn_tijiao);

        tv_scr = findViewById(R.id.tv_scr);
        tv_spid = findViewById(R.id.tv_id);
        tv_dwmc = findViewById(R.id.tv_dwmc);
        tv_riqi = findViewById(R.id.tv_riqi);

        iv_saoma = findViewById(R.id.iv_saoma);
        iv_paizhao = findViewById(R.id.iv_paizhao);
    }

    private void initShuJu() {
        setTitleTextView("发货上传");
        peiSongDan = (PeiSongDan) getIntent().getSerializableExtra("peisongdan");

        // daBaoBean is dereferenced straight away, so this screen can only be opened with a
        // "dabaobean" extra. peiSongDan is not touched until upload.
        daBaoBean = (DaBaoBean) getIntent().getSerializableExtra("dabaobean");
        tv_spid.setText("打包号：" + daBaoBean.getSpid());
        tv_riqi.setText("打包日期：" + daBaoBean.getRiqi() + " " + daBaoBean.getShijian());
        tv_dwmc.setText("单位名称：" + daBaoBean.getDwmc());
        tv_scr.setText("提交人：" + getName());
    }

    private void onClick() {
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ydh is read again on every tap, so it picks up a scanned value as well as a
                // typed one. The photo is checked first, so when both inputs are missing only the
                // photo message appears.
                ydh = et_yanzhengma.getText().toString().trim();
                if (file == null) {
                    ShowUtils.mytoast("图片不能为空");
                    return;
                } else if (ydh.isEmpty()) {
                    ShowUtils.mytoast("运单号不能为空");
                    return;
                }
                httpValue_shangchuan();
            }
        });
        iv_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZxingBaseUtil.startIntent(AppManager.activity);
            }
        });
        iv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is opened only when getCameraPermissions returns true. The shot goes
                // to tempFile, whose name is fixed when the activity is created, so later shots
                // reuse the same file.
                if (PermissionUtil.getCameraPermissions(AppManager.activity, PHOTO_REQUEST_TAKEPHOTO)) {
                    ShouJiIdUtil.playPaiZhao(tempFile);
                } else {
                    Toast.makeText(AppManager.activity, "没有拍照权限", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void httpValue_shangchuan() {
        //判断是否有网络
        if (!isNetworkConnected(this)) {
            Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
        } else {
            //提交内容
            OkHttpUtils.post()
                    .url(HttpHelper.myip() + "/jk/YunShuGuanLi/YunShuFaHuo.ashx")
                    .addHeader("param", URLEncoder.encode("{\"type\":\"单据拍照上传\"" + ",\"djbh\":\"" +
                            peiSongDan.getDjbh() + "\",\"spid\":\"" + daBaoBean.getSpid() + "\",\"ydh\":\"" + ydh + "\",\"userid\":\"" + SPUtils.getUserId() + "\"}"))
                    .addFile("Filedata", file.getName(), file)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("TAG", "" + e);
                            ShowUtils.mytoast(e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("TAG", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Success means Msg_code equals "0". In that case the caller
                                // receives the spid string under the key "dabaobean" rather than
                                // the bean itself. Any other code shows Msg_info, or a fixed
                                // message when Msg_info is empty, and the screen stays open.
                                if (jsonObject.getString("Msg_code").equals("0")) {
                                    ShowUtils.mytoast("操作成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("dabaobean", daBaoBean.getSpid());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    String string = jsonObject.getString("Msg_info");
                                    ShowUtils.mytoast(string.isEmpty() ? "服务器5001，请重新操作" : string);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ShowUtils.mytoast(e.toString());
                            }
                        }
                    });
        }
    }

    @Override
    public void main_back(View view) {
        AppManager.activity.finish();
    }

    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    /**
     * The path is chosen once per activity instance, in the external storage root, with the name
     * from ShouJiIdUtil.getPhotoFileName().
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), ShouJiIdUtil.getPhotoFileName());
    /**
     * Stays null until a processed photo comes back through request code 16. The submit handler
     * refuses to upload while it is null.
     */
    private File file = null;

    private String ydh = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode selects the branch; a cancelled camera leaves no photo to crop.
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                if (resultCode != RESULT_OK) break;
                // 从相机返回的数据，7.0 及以上需通过 FileProvider 提供 Uri
                Uri muri = Uri.fromFile(tempFile);
                if (Build.VERSION.SDK_INT >= 24) {
                    muri = FileProvider.getUriForFile(AppManager.activity, "com.lanrivik.pda.pdaproject.fileprovider", tempFile);
                }
                ShouJiIdUtil.startPhotoZoom(AppManager.activity, muri);
                break;

            case ShouJiIdUtil.REQUEST_ZOOM:
                if (data != null) {
                    // The callback sets file, which makes submitting possible, and replaces the
                    // camera icon with the returned bitmap as a preview.
                    PhotoImageeUtils.getPhotoImage(data, new PhotoImageReturn() {
                        @Override
                        public void getPhoto(Bitmap bitmap, File temp) {
                            file = temp;
                            iv_paizhao.setImageBitmap(bitmap);

                        }
                    });
                }
                break;
            case 110:
                if (data != null) {
                    // The trimmed "result" extra fills the waybill field, and the submit handler
                    // reads it from there.
                    String et_ydh = data.getStringExtra("result").toString().trim();
                    et_yanzhengma.setText(et_ydh);
                } else {
                    ShowUtils.mytoast("扫描失败，请重新扫描");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init calls findViewById. After that, initShuJu and onClick
        // both rely on the views init assigned, so the order of the three calls matters.
        setContentView(R.layout.activty_paizhaoshangchuan);

        init();
        initShuJu();
        onClick();
    }
}
