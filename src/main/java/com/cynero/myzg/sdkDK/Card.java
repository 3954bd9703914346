/*
 * Hosts the Cocos2d-x game and gives Lua static entry points that log in, pay, open the account
 * center and log out through DkPlatform. Each entry point records the pending action and Lua
 * callback, posts the SDK call to the UI thread and returns "success" at once. The real outcome
 * comes later, when an SDK listener fires and a result helper queues a JSON string to the callback
 * on the GL thread. The static THIS, set in onCreate, is the activity every static method works
 * through. onPause and onResume share mCanCallLuaOnResume to tell Lua about resumes that happen
 * while no request is pending.
 */
package com.cynero.myzg.sdkDK;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;
import com.duoku.platform.entry.DkBaseUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.OpenUDID.OpenUDID_manager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * Cocos2d-x host activity that bridges Lua calls to the DkPlatform SDK. A pending request is
 * tracked by the static pair curAction and curCallBack; every completion path clears both back to
 * "" and -1 after calling Lua, unless a newer request has taken their place.
 */
public class Card extends Cocos2dxActivity {
    private static final String TAG = Card.class.getSimpleName();

      /**
       * Passed unchanged to DkPlatformSettings in initSDK.
       */
      private static final String APPID = "YOUR_APP_ID";
      private static final String APPKEY = "YOUR_APP_KEY";

    /**
     * Elsewhere only the emptiness of curAction is tested; these specific values are never
     * compared in this class.
     */
    private static final String ACTION_LOGIN = "action_login";
    private static final String ACTION_STORE = "action_store";
    private static final String ACTION_ACCOUNTCENTER = "action_accountcenter";
    private static final String ACTION_LOGOUT = "action_logout";
    private static final String ACTION_PLAYMOVIE = "action_playmovie";

    /**
     * Name of the Lua global function that callGlobalLuaFunction invokes, with an event name as
     * its string argument.
     */
    private static final String GAME_GLOBAL_EVENT_HANDLE = "game_global_event_handle";

    // 道具名称
    private static final String GAMEBINAME = "钻石";
    // 实际支付金额与道具游戏币的比率（例如10：1,则游戏币的添加数量为订单支付金额的10倍）。
    private static final int EXCHANGE_RATIO = 10;

    private static String mServerId;
    private static String mServerName;
    private static String mRoleId;
    private static String mRoleName;

    /**
     * onActivityResult with request code 0 also clears this without touching curCallBack.
     */
    private static String curAction = "";
    /**
     * Set by onPause only when no request is pending, and consumed by the next onResume.
     */
    private boolean mCanCallLuaOnResume = false;
    
	/**
	 * Assigned in onCreate; every static entry point and result helper dereferences it.
	 */
	static Card THIS;
	/**
	 * Lua function handle; the logout listener and returnErrorUserInfo treat values of 0 or less
	 * as "nothing pending".
	 */
	static int curCallBack = -1;
	static {
		// Loads the native game library when the class is initialised, before any instance can
		// reach native code.
		System.loadLibrary("game");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The return value is discarded; the call only makes sure OpenUDID_manager is synced
		// early.
		getOpenUDID();

		// Must come before initSDK, which posts its work through THIS.
		THIS = this;

		initSDK();

		// 用户注销时触发该回调函数
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			@Override
			public void onUserLogout() {
				// 用户注销后的通知，可在此通知中跳转到游戏的登陆界面或者游戏的其他界面
				if(curCallBack > 0){
					// Reached only when a request is pending: its callback gets the reLogin reply
					// directly, and no global event is fired.
					THIS.onResume();
					THIS.onWindowFocusChanged(true);
					// Copied before curCallBack is reset below, because the queued Runnable runs
					// later on the GL thread and would otherwise read -1.
					final int callback = curCallBack;
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "{\"result\":\"reLogin\"}");
						}
					});

					curAction = "";
					curCallBack = -1;

				} else {
					// Cleared so a later onResume does not also send GLOBAL_EVENT_ONRESUME on top
					// of the relogin event.
					THIS.mCanCallLuaOnResume = false;
					THIS.callGlobalLuaFunction("game_global_event_relogin");
				}
			}
		});
	}

	/**
	 * Copies the asset at filePath to dir/fileName, creating dir if needed and overwriting an
	 * existing file; IO errors are printed and swallowed, so callers get no failure signal.
	 */
	public static void copyAssets(String filePath, String dir, String fileName) {
		File workingPath = new File(dir);
		//if this directory does not exists, make one.
		if (!workingPath.exists()) {
			if (!workingPath.mkdirs()) {
				// Only logged; opening the FileOutputStream below then fails, and its IOException
				// is caught.
				Log.e(TAG, "cannot create directory.");
			}
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContext().getResources().getAssets().open(filePath);
			File outFile = new File(workingPath, fileName);
			out = new FileOutputStream(outFile);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, so the loop stops there.
			while((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

	}
	/**
	 * Syncs OpenUDID_manager with the app context on first use, then returns its id.
	 */
	public static String getOpenUDID() {
		if (!OpenUDID_manager.isInitialized()) {
			OpenUDID_manager.sync(getContext());
		}
		return OpenUDID_manager.getOpenUDID();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 resets the action but keeps curCallBack, so a later returnErrorUserInfo
		// finds curAction empty and sends nothing.
		if (requestCode == 0) {
			curAction = "";
		}
	}

	/**
	 * Lua is invoked on the GL thread, like the result helpers below.
	 */
	private void callGlobalLuaFunction(final String eventName) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(GAME_GLOBAL_EVENT_HANDLE, eventName);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// SDK screens opened by a request pause this activity; leaving the flag unset then keeps
		// their return from raising GLOBAL_EVENT_ONRESUME.
		if (curAction == null || curAction.length() == 0) {
			mCanCallLuaOnResume = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The result helpers also call onResume directly, so this check limits the event to one
		// per qualifying pause.
		if (mCanCallLuaOnResume) {
			mCanCallLuaOnResume = false;
			callGlobalLuaFunction("GLOBAL_EVENT_ONRESUME");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 释放DKPlatform的所有资源。
		DkPlatform.getInstance().dkReleaseResource(this);
	}

    // 初始化多酷SDK,添加应用的AppId， AppKey等参数
    private void initSDK() {
    	// Called from onCreate, which already runs on the UI thread, so runOnUiThread executes the
    	// body immediately.
    	THIS.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        DkPlatformSettings appInfo = new DkPlatformSettings();
		        // 游戏类型：
		        //单机：GameCategory.OFFLINE_Game
		        //网络：GameCategory. ONLINE_Game	
		        // 设置手机游戏的类型
		        appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		        appInfo.setmAppid(APPID);
		        appInfo.setmAppkey(APPKEY);	        
		        DkPlatform.getInstance().init(getApplicationContext(), appInfo);  
		        
		        DkPlatform.getInstance().dkSetScreenOrientation(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
			}
		});
    }

    /**
     * Stores the server and role identity in static fields, replacing values from any earlier
     * call.
     */
    public static void initServerInfo(String serverId, String serverName, String roleId, String roleName) {
        mServerId = serverId;
        mServerName = serverName;
        mRoleId = roleId;
        mRoleName = roleName;
    }

    /**
     * 登陆操作
     */
    public static String login(int callBack) {
        // Replaces any request still pending; helpers that already captured the older callback
        // leave this new state in place.
        curAction = ACTION_LOGIN;
        curCallBack = callBack;

        THIS.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DkPlatform.getInstance().dkLogin(THIS, new DkProCallbackListener.OnLoginProcessListener() {
                    // 登陆回调通知用户登陆状况, 登陆成功时及时获取登陆的账户信息
                    @Override
                    public void onLoginProcess(int resultCode) {
                        // Result code 1021 leads to returnUserInfo, which reads curCallBack at
                        // callback time rather than the callBack argument; every other code is
                        // reported as a failure.
                        switch (resultCode) {
                            case 1021: {
                                // 登陆成功
                                returnUserInfo(curCallBack);
                                break;
                            }
                            default: {
                                // 登陆失败
                                returnErrorUserInfo();
                                break;
                            }
                        }
                    }
                });
            }
        });
        // Returned at once; the login outcome reaches Lua later through the callback.
        return "success";
    }

    /**
     * 支付操作
     */
    public static String store(int callBack, String appOrderCode,
                               String appUserId,  String money) {
        curAction = ACTION_STORE;
        curCallBack = callBack;

        THIS.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 在此处输入相关信息
                String cpUserInfo = String.format("app_uid=%s&app_order_id=%s", appUserId, appOrderCode);

                // 调用支付中心接口，此接口为精简后的快速支付接口。
                DkPlatform.getInstance().dkUniPayForCoin(    Card.THIS,
                                                                        EXCHANGE_RATIO,
                                                                        GAMEBINAME,
                                                                        appOrderCode,
                                                                        Integer.parseInt(money),
                                                                        cpUserInfo,
                                                                        mOnExitChargeCenterListener);
            }
        });
        return "success";
    }

    /**
     * 账户中心
     */
    public static String updateInfo(int callBack) {
        curAction = ACTION_ACCOUNTCENTER;
        curCallBack = callBack;

        THIS.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 调用账号管理页面
                DkPlatform.getInstance().dkAccountManager(THIS);
            }
        });
        return "success";
    }


    /**
     * 登出
     */
    public static String logout(int callBack) {
        curAction = ACTION_LOGOUT;
        curCallBack = callBack;

        THIS.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent to Lua from here; if the listener set in onCreate fires, it
                // answers the pending callback with reLogin.
                DkPlatform.getInstance().dkLogout(THIS);
            }
        });
        return "success";
    }

    // 退出支付中心时的回调,统一向Lua返回错误码1001
    private static DkProCallbackListener.OnExitChargeCenterListener mOnExitChargeCenterListener = new DkProCallbackListener.OnExitChargeCenterListener() {

        @Override
        public void doOrderCheck(boolean ischarge, String ordercode) {
            // Both arguments are ignored, and the reply goes to whatever curCallBack holds when
            // the charge center closes, e.g. {"errorCode":"1001", "errorStr":""}.
            returnPayErrorInfo("1001", "");
        }
    };

    static void returnUserInfo (final int callback) {
        // Read on the calling thread before anything is queued; a null result is reported as a
        // login failure.
        final DkBaseUserInfo userInfo = DkPlatform.getInstance().dkGetMyBaseInfo(THIS);

        if (userInfo != null) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {

                    // Calling onResume here raises GLOBAL_EVENT_ONRESUME only if onPause set the
                    // flag while nothing was pending.
                    THIS.onResume();
                    THIS.onWindowFocusChanged(true);

                    // The session id and uid are inserted unescaped, while the nickname goes
                    // through JSONObject.quote, so a nickname a"b is written as "a\"b" with its
                    // own quotes.
                    String result = String.format("{\"usertocken\":\"%s\",\"userid\":\"%s\",\"nickname\":%s}", userInfo.getSessionId(), userInfo.getUid(), JSONObject.quote(userInfo.getUserName()));

                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result);

                    // Clears only state that still belongs to this reply; if Lua started another
                    // request in the meantime, that request's action and callback remain.
                    if (curCallBack == callback) {
                        curAction = "";
                        curCallBack = -1;
                    }
                }
            });
        } else {
            returnErrorUserInfo();
        }
    }

    static void returnErrorUserInfo() {

        // Nothing is sent when no request is pending, e.g. curAction "" or curCallBack -1, so an
        // SDK failure that arrives after the state was cleared is dropped.
        if(curAction == null || curAction.length() <= 0 || curCallBack <=0) return;

        final int callback = curCallBack;
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                // 10001 is sent as a JSON number, unlike the quoted errorCode in
                // returnPayErrorInfo.
                String result = String.format("{\"errorCode\":%d}", 10001);
                // The callback is the one pending when the failure was queued; a request started
                // in between keeps its own state.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result);

                if (curCallBack == callback) {
                    curAction = "";
                    curCallBack = -1;
                }
            }
        });
    }

    private static void returnPayErrorInfo(final String errorCode, final String errorMsg) {
        // Captured now, on the calling thread, without the pending-request check that
        // returnErrorUserInfo makes.
        final int callback = curCallBack;
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {

                THIS.onResume();
                THIS.onWindowFocusChanged(true);

                // Both values are concatenated without escaping, and errorCode stays a quoted JSON
                // string.
                String result = "{\"errorCode\":\"" + errorCode + "\", \"errorStr\":\"" + errorMsg + "\"}";
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result);

                if (curCallBack == callback) {
                    curAction = "";
                    curCallBack = -1;
                }
            }
        });
    }
    private static void returnPayInfo(final String orderCode) {
        final int callback = curCallBack;
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {

                THIS.onResume();
                THIS.onWindowFocusChanged(true);

                // orderCode is inserted unescaped, e.g. A7 gives {"appordercode":"A7"}.
                String result = String.format("{\"appordercode\":\"%s\"}", orderCode);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result);

                if (curCallBack == callback) {
                    curAction = "";
                    curCallBack = -1;
                }
            }
        });
    }
}
