/*
 * The app's Application class (named in AndroidManifest.xml). It holds the two build-wide
 * switches the screens read to pick server interfaces, and on start-up publishes the application
 * context through AppManager, so that SPUtils, ShowUtils and AppValue work even before the first
 * screen has been created.
 */
package com.lanrivik.pda.pdaproject.manager;

import android.app.Application;

public class ExampleApplicatio extends Application {
    /**
     * Chooses the server interface generation. When true, requests go to the newer handlers
     * under /jk/v2/ (UserDataHandler, CgsjHandler, CkfhHandler, BhsjHandler, ...), several of
     * which expect the "type" and "var" values swapped. When false, they go to the first-generation
     * paths such as /SelectAndReturnJson2.ashx, /GET_GN.ashx, /FUHE/FUHESAOMA.ashx and /UPDATE/.
     * It is false: the first-generation paths are the ones utils/URL.java lists as its main
     * constants (the /jk/v2/ ones are a few _v2 extras) and the ones the code calls with no switch
     * at all (HttpHelper.getLC, AccountPageListActivity, the /AskTask/ and /jk/ handlers), so only
     * this value keeps every screen talking to one consistent server.
     */
    public static boolean INTER_FACE_V2 = false;

    /**
     * When true, receiving (收货作业) shows a drug trace-code box that looks the code up on an
     * outside trace-code gateway (AliBytraccodeUtils). It is false: that gateway needs an app key
     * and secret that this build does not have (AliBytraccodeUtils holds placeholders only), and
     * the warehouse server is the only server the app is set up for.
     */
    public static boolean isAli = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Available before any activity exists; BaseActivity sets the same value again.
        AppManager.context = getApplicationContext();
    }
}
