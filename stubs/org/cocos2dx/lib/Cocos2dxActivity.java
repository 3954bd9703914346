/*
 * Stand-in for the Cocos2d-x engine's activity, not the engine: an Activity that keeps the last
 * created instance for getContext(). No GL view or renderer is made.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
