/*
 * Lists the goods lines waiting for receiving (收货作业, "isShou"), inspection (验收作业, "isYan") or
 * routine upkeep (日常养护, "isYang"); the menus set AppManager.isShouYanYang before opening it, and
 * that mode picks the title and the server path (URL.SHOU_HQ, URL.YAN_HQ or URL.YANG_HQ, the
 * "get" partners of the paths AcceptanceCheckActivityDetailsActivity submits to). The list is
 * fetched page by page with the search text from edSearch (typed, scanned, or entered with the
 * search icon or Enter); pulling down or coming back to the screen loads page 1 again, scrolling to
 * the end loads the next page. The reply's Msg_info[0] holds the lines and Msg_info[1..3] the
 * three option lists of the details screen's choice labels. Tapping a line opens the details
 * screen with that line ("accepBean") and the option lists ("list"). The static fields below hold
 * the receiving transport data the details screen edits and submits.
 */
package com.lanrivik.pda.pdaproject.activity.shou_yan_yang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pdazxing.ZxingBaseUtil;
import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.bean.AccepBean;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.SoundManger;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.RunJianPanListener;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.URL;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcceptanceCheckActivity extends BaseActivity {

    /**
     * Receiving transport data (运输单位, 发货地点, 起运时间, 在途时限, 到货温度). The details screen shows
     * them in place of the line's own values when set, copies every edit back here and sends them
     * with each receiving submit. openDetails fills them from the line when a line of another
     * document is opened, so they always belong to the document being received.
     */
    public static String YSDW = "";
    public static String FHDD = "";
    public static String QYSJ = "";
    public static String ZTSX = "";
    public static String DHWD = "";
    /**
     * The document whose transport data the fields above hold; empty until a receiving line is
     * opened.
     */
    private static String transportDjbh = "";

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeFresh)
    SwipeRefreshLayout swipeFresh;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.imageScan)
    ImageView scan;
    @BindView(R.id.msv_ecpx)
    MultiStateView msv;

    /**
     * Lines per request; a page shorter than this means there is nothing more to load.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code of the barcode scanner (ZxingBaseUtil.startIntent).
     */
    private static final int SCAN_REQUEST = 110;

    /**
     * The lines shown, page after page; refilled in place so the adapter keeps its list.
     */
    private List<AccepBean> mList = new ArrayList<>();
    /**
     * The three option groups of the last reply (each bean's getList holds the options), passed
     * to the details screen as "list".
     */
    private ArrayList<AccepBean> mSelectList = new ArrayList<>();
    private PerfectAdapter<AccepBean> mAdapter;
    /**
     * The page last loaded, and whether a further page may exist.
     */
    private int pageIndex = 1;
    private boolean hasMore = false;
    private boolean isLoading = false;
    /**
     * Counts requests; a reply is used only if no newer request has been sent since, so a slow
     * reply to an old search never overwrites the newer one.
     */
    private int requestSeq = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_check);
        ButterKnife.bind(this);
        setToolBar(getModeTitle());

        mAdapter = new PerfectAdapter<AccepBean>(this, R.layout.item_acceptance_check, mList) {
            @Override
            public void setData(final PerfectViewholder holder, final AccepBean bean) {
                holder.setText(R.id.tvAcceptanceSn, String.valueOf(holder.getAdapterPosition() + 1));
                holder.setText(R.id.tvAcceptanceTitle, bean.getPm());
                holder.setText(R.id.tvAcceptanceContent, getRowContent(bean));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManger.playSound();
                        openDetails(bean);
                    }
                });
            }
        };
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(mAdapter);
        // Reaching the last line loads the next page, when the last page was a full one.
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && hasMore && !isLoading
                        && layoutManager.findLastVisibleItemPosition() >= mList.size() - 1) {
                    getData(pageIndex + 1, false);
                }
            }
        });

        swipeFresh.setColorSchemeResources(R.color.colorPrimary);
        swipeFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1, false);
            }
        });

        // Enter on the search box searches, like the search icon.
        RunJianPanListener.onEnterListener(edSearch, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                getData(1, true);
            }
        });
        // Like the other scanning screens, the camera icon only shows when scanning is enabled.
        if (!SPUtils.getBooleanShare("scan")) {
            scan.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on opening and on every return (for example after a line was submitted on the details
     * screen), so the list always shows what is still waiting.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getData(1, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST && data != null && data.getStringExtra("result") != null) {
            edSearch.setText(data.getStringExtra("result").trim());
            getData(1, true);
        }
    }

    @OnClick({R.id.imageScan, R.id.imageSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageScan:
                ZxingBaseUtil.startIntent(this);
                break;
            case R.id.imageSearch:
                SoundManger.playSound();
                getData(1, true);
                break;
        }
    }

    private String getModeTitle() {
        switch (AppManager.isShouYanYang) {
            case "isYan":
                return "验收作业";
            case "isYang":
                return "日常养护";
            default:
                return "收货作业";
        }
    }

    private String getModeUrl() {
        switch (AppManager.isShouYanYang) {
            case "isYan":
                return URL.YAN_HQ;
            case "isYang":
                return URL.YANG_HQ;
            default:
                return URL.SHOU_HQ;
        }
    }

    /**
     * Fetches one page. Page 1 replaces the list, a later page is appended. With fromSearch (the
     * search icon, Enter or a scan) a search that finds exactly one line opens it at once.
     * The request: {"type":title,"zjm":search text,"czy":operator,"pageIndex":"n","pageSize":"20"}.
     */
    private void getData(final int page, final boolean fromSearch) {
        final int seq = ++requestSeq;
        isLoading = true;
        final String zjm = edSearch.getText().toString().trim();
        String params = "{\"type\":" + JSONObject.quote(getModeTitle())
                + ",\"zjm\":" + JSONObject.quote(zjm)
                + ",\"czy\":" + JSONObject.quote(getName() == null ? "" : getName())
                + ",\"pageIndex\":\"" + page + "\",\"pageSize\":\"" + PAGE_SIZE + "\"}";
        HttpHelper.init(getModeUrl(), params)
                // The pull-down spinner already shows a refresh in progress.
                .setShowLoadAnimation(!swipeFresh.isRefreshing())
                .loadJson(new OnLoadJsonAndError() {
                    @Override
                    public void loadJson(JSONObject object) {
                        if (seq != requestSeq) {
                            return;
                        }
                        finishLoading();
                        try {
                            JSONArray msgInfo = object.getJSONArray("Msg_info");
                            List<AccepBean> rows = parseRows(msgInfo.length() > 0 ? msgInfo.optJSONArray(0) : null);
                            parseOptions(msgInfo);
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(rows);
                            pageIndex = page;
                            hasMore = rows.size() >= PAGE_SIZE;
                            mAdapter.notifyDataSetChanged();
                            if (mList.isEmpty()) {
                                showMessage(zjm.isEmpty() ? "暂无数据" : "未检索到相关数据");
                            } else {
                                msv.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                if (fromSearch && !zjm.isEmpty() && page == 1 && mList.size() == 1) {
                                    openDetails(mList.get(0));
                                }
                            }
                        } catch (JSONException e) {
                            showMessage("数据格式错误：" + e.getMessage());
                        }
                    }

                    @Override
                    public void loadError(String error) {
                        if (seq != requestSeq) {
                            return;
                        }
                        finishLoading();
                        // A failed next page keeps the lines already shown. A server failure comes
                        // as its bare Msg_code (its text is already shown in a prompt).
                        if (page == 1 || mList.isEmpty()) {
                            showMessage(error.matches("\\d+") ? "加载失败（" + error + "）" : error);
                        }
                    }
                });
    }

    private void finishLoading() {
        isLoading = false;
        swipeFresh.setRefreshing(false);
    }

    /**
     * Shows a message in place of the list, with a button that loads page 1 again.
     */
    private void showMessage(String message) {
        msv.setImageAndButton(R.drawable.no_message, getString(R.string.receiving_refresh), message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData(1, false);
                    }
                });
        msv.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * One AccepBean per line. Missing keys read as empty text, so the details screen never meets
     * a null. The two dates are stored where the details screen of the mode shows them: when
     * receiving, scrq (production date) goes to bzq and sxrq (expiry) to sxrq; when inspecting,
     * scrq goes to sxrq and sxrq to bzq; upkeep only has sxrq.
     */
    private List<AccepBean> parseRows(JSONArray array) throws JSONException {
        List<AccepBean> rows = new ArrayList<>();
        if (array == null) {
            return rows;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            AccepBean bean = new AccepBean();
            String djbh = text(item, "djbh");
            bean.setDjh(djbh);
            bean.setDanjbh(item.has("danjbh") ? text(item, "danjbh") : djbh);
            bean.setDj_sn(text(item, "dj_sn"));
            bean.setGoodsid(text(item, "spid"));
            bean.setPm(text(item, "spmch"));
            bean.setGg(text(item, "gg"));
            bean.setCd(text(item, "chand"));
            bean.setDw(text(item, "dw"));
            bean.setBz(text(item, "bz"));
            bean.setBzNum(text(item, "blv"));
            bean.setPzwh(text(item, "pzwh"));
            bean.setPh(text(item, "pihao"));
            bean.setPrice(text(item, "price"));
            bean.setNum(text(item, "shl"));
            bean.setJhsl(text(item, "jhsl"));
            bean.setWc_num(text(item, "wc_num"));
            bean.setYsNum(text(item, "yishshl"));
            bean.setYansshl(text(item, "yansshl"));
            bean.setYshl(text(item, "yshl"));
            bean.setDwmc(text(item, "dwmc"));
            bean.setYsdw(text(item, "ysdw"));
            bean.setFhd(text(item, "fhd"));
            bean.setQy_time(text(item, "qy_time"));
            bean.setZt_time(text(item, "zt_time"));
            bean.setDhwd(text(item, "dhwd"));
            bean.setAreaNo(text(item, "areaNo"));
            bean.setHw(text(item, "hw"));
            bean.setHwbh(text(item, "hwbh"));
            bean.setHwshl(text(item, "hwshl"));
            bean.setId(text(item, "id"));
            bean.setXz(text(item, "xz"));
            bean.setYhlp(text(item, "yhlp"));
            bean.setScyhrp(text(item, "scyhrq"));
            switch (AppManager.isShouYanYang) {
                case "isShou":
                    bean.setBzq(text(item, "scrq"));
                    bean.setSxrq(text(item, "sxrq"));
                    break;
                case "isYan":
                    bean.setSxrq(text(item, "scrq"));
                    bean.setBzq(text(item, "sxrq"));
                    break;
                default:
                    bean.setBzq(text(item, "scrq"));
                    bean.setSxrq(text(item, "sxrq"));
                    break;
            }
            rows.add(bean);
        }
        return rows;
    }

    /**
     * Rebuilds the three option groups from Msg_info[1..3]. Each option is named by the key of
     * the mode's choice (receiving: zlzk, shjl, chljg; inspection: yanshjl, chulyj, chljg; upkeep:
     * zhilqk, waig, yanshjl), or by "name", or else by its first value. A missing group stays an
     * empty list, so the details screen always finds three.
     */
    private void parseOptions(JSONArray msgInfo) throws JSONException {
        String[] keys;
        switch (AppManager.isShouYanYang) {
            case "isYan":
                keys = new String[]{"yanshjl", "chulyj", "chljg"};
                break;
            case "isYang":
                keys = new String[]{"zhilqk", "waig", "yanshjl"};
                break;
            default:
                keys = new String[]{"zlzk", "shjl", "chljg"};
                break;
        }
        mSelectList.clear();
        for (int g = 0; g < 3; g++) {
            ArrayList<AccepBean> options = new ArrayList<>();
            JSONArray array = msgInfo.length() > g + 1 ? msgInfo.optJSONArray(g + 1) : null;
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject option = array.optJSONObject(i);
                    if (option == null) {
                        continue;
                    }
                    String name;
                    if (option.has(keys[g])) {
                        name = text(option, keys[g]);
                    } else if (option.has("name")) {
                        name = text(option, "name");
                    } else if (option.keys().hasNext()) {
                        name = text(option, option.keys().next());
                    } else {
                        continue;
                    }
                    options.add(new AccepBean(name));
                }
            }
            AccepBean group = new AccepBean();
            group.setList(options);
            mSelectList.add(group);
        }
    }

    /**
     * The value under key as trimmed text; "" when the key is missing or null.
     */
    private static String text(JSONObject object, String key) {
        if (!object.has(key) || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "").trim();
    }

    /**
     * The lines under a row's goods name: document and batch for every mode, then the quantities
     * the mode works with.
     */
    private String getRowContent(AccepBean bean) {
        StringBuilder sb = new StringBuilder();
        sb.append("单据编号：").append(bean.getDanjbh());
        sb.append("\n批号：").append(bean.getPh());
        switch (AppManager.isShouYanYang) {
            case "isYan":
                sb.append("\n收货数量：").append(bean.getWc_num()).append("\u3000总数：").append(bean.getNum());
                sb.append("\n产地：").append(bean.getCd());
                break;
            case "isYang":
                sb.append("\n货位：").append(bean.getHw()).append("\u3000数量：").append(bean.getNum());
                sb.append("\n产地：").append(bean.getCd());
                break;
            default:
                sb.append("\n计划数量：").append(bean.getJhsl()).append("\u3000已收：").append(bean.getYsNum());
                sb.append("\n单位名称：").append(bean.getDwmc());
                break;
        }
        return sb.toString();
    }

    /**
     * Opens the details screen for one line. When receiving a line of another document than the
     * last one, the transport fields are first taken from this line, so the details screen shows
     * and submits this delivery's data (lines of the same document keep what was typed).
     */
    private void openDetails(AccepBean bean) {
        if ("isShou".equals(AppManager.isShouYanYang) && !bean.getDjh().equals(transportDjbh)) {
            transportDjbh = bean.getDjh();
            YSDW = bean.getYsdw();
            FHDD = bean.getFhd();
            QYSJ = bean.getQy_time();
            ZTSX = bean.getZt_time();
            DHWD = bean.getDhwd();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("accepBean", bean);
        bundle.putSerializable("list", new ArrayList<>(mSelectList));
        startActivity(new Intent(this, AcceptanceCheckActivityDetailsActivity.class).putExtras(bundle));
    }
}
