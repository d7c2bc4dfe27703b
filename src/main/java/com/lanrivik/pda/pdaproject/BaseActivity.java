/*
 * Base activity for the app's screens. onCreate records itself in AppManager, picks a text-size
 * theme from SPUtils, then runs initView and initDate; subclasses override these, and initDate
 * reaches initRefresh and install to set up SmartRefreshLayout. The other methods are helpers that
 * subclasses call: SQLite access through MySql on the input, result and shalfsql tables; toolbar
 * setup whose optional click listener later drives onOptionsItemSelected; one reusable progress
 * dialog held in cusdialog; and small intent, text and network utilities. Screen adaptation comes
 * from CustomAdapt, with a 667 dp height basis.
 */
package com.lanrivik.pda.pdaproject;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmeria.locktableview.DisplayUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.lanrivik.pda.pdaproject.database.MySql;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.ToastDialog;
import com.lanrivik.pda.pdaproject.utils.dialog.CustomProgressDialog;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowMessageDialog;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseActivity extends AppCompatActivity implements CustomAdapt {
    public ToastDialog toastDialog;
    /**
     * Set in initView to the private preferences file named JSON, so it stays null until initView
     * has run.
     */
    public SharedPreferences jsonsp;
    /**
     * Set only by setToolBar(title, listener); when non-null, the toolbar home button calls it
     * with a null view instead of finishing the screen.
     */
    private View.OnClickListener onClickListener;
    /**
     * The single progress dialog shared by showDialog and dismissDialog; null means none has been
     * built yet or the last one was dismissed.
     */
    private Dialog cusdialog;

    /**
     * Installs the default header and footer creators first, because they are static settings on
     * SmartRefreshLayout and must be in place before the layout builds its header and footer;
     * nothing more happens if the layout has no refreshLayout view.
     */
    private void initRefresh() {
        install();
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            // Starts a refresh as soon as the screen opens, so the spinner shows on entry.
            refreshLayout.autoRefresh();
            refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // No data is loaded here; the refresh is simply closed after 2000 ms, and
                    // load-more below is handled the same way.
                    refreshLayout.finishRefresh(2000);
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    refreshLayout.finishLoadMore(2000);
                }

                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    // When a load-more has finished and the layout is back to idle, one more auto
                    // refresh is fired and the listener is removed, so this chain runs only once
                    // per initRefresh call.
                    if (oldState == RefreshState.LoadFinish && newState == RefreshState.None) {
                        refreshLayout.autoRefresh();
                        refreshLayout.setOnMultiPurposeListener(null);
                    }
                }
            });
        }
    }

    private void install() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // The header uses the loading drawable as its progress icon, white as primary
                // color and gray as accent, and ends its finish animation after 500 ms.
                ClassicsHeader header = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind);
                header.setSpinnerStyle(SpinnerStyle.FixedBehind);
                header.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
                header.setDrawableMarginRight(20f);
                header.setDrawableArrowSize(20f);
                header.setFinishDuration(500);
                header.setDrawableProgressSize(20f);
                header.setPrimaryColorId(R.color.white);
                header.setAccentColorId(R.color.gray);
                return header;
            }
        });
        //启用经典样式Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Lets load-more trigger even when the list content does not fill the screen.
                layout.setEnableLoadMoreWhenContentNotFull(true);
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setBackgroundResource(android.R.color.white);
                footer.setSpinnerStyle(SpinnerStyle.Scale);

                return footer;

            }
        });
    }

    /**
     * Returns the string extra stored under key type in the launching intent, or null when there
     * is none.
     */
    public String stringExtra(String type) {
        return getIntent().getStringExtra(type);
    }

    /**
     * Removes every input row whose djbh matches; the caller owns db and must close it.
     */
    public void deleteSQL(SQLiteDatabase db, String djbh) {
        db.delete("input", "djbh=?", new String[]{djbh});
    }

    /**
     * Matches djbh and compares jwh against the position column. delete returns a row count, so
     * when no rows match del is 0 and no toast is shown.
     */
    public void deleteShalfSQL(String djbh, String jwh) {
        MySql mySql = new MySql(this);
        SQLiteDatabase shalfDb = mySql.getWritableDatabase();
        long del = shalfDb.delete("shalfsql", "djbh=? and position=?", new String[]{djbh, jwh});
        if (del < 0) {
            ShowUtils.mytoast("本地缓存删除失败");
        }
        shalfDb.close();
        mySql.close();
    }

    /**
     * In this variant jwh is matched against the jwh column and sn against the position column.
     */
    public void deleteShalfSQL(String djbh, String jwh, String sn) {
        MySql mySql = new MySql(this);
        SQLiteDatabase shalfDb = mySql.getWritableDatabase();
        long del = shalfDb.delete("shalfsql", "djbh=? and jwh=? and position=?", new String[]{djbh, jwh, sn});
        if (del < 0) {
            ShowUtils.mytoast("本地缓存删除失败");
        }
        shalfDb.close();
        mySql.close();
    }

    /**
     * Dismisses the shared dialog and drops the reference, so the next showDialog builds a new
     * one; any exception from dismiss is printed and not rethrown.
     */
    public void dismissDialog() {
        try {
            if (cusdialog != null) {
                cusdialog.dismiss();
                cusdialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public String getEdValue(EditText editText) {
        return editText.getText().toString();
    }

    public String getName() {
        return SPUtils.getUserName();
    }

    /**
     * AutoSize design basis: because isBaseOnWidth returns false, layouts are scaled so that the
     * screen height counts as 667 dp.
     */
    @Override
    public float getSizeInDp() {
        return 667;
    }

    /**
     * Hook run from onCreate after initView; a subclass that overrides it must call super to keep
     * the pull-to-refresh setup.
     */
    public void initDate() {
        initRefresh();
    }

    /**
     * Copies the current display metrics into DisplayUtil's static fields; the dip sizes are
     * converted with px2dip against the application context.
     */
    public void initDisplayOpinion() {

//      取得窗口属性
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);

    }

    /**
     * First hook run from onCreate; a subclass that overrides it must call super, or jsonsp stays
     * null.
     */
    public void initView() {
        jsonsp = getSharedPreferences("JSON", MODE_PRIVATE);
    }

    /**
     * Writes values to input only when no row with this djbh exists yet, so scanning the same
     * document again adds nothing. For example, if djbh is already stored, the count is 1, so the
     * cursor and reader are closed and nothing is written.
     */
    public void insert(String djbh, ContentValues values) {
        MySql mySql = new MySql(this);
        SQLiteDatabase reader = mySql.getReadableDatabase();
        Cursor cursor = reader.query("input", null, "djbh=?", new String[]{djbh}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            reader.close();
        } else {
            cursor.close();
            SQLiteDatabase dbWRITER = mySql.getWritableDatabase();
            dbWRITER.insert("input", null, values);
            dbWRITER.close();
        }
    }

    //插入数据
    public void insertResult(ContentValues values) {
        MySql mySql = new MySql(this);
        SQLiteDatabase dbWriter = mySql.getWritableDatabase();
        long insert = dbWriter.insert("result", null, values);
        if (insert > 0) {
        } else {
            ShowUtils.mytoast("数据载入失败");
        }
        dbWriter.close();
    }

    //插入半缓存数据
    public boolean insertShalf(ContentValues values) {
        MySql mySql = new MySql(this);
        SQLiteDatabase dbWriter = mySql.getWritableDatabase();
        long insert = dbWriter.insert("shalfsql", null, values);
        dbWriter.close();
        mySql.close();
        return insert > 0;
    }


    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * isAvailable of the active network.
     */
    public boolean isNetworkConnected(Context context) {

        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    //确认上架数据是否完成
    public boolean isWC_Sucess(String djbh, String sn) {
        MySql mySql = new MySql(this);
        SQLiteDatabase reader = mySql.getWritableDatabase();
        String type = "入库上架";
        Cursor cursor = reader.query("result", null, "type=? and djbh=? and sn=?", new String[]{type, djbh, sn}, null, null, null);
        while (cursor.moveToNext()) {
            String wc = cursor.getString(cursor.getColumnIndex("wc"));
            cursor.close();
            reader.close();
            if (wc.equals("是")) {
                return true;
            } else {
                return false;
            }
        }
        reader.close();
        cursor.close();
        return true;
    }

    /**
     * Click handler referenced from layouts: plays the key sound, then closes the screen.
     */
    public void main_back(View view) {
        SoundManger.playSound();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this activity and the application context through AppManager statics, which
        // showDialog and the three-argument setToolBar read back.
        AppManager.activity = this;
        AppManager.context = getApplicationContext();
        // The theme is chosen before any view is inflated; a level outside 0 to 3 leaves the theme
        // unchanged.
        int level = SPUtils.getTextLevel();
        switch (level) {
            //小
            case 0:
                setTheme(R.style.Theme_TextSize_Small);
                break;
            //中
            case 1:
                setTheme(R.style.Theme_TextSize_Medium);
                break;
            //大
            case 2:
                setTheme(R.style.Theme_TextSize_Large);
                break;
            //超大
            case 3:
                setTheme(R.style.Theme_TextSize_Sup_Large);
                break;
        }

        // Called on the main thread, runOnUiThread runs the Runnable at once, so initView and
        // initDate finish inside onCreate; any exception they throw is printed and swallowed
        // instead of crashing the screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    initView();
                    initDate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow either finishes the screen or hands off to the listener from
        // setToolBar(title, listener); every item is reported as handled because true is always
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (onClickListener == null) {
                    finish();
                } else {
                    onClickListener.onClick(null);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers again on return to the foreground, so AppManager.activity points at the screen
        // now visible.
        AppManager.activity = this;
        AppManager.context = getApplicationContext();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Does nothing when the layout has no teMainTitle view.
     */
    public void setTitleTextView(String Title) {
        TextView textView = findViewById(R.id.teMainTitle);
        if (textView != null) {
            textView.setText(Title);
        }
    }

    /**
     * The layout must contain the toolbar and teViewTitle views. The home arrow is shown and the
     * action bar's own title is hidden, so teViewTitle is the only title shown.
     */
    public void setToolBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //设置返回键可用
            actionBar.setDisplayHomeAsUpEnabled(true);
            //取消使用默认标题
            actionBar.setDisplayShowTitleEnabled(false);
        }
        TextView tvTitle = findViewById(R.id.teViewTitle);
        tvTitle.setText(title);
    }

    /**
     * @param title            标题
     * @param backImgId        标题左侧图标
     * @param backgroundImgRes 背景图片
     */
    public void setToolBar(String title, int backImgId, int backgroundImgRes) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The background is applied before the toolbar becomes the action bar.
        toolbar.setBackgroundResource(backgroundImgRes);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //设置返回键可用
            actionBar.setDisplayHomeAsUpEnabled(true);
            //取消使用默认标题
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.mipmap.main_back);
        TextView tvTitle = findViewById(R.id.teViewTitle);
        tvTitle.setText(title);

        // The drawable is resolved through AppManager.activity, which onCreate and onStart point
        // at the current screen; it is placed left of the title text with 5 px padding.
        Drawable leftDrawable = AppManager.activity.getResources().getDrawable(backImgId);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        tvTitle.setCompoundDrawablePadding(5);
    }

    /**
     * Same as the one-argument version, but stores onClickListener so the home button calls it
     * instead of finishing.
     */
    public void setToolBar(String title, View.OnClickListener onClickListener) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //设置返回键可用
            actionBar.setDisplayHomeAsUpEnabled(true);
            //取消使用默认标题
            actionBar.setDisplayShowTitleEnabled(false);
        }
        TextView tvTitle = findViewById(R.id.teViewTitle);
        tvTitle.setText(title);
        this.onClickListener = onClickListener;
    }

    /**
     * 显示加载框
     */
    public void showDialog() {
        // Builds the dialog once, attached to AppManager.activity with an empty message, and
        // reuses it on later calls until dismissDialog clears it; exceptions are printed and not
        // rethrown.
        try {
            if (cusdialog == null) {
                // This instance is discarded; the dialog comes from the static factory on the next
                // line.
                new CustomProgressDialog();
                cusdialog = CustomProgressDialog.CustomProgressDialog(AppManager.activity, "");
            }
            cusdialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a message dialog titled 提示 with msg as its body.
     */
    public void showToastDialog(String msg) {
        ShowMessageDialog.init(this).setSubTitle("提示")
                .setMessage(msg).show();

    }

    /**
     * Starts the given activity class with no extras.
     */
    public void toActivity(Class ac) {
        Intent intent = new Intent(this, ac);
        startActivity(intent);
    }

    //修改result表中的部分数据
    public void updateResult(ContentValues contentValues, String type, String djbh, String sn) {
        MySql mySql = new MySql(this);
        SQLiteDatabase db = mySql.getWritableDatabase();
        long wc = db.update("result", contentValues, "type=? and djbh=? and sn = ?", new String[]{type, djbh, sn});
        if (wc > 0) {
            ShowUtils.mytoast("分配成功");
            setResult(10);
            finish();
        } else {
            ShowUtils.mytoast("分配失败");
        }
        db.close();
    }


}
