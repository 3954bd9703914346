/*
 * Stand-in for the Duoku platform SDK (sign-in and billing service), not the SDK. No account is
 * signed in unless a test's own call to signIn signs one in; billing always answers unpaid; the
 * account centre has no screen. Each call is written as a log line under the tag "DkPlatform".
 */
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.entry.DkBaseUserInfo;

public class DkPlatform {
    private static final String TAG = "DkPlatform";
    /** The code a login reports on success; any other code is a failure. */
    private static final int LOGIN_SUCCESS = 1021;
    private static final int LOGIN_FAILED = 0;
    private static final DkPlatform INSTANCE = new DkPlatform();

    private DkBaseUserInfo account;
    private DkProCallbackListener.OnUserLogoutLister logoutListener;

    public static DkPlatform getInstance() {
        return INSTANCE;
    }

    /** For a test's own call only: signs the given account in, or signs out with null. */
    public void signIn(DkBaseUserInfo account) {
        this.account = account;
    }

    public void init(Context context, DkPlatformSettings settings) {
        Log.i(TAG, "init " + settings.gameCategory + " " + settings.appid + " " + settings.appkey);
    }

    public void dkSetScreenOrientation(int orientation) {
        Log.i(TAG, "orientation " + orientation);
    }

    public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
        logoutListener = listener;
    }

    public void dkLogin(Activity activity, DkProCallbackListener.OnLoginProcessListener listener) {
        listener.onLoginProcess(account != null ? LOGIN_SUCCESS : LOGIN_FAILED);
    }

    public DkBaseUserInfo dkGetMyBaseInfo(Context context) {
        return account;
    }

    public void dkUniPayForCoin(Activity activity, int ratio, String itemName, String orderCode,
            int money, String cpUserInfo, DkProCallbackListener.OnExitChargeCenterListener listener) {
        Log.i(TAG, "pay " + ratio + " " + itemName + " " + orderCode + " " + money + " " + cpUserInfo);
        listener.doOrderCheck(false, orderCode);
    }

    public void dkAccountManager(Context context) {
        Log.i(TAG, "account centre");
    }

    public void dkLogout(Activity activity) {
        account = null;
        if (logoutListener != null) {
            logoutListener.onUserLogout();
        }
    }

    public void dkReleaseResource(Activity activity) {
        Log.i(TAG, "release");
    }
}
