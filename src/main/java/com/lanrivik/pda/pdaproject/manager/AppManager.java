/*
 * Process-wide state shared by every screen through static fields. BaseActivity points activity
 * at the screen in front (in onCreate and again in onStart) and context at the application
 * context; ExampleApplicatio sets context once at start-up so SPUtils and ShowUtils work before
 * any screen exists. The two mode strings are written by a menu just before it opens a screen
 * that serves several jobs, and that screen switches on them.
 */
package com.lanrivik.pda.pdaproject.manager;

import android.app.Activity;
import android.content.Context;

public class AppManager {
    /**
     * The screen currently in front; used for dialogs, toasts, intents and layout inflation.
     * Null until the first BaseActivity is created.
     */
    public static Activity activity;

    /**
     * The application context, used for SharedPreferences, toasts and package information.
     */
    public static Context context;

    /**
     * Which job AcceptanceCheckActivity and AcceptanceCheckActivityDetailsActivity serve:
     * "isShou" (收货作业, receiving), "isYan" (验收作业, inspection) or "isYang" (日常养护, routine
     * upkeep). The menus set it before each launch; it starts as "isShou" so the screens, which
     * call equals and switch on it, never meet null.
     */
    public static String isShouYanYang = "isShou";

    /**
     * Which tracking list OrderTracingActivity and OrderTraceDetailActivity show: "isOnShelf"
     * (上架跟踪), "isAcceptOperator" (验收跟踪), "isMaintenaceDeaily" (养护跟踪),
     * "isTreasuryReview" (复核跟踪) or "isPickShelf" (收货跟踪). The menus set it before each
     * launch; it starts as "isOnShelf", the first tracking entry of the function menu, so a
     * switch on it never meets null.
     */
    public static String isOrderTrace = "isOnShelf";

    /**
     * Test mode: when true the main menu opens every function, including the ones the user's
     * rights leave dimmed. Off in normal use.
     */
    public static boolean isTest = false;
}
