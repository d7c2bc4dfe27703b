/*
 * Sends warehouse handheld requests to a server and passes the parsed JSON replies to callbacks.
 * The server's base address comes from shared preferences. Most static helpers build a JSON string
 * by hand, escape each value with jsonText, URL-encode the result and pass it to getUrlValue.
 * getUrlValue posts it in a "param" header and calls LoadJson only when Msg_code is "0". The
 * instance path, init(...) then loadJson(...), does the same with per-request toast and spinner
 * flags and also reports failures through OnLoadJsonAndError. Both paths share one static progress
 * dialog and the current activity from AppManager, so they need an activity to be set.
 */
package com.lanrivik.pda.pdaproject.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.lanrivik.pda.pdaproject.interfaces.LoadJson;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.manager.ExampleApplicatio;
import com.lanrivik.pda.pdaproject.utils.dialog.CustomProgressDialog;
import com.lanrivik.pda.pdaproject.utils.dialog.ShowMessageDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances exist only for the init/loadJson path; every other entry point is static and keeps no
 * per-request state.
 */
public class HttpHelper {

    /**
     * Set at the start of loadJson. The offline case, request errors and every server reply go to
     * this callback.
     */
    private OnLoadJsonAndError loadJsonAndError;
    //接口相关
    private String url;
    /**
     * Stored raw: loadJson URL-encodes it itself, so init callers must not encode it first.
     */
    private String param;
    //是否显示转圈
    private boolean isShowing = true;
    //是否显示Toast
    private boolean isShowToast = true;
    //是否显示dialog
    private  static  boolean isShowDialog=true;
    /**
     * 获取URL的值
     *
     * @param url
     * @param params
     */
    private HttpHelper(String url, String params) {
        // Constructors are private, so init is the only way to get an instance; isShowing and
        // isShowToast keep their default true unless changed.
        this.url = url;
        this.param = params;
    }
    /**
     * 获取URL的值
     *
     * @param url
     * @param params
     * @param isShowToast 是否显示Toast
     */
    private HttpHelper(String url, String params,boolean isShowToast) {
        this.url = url;
        this.param = params;
        // Only the toast flag is set here; setShowLoadAnimation controls the spinner separately.
        this.isShowToast=isShowToast;
    }

    public static void getDataByByHuoWeiDetail(String djbh, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        // jsonText escapes the value so a quote or backslash cannot end the JSON string early; for
        // example djbh A"1 is written as A\"1.
        String params = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"货位管理\",\"djbh\":\""+jsonText(djbh)+"\",\"var\":\"货位管理明细\"}";
        // The single-argument URLEncoder.encode uses the platform default charset and turns the
        // non-ASCII text into %XX sequences, so it can travel in an HTTP header.
        getUrlValue(url, URLEncoder.encode(params), loadJson);
    }
    public static void getDataByByHuoWei(int pageindex, int pagesize, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        // Paging values are sent as JSON strings, not numbers; pageindex 2 and pagesize 20 give
        // "pageIndex":"2","pageSize":"20".
        String params = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"货位管理\",\"pageIndex\":\"" + pageindex + "\",\"pageSize\":\"" + pagesize + "\",\"var\":\"货位管理汇总\"}";
        getUrlValue(url, URLEncoder.encode(params), loadJson);
    }
    public static void getDataByAcceptOperatorDetail(String djbh, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        String params = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"验收作业\",\"var\":\"获取验收明细\",\"djbh\":\"" + jsonText(djbh) + "\"}";
        getUrlValue(url, URLEncoder.encode(params), loadJson);
    }
    public static void getDataByAcceptOperator(int pageindex, int pagesize, String starttime, String endtime, String zjm, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        // Every free-text field goes through jsonText; a null argument becomes the text null
        // inside quotes because jsonText uses String.valueOf.
        String params = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"验收作业\",\"pageIndex\":\""
                + pageindex + "\",\"pageSize\":\"" + pagesize
                +"\",\"starttime\":\""+ jsonText(starttime)
                +"\",\"endtime\":\""+ jsonText(endtime)
                +"\",\"zjm\":\""+ jsonText(zjm)
                +"\",\"var\":\"获取验收汇总数据\"}";
        getUrlValue(url, URLEncoder.encode(params), loadJson);
    }
    public static void getDataByReplyShelfDetail(String djbh, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        String params = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"补货上架\",\"var\":\"补货上架明细\",\"djbh\":\"" + jsonText(djbh) + "\"}";
        getUrlValue(url, URLEncoder.encode(params), loadJson);
    }
    public static void getDataByReplyShelf(int pageindex, int pagesize, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        String params = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"补货上架\",\"pageIndex\":\"" + pageindex + "\",\"pageSize\":\"" + pagesize + "\",\"var\":\"补货上架信息\"}";
        getUrlValue(url, URLEncoder.encode(params), loadJson);
    }
    public static void getDataByShouHuoDetail(String djbh, String djsn, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        // The detail query needs both djbh and djsn; each is escaped separately before being
        // joined into the JSON text.
        String params = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"收货作业\",\"var\":\"获取收货作业信息明细\",\"djbh\":\"" + jsonText(djbh) + "\",\"djsn\":\"" + jsonText(djsn) + "\"}";
        getUrlValue(url, URLEncoder.encode(params), loadJson);
    }
    public static void getDataByShouHuo(int pageindex, int pagesize, String starttime, String endtime, String zjm, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        String params = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"收货作业\",\"pageIndex\":\""
                + pageindex + "\",\"pageSize\":\"" + pagesize
                +"\",\"starttime\":\""+ jsonText(starttime)
                +"\",\"endtime\":\""+ jsonText(endtime)
                +"\",\"zjm\":\""+ jsonText(zjm)
                +"\",\"var\":\"获取收货作业信息汇总\"}";
        getUrlValue(url, URLEncoder.encode(params), loadJson);
    }
    //获取上架锁单
    public static void getSjSd(String czy, int pagesize, int pageindex, String starttime, String endtime, String zjm, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        String param = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"入库上架\",\"var\":\"上架锁单\",\"pageIndex\":\""
                + pagesize + "\"," +
                "\"pageSize\":\"" + pageindex + "\",\"starttime\":\"" + jsonText(starttime)
                +"\",\"endtime\":\""+jsonText(endtime)+"\",\"zjm\":\"" + jsonText(zjm) + "\",\"czy\":\"" + jsonText(czy) + "\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }
    //获取上架明细信息
    public static void getDataByOnShelfDetail(String spid, String djbh, String czy, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        // Each of spid, djbh and czy is escaped on its own, so the caller passes plain values.
        String param = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"入库上架\",\"var\":\"上架明细\",\"spid\":\"" + jsonText(spid) + "\",\"djbh\":\"" + jsonText(djbh) + "\",\"czy\":\"" + jsonText(czy) + "\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }

    //获取上架信息汇总
    public static void getDataByOnShelf(String czy, int pagesize, int pageindex, String starttime, String endtime, String zjm, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        String param = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"入库上架\",\"var\":\"获取入库上架信息\",\"pageIndex\":\""
                + pagesize + "\"," +
                "\"pageSize\":\"" + pageindex + "\",\"starttime\":\"" + jsonText(starttime) +"\",\"endtime\":\""+jsonText(endtime)+"\",\"zjm\":\"" + jsonText(zjm) + "\",\"czy\":\"" + jsonText(czy) + "\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }
    /**
     * 获取出库复核数据的方法
     */
    public static void getDataByTreasuryReview(String czy, int pagesize, int pageindex, String starttime, String endtime, String zjm, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        String param = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"出库复核\",\"var\":\"获取出库复核信息\",\"pageIndex\":\""
                + pagesize + "\"," +
                "\"pageSize\":\"" + pageindex + "\",\"starttime\":\"" + jsonText(starttime) +"\",\"endtime\":\""+jsonText(endtime)+"\",\"zjm\":\"" + jsonText(zjm) + "\",\"czy\":\"" + jsonText(czy) + "\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }

    /**
     * 获取出库复核明细数据
     */
    public static void getDataByTreasuryDetail(String spid, String djbh, String czy, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        String param = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"出库复核\",\"var\":\"出库复核明细\",\"spid\":\""
                + jsonText(spid) + "\"," +
                "\"djbh\":\"" + jsonText(djbh) + "\",\"czy\":\"" + jsonText(czy) + "\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }

    /**
     * 获取养护明细数据
     */
    public static void getDataByCuringDailyDetail(String spid, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        String param = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"日常养护\",\"var\":\"获取养护明细\",\"spid\":\"" + jsonText(spid) + "\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }


    /**
     * 获取日常养护信息
     */
    public static void getDataByCuringDaily(int pagesize, int pageindex, String starttime, String endtime, String zjm, LoadJson loadJson) {
        String url = "/KeyValueJson.ashx";
        String param = "{\"proc\":\"APP_WMS_TraceOrder\",\"type\":\"日常养护\",\"pageIndex\":\"" + pagesize + "\"," +
                "\"pageSize\":\"" + pageindex + "\",\"starttime\":\"" + jsonText(starttime) +"\",\"endtime\":\""+jsonText(endtime)+"\",\"zjm\":\"" + jsonText(zjm) + "\",\"var\":\"获取养护信息\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }
    /**
     * 获取手持端的功能菜单
     * @param loadJson
     */
    public static void getGN(OnLoadJsonAndError loadJson) {
        String url ;
        // The INTER_FACE_V2 flag picks which server endpoint serves the menu; the JSON body is the
        // same either way.
        if (ExampleApplicatio.INTER_FACE_V2)
            url = "/jk/v2/UserDataHandler.ashx";
        else
            url = "/GET_GN.ashx";
        String param = "{\"type\":\"获取功能模块\"}";
        // Uses the init path so failures reach OnLoadJsonAndError. The param is passed unencoded
        // because loadJson encodes it, and encoding it here as well would encode it twice.
        init(url, param).loadJson(loadJson);
    }

    //获取单据数据，isShowDialog 决定之后的请求是否先显示转圈
    public static void getBillData(String type, String lzbh, String djbh, LoadJson loadJson, boolean isShowDialog) {
        // The flag is static and stays set for every later getUrlValue call until another
        // getBillData call changes it.
        HttpHelper.isShowDialog = isShowDialog;
        String url = "/jk/GetTask.ashx";
        // User id and name are read from SPUtils storage at call time, so they must be saved
        // before this request is useful.
        String param = "{\"USERID\":\"" + jsonText(SPUtils.getShare("id")) + "\",\"username\":\"" + jsonText(SPUtils.getShare("name")) + "\"," +
                "\"lzbh\":\"" + jsonText(lzbh) + "\",\"djbh\":\"" + jsonText(djbh) + "\",\"type\":\"" + jsonText(type) + "\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }

    //检测篮子
    public static void checkBasket(String lanzi,LoadJson loadJson) {
        String url = "/AskTask/CheckBasket.ashx";
        // Only the basket code is sent; the caller gets the server's answer through LoadJson.
        String param = "{\"type\":\"检查篮子编号\",\"lanzi\":\""+jsonText(lanzi)+"\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }
    //更新数量
    public static void updateNum(String spid,String djbh,String djsn,String shl,String xghshl,LoadJson loadJson) {
        String url = "/AskTask/UpdateNum.ashx";
        // Both shl and xghshl are sent as strings, so any number formatting is the caller's job.
        String param = "{\"type\":\"修改数量\",\"spid\":\""+jsonText(spid)+"\",\"djbh\":\""+jsonText(djbh)+"\"," +
                "\"djsn\":\""+jsonText(djsn)+"\",\"shl\":\""+jsonText(shl)+"\",\"xghshl\":\""+jsonText(xghshl)+"\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }
    //全部未拣货任务
    public static void getNoStartTask(LoadJson loadJson) {
        String url = "/AskTask/GetNoStartTask.ashx";
        String param = "{\"type\":\"未拣货任务\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }
    //查看历史任务明细
    public static void getHistoryDetailTask(String ddjhdjbh,LoadJson loadJson) {
        String url = "/AskTask/GetHistoryDetailTask.ashx";
        String param = "{\"type\":\"查看历史\",\"ddjhdjbh\":\""+jsonText(ddjhdjbh)+"\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }
    public static void getHistoryTask(LoadJson loadJson) {
        String url = "/AskTask/AskingTask.ashx";
        // The user id comes from shared storage, not from a parameter.
        String param = "{\"type\":\"历史任务\",\"dzyid\":\""+jsonText(SPUtils.getShare("id"))+"\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }
    public static void submitTask(LoadJson loadJson) {
        String url = "/AskTask/SubmitTask.ashx";
        // ddjhdjbh is read from shared storage. submitTask and playBasket therefore depend on a
        // value saved under that key beforehand.
        String param = "{\"type\":\"提交任务\",\"dzyid\":\""+jsonText(SPUtils.getShare("id"))+"\",\"ddjhdjbh\":\""+jsonText(SPUtils.getShare("ddjhdjbh"))+"\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }
    public static void playBasket(String lzbh1,String lzbh2,String lzbh3,String lzbh4,LoadJson loadJson) {
        String url = "/AskTask/PlayBasket.ashx";
        // All four basket codes are always sent; an empty argument is sent as an empty string.
        String param = "{\"type\":\"篮子放置完成\",\"dzyid\":\""+jsonText(SPUtils.getShare("id"))+"\",\"ddjhdjbh\":\""+jsonText(SPUtils.getShare("ddjhdjbh"))+"\",\"lzbh1\":\""+jsonText(lzbh1)+"\"," +
                "\"lzbh2\":\""+jsonText(lzbh2)+"\",\"lzbh3\":\""+jsonText(lzbh3)+"\",\"lzbh4\":\""+jsonText(lzbh4)+"\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }
    //获取任务
    public static void askTask(LoadJson loadJson) {
        String url = "/AskTask/AskingTask.ashx";
        String param = "{\"type\":\"索取任务\",\"dzyid\":\""+jsonText(SPUtils.getShare("id"))+"\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }

    /**
     * 功能：复核扫码
     */
    public static void getDJJS(String type, String var, String djbh, String czy, LoadJson loadJson) {
        String url;
        // On the v2 endpoint the type field takes var's value, so both fields carry var.
        if (ExampleApplicatio.INTER_FACE_V2) {
            url = "/jk/v2/BhsjHandler.ashx";
            type = var;
        }else{
            url = "/FUHE/FUHESAOMA.ashx";
        }
        String param = "{\"type\":\"" + jsonText(type) + "\",\"var\":\"" + jsonText(var) + "\",\"djbh\":\"" + jsonText(djbh) + "\",\"czy\":\"" + jsonText(czy) + "\"}";


        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }

    /**
     * Always uses the v1 endpoint; no INTER_FACE_V2 switch is applied here.
     */
    public static void getLC(String type, String var, String czy, String erpdh, String ywy, String dw, String rsrq, String jsrq, LoadJson loadJson) {
        String url = "/FUHE/FUHESAOMA.ashx";
        String param = "{\"type\":\"" + jsonText(type) + "\",\"var\":\"" + jsonText(var) + "\",\"erpdh\":\"" + jsonText(erpdh) + "\",\"ywy\":\"" + jsonText(ywy) + "\",\"dw\":\"" + jsonText(dw) + "\",\"rsrq\":\"" + jsonText(rsrq) + "\",\"jsrq\":\"" + jsonText(jsrq) + "\",\"czy\":\"" + jsonText(czy) + "\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }

    public static void getDJJS_UP(String type, String var, String djbh, String czy,String djsn,String jwh, LoadJson loadJson) {
        String url ;

        // Only the endpoint depends on the flag; the body keeps the caller's type and var
        // unchanged.
        if (ExampleApplicatio.INTER_FACE_V2)
            url = "/jk/v2/BhsjHandler.ashx";
        else
            url = "/jk/bhsj.ashx";

        String param = "{\"type\":\"" + jsonText(type) + "\",\"var\":\"" + jsonText(var) + "\",\"djbh\":\"" + jsonText(djbh) + "\",\"jwh\":\"" + jsonText(jwh) + "\"" +
                ",\"djsn\":\"" + jsonText(djsn) + "\",\"czy\":\"" + jsonText(czy) + "\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }

    /**
     * 功能：删除采购上架临时单
     */
    public static void deletCaiGouShangJia(String var, String djbh, LoadJson loadJson) {

        // On v1 type is the fixed delete text and var is the caller's value; the v2 branch swaps
        // the two.
        String url,type ="删除临时单",var2 =var;
        if (ExampleApplicatio.INTER_FACE_V2) {
            url = "/jk/v2/CgsjHandler.ashx";
            type = var;
            var2 = "删除临时单";
        } else {
            url = "/UPDATE/UP_START.ashx";

        }

        // The operator is taken from SPUtils.getUserName, not from an argument.
        String param = "{\"type\":\"" + jsonText(type) + "\",\"czy\":\"" + jsonText(SPUtils.getUserName()) + "\","+
                "\"var\":\"" + jsonText(var2) + "\",\"djbh\":\"" + jsonText(djbh) + "\"}";
        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }



    /**
     * 功能：自动化调航
     */
    public static void getZDH(String type, String code, String qyw, String sdw, String goods, String num, String djh,String djsn, String czy, LoadJson loadJson) {
        String url = "/jk/AutomaticHandler.ashx";

        // djsn is sent under the key dj_sn, while djh keeps its own name.
        String param = "{\"type\":\"" + jsonText(type) + "\",\"code\":\""+jsonText(code)+"\",\"qyw\":\""+jsonText(qyw)+"\",\"sdw\":\""+jsonText(sdw)+"\""+",\"goods\":\""
                +jsonText(goods)+"\",\"dj_sn\":\""+jsonText(djsn)+"\""+",\"num\":\""+jsonText(num)+"\",\"djh\":\"" + jsonText(djh) + "\",\"czy\":\"" + jsonText(czy) + "\"}";

        getUrlValue(url, URLEncoder.encode(param), loadJson);
    }

    /**
     * 使用OkHttp获取请求服务器端的Json 数据,并回调自定义方法onLoadJSon
     *
     * @param loadJson 自定义接口
     */
    public  void loadJson(OnLoadJsonAndError loadJson) {
        // The callback is stored before the network check because the offline branch reports
        // through it too.
        this.loadJsonAndError = loadJson;

        // A null AppManager.activity makes isNetworkConnected return false, so the request is
        // treated as offline and never sent.
        if(!isNetworkConnected(AppManager.activity)){
            // 当前网络不可用
            if(isShowToast){
                ShowUtils.mytoast("你的网络已经石沉大海~");

            }
            // loadError is called even when toasts are off, so the caller always learns that
            // nothing was sent.
            loadJsonAndError.loadError("你的网络已经石沉大海~");
        }else{
            //current http is connected
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60000, TimeUnit.MILLISECONDS)     // 连接超时
                    .readTimeout(60000, TimeUnit.MILLISECONDS)        // 读取超时
                    .build();
            // Replaces the global OkHttpUtils client with 60-second connect and read timeouts on
            // every call. getUrlValue requests made afterwards use this client too.
            OkHttpUtils.initClient(okHttpClient);

            PostFormBuilder post = OkHttpUtils.post();
            // A null url returns without showing the spinner or calling the callback, so the
            // caller gets no notification at all.
            if(url==null){
                // 没有链接时不联网
                if(isShowToast){
                    ShowUtils.mytoast("没有链接");
                }
                return;
            }
            // myip returns an empty string when no address has been saved; the URL is then only
            // the path.
            post.url(myip()+url);
            if(param!=null){
                ShowUtils.myLog("参数"+param);
                // The raw param is URL-encoded here, once, before it goes into the header.
                post.addHeader("param", URLEncoder.encode(param));
            }
            if(isShowing){
                // The spinner is shown only after every early exit, so no exit path leaves it on
                // screen.
                showDialog();
            }
            post.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if(isShowToast){
                        ShowUtils.mytoast("您和服务器的连接中断了~");
                    }
                    if(isShowing){
                        dismissDialog();
                    }
                    loadJsonAndError.loadError("您和服务器的连接中断了~");
                }

                @Override
                public void onResponse(String response, int id) {
                    ShowUtils.myLog(response);
                    if(isShowing){
                        dismissDialog();
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        // A reply without Msg_code makes getString throw; the outer catch then
                        // passes e.toString() to loadError.
                        if (object.getString("Msg_code").equals("0")) {
                            loadJsonAndError.loadJson(object);
                        }else if(object.getString("Msg_code").equals("5001")) {
                            // For code 5001 the code itself is passed to loadError; the toast
                            // appears only when toasts are enabled.
                            loadJsonAndError.loadError(object.getString("Msg_code"));
                            if (isShowToast)
                                ShowUtils.mytoast("服务器5001，请重新操作");
                        }else{
                            try {
                                // Msg_info may be an array of objects or an array of arrays. This
                                // first tries element 0 as an object and falls back on
                                // JSONException.
                                final JSONObject object1 = object.getJSONArray("Msg_info").getJSONObject(0);
                                if (isShowToast){

                                    new Promptdialog(AppManager.activity,
                                            object1.getString("error").trim(), "我知道了");
                                }
                            }catch(JSONException e)
                            {
                                // This fallback prompt is shown whatever isShowToast says; it
                                // reads the error from element 0 of the first inner array.
                                new Promptdialog(AppManager.activity,
                                        object.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim()
                                        , "我知道了");
                            }
                            finally {
                                // Runs even if the fallback lookup throws. In that case the outer
                                // catch then makes a second loadError call with the exception
                                // text.
                                loadJsonAndError.loadError(object.getString("Msg_code"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadJsonAndError.loadError(e.toString());
                    }
                }
            });

        }
    }


    /**
     * One dialog is shared by every request. With overlapping requests, the first reply or error
     * dismisses it for all of them.
     */
    private static Dialog cusdialog;
    /**
     * 显示dialog
     */
    public static void showDialog() {
        try {
            // Created lazily against whatever activity is current. Because dismissDialog clears
            // it, each show after a dismiss builds a new dialog.
            if (cusdialog == null) {
                new CustomProgressDialog();
                cusdialog = CustomProgressDialog.CustomProgressDialog(AppManager.activity, "");
            }
            cusdialog.show();
        } catch (Exception e) {
            // Failures such as a finished activity are only printed, so a missing spinner never
            // stops a request.
            e.printStackTrace();
        }
    }


    /**
     * dismiss dialog
     */
    public static void dismissDialog() {
        try {
            if (null != cusdialog) {
                cusdialog.dismiss();
                // Cleared so the next showDialog does not reuse a dialog tied to an older
                // activity.
                cusdialog = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Typical use is init(url, params), optionally setShowLoadAnimation(false), and then
     * loadJson(callback).
     */
    public static HttpHelper init(String url, String params)
    {
        return new HttpHelper(url,params);
    }

    public static HttpHelper init(String url, String params,boolean isShowToast)
    {
        return new HttpHelper(url,params,isShowToast);
    }

    /**
     * Returns this for chaining; it has effect only if called before loadJson.
     */
    public HttpHelper setShowLoadAnimation(boolean show)
    {
        isShowing=show;
        return this;
    }

//    /*/////////////////联网相关///////////*/
    public static boolean isNetworkConnected(Context context) {
        // A null context counts as no network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Checks isAvailable on the active network; with no active network
                // getActiveNetworkInfo gives null and the method returns false.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取IP
     *
     * @return
     */
    public static String myip() {
        // Reads key "ip" from the preferences file "IP" in mode 0 (MODE_PRIVATE), defaulting to an
        // empty string; a null current activity would fail here.
        SharedPreferences sharedPreferences = AppManager.activity.getSharedPreferences("IP", Context.MODE_PRIVATE);
        return sharedPreferences.getString("ip", "");
    }

    /*/////////////////封装 ///////////*/

    /**
     * 发送已编码的参数并回调 LoadJson
     *
     * @param url
     * @param params
     * @param loadJson
     */
    public static void getUrlValue(String url, String params, LoadJson loadJson) {
        // params must already be URL-encoded. It is sent as the header unchanged and is decoded
        // only for the log line.
        if(isShowDialog)
        showDialog();
        if (!isNetworkConnected(AppManager.activity)) {
            dismissDialog();
            // When offline no request is made and LoadJson is never called, so callers get a toast
            // and no callback.
            mytoast("您目前网络不稳定，正在检查本地数据");
        } else {
            ShowUtils.myLog(url+ URLDecoder.decode(params));
            if(isShowDialog)
            showDialog();
            // No timeouts are set here; the request uses whatever client OkHttpUtils holds,
            // including one installed by loadJson.
            OkHttpUtils.post().url(myip() + url).addHeader("param", params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Errors only show the exception text in a toast; LoadJson has no error
                    // method, so the caller is not told.
                    ShowUtils.mytoast(e.toString());
                    dismissDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    ShowUtils.myLog(response);
                    dismissDialog();
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("Msg_code").equals("0")) {
                            loadJson.loadJson(object);
                        }else if(object.getString("Msg_code").equals("5001")) {
                            // If Msg_info is empty, a generic server message is shown instead;
                            // LoadJson is not called for this code.
                            String str=object.getString("Msg_info");
                            ShowUtils.mytoast(str.isEmpty()?"服务器5001，请重新操作":str);
                        }else{
                            try {
                                // Handles the same two Msg_info shapes as loadJson. Here the
                                // fallback uses ShowMessageDialog instead of Promptdialog.
                                final JSONObject object1 = object.getJSONArray("Msg_info").getJSONObject(0);
                                new Promptdialog(AppManager.activity, object1.getString("error"), "我知道了");
                            }catch(JSONException e)
                            {
                                ShowMessageDialog.init(AppManager.activity).
                                        setMessage(object.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error")).
                                        setSubTitle("提示").show();
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged, so a malformed reply leaves the caller
                        // without a callback.
                        e.printStackTrace();
                        ShowUtils.myLog(e.toString());
                    }
                }
            });

        }
    }
    /**
     * Toast巨简单效果
     *
     * @param str
     */
    public static void mytoast(String str) {
        // The toast uses the current activity as its context.
        Toast.makeText(AppManager.activity, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 将值转为 JSON 字符串内容（不含两侧引号）
     */
    public static String jsonText(Object value) {
        // JSONObject.quote wraps the text in quotes and escapes it; for example a"b\c becomes
        // "a\"b\\c". String.valueOf turns null into the text null.
        String quoted = JSONObject.quote(String.valueOf(value));
        // Removes only the first and last characters, which are the quotes quote added, and keeps
        // the escaped inside for splicing into hand-built JSON.
        return quoted.substring(1, quoted.length() - 1);
    }
}
