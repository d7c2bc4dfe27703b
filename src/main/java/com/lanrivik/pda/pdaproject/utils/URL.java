/*
 * Holds the relative paths of the server's .ashx handlers as string constants, plus one int
 * constant, with no methods or state. Each path starts with a slash and has no scheme or host, so
 * it only forms a full address once a caller joins it to a server base. Every field is static
 * final and set from a literal, which makes it a compile-time constant that Java inlines into each
 * class reading it. An edited path therefore only takes effect in dependent classes once they are
 * recompiled.
 */
package com.lanrivik.pda.pdaproject.utils;

public class URL {
    /**
     * This is the only int field and is not a path; nothing in this class reads it.
     */
    public static final int PHOTO_REQUEST_CUT = 16;

    public static final String ORDERMANAGER = "/jk/OrderManagerHandler.ashx";
    /**
     * The paths from here through GET_INSERTJGM sit under the server root or their own folders
     * rather than under /jk, unlike most later ones.
     */
    public static final String GET_GN = "/GET_GN.ashx";
    public static final String GET_ORDER = "/HWGL/SELECTGOODS.ashx";
    public static final String UP_GOODS = "/UPDATE/UPDATE_GOODS.ashx";
    public static final String UP_END = "/UPDATE/UP_END.ashx";
    public static final String UP_START = "/UPDATE/UP_START.ashx";
    /**
     * UP_CG_MIGNXI and UP_SHANGJIA end in the same file name but differ in folder, one under
     * /UPDATE and one at the root, so they reach different handlers.
     */
    public static final String UP_CG_MIGNXI = "/UPDATE/UPVALUES.ashx";
    public static final String UP_SHANGJIA = "/UPVALUES.ashx";
    public static final String UP_MIGNXI = "/UPDATE/UP_MINGXI.ashx";
    /**
     * This holds exactly the same string as UP_MIGNXI, so both names reach one handler, and
     * changing only one of them splits them apart.
     */
    public static final String GET_MINGXIPOST = "/UPDATE/UP_MINGXI.ashx";
    public static final String GET_PANDIAN = "/PanDian/GET_PANDIAN_HUOWEI.ashx";
    public static final String UP_PANDIAN = "/PanDian/UP_PANDIAN.ashx";
    public static final String GET_FUHE = "/FUHE/FUHESAOMA.ashx";
    public static final String GET_INSERTJGM = "/FUHE/INSERTJGM.ashx";

    public static final String flow_check = "/jk/ProcessInventoryHandler.ashx";
    public static final String get_dinghe = "/jk/GetDingHeHandler.ashx";
    public static final String picking = "/jk/PickingHandler.ashx" ;
    public static final String sale_manager = "/jk/SaleManagerHandler.ashx";

    /**
     * 用户登录、领取任务、获取待办/已办任务、查看任务详情、任务详情开始、提交等、
     */
    public static final String login = "/SelectAndReturnJson2.ashx";
    /**
     * This shares the SelectAndReturnJson stem with login but sits under /AskTask and lacks the
     * trailing 2, so the two are separate handlers.
     */
    public static final String traceOrder = "/AskTask/SelectAndReturnJson.ashx";  //跟踪任务。
    public static final String askTask = "/AskTask/AskingTask.ashx";/* 领取任务*/
    public static final String getNoStartTask = "/AskTask/GetNoStartTask.ashx";  //待办任务
    public static final String getHistoryDetailTask = "/AskTask/GetHistoryDetailTask.ashx";  //已办任务
    public static final String checkBasket = "/AskTask/CheckBasket.ashx";
    public static final String submitTask = "/AskTask/SubmitTask.ashx";
    public static final String updateNum = "/AskTask/UpdateNum.ashx";
    public static final String getExternalReview = "/jk/ExternalReviewHandler.ashx";  // 外发衫码
    public static final String playBasket = "/AskTask/PlayBasket.ashx";  //筐处理。

    // 商品领取相关
    public static final String BILLDATA = "/jk/GetTask.ashx";
    public static final String DJGZ = "/jk/DocumenttrackingHandler.ashx"; //单据跟踪
    public static final String BHSJ = "/jk/bhsj.ashx";          //不合商检
    /**
     * The _v2 constants such as this one and ECPX_v2 live under /jk/v2/ beside their older paths,
     * which stay as separate fields, so moving a caller between versions means choosing the other
     * constant.
     */
    public static final String BHSJ_v2 = "/jk/v2/BhsjHandler.ashx";          //不合商检
    public static final String SHOU_HQ = "/jk/getsh.ashx";  //获取收货单
    public static final String SHOU_CP = "/jk/setsh.ashx";
    public static final String YAN_HQ  = "/jk/getys.ashx";   //验货
    public static final String YAN_CP  = "/jk/setys.ashx";
    public static final String YANG_HQ = "/jk/getyh.ashx";   //样货获取
    public static final String YANG_CP = "/jk/setyh.ashx";
    public static final String ECPX = "/jk/getEcpxGoods.ashx";  //E仓派箱
    public static final String ECPX_v2 = "/jk/v2/EcpxHandler.ashx";  //E仓派箱v2
    public static final String REPORT = "/jk/BusinessReport.ashx"; //业务报表
    public static final String AutomaticHandler= "/jk/AutomaticHandler.ashx";//自动化


    //流程盘点
    public static final String LCPD_ADD_SP = "/jk/pd2/StockingUpdateHandle.ashx";  //盘点增加商品
    public static final String LIUCHENG_PANDIAN  = "/jk/pd2/LiuChengHandler.ashx";  //流程盘点


 	//===入库===
    public static final String HWGL_v2 = "/jk/v2/HwglHandler.ashx";//货位管理
    /**
     * This is the same path as LCPD_ADD_SP, so both names reach one handler.
     */
    public static final String UP_STOCKING = "/jk/pd2/StockingUpdateHandle.ashx";//模拟入库
    public static final String CGSJ_v2 = "/jk/v2/CgsjHandler.ashx";//采购商检
    public static final String JGM_v2 = "/jk/v2/JgmHandler.ashx";
    public static final String CKFH_v2 = "/jk/v2/CkfhHandler.ashx";//仓库复核
    public static final String WFSM_v2 = "/jk/v2/ExternalReviewHandler.ashx";//外发衫码复核
    public static final String YUNSHUFAHUO = "/jk/YunShuGuanLi/YunShuFaHuo.ashx";  //运输发货
    public static final String KDCZ = "/jk/YunShuGuanLi/YunShuWeight.ashx"; //快递称重
    public static final String YUNSHUGUANLI = "/jk/YunShuGuanLi/YunShuGuanLi.ashx";  //运输管理
    public static final String SPLIT_GOODS = "/jk/SplitGoods.ashx";      //拆分商品
    public static final String STOCKINGHC = "/jk/pd2/StockingHCHandle.ashx";  //盘点核查
    public static final String STOCKINGMX = "/jk/pd2/StockingMXHandle.ashx";  //盘点明细
    public static final String gethwgl_bhsj = "/jk/GetHwglAndBhsj.ashx";  //拆分商品货位

    //   用户领取任务
    public static final String USER_v2 = "/jk/v2/UserDataHandler.ashx";
    // 代码复合
    public static final String getdata = "/jk/GetDataHandler.ashx";
    public static final String JWH_DJ = "/jk/ButtJoint.ashx";
    /**
     * This uses the same file name as JWH_DJ but in the /jk/v2/ folder, so the two reach different
     * handlers.
     */
    public static final String JWDJ_v2 = "/jk/v2/ButtJoint.ashx";

    public static final String CKCX_v2 = "/jk/v2/CkSearchHandler.ashx";     // 入库单查询
}
