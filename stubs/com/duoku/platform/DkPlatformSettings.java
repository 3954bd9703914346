/* Stand-in for the Duoku platform SDK's settings, not the SDK: keeps what Card sets. */
package com.duoku.platform;

public class DkPlatformSettings {
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;

    public enum GameCategory { ONLINE_Game }

    GameCategory gameCategory;
    String appid;
    String appkey;

    public void setGameCategory(GameCategory gameCategory) {
        this.gameCategory = gameCategory;
    }

    public void setmAppid(String appid) {
        this.appid = appid;
    }

    public void setmAppkey(String appkey) {
        this.appkey = appkey;
    }
}
