/*
 * Shows a second-level menu screen for one entry of a main menu, which arrives as a serialized
 * NewMainBean under the "bean" extra. onCreate reads that bean, titles the toolbar from it, and
 * fills two four-column grids: rvFunctionGn from getGnList() and rvFunctionGz from getGzList().
 * Each cell shows a child bean's name and icon. A tap plays a sound and then picks the target
 * screen by matching the child's display name against a fixed set of labels. Some targets are
 * shared by several labels and told apart only by a static flag on AppManager, written just before
 * the launch.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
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
import com.lanrivik.pda.pdaproject.activity.taskquery.ShelfqueryActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding.PUTAWAYActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager.OrderfunctionActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid.ScrollingActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid.SweepingBasketOrdersActivity;
import com.lanrivik.pda.pdaproject.bean.NewMainBean;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.PicassoUtils;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

public class TwoFunctionActivity extends BaseActivity {
    /**
     * Grid for the bean's Gn list, assigned by ButterKnife from R.id.rvFunctionGn before onCreate
     * configures it.
     */
    @BindView(R.id.rvFunctionGn)
    RecyclerView rvFunctionGn;
    /**
     * Grid for the bean's Gz list, whose labels lead to tracking and history screens.
     */
    @BindView(R.id.rvFunctionGz)
    RecyclerView rvFunctionGz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_function);
        // Must come after setContentView so the bound views exist. It also runs before the early
        // returns below, so the settings icon is wired even when no bean arrives.
        ButterKnife.bind(this);
        Bundle bun = getIntent().getExtras();
        // With no extras, or with no "bean" among them, onCreate stops here. The layout is shown,
        // but the toolbar is not set, and neither grid gets a layout manager or an adapter, so
        // both stay empty.
        if (bun == null) {
            return;
        }
        // The cast assumes the value stored under "bean" is a NewMainBean; any other Serializable
        // type throws ClassCastException here.
        NewMainBean bean = (NewMainBean) bun.getSerializable("bean");
        if (bean == null) {
            return;
        }
        // The toolbar title and icon come from the parent bean, while the color is the same for
        // every second-level screen.
        setToolBar(bean.getName(), bean.getTollDrawable(), R.color.main_toolbar_color);
        // Four columns, so a list of 10 children lays out as rows of 4, 4 and 2.
        rvFunctionGn.setLayoutManager(new GridLayoutManager(TwoFunctionActivity.this, 4));
        rvFunctionGn.setNestedScrollingEnabled(false);
        // PerfectAdapter calls setData for each cell with the matching element of getGnList()
        // passed as an Object, hence the cast to NewMainBean below.
        rvFunctionGn.setAdapter(new PerfectAdapter(TwoFunctionActivity.this, R.layout.content_view, bean.getGnList()) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                NewMainBean bean1 = (NewMainBean) o;
                holder.setText(R.id.tv_content, bean1.getName());
                // Icon loading is handed to PicassoUtils with the item's image URL. Text and icon
                // are both reset on every bind, so a recycled cell never shows a stale item.
                PicassoUtils.setFunctionImage(bean1.getImage_url(), (ImageView) holder.getView(R.id.iv_function));
                // A fresh listener capturing bean1 is set on every bind, so a recycled cell
                // navigates for the item it currently shows, not the one it held before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       SoundManger.playSound();
                        // Labels are matched by exact string equality on getName(), so a name not
                        // listed here, even one with extra spaces, falls to the default toast. A
                        // null name throws NullPointerException, as a Java switch on a null String
                        // does.
                        switch (bean1.getName()) {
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
                                // 收货作业, 验收作业 and 日常养护 all open AcceptanceCheckActivity. The value
                                // written to AppManager.isShouYanYang is the only difference
                                // between them, so it has to be set before toActivity runs.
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
                                toActivity(OrderfunctionActivity.class);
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
                                // Chooses by the saved "bindbasket" flag. When it is true,
                                // PickingTaskDetailsActivity opens directly with the saved
                                // "baskettaskid" passed as the "id" extra; otherwise
                                // AddBasketsActivity opens first.
                                boolean basketBound = SPUtils.getBooleanShare("bindbasket");
                                if (basketBound) {
                                    String id = SPUtils.getShare("baskettaskid");
                                    // Uses startActivity with an Intent instead of toActivity
                                    // because an extra has to be attached.
                                    startActivity(new Intent(TwoFunctionActivity.this, PickingTaskDetailsActivity.class).putExtra("id", id));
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
                            // An unmatched label only shows a toast, after the click sound has
                            // already played.
                            default:
                                ShowUtils.mytoast("功能正在开发中");
                                break;
                        }
                    }
                });
            }
        });
        rvFunctionGz.setNestedScrollingEnabled(false);
        rvFunctionGz.setLayoutManager(new GridLayoutManager(TwoFunctionActivity.this, 4));
        // Built like the first grid, but from getGzList() and with its own label table.
        rvFunctionGz.setAdapter(new PerfectAdapter(this, R.layout.content_view, bean.getGzList()) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                // Same cast as in the first adapter, so getGzList() must hold NewMainBean
                // elements.
                NewMainBean bean1 = (NewMainBean) o;
                holder.setText(R.id.tv_content, bean1.getName());
                PicassoUtils.setFunctionImage(bean1.getImage_url(), (ImageView) holder.getView(R.id.iv_function));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManger.playSound();
                        switch (bean1.getName()) {
                            case "出库跟踪":
                                toActivity(ProcessViewActivity.class);
                                break;
                            case "作业跟踪":
                                toActivity(JobTrackingActivity.class);
                                break;
                            case "入库跟踪":
                                toActivity(ShelfqueryActivity.class);
                                break;
                            // 历史任务 appears in both grids and opens GetHistoryTaskActivity from
                            // either one.
                            case "历史任务":
                                toActivity(GetHistoryTaskActivity.class);
                                break;
                            case "复核跟踪":
                                // Five labels share OrderTracingActivity and differ only by the
                                // value placed in the static AppManager.isOrderTrace just before
                                // the launch. Dropping one of these writes would leave the field
                                // holding whatever the previous tap set.
                                AppManager.isOrderTrace = "isTreasuryReview";
                                toActivity(OrderTracingActivity.class);
                                break;
                            case "上架跟踪":
                                AppManager.isOrderTrace = "isOnShelf";
                                toActivity(OrderTracingActivity.class);
                                break;
                            case "收货跟踪":
                                AppManager.isOrderTrace = "isPickShelf";
                                toActivity(OrderTracingActivity.class);
                                break;
                            case "验收跟踪":
                                AppManager.isOrderTrace = "isAcceptOperator";
                                toActivity(OrderTracingActivity.class);
                                break;
                            case "移位跟踪":
                                toActivity(ShiftTrackingActivity.class);
                                break;
                            case "补货跟踪":
                                toActivity(ReplenishmentTrackingActivity.class);
                                break;
                            case "养护跟踪":
                                AppManager.isOrderTrace = "isMaintenaceDeaily";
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
    }

    /**
     * Bound to the settings icon through the binding class. It launches SettingActivity with no
     * extras and does not finish this screen.
     */
    @OnClick(R.id.iv_main_shezhi)
    public void onViewClicked() {
        startActivity(new Intent(TwoFunctionActivity.this, SettingActivity.class));
    }
}
