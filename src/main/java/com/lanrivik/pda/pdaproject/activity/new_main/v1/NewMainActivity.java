/*
 * Builds the app's main menu: a horizontal tabbed menu whose tabs are function categories and
 * whose pages are three-column grids of function entries. initList fetches the function list
 * through HttpHelper.getGN and sorts each entry by its "leixing" into one of seven twoList
 * buckets. setList then turns the non-empty buckets into the shared list of category beans, using
 * either a saved per-user order or a fixed default order. MenuAdapter reads that same list for tab
 * titles, page grids and the header icon, so setList must run before the adapter is created or
 * refreshed. Grid items are dimmed unless their name appears in the stored power text, tapping an
 * enabled item opens the matching activity, and returning from the sort screen rebuilds the list.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.AutomaticOutgoingActivity;
import com.lanrivik.pda.pdaproject.activity.automatic.AutomaticWarehouseActivity;
import com.lanrivik.pda.pdaproject.activity.automatic.JobTrackingActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.flow.AccountPageActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationManagementActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.replenishment.BhManagerActivity;
import com.lanrivik.pda.pdaproject.activity.inventory.pd2.Stocking2Activity;
import com.lanrivik.pda.pdaproject.activity.outdepot.check.FuHeSaoMa;
import com.lanrivik.pda.pdaproject.activity.outdepot.spellbox.SpellboxActivity;
import com.lanrivik.pda.pdaproject.activity.outdepot.track.ProcessViewActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1.AskingTasksActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1.GetHistoryTaskActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1.NoStartTaskActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.basket.AddBasketsActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task.PickingTaskActivity;
import com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivity;
import com.lanrivik.pda.pdaproject.activity.taskquery.ShelfqueryActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding.PUTAWAYActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager.OrderfunctionActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid.ScrollingActivity;
import com.lanrivik.pda.pdaproject.bean.NewMainBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;
import com.lanrivik.pda.pdaproject.utils.tab.BaseAdapter;
import com.lanrivik.pda.pdaproject.utils.tab.HorizontalScrollMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the touch listener for rlContainer, recording where each gesture starts and where
 * it last moved.
 */
public class NewMainActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.ivTol)
    ImageView ivTol;
    @BindView(R.id.tvTol)
    TextView tvTol;
    @BindView(R.id.hsm_container)
    HorizontalScrollMenu hsmContainer;
    @BindView(R.id.toolbar_layout)
    Toolbar toolbar;
    @BindView(R.id.container)
    RelativeLayout rlContainer;
    /**
     * Category beans currently shown, one per non-empty bucket; null until the first setList,
     * after which it is cleared and refilled rather than replaced, so MenuAdapter keeps reading
     * the same instance.
     */
    private List<NewMainBean> list;
    /**
     * Request code for the sort screen; onActivityResult rebuilds the list for this code whatever
     * the resultCode is.
     */
    private final int REQUEST_CODE = 1001;
    /**
     * Per-category buckets filled by initList; twoList1 to twoList7 follow the order of the seven
     * "leixing" cases in initList and isSort, and each becomes the child list of one category
     * bean.
     */
    private List<NewMainBean> twoList1 = new ArrayList<>();
    private List<NewMainBean> twoList2 = new ArrayList<>();
    private List<NewMainBean> twoList3 = new ArrayList<>();
    private List<NewMainBean> twoList4 = new ArrayList<>();
    private List<NewMainBean> twoList5 = new ArrayList<>();
    private List<NewMainBean> twoList6 = new ArrayList<>();
    private List<NewMainBean> twoList7 = new ArrayList<>();
    /**
     * mPosX and mPosY are set on ACTION_DOWN, mCurPosX and mCurPosY on every ACTION_MOVE, and the
     * Y pair is compared on ACTION_UP.
     */
    private float mPosX, mPosY, mCurPosX, mCurPosY;
    /**
     * Created by the first setList only; later rebuilds just notify it, because it reads list
     * directly.
     */
    private MenuAdapter adapter;
    /**
     * Stored permission text; a grid item is enabled when its name occurs anywhere inside it.
     */
    private String power;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        ButterKnife.bind(this);
        // Without this, onTouch would receive no gestures from the container.
        rlContainer.setOnTouchListener(this);
        toolbar.setTitle(SPUtils.getShare("name"));
        // Read once here; every grid item compares its name against this value when it is bound.
        power = SPUtils.getShare("power");
        initView();
        // The menu stays empty until the network reply arrives and initList calls setList.
        initList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_new_main, menu);
        return true;
    }

    /**
     * Loads the function list and buckets it by category. The reply's Msg_info must be an array
     * whose first element is itself an array of objects carrying "leixing" and "mc"; an entry
     * whose leixing matches none of the seven cases is dropped. A JSON error stops the loop, skips
     * setList and shows the exception text in a toast, so entries bucketed before the error remain
     * but no menu is built.
     */
    private void initList() {
        HttpHelper.getGN(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject json) {
                try {
                    // Only the first inner array of Msg_info is read; any further elements are
                    // ignored.
                    JSONArray msgInfo0 = json.getJSONArray("Msg_info").getJSONArray(0);
                    for (int i = 0; i < msgInfo0.length(); i++) {
                        JSONObject jsonObject = msgInfo0.getJSONObject(i);
                        switch (jsonObject.getString("leixing")) {
                            case "出库管理":
                                // Child beans hold only the name mc and an empty second field;
                                // that name later drives both the permission check and the click
                                // dispatch.
                                twoList1.add(new NewMainBean(jsonObject.getString("mc"), ""));
                                break;
                            case "入库管理":
                                twoList2.add(new NewMainBean(jsonObject.getString("mc"), ""));
                                break;
                            case "货位管理":
                                twoList3.add(new NewMainBean(jsonObject.getString("mc"), ""));
                                break;
                            case "库存盘点":
                                twoList4.add(new NewMainBean(jsonObject.getString("mc"), ""));
                                break;
                            case "自动仓库":
                                twoList5.add(new NewMainBean(jsonObject.getString("mc"), ""));
                                break;
                            case "订单跟踪":
                                twoList6.add(new NewMainBean(jsonObject.getString("mc"), ""));
                                break;
                            case "仓库拣货":
                                twoList7.add(new NewMainBean(jsonObject.getString("mc"), ""));
                                break;
                        }
                    }
                    // Called once, after all entries are bucketed, so isSort can tell which
                    // categories are empty.
                    setList();
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("返回数据出现异常：" + e.toString());
                }
            }

            @Override
            public void loadError(String msg) {
            }
        });
    }

    /**
     * Appends the category bean for the given name to list when its bucket has entries, with an id
     * from "1" to "7", its icon and the bucket as children. An unknown name or an empty bucket
     * adds nothing, so a stale name in a saved order just leaves its slot out. Example: with
     * twoList3 empty, isSort("货位管理") adds nothing and that tab does not appear.
     */
    private void isSort(String str) {
        switch (str) {
            case "出库管理":
                if (twoList1.size() > 0)
                    list.add(new NewMainBean(str, "1", R.drawable.ic_out_treasury, twoList1));
                break;
            case "入库管理":
                if (twoList2.size() > 0)
                    list.add(new NewMainBean(str, "2", R.drawable.ic_warehousing, twoList2));
                break;
            case "货位管理":
                if (twoList3.size() > 0)
                    list.add(new NewMainBean(str, "3", R.drawable.ic_cargo_position, twoList3));
                break;
            case "库存盘点":
                if (twoList4.size() > 0)
                    list.add(new NewMainBean(str, "4", R.drawable.ic_inventory, twoList4));
                break;
            case "自动仓库":
                if (twoList5.size() > 0)
                    list.add(new NewMainBean(str, "5", R.drawable.ic_forklift, twoList5));
                break;
            case "订单跟踪":
                if (twoList6.size() > 0)
                    list.add(new NewMainBean(str, "6", R.drawable.ic_lcsearch, twoList6));
                break;
            case "仓库拣货":
                if (twoList7.size() > 0)
                    list.add(new NewMainBean(str, "7", R.drawable.ic_ckjh, twoList7));
                break;
        }
    }

    /**
     * Rebuilds list in display order, then attaches or refreshes the adapter. When the "sort"
     * preference is true and key id+"0" holds a name, the order comes from keys id+"0" to id+"6"
     * for the current user's id; otherwise the fixed default order is used.
     */
    private void setList() {
        if (list == null)
            list = new ArrayList<>();
        else
            list.clear();

        if (SPUtils.getBooleanShare("sort")) {
            String myid = SPUtils.getShare("id");
            String str0 = SPUtils.getShare(myid + "0");
            // An empty first slot means no order was saved for this id, so the default order
            // applies even with sorting switched on.
            if (!str0.isEmpty()) {
                isSort(str0);
                // Slots 1 to 6 are passed on unchecked; isSort ignores any name that matches no
                // category.
                isSort(SPUtils.getShare(myid + "1"));
                isSort(SPUtils.getShare(myid + "2"));
                isSort(SPUtils.getShare(myid + "3"));
                isSort(SPUtils.getShare(myid + "4"));
                isSort(SPUtils.getShare(myid + "5"));
                isSort(SPUtils.getShare(myid + "6"));
            } else {
                isSort("出库管理");
                isSort("入库管理");
                isSort("货位管理");
                isSort("库存盘点");
                isSort("自动仓库");
                isSort("订单跟踪");
                isSort("仓库拣货");
            }
        } else {
            isSort("出库管理");
            isSort("入库管理");
            isSort("货位管理");
            isSort("库存盘点");
            isSort("自动仓库");
            isSort("订单跟踪");
            isSort("仓库拣货");
        }

        hsmContainer.setSwiped(false);
        // The first call installs the adapter, which makes the menu read list; later calls only
        // notify, relying on the adapter reading list directly.
        if (adapter == null) {
            adapter = new MenuAdapter();
            hsmContainer.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the sort screen, saved or cancelled, rebuilds list from the preferences,
        // picking up whatever order is stored by then.
        if (requestCode == REQUEST_CODE) {
            setList();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void initView() {
        // The toolbar becomes the action bar so the items from onCreateOptionsMenu appear on it;
        // the action bar's own title is hidden.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Handles the three menu actions and reports every selection as consumed, including ids with
     * no case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.main_px:
                Bundle bundle = new Bundle();
                // The current list goes to MainSortActivity as a Serializable extra; the cast
                // works because setList always makes list an ArrayList.
                bundle.putSerializable("list", (Serializable) list);
                startActivityForResult(new Intent(this, MainSortActivity.class).putExtras(bundle), REQUEST_CODE);
                break;
            case R.id.main_scan:
                // Flips the "scan" preference and switches the item's title in the same branch, so
                // title and flag change together.
                if (SPUtils.getBooleanShare("scan")) {
                    item.setTitle("开启相机扫描");
                    SPUtils.setShare("scan", false);
                } else {
                    item.setTitle("关闭相机扫描");
                    SPUtils.setShare("scan", true);
                }
                break;
            case R.id.main_login:
                // "zddl" is cleared before LoginActivity opens, and finish removes this screen so
                // back does not return to it.
                SPUtils.setShare("zddl", false);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }

        return true;
    }

    /**
     * Classifies a gesture on release by its vertical travel: more than 25 pixels upward only
     * writes a log line, and smaller moves are ignored. Example: down at y=300 and last move at
     * y=260 gives a difference of -40, which counts as an upward swipe. Returning true consumes
     * every event, so the container keeps receiving the move and up events of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ShowUtils.myLog("touch");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosX = event.getX();
                mCurPosY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mCurPosY - mPosY > 0
                        && (Math.abs(mCurPosY - mPosY) > 25)) {
                    //向下滑动
                } else if (mCurPosY - mPosY < 0
                        && (Math.abs(mCurPosY - mPosY) > 25)) {
                    //向上滑动
                    ShowUtils.myLog("上滑");
                }
                break;
        }

        return true;
    }

    /**
     * Gives HorizontalScrollMenu one page and one title per entry of list, both in list order, and
     * updates the header whenever the page changes.
     */
    class MenuAdapter extends BaseAdapter {

        @Override
        public List<View> getContentViews() {
            List<View> views = new ArrayList<>();

            // One page per category, built in the order of list, so a reordered list yields
            // reordered pages.
            for (final NewMainBean item : list) {
                View view = LayoutInflater.from(NewMainActivity.this).inflate(R.layout.recycleview, null);
                RecyclerView recyclerView = view.findViewById(R.id.recycleview);
                // Three items per row; a category with 7 functions fills rows of 3, 3 and 1.
                recyclerView.setLayoutManager(new GridLayoutManager(NewMainActivity.this, 3));
                // The grid's items are the category's children, that is, the bucket filled by
                // initList.
                PerfectAdapter pa = new PerfectAdapter(NewMainActivity.this, R.layout.content_view, item.getList()) {
                    @Override
                    public void setData(PerfectViewholder perfectViewholder, Object o) {
                        final NewMainBean item = (NewMainBean) o;
                        perfectViewholder.setText(R.id.tv_content, item.getName());

                        // Any occurrence counts, so a name is also enabled when it appears only as
                        // part of a longer entry in power.
                        if (power.indexOf(item.getName()) != -1)
                            perfectViewholder.itemView.setAlpha(1.0f);
                        else
                            perfectViewholder.itemView.setAlpha(0.2f);

                        // The click handler reads the view's alpha, so the opacity set just above
                        // doubles as the enabled state.
                        perfectViewholder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sound plays on every tap, including taps on dimmed items
                                // that open nothing.
                                SoundManger.playSound();

                                // Only permitted (fully opaque) items open, unless in test mode
                                if (v.getAlpha() == 1.0 || AppManager.isTest) {

                                    // Dispatch is by the item's display name; a name with no case
                                    // shows a toast instead.
                                    switch (item.getName()) {
                                        case "出库复核":
                                            NewMainActivity.this.toActivity(FuHeSaoMa.class);
                                            break;
                                        case "外复扫码":
                                            break;
                                        case "补货上架":
                                            NewMainActivity.this.toActivity(BhManagerActivity.class);
                                            break;
                                        case "作业跟踪":
                                            NewMainActivity.this.toActivity(JobTrackingActivity.class);
                                            break;
                                        case "自动入仓":
                                            NewMainActivity.this.toActivity(AutomaticWarehouseActivity.class);
                                            break;
                                        case "自动出仓":
                                            NewMainActivity.this.toActivity(AutomaticOutgoingActivity.class);
                                            break;
                                        case "流水查询":
                                            NewMainActivity.this.toActivity(AccountPageActivity.class);
                                            break;
                                        case "停售管理":
                                            break;
                                        case "订单管理":
                                            // This entry builds its Intent with
                                            // AppManager.activity as the context instead of this
                                            // activity.
                                            NewMainActivity.this.startActivity(new Intent(AppManager.activity, OrderfunctionActivity.class));
                                            break;
                                        case "多单拣货":
                                            NewMainActivity.this.toActivity(AskingTasksActivity.class);
                                            break;
                                        case "货位管理":
                                            NewMainActivity.this.toActivity(LocationManagementActivity.class);
                                            break;
                                        case "收货作业":
                                            // The same screen serves three names;
                                            // AppManager.isShouYanYang tells it which mode to use,
                                            // so it is set before the launch.
                                            AppManager.isShouYanYang = "isShou";
                                            NewMainActivity.this.toActivity(AcceptanceCheckActivity.class);
                                            break;
                                        case "验收作业":
                                            AppManager.isShouYanYang = "isYan";
                                            NewMainActivity.this.toActivity(AcceptanceCheckActivity.class);
                                            break;
                                        case "日常养护":
                                            AppManager.isShouYanYang = "isYang";
                                            NewMainActivity.this.toActivity(AcceptanceCheckActivity.class);
                                            break;
                                        case "在线盘点":
                                            NewMainActivity.this.toActivity(Stocking2Activity.class);
                                            break;
                                        case "拣货":
                                            // The stored picking mode chooses the screen: "0"
                                            // opens PickingTaskActivity, "1" opens
                                            // AddBasketsActivity, and any other value opens
                                            // nothing.
                                            switch (SPUtils.getPickingMode()) {
                                                case "0":
                                                    NewMainActivity.this.toActivity(PickingTaskActivity.class);
                                                    break;
                                                case "1":
                                                    NewMainActivity.this.toActivity(AddBasketsActivity.class);
                                                    break;
                                            }
                                            break;
                                        case "历史任务":
                                            NewMainActivity.this.toActivity(GetHistoryTaskActivity.class);
                                            break;
                                        case "未拣货任务":
                                            NewMainActivity.this.toActivity(NoStartTaskActivity.class);
                                            break;
                                        case "入库上架":
                                            NewMainActivity.this.toActivity(PUTAWAYActivity.class);
                                            break;
                                        case "装车确认":
                                            break;
                                        case "二次拼箱":
                                            NewMainActivity.this.toActivity(SpellboxActivity.class);
                                            break;
                                        case "入库扫码":
                                            break;
                                        case "电子标签":
                                            NewMainActivity.this.toActivity(ScrollingActivity.class);
                                            break;
                                        case "出库跟踪":
                                            NewMainActivity.this.toActivity(ProcessViewActivity.class);
                                            break;
                                        case "入库跟踪":
                                            NewMainActivity.this.toActivity(ShelfqueryActivity.class);
                                            break;
                                        default:
                                            ShowUtils.mytoast("功能正在开发中");
                                            break;
                                    }
                                }
                            }
                        });
                    }
                };
                recyclerView.setAdapter(pa);
                views.add(view);
            }
            return views;
        }

        @Override
        public List<String> getMenuItems() {
            // Titles follow the same order as the pages from getContentViews, so index i in both
            // refers to list.get(i).
            ArrayList<String> strings = new ArrayList<>();
            for (NewMainBean bean : list)
                strings.add(bean.getName());
            return strings;
        }

        @Override
        public void onPageChanged(int newPosition, boolean backToStart) {
            // newPosition indexes list directly, so the header always shows the icon and name of
            // the category on the current page.
            ivTol.setImageResource(list.get(newPosition).getDrawable());
            tvTol.setText(list.get(newPosition).getName());
        }
    }
}
