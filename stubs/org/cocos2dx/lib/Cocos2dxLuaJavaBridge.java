/*
 * Stand-in for the Cocos2d-x Lua bridge, not the Lua VM: each call into Lua is written as a log
 * line under the tag "Cocos2dxLuaJavaBridge", so that a run shows it. Lua lives on the GL thread,
 * so a call from anywhere but a queued GL event throws.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    /**
     * Returns nothing here; the engine's native version returns an int.
     */
    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        callLua(luaFunctionId + " " + value);
    }

    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        callLua(luaFunctionName + " " + value);
    }

    private static void callLua(String call) {
        if (!Cocos2dxGLSurfaceView.onGlThread) {
            throw new IllegalStateException("Lua called off the GL thread: " + call);
        }
        Log.i(TAG, call);
    }
}
