/*
 * Drives Card as the app reaches it: each test runs LoadingActivity, lets its 2000 ms delay pass
 * and builds Card from the intent it started. Tests call Card's static entry points with a Lua
 * callback id. They then read the DkPlatform log for what the SDK was asked and the
 * Cocos2dxLuaJavaBridge log for what Lua received, as "id payload" lines.
 */
package com.cynero.myzg.sdkDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.entry.DkBaseUserInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.OpenUDID.OpenUDID_manager;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Card reached from the launcher, as the app starts it; Lua's side is read off the bridge stand-in's log. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<Card> controller;
    private Card card;

    @Before
    public void startFromLauncher() {
        // The static callback id outlives a Card, so it is reset before every start.
        Card.curCallBack = -1;
        // The DkPlatform singleton keeps its account between tests; signing out makes dkLogin fail
        // unless a test signs in.
        DkPlatform.getInstance().signIn(null);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Card receives the very intent LoadingActivity started.
        controller = Robolectric.buildActivity(Card.class, shadowOf(loading).getNextStartedActivity()).setup();
        card = controller.get();
    }

    private static List<String> log(String tag) {
        // Lua calls are posted to the main looper and only reach the log once it is idled; entries
        // accumulate over the test in call order.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> lua() {
        return log("Cocos2dxLuaJavaBridge");
    }

    @Test
    public void startUpKeepsScreenOnSyncsDeviceIdAndInitialisesSdk() {
        assertTrue((card.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(OpenUDID_manager.isInitialized());
        assertEquals(List.of("init ONLINE_Game YOUR_APP_ID YOUR_APP_KEY", "orientation 0"), log("DkPlatform"));
    }

    @Test
    public void deviceIdStaysTheSameWhenCardIsCreatedAgain() {
        String id = Card.getOpenUDID();
        assertNotNull(id);
        assertEquals(id, Card.getOpenUDID());
        // A new Card must reload the id kept in SharedPreferences, not make a fresh random one.
        startFromLauncher();
        assertEquals(id, Card.getOpenUDID());
    }

    @Test
    public void loginSendsTheSignedInAccount() {
        DkPlatform.getInstance().signIn(new DkBaseUserInfo("token1", "uid1", "nick1"));
        assertEquals("success", Card.login(7));
        // Session id, uid and name fill the usertocken, userid and nickname keys.
        assertEquals(List.of("7 {\"usertocken\":\"token1\",\"userid\":\"uid1\",\"nickname\":\"nick1\"}"), lua());
    }

    @Test
    public void failedLoginSendsErrorCode() {
        // No account is signed in, so dkLogin reports 0 and Lua gets error 10001.
        assertEquals("success", Card.login(8));
        assertEquals(List.of("8 {\"errorCode\":10001}"), lua());
    }

    @Test
    public void storePaysForCoinAndReportsTheUnpaidExit() {
        assertEquals("success", Card.store(9, "A12", "u1", "60"));
        // The money string 60 arrives as the int 60; user and order ids are packed into the
        // cpUserInfo query string.
        assertTrue(log("DkPlatform").contains("pay 10 钻石 A12 60 app_uid=u1&app_order_id=A12"));
        assertEquals(List.of("9 {\"errorCode\":\"1001\", \"errorStr\":\"\"}"), lua());
    }

    @Test
    public void logoutFromAccountCentreAsksLuaToLogInAgain() {
        assertEquals("success", Card.updateInfo(10));
        assertTrue(log("DkPlatform").contains("account centre"));
        DkPlatform.getInstance().dkLogout(card);
        assertEquals(List.of("10 {\"result\":\"reLogin\"}"), lua());
    }

    @Test
    public void logoutAnswersTheCallbackThenAnUnrequestedLogoutGoesToTheGlobalHandler() {
        assertEquals("success", Card.logout(11));
        // Card.logout's own sign-out answers 11 and clears it, so this second logout finds no
        // callback and goes to the global handler.
        DkPlatform.getInstance().dkLogout(card);
        assertEquals(List.of("11 {\"result\":\"reLogin\"}",
                "game_global_event_handle game_global_event_relogin"), lua());
    }

    @Test
    public void resumeAfterAnOrdinaryPauseRaisesTheResumeEventAndDestroyReleasesTheSdk() {
        controller.pause().resume();
        assertEquals(List.of("game_global_event_handle GLOBAL_EVENT_ONRESUME"), lua());
        controller.pause().stop().destroy();
        assertTrue(log("DkPlatform").contains("release"));
    }

    @Test
    public void pauseWithAnActionPendingRaisesNoResumeEventUntilActivityResultClearsIt() {
        // The open account centre leaves an action pending, which suppresses the resume event.
        Card.updateInfo(12);
        controller.pause().resume();
        assertEquals(List.of(), lua());
        card.onActivityResult(0, 0, null);
        controller.pause().resume();
        assertEquals(List.of("game_global_event_handle GLOBAL_EVENT_ONRESUME"), lua());
    }

    @Test
    public void copyAssetsMakesTheMissingDirectoryAndCopiesTheBytes() throws Exception {
        File dir = new File(tmp.getRoot(), "new/dir");
        // Both missing directory levels are created before out.txt is written.
        Card.copyAssets("data.txt", dir.getPath(), "out.txt");
        assertEquals("card asset\n", Files.readString(new File(dir, "out.txt").toPath()));
    }
}
