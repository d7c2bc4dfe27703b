/*
 * Builds a paged home menu of warehouse functions for the current user. loadData reads the
 * permission string and icon prefix, inflates the toolbar menu once and requests the function
 * list. The response is split into per-category pairs of lists: state 0 items go to gnListN and
 * state 1 items to gzListN, and anything the permission string does not cover is dropped. setList
 * then turns the categories into top-level beans, in a stored order or a default one, for
 * MenuAdapter. MenuAdapter builds one page per category with two 4-column grids, and tapping an
 * item opens an activity chosen by the item's name.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.AutomaticOutgoingActivity;
import com.lanrivik.pda.pdaproject.activity.automatic.AutomaticWarehouseActivity;
import com.lanrivik.pda.pdaproject.activity.automatic.JobTrackingActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.flow.AccountPageActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.modify.ButtJointActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.modify.LocationManagementActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.replenishment.BhManagerActivity;
import com.lanrivik.pda.pdaproject.activity.cargo.stop_sale.StopSaleMangerActivity;
import com.lanrivik.pda.pdaproject.activity.inventory.lc_pd.FlowCheckActivity;
import com.lanrivik.pda.pdaproject.activity.inventory.pd2.Stocking2Activity;
import com.lanrivik.pda.pdaproject.activity.new_main.v1.LoginActivity;
import com.lanrivik.pda.pdaproject.activity.new_main.v1.MainSortActivity;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingActivity;
import com.lanrivik.pda.pdaproject.activity.ordertracing.OrderTracingActivity;
import com.lanrivik.pda.pdaproject.activity.ordertracing.ReplenishmentTrackingActivity;
import com.lanrivik.pda.pdaproject.activity.ordertracing.ShiftTrackingActivity;
import com.lanrivik.pda.pdaproject.activity.outdepot.check.FuHeSaoMa;
import com.lanrivik.pda.pdaproject.activity.outdepot.externalcheck.ExternalReviewActivity;
import com.lanrivik.pda.pdaproject.activity.outdepot.spellbox.SpellboxActivity;
import com.lanrivik.pda.pdaproject.activity.outdepot.track.ProcessViewActivity;
import com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu.YunShuGuanLiActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1.AskingTasksActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1.GetHistoryTaskActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1.NoStartTaskActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.basket.AddBasketsActivity;
import com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2.task.PickingTaskDetailsActivity;
import com.lanrivik.pda.pdaproject.activity.report.RecentSummaryActivity;
import com.lanrivik.pda.pdaproject.activity.report.ShelfUseActivity;
import com.lanrivik.pda.pdaproject.activity.report.SingleDayActivity;
import com.lanrivik.pda.pdaproject.activity.report.StaffActivity;
import com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding.PUTAWAYActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager.OrderfunctionActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid.ScrollingActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid.SweepingBasketOrdersActivity;
import com.lanrivik.pda.pdaproject.bean.NewMainBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.LazyLoadFragment;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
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

public class FunctionFragment extends LazyLoadFragment {
    /**
     * 排序页面的请求码
     */
    public final static int REQUEST_CODE = 1001;
    @BindView(R.id.hsm_container)
    HorizontalScrollMenu hsmContainer;
    @BindView(R.id.toolbar_layout)
    Toolbar toolbar;
    @BindView(R.id.container)
    RelativeLayout rlContainer;
    @BindView(R.id.ivTol)
    ImageView ivTol;
    @BindView(R.id.tvTol)
    TextView tvTol;
    /**
     * list holds the top-level category beans in display order and is rebuilt by setList. gnListN
     * and gzListN hold the function beans of category N: 1 出库管理, 2 入库管理, 3 仓库管理, 4 拣货管理, 5 AGV, 6
     * 业务汇总. They stay null until the first response is parsed, and isSort reads them directly.
     */
    private List<NewMainBean> list, gnList1, gzList1,
            gnList2, gzList2, gnList3, gzList3,
            gnList4, gzList4, gnList5, gzList5,
            gnList6, gzList6;
    /**
     * 菜单Adapter
     */
    private MenuAdapter adapter;
    /**
     * 权限
     */
    private String power;
    /**
     * 图标网址前缀
     */
    private String ip;

    /**
     * 是否已加载数据
     */
    private boolean isLoadComplete = false;

    /**
     * Plain factory: it sets no arguments and no Bundle.
     */
    public static FunctionFragment instance() {
        return new FunctionFragment();
    }

    /**
     * 获取功能列表
     */
    private void initList() {
        // loadError is empty, so a failed request shows nothing and isLoadComplete stays false,
        // which lets the next loadData retry.
        HttpHelper.getGN(new OnLoadJsonAndError() {
            @Override
            public void loadError(String error) {
            }

            @Override
            public void loadJson(JSONObject jsonObject) {
                try {
                    // Expects Msg_info to be an array whose first element is itself the array of
                    // function objects. Any other shape throws and lands in the catch below.
                    JSONArray dataArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                    // Fresh lists on every response, so a repeated load replaces the old entries
                    // instead of adding duplicates.
                    gnList1 = new ArrayList<>();
                    gnList2 = new ArrayList<>();
                    gnList3 = new ArrayList<>();
                    gnList4 = new ArrayList<>();
                    gnList5 = new ArrayList<>();
                    gnList6 = new ArrayList<>();

                    gzList1 = new ArrayList<>();
                    gzList2 = new ArrayList<>();
                    gzList3 = new ArrayList<>();
                    gzList4 = new ArrayList<>();
                    gzList5 = new ArrayList<>();
                    gzList6 = new ArrayList<>();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject next = dataArray.getJSONObject(i);
                        // leixing is trimmed because the switch compares exact strings. mc is not
                        // trimmed, and that same text is used both for the permission check and
                        // for the click dispatch in MenuAdapter.
                        String leiXing = next.getString("leixing").trim();
                        String title = next.getString("mc");
                        // getInt throws if state is missing or not numeric, which aborts the whole
                        // parse rather than skipping the item.
                        int state = next.getInt("state");
                        NewMainBean bean = new NewMainBean(title, ip + next.getString("image_url"));
                        // Items whose title is not in power are skipped. So are items with an
                        // unknown leixing or a state other than 0 or 1.
                        if (power.contains(title)) {
                            switch (leiXing) {
                                case "出库管理":
                                    if (state == 0) {
                                        gnList1.add(bean);
                                    } else if (state == 1) {
                                        gzList1.add(bean);
                                    }
                                    break;
                                case "入库管理":
                                    if (state == 0) {
                                        gnList2.add(bean);
                                    } else if (state == 1) {
                                        gzList2.add(bean);
                                    }
                                    break;
                                case "仓库管理":
                                    if (state == 0) {
                                        gnList3.add(bean);
                                    } else if (state == 1) {
                                        gzList3.add(bean);
                                    }
                                    break;
                                case "拣货管理":
                                    if (state == 0) {
                                        gnList4.add(bean);
                                    } else if (state == 1) {
                                        gzList4.add(bean);
                                    }
                                    break;
                                case "AGV":
                                    if (state == 0) {
                                        gnList5.add(bean);
                                    } else if (state == 1) {
                                        gzList5.add(bean);
                                    }
                                    break;
                                case "业务汇总":
                                    if (state == 0) {
                                        gnList6.add(bean);
                                    } else if (state == 1) {
                                        gzList6.add(bean);
                                    }
                                    break;
                            }
                        }
                    }
                    // setList runs before the flag is set, so an exception while building the menu
                    // leaves isLoadComplete false.
                    setList();
                    isLoadComplete = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowUtils.mytoast("返回数据出现异常：" + e.toString());
                }
            }
        });
    }

    /**
     * 设置菜单
     */
    private void initToolbar() {
        // Guards against inflating the menu a second time, which would duplicate the items if
        // initToolbar runs again.
        if (toolbar.getMenu().size() > 0) {
            return;
        }
        toolbar.inflateMenu(R.menu.menu_new_main);
        Menu menu = toolbar.getMenu();
        // Assumes the scan toggle is menu item index 2. Its icon mirrors the stored "scan" flag
        // when the menu is first shown.
        if (SPUtils.getBooleanShare("scan")) {
            menu.getItem(2).setIcon(R.drawable.ic_camera);
        } else {
            menu.getItem(2).setIcon(R.drawable.ic_camera_close);
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // 重新登录
                    case R.id.main_login:
                        // Clears "zddl" before opening LoginActivity, then finishes the host
                        // activity so Back does not return to this menu.
                        SPUtils.setShare("zddl", false);
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        getActivity().finish();
                        break;
                    // 排序，需返回改变数据而更新
                    case R.id.main_px:
                        Bundle bundle = new Bundle();
                        // The current category list is sent to MainSortActivity as a Serializable
                        // extra under the key "list".
                        bundle.putSerializable("list", (Serializable) list);
                        startActivityForResult(new Intent(getContext(), MainSortActivity.class)
                                .putExtras(bundle), REQUEST_CODE);
                        break;
                    // 设置是否开启扫码而更新
                    case R.id.main_scan:
                        String hint;
                        if (SPUtils.getBooleanShare("scan")) {
                            menuItem.setIcon(R.drawable.ic_camera_close);
                            SPUtils.setShare("scan", false);
                            hint = "已关闭摄像头扫码";
                        } else {
                            menuItem.setIcon(R.drawable.ic_camera);
                            SPUtils.setShare("scan", true);
                            hint = "已开启摄像头扫码";
                        }
                        ShowUtils.mytoast(hint);
                        break;
                    // 设置
                    case R.id.main_setting:
                        startActivity(new Intent(getContext(), SettingActivity.class));
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 判断外层菜单加入显示
     */
    private void isSort(String s) {
        // Adds a category only if its gn list is non-empty, so a category with only gz items is
        // hidden. A name matching no case adds nothing, and calling it twice with the same name
        // adds the category twice. The second argument is the code "1" to "6".
        switch (s) {
            case "出库管理":
                if (gnList1.size() > 0) {
                    list.add(new NewMainBean(s, "1", R.drawable.ic_out_treasury, gnList1, gzList1));
                }
                break;
            case "入库管理":
                if (gnList2.size() > 0) {
                    list.add(new NewMainBean(s, "2", R.drawable.ic_warehousing, gnList2, gzList2));
                }
                break;
            case "仓库管理":
                if (gnList3.size() > 0) {
                    list.add(new NewMainBean(s, "3", R.drawable.ic_cargo_position, gnList3, gzList3));
                }
                break;
            case "拣货管理":
                if (gnList4.size() > 0) {
                    list.add(new NewMainBean(s, "4", R.drawable.ic_inventory, gnList4, gzList4));
                }
                break;
            case "AGV":
                if (gnList5.size() > 0) {
                    list.add(new NewMainBean(s, "5", R.drawable.ic_forklift, gnList5, gzList5));
                }
                break;
            case "业务汇总":
                if (gnList6.size() > 0) {
                    list.add(new NewMainBean(s, "6", R.drawable.ic_report, gnList6, gzList6));
                }
                break;
        }
    }

    /**
     * 设置菜单列表
     */
    public void setList() {
        // Clears the existing list instead of replacing it, because MenuAdapter reads this same
        // field.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        boolean sorted = false;
        // When "sort" is set, the saved order is read from keys made of the "id" value plus an
        // index from 0 to 7. For id "u1", the keys are "u10" to "u17". Slots holding no known
        // category add nothing.
        if (SPUtils.getBooleanShare("sort")) {
            String userId = SPUtils.getShare("id");
            String first = SPUtils.getShare(userId + "0");
            // If the first saved slot is empty, no saved order is applied and the default order
            // below is used.
            if (!first.isEmpty()) {
                isSort(first);
                isSort(SPUtils.getShare(userId + "1"));
                isSort(SPUtils.getShare(userId + "2"));
                isSort(SPUtils.getShare(userId + "3"));
                isSort(SPUtils.getShare(userId + "4"));
                isSort(SPUtils.getShare(userId + "5"));
                isSort(SPUtils.getShare(userId + "6"));
                isSort(SPUtils.getShare(userId + "7"));
                sorted = true;
            }
        }
        // Default order is 出库管理, 入库管理, 仓库管理, 拣货管理, AGV, 业务汇总.
        if (!sorted) {
            isSort("出库管理");
            isSort("入库管理");
            isSort("仓库管理");
            isSort("拣货管理");
            isSort("AGV");
            isSort("业务汇总");
        }
        hsmContainer.setSwiped(false);
        if (adapter == null) {
            adapter = new MenuAdapter();
            hsmContainer.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The sort screen has saved a new category order: the menu is built again in that order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && gnList1 != null) {
            setList();
        }
    }

    /**
     * 跳转到Activity
     */
    public void toActivity(Class ac) {
        // Starts the activity with no extras. Screens that need a mode read static fields on
        // AppManager, which are set just before this call.
        startActivity(new Intent(getContext(), ac));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_main;
    }

    @Override
    protected void loadData() {
        // power and ip are set before initList on every call because the response parser reads
        // both. After a successful load, only these two fields are refreshed.
        power = SPUtils.getShare("power");
        ip = HttpHelper.myip();
        if (!isLoadComplete) {
            initToolbar();
            initList();
        }
    }

    /**
     * 自定义HorizontalScrollMenu的ItemAdapter
     */
    class MenuAdapter extends BaseAdapter {

        @Override
        public List<View> getContentViews() {
            // Builds one page per category in list order, the same order getMenuItems uses, so
            // titles and pages line up by index.
            List<View> gvList = new ArrayList<>();
            for (final NewMainBean bean : list) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_function, null);
                RecyclerView rvFunctionGn = view.findViewById(R.id.rvFunctionGn);
                // Four columns with nested scrolling off, so the grid moves with the outer
                // container instead of scrolling on its own.
                rvFunctionGn.setLayoutManager(new GridLayoutManager(getContext(), 4));
                rvFunctionGn.setNestedScrollingEnabled(false);
                // The first grid shows the category's getList items, the state 0 functions. A tap
                // is routed by exact name match, so a title differing by even a space falls to the
                // default toast.
                rvFunctionGn.setAdapter(new PerfectAdapter(getContext(), R.layout.content_view, bean.getList()) {
                    @Override
                    public void setData(PerfectViewholder viewholder, Object o) {
                        final NewMainBean functionBean = ((NewMainBean) o);
                        viewholder.setText(R.id.tv_content, functionBean.getName());
                        PicassoUtils.setFunctionImage(functionBean.getImage_url(), (ImageView) viewholder.getView(R.id.iv_function));
                        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The click sound plays before the name is checked, so it also
                                // plays for names that only show the toast.
                                SoundManger.playSound();
                                switch (functionBean.getName()) {
                                    case "出库复核":
                                        toActivity(FuHeSaoMa.class);
                                        break;
                                    case "外复扫码":
                                        toActivity(ExternalReviewActivity.class);
                                        break;
                                    case "电子标签":
                                        toActivity(ScrollingActivity.class);
                                        break;
                                    case "二次拼箱":
                                        toActivity(SpellboxActivity.class);
                                        break;
                                    case "入库上架":
                                        toActivity(PUTAWAYActivity.class);
                                        break;
                                    case "收货作业":
                                        // 收货作业, 验收作业 and 日常养护 all open AcceptanceCheckActivity.
                                        // They differ only by the value set in
                                        // AppManager.isShouYanYang before the launch.
                                        AppManager.isShouYanYang = "isShou";
                                        toActivity(AcceptanceCheckActivity.class);
                                        break;
                                    case "货位管理":
                                        toActivity(LocationManagementActivity.class);
                                        break;
                                    case "补货上架":
                                        toActivity(BhManagerActivity.class);
                                        break;
                                    case "验收作业":
                                        AppManager.isShouYanYang = "isYan";
                                        toActivity(AcceptanceCheckActivity.class);
                                        break;
                                    case "日常养护":
                                        AppManager.isShouYanYang = "isYang";
                                        toActivity(AcceptanceCheckActivity.class);
                                        break;
                                    case "在线盘点":
                                        toActivity(Stocking2Activity.class);
                                        break;
                                    case "自动入仓":
                                        toActivity(AutomaticWarehouseActivity.class);
                                        break;
                                    case "自动出仓":
                                        toActivity(AutomaticOutgoingActivity.class);
                                        break;
                                    case "流水查询":
                                        toActivity(AccountPageActivity.class);
                                        break;
                                    case "订单管理":
                                        // Direct startActivity with no extras, which has the same
                                        // effect as toActivity.
                                        startActivity(new Intent(getContext(), OrderfunctionActivity.class));
                                        break;
                                    case "多单拣货":
                                        toActivity(AskingTasksActivity.class);
                                        break;
                                    case "历史任务":
                                        toActivity(GetHistoryTaskActivity.class);
                                        break;
                                    case "未拣货任务":
                                        toActivity(NoStartTaskActivity.class);
                                        break;
                                    case "单单拣货":
                                        // If a basket is already bound, the stored baskettaskid is
                                        // passed as "id" to resume the task details screen.
                                        // Otherwise AddBasketsActivity opens.
                                        if (SPUtils.getBooleanShare("bindbasket")) {
                                            String taskId = SPUtils.getShare("baskettaskid");
                                            startActivity(new Intent(getContext(), PickingTaskDetailsActivity.class).putExtra("id", taskId));
                                        } else {
                                            toActivity(AddBasketsActivity.class);
                                        }
                                        break;
                                    case "停售管理":
                                        toActivity(StopSaleMangerActivity.class);
                                        break;
                                    case "运输管理":
                                        toActivity(YunShuGuanLiActivity.class);
                                        break;
                                    case "流程盘点":
                                        toActivity(FlowCheckActivity.class);
                                        break;
                                    case "架位对接":
                                        toActivity(ButtJointActivity.class);
                                        break;
                                    case "货位占用":
                                        toActivity(ShelfUseActivity.class);
                                        break;
                                    case "近期汇总":
                                        toActivity(RecentSummaryActivity.class);
                                        break;
                                    case "员工汇总":
                                        toActivity(StaffActivity.class);
                                        break;
                                    case "单日汇总":
                                        toActivity(SingleDayActivity.class);
                                        break;
                                    case "查询复核台":
                                        toActivity(SweepingBasketOrdersActivity.class);
                                        break;
                                    // A permitted function with no case here shows the 功能正在开发中
                                    // toast instead of opening a screen.
                                    default:
                                        ShowUtils.mytoast("功能正在开发中");
                                        break;
                                }
                            }
                        });
                    }
                });
                RecyclerView rvFunctionGz = view.findViewById(R.id.rvFunctionGz);
                rvFunctionGz.setNestedScrollingEnabled(false);
                rvFunctionGz.setLayoutManager(new GridLayoutManager(getContext(), 4));
                // The second grid is filled from getGzList, the state 1 functions, and has its own
                // name table.
                rvFunctionGz.setAdapter(new PerfectAdapter(getContext(), R.layout.content_view, bean.getGzList()) {
                    @Override
                    public void setData(PerfectViewholder viewholder, Object o) {
                        final NewMainBean functionBean = ((NewMainBean) o);
                        viewholder.setText(R.id.tv_content, functionBean.getName());
                        PicassoUtils.setFunctionImage(functionBean.getImage_url(), (ImageView) viewholder.getView(R.id.iv_function));
                        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SoundManger.playSound();
                                switch (functionBean.getName()) {
                                    // 历史任务 is handled in both grids, so it opens
                                    // GetHistoryTaskActivity whichever state it came with.
                                    case "历史任务":
                                        toActivity(GetHistoryTaskActivity.class);
                                        break;
                                    case "出库跟踪":
                                        toActivity(ProcessViewActivity.class);
                                        break;
                                    case "上架跟踪":
                                        // 上架跟踪, 验收跟踪, 养护跟踪, 复核跟踪 and 收货跟踪 all open
                                        // OrderTracingActivity. AppManager.isOrderTrace, set just
                                        // before the launch, picks the mode.
                                        AppManager.isOrderTrace = "isOnShelf";
                                        toActivity(OrderTracingActivity.class);
                                        break;
                                    case "验收跟踪":
                                        AppManager.isOrderTrace = "isAcceptOperator";
                                        toActivity(OrderTracingActivity.class);
                                        break;
                                    case "补货跟踪":
                                        toActivity(ReplenishmentTrackingActivity.class);
                                        break;
                                    case "移位跟踪":
                                        toActivity(ShiftTrackingActivity.class);
                                        break;
                                    case "养护跟踪":
                                        AppManager.isOrderTrace = "isMaintenaceDeaily";
                                        toActivity(OrderTracingActivity.class);
                                        break;
                                    case "作业跟踪":
                                        toActivity(JobTrackingActivity.class);
                                        break;
                                    case "复核跟踪":
                                        AppManager.isOrderTrace = "isTreasuryReview";
                                        toActivity(OrderTracingActivity.class);
                                        break;
                                    case "收货跟踪":
                                        AppManager.isOrderTrace = "isPickShelf";
                                        toActivity(OrderTracingActivity.class);
                                        break;
                                    default:
                                        ShowUtils.mytoast("功能正在开发中");
                                        break;
                                }
                            }
                        });
                    }
                });
                gvList.add(view);
            }
            return gvList;
        }

        @Override
        public List<String> getMenuItems() {
            // Titles are taken from the same list, in the same order as the pages.
            List<String> menuTitles = new ArrayList<>();
            for (NewMainBean bean : list) {
                menuTitles.add(bean.getName());
            }

            return menuTitles;
        }

        @Override
        public void onPageChanged(int currentPage, boolean changed) {
            // Updates the header icon and title from the category at currentPage, using the
            // drawable set in isSort. The changed flag is ignored.
            ivTol.setImageResource(list.get(currentPage).getDrawable());
            tvTol.setText(list.get(currentPage).getName());
        }
    }
}
