package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.lanrivik.pda.pdaproject.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaiZhaoShangChuanActivityTest extends TransportTest {
    private ActivityController<TuoCheQianShouActivity> note;
    private Intent request;

    @Before
    public void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // FileProvider keeps the folders it resolved in a static cache; each test has new folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Opens note PSD0001 from 发货上传 and taps 拍照上传 on parcel DB1001. */
    private PaiZhaoShangChuanActivity openPhotoScreen() {
        PeiSongDanActivity list = openFromMenu("发货上传", PeiSongDanActivity.class).get();
        note = PeiSongDanActivityTest.openNote(list, "PSD0001");
        TuoCheQianShouActivity opened = note.get();
        click(PeiSongDanActivityTest.rowButton(opened, "DB1001", R.id.tv_right));
        request = shadowOf(opened).getNextStartedActivity();
        assertEquals(PaiZhaoShangChuanActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(PaiZhaoShangChuanActivity.class, request).setup().get();
    }

    /** Taps the camera icon and answers as the camera app does: the photo written to EXTRA_OUTPUT. */
    private static Intent takePhoto(PaiZhaoShangChuanActivity activity, int result) throws Exception {
        click(activity.findViewById(R.id.iv_paizhao));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (result == Activity.RESULT_OK) {
            File file = new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
            try (OutputStream out = new FileOutputStream(file)) {
                photo(800, 600).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(activity).receiveResult(camera, result, null);
        idle();
        return camera;
    }

    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        return bitmap;
    }

    @Test
    public void photoAndScannedWaybillAreUploadedAndTheParcelShowsShipped() throws Exception {
        PaiZhaoShangChuanActivity activity = openPhotoScreen();
        assertEquals("打包号：DB1001", text(activity, R.id.tv_id));
        assertEquals("提交人：张三", text(activity, R.id.tv_scr));

        Intent camera = takePhoto(activity, Activity.RESULT_OK);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo(400, 400)));
        idle();
        click(activity.findViewById(R.id.iv_saoma));
        scan(activity, "SF1234567");
        assertEquals("SF1234567", text(activity, R.id.et_yanzhengma));

        click(activity.findViewById(R.id.btn_tijiao));
        waitFor(activity::isFinishing);
        Map<String, Object> parcel = server.query("SELECT d.zt, d.ydh, d.fhr, u.field, u.bytes FROM transport_dabao d"
                + " JOIN upload u ON u.id = d.upload_id WHERE d.spid = 'DB1001'").get(0);
        assertEquals("已发货", parcel.get("zt"));
        assertEquals("SF1234567", parcel.get("ydh"));
        assertEquals("1001", parcel.get("fhr"));
        assertEquals("Filedata", parcel.get("field"));
        assertTrue(((byte[]) parcel.get("bytes")).length > 0);

        shadowOf(note.get()).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        back(note);
        assertNotNull(find(note.get().getWindow().getDecorView(), "打包状态:已发货"));
        assertNull(find(note.get().getWindow().getDecorView(), "打包状态:未发货"));
    }

    @Test
    public void uploadNeedsAPhotoAndAWaybill() throws Exception {
        PaiZhaoShangChuanActivity activity = openPhotoScreen();
        takePhoto(activity, Activity.RESULT_CANCELED);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_yanzhengma)).setText("SF1234567");
        click(activity.findViewById(R.id.btn_tijiao));
        assertEquals("图片不能为空", latestToast());

        takePhoto(activity, Activity.RESULT_OK);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo(400, 400)));
        ((EditText) activity.findViewById(R.id.et_yanzhengma)).setText(" ");
        click(activity.findViewById(R.id.btn_tijiao));
        assertEquals("运单号不能为空", latestToast());
        assertEquals(0, server.query("SELECT * FROM upload").size());
        assertEquals("未发货", server.query("SELECT zt FROM transport_dabao WHERE spid = 'DB1001'").get(0).get("zt"));
    }
}
