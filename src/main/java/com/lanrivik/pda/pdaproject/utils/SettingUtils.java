/*
 * Keeps a few UI preferences by delegating to SPUtils in the "LoginUser" file: one boolean that
 * hides the picking task state, and four string values, each under its own fixed key.
 */
package com.lanrivik.pda.pdaproject.utils;

public class SettingUtils {

    /**
     * Reads false until setNoPickingTaskStateView(true) has been called.
     */
    public static boolean isNoPickingTaskStateView(){
        return SPUtils.getBooleanShare("noshow_picking_task_state");
    }

    public static void setNoPickingTaskStateView( boolean isnotState){
        SPUtils.setShare("noshow_picking_task_state",isnotState);
    }

    public static void setCgsjZdPx(String cgsjZdPx) {
        SPUtils.setShare("cgsj_zdpx",cgsjZdPx);
    }

    public static void setFhsmZdPx(String cgsjZdPx) {
        SPUtils.setShare("fhsm_zdpx",cgsjZdPx);
    }

    public static void setZxpdZdPx(String cgsjZdPx) {
        SPUtils.setShare("zxpd_zdpx",cgsjZdPx);
    }

    public static void setHwglZdPx(String cgsjZdPx) {
        SPUtils.setShare("hwgl_zdpx",cgsjZdPx);
    }

    /**
     * Each of these getters returns "" when its matching setter has never run.
     */
    public static String getFhsmZdPx() {
       return SPUtils.getShare("fhsm_zdpx");
    }


    public static String getHwglZdPx() {
        return SPUtils.getShare("hwgl_zdpx");
    }

    public static String getZxpdZdPx() {
        return SPUtils.getShare("zxpd_zdpx");
    }

    public static String getCgsjZdPx() {
        return SPUtils.getShare("cgsj_zdpx");
    }
}
