/*
 * Robolectric tests of the whole flow. Each test starts an XYServer on a free port, points
 * XyConfig.serverUrl at it and launches MainActivity. It then drives the game's SDK calls and
 * checks three logs: the game's callbacks under MainActivityBase.TAG, the channel SDK's calls
 * under MCApiFactory.TAG and the adapter's results under ContentValues. It also checks the orders
 * and reports the server recorded. Server replies are posted to the main looper, so waitFor idles
 * that looper until the expected line appears.
 */
package com.xy.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mchsdk.open.MCApiFactory;
import com.mu.MainActivityBase;
import com.xy.mid_common.XYSdk;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.LogUtil;
import com.xy.mid_common.utils.XyUtil;
import com.xy.server.XYServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The adapter's result lines appear under this tag, and several tests assert on them.
     */
    private static final String XYFUNCTION_TAG = "ContentValues";
    XYServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Starts the XY server stand-in with the given switches and launches the game's activity. */
    void launch(String isLogin, String isPay) throws Exception {
        // Port 0 lets the server pick a free port, and serverUrl is pointed at it so each launch
        // talks to its own server.
        server = new XYServer(0, isLogin, isPay);
        XyConfig.serverUrl = "http://localhost:" + server.port() + "/";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The init log line proves the server's switches are in XyConfig before the test goes on.
        waitFor(() -> has(LogUtil.TAG, "init is_login=" + isLogin + " is_pay=" + isPay));
    }

    @After
    public void stopServer() {
        // Stops the last launched server; tests that launch twice stop the first one themselves.
        server.stop();
    }

    /** Idles the main looper until the condition holds, while the server answers on its threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for at most 10 s. Idling runs the tasks HttpUtil posted, which is how
        // server answers reach the callbacks.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    static boolean has(String tag, String text) {
        return logs(tag).stream().anyMatch(m -> m.contains(text));
    }

    /** Signs in through the channel's dialog, as the player would. */
    static void signIn(MainActivity activity, String account, String birthday) {
        activity.SDKLogin();
        // The latest dialog is the channel's sign-in form: child 0 takes the account and child 1
        // the birthday.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(birthday);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    JSONObject login(String account) throws Exception {
        // Counting lines first makes the new callback the one at index before, even when earlier
        // lines exist.
        int before = logs(MainActivityBase.TAG).size();
        signIn(activity, account, "1990-05-01");
        waitFor(() -> logs(MainActivityBase.TAG).size() > before);
        String last = logs(MainActivityBase.TAG).get(before);
        String prefix = "sendCallback " + MainActivityBase.CALLBACK_LOGIN + " ";
        assertTrue(last, last.startsWith(prefix));
        // The login callback's payload after the prefix is a JSON object.
        return new JSONObject(last.substring(prefix.length()));
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the work posted by the click run before the caller checks the logs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void pay(String money, String itemId) {
        // extra1 is the text "null", not a null reference.
        activity.SDKPay(money, "u1", "Hero", itemId, "Gems " + itemId, "r1", "s1", "cp-" + itemId,
                "http://game/cb", "null", "x2", "Server 1", "12");
    }

    static List<String> payLogs() {
        return logs(MCApiFactory.TAG).stream().filter(m -> m.startsWith("pay ")).collect(Collectors.toList());
    }

    /** Lets the next pay through the one-second repeat guard, whatever an earlier test left. */
    static void sinceLastPay() throws Exception {
        java.lang.reflect.Field last = XyUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // With lastClickTime at -1000, the guard passes for any elapsedRealtime of 0 or more.
        last.setLong(null, -1000);
    }

    @Test
    public void startWritesConfigInitsTheChannelAndAsksTheServer() throws Exception {
        launch("1", "1");
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertEquals("1738 143", XyConfig.gameId + " " + ChannelConfig.xyChannelId);
        assertTrue(has("Soul", "litBonfire"));
        // Start-up must reach the channel SDK in exactly this order and nothing more.
        assertEquals("[initApplication, init, onResume]", logs(MCApiFactory.TAG).toString());
        assertEquals("115", activity.SDKChannelId());
    }

    @Test
    public void lifecycleReachesTheChannelSdk() throws Exception {
        launch("1", "1");
        // The expected list holds only what the channel SDK logs. Restart, start, configuration,
        // saved state, new intent and focus leave no entry.
        controller.pause().stop().restart().start().resume();
        shadowOf(activity).callOnActivityResult(7, 0, null);
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        controller.saveInstanceState(new Bundle()).newIntent(new Intent()).windowFocusChanged(false);
        controller.pause().stop().destroy();
        assertEquals("[initApplication, init, onResume, onPause, onStop, onResume, onActivityResult 7 0, onPause, "
                + "onStop, onDestroy]", logs(MCApiFactory.TAG).toString());
    }

    @Test
    public void loginHandsTheVerifiedUserToTheGame() throws Exception {
        launch("1", "1");
        JSONObject alice = login("alice");
        // time must lie in the future and the token changes per login, so both are removed before
        // the rest is compared exactly.
        assertTrue(Long.parseLong((String) alice.remove("time")) > System.currentTimeMillis() / 1000);
        String token = (String) alice.remove("token");
        assertEquals("{\"userid\":\"alice\",\"pid\":\"109\",\"channel\":\"115\",\"gid\":\"1738\",\"opName\":\"\"}",
                alice.toString());
        JSONObject bob = login("bob");
        assertEquals("bob", bob.getString("userid"));
        // A second login gets a token of its own.
        assertFalse(bob.getString("token").equals(token));
    }

    @Test
    public void failedVerificationAndClosedLogin() throws Exception {
        launch("1", "1");
        // With the server stopped, verification fails with -1 and the game gets the failure
        // callback with an empty payload.
        server.stop();
        signIn(activity, "alice", "1990-05-01");
        waitFor(() -> !logs(MainActivityBase.TAG).isEmpty());
        assertEquals("[sendCallback 2 ]", logs(MainActivityBase.TAG).toString());

        launch("0", "1");
        // Clearing earlier dialogs makes the null check below prove that no login dialog opened.
        ShadowAlertDialog.reset();
        activity.SDKLogin();
        // With is_login "0", SDKLogin only shows this toast.
        assertEquals("该游戏已限制登陆了，谢谢！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void minorsAndUnverifiedPlayersAreLoggedOutAndCancelTellsTheGame() throws Exception {
        launch("1", "1");
        // A birthday ten years back is refused: the game gets the failure callback and a toast.
        signIn(activity, "kid", LocalDate.now().minusYears(10).toString());
        assertEquals("[sendCallback 2 ]", logs(MainActivityBase.TAG).toString());
        assertEquals("未成年禁止进入游戏，谢谢!", ShadowToast.getTextOfLatestToast());
        // An empty birthday is refused too, which adds a second callback.
        signIn(activity, "nobody", "");
        assertEquals(2, logs(MainActivityBase.TAG).size());
        ShadowToast.reset();
        activity.SDKLogin();
        // Cancel also reports failure to the game, as a third callback, and shows no toast.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(has(XYFUNCTION_TAG, "sdk登录回调：登录失败"));
        assertEquals(3, logs(MainActivityBase.TAG).size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void logoutTellsTheGame() throws Exception {
        launch("1", "1");
        login("alice");
        activity.SDKLogout();
        assertTrue(has(MCApiFactory.TAG, "stopFloating"));
        // The logout callback follows the login callback as the game's second line.
        assertEquals("sendCallback 2 ", logs(MainActivityBase.TAG).get(1));
    }

    @Test
    public void payOrdersOnTheServerThenPaysThroughTheChannel() throws Exception {
        launch("1", "1");
        login("alice");
        sinceLastPay();
        pay("6", "gem6");
        waitFor(() -> payLogs().size() == 1);
        // Advancing the clock 2 s carries the next pay past the one-second guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pay("30", "gem30");
        waitFor(() -> payLogs().size() == 2);
        assertEquals(2, server.orders.size());
        for (String order : server.orders.keySet()) {
            String item = server.orders.get(order).get("productId");
            // The channel amount is money times 100 (6 gives 600 and 30 gives 3000), and
            // extendInfo carries the server's order id.
            assertTrue(payLogs().contains("pay amount=" + (item.equals("gem6") ? 600 : 3000) + " product=Gems " + item
                    + " desc=Gems " + item + " server=s1/Server 1 role=r1/Hero/12 extra_param=uid=alice extendInfo="
                    + order));
        }
        // The adapter also logs the channel's pay failure.
        assertTrue(has(XYFUNCTION_TAG, "sdk支付回调：支付失败"));
    }

    @Test
    public void repeatedAndClosedPaysAreDroppedAndARefusedOrderFails() throws Exception {
        launch("1", "1");
        sinceLastPay();
        pay("6", "gem6");
        // Within the guard, the second identical pay is dropped before any order is placed: three
        // pays give two orders.
        pay("6", "gem6");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pay("30", "gem30");
        waitFor(() -> payLogs().size() == 2);
        assertEquals(2, server.orders.size());
        // A dropped pay shows no toast.
        assertNull(ShadowToast.getLatestToast());

        PayInfo noProduct = new PayInfo();
        noProduct.money = "6";
        int[] failure = new int[1];
        XYSdk.getInstance().recharge(activity, noProduct, new MidCallback() {
            @Override
            public void onFail(int code, String msg) {
                failure[0] = code;
            }

            @Override
            public void onSuccess(Bundle bundle) {
            }
        });
        waitFor(() -> failure[0] != 0);
        // The server refuses an order without a product, and its -101 reaches onFail unchanged; no
        // order is stored.
        assertEquals(-101, failure[0]);
        assertEquals(2, server.orders.size());

        server.stop();
        launch("1", "0");
        sinceLastPay();
        pay("6", "gem6");
        // With is_pay "0", pay shows this toast and sends nothing to the server.
        assertEquals("该游戏已限制支付，谢谢！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void roleReportsReachTheServerAndTheChannel() throws Exception {
        launch("1", "1");
        activity.SDKLoginGame("u1", "s1", "r1", "Hero", "Server 1", "1", "a", "b", "c", "100", "e");
        activity.SDKCreateRole("u1", "s1", "r1", "Hero", "Server 1", "1", "a", "b", "c", "100", "e");
        activity.SDKPlayerInfo("u1", "s1", "r1", "Hero", "Server 1", "2", "v", "a", "b", "100", "e");
        // An empty roleId still reaches the server as a fourth report, but the channel upload
        // fails.
        activity.SDKCreateRole("u1", "s1", "", "Nameless", "Server 1", "1", "a", "b", "c", "100", "e");
        waitFor(() -> server.reports.size() == 4);
        String[] events = {"enterGame r1 Server 1 1", "createRole r1 Server 1 1", "levelUp r1 Server 1 2"};
        for (int i = 0; i < 3; i++) {
            Map<String, String> r = server.reports.get(i);
            assertEquals(events[i], r.get("event") + " " + r.get("roleId") + " " + r.get("serverName") + " " + r.get("level"));
        }
        // Indexes 3 to 5 follow the three start-up lines. Entering the game leaves no uploadRole
        // line; creating a role and levelling up do.
        assertEquals("[uploadRole server=s1/Server 1 role=r1/Hero/1 combat=1, "
                + "uploadRole server=s1/Server 1 role=r1/Hero/2 combat=1, "
                + "uploadRole server=s1/Server 1 role=/Nameless/1 combat=1]", logs(MCApiFactory.TAG).subList(3, 6)
                .toString());
        assertEquals("[sdk上传角色回调：上传角色成功, sdk上传角色回调：上传角色成功, sdk上传角色回调：上传角色失败]",
                logs(XYFUNCTION_TAG).toString());
    }

    @Test
    public void tutorialStepsReachTheServerAfterTheGamesOwnBody() throws Exception {
        launch("1", "1");
        // The step ("1", "2") ends up in serverName and the last argument in ext1; the game logs
        // its own line for each step.
        activity.SDKGameTutorial("u1", "s1", "1", "r1", "Hero", "100", "intro");
        activity.SDKGameTutorial("u1", "s1", "2", "r1", "Hero", "100", "battle");
        waitFor(() -> server.reports.size() == 2);
        assertEquals("[tutorial step 1 of role r1, tutorial step 2 of role r1]", logs(MainActivityBase.TAG).toString());
        for (int i = 0; i < 2; i++) {
            Map<String, String> r = server.reports.get(i);
            assertEquals("tutorial " + (i + 1) + " " + (i == 0 ? "intro" : "battle"),
                    r.get("event") + " " + r.get("serverName") + " " + r.get("ext1"));
        }
    }

    @Test
    public void userAgreementCallsBackOnlyWhenAgreed() throws Exception {
        launch("1", "1");
        activity.showUserAgrement();
        // Declining leaves no acceptance log; only the positive button produces it.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(has(LogUtil.TAG, "user agreement accepted"));
        activity.showUserAgrement();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(has(LogUtil.TAG, "user agreement accepted"));
    }

    @Test
    public void helpServiceOpensTheServersPageForThatRole() throws Exception {
        launch("1", "1");
        activity.helpService("alice", "s1", "Hero One", "r1");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // roleName "Hero One" is encoded as Hero+One in the page URL.
        assertEquals(XyConfig.serverUrl + "service?gameId=1738&userId=alice&serverId=s1&roleName=Hero+One&roleId=r1",
                page.getDataString());
    }

    @Test
    public void backKeyOpensTheExitDialogAndBackPressedKeepsTheActivity() throws Exception {
        launch("1", "1");
        // Keys other than back return false and open no dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_VOLUME_UP)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit the game?", shadowOf(exit).getMessage().toString());
        // Dismissing the exit dialog and pressing back both keep the activity running.
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.finish();
        // Once the activity is finishing, the back key cannot show the exit dialog, and the
        // adapter logs that failure.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(has(XYFUNCTION_TAG, "退出回调:调用退出弹窗失败"));
    }
}
