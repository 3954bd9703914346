/* Stand-in for the Duoku platform SDK's listener types, not the SDK. */
package com.duoku.platform;

public class DkProCallbackListener {
    public interface OnUserLogoutLister {
        void onUserLogout();
    }

    public interface OnLoginProcessListener {
        void onLoginProcess(int resultCode);
    }

    public interface OnExitChargeCenterListener {
        void doOrderCheck(boolean ischarge, String ordercode);
    }
}
