/*
 * Stand-in for the Cocos2d-x GL view, not the engine: queueEvent runs the event on the main
 * looper, where the real view runs it on the GL thread; while it runs, onGlThread is true.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView {
    private static final Cocos2dxGLSurfaceView INSTANCE = new Cocos2dxGLSurfaceView();

    static boolean onGlThread;

    public static Cocos2dxGLSurfaceView getInstance() {
        return INSTANCE;
    }

    public void queueEvent(final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onGlThread = true;
                try {
                    event.run();
                } finally {
                    onGlThread = false;
                }
            }
        });
    }
}
