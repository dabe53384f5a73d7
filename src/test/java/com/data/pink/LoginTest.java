/*
 * Robolectric tests drive the sign-in screens (NewLoginActivity, LoginActivity, LoginCodeActivity,
 * OneKeyActivity) by tapping views and typing text. They check the outcome through toasts, started
 * intents, the SPUtils login flag and the shop server's own records. The helpers read a view's
 * text, type into an EditText, tap by id, read which drawable resource the agreement checkbox
 * shows, and fetch the current profile with getinfo. Tests that change process-wide state, the
 * one-key carrier token or the ShareSDK signed-in users, reset it in a finally block so later
 * tests start without it.
 */
package com.data.pink;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.data.pink.Activity.*;
import com.data.pink.Dialog.OneKeyDialog;
import com.data.pink.Dialog.QusDialog;
import com.data.pink.utils.EmptyControlVideo;
import com.data.pink.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class LoginTest extends AppTest {
    /**
     * Read from the application context, so it sees a login made by any screen.
     */
    private static boolean in() { return SPUtils.isLogin(RuntimeEnvironment.getApplication()); }
    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    private static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }
    private void tap(Activity a, int id) { click(a.findViewById(id)); }
    /**
     * Resource id the checkbox background was inflated from, which lets a test tell
     * R.mipmap.select from R.mipmap.noselect without comparing bitmaps.
     */
    private static int pic(Activity a) { return shadowOf(a.findViewById(R.id.iv_gou).getBackground()).getCreatedFromResId(); }
    /**
     * Profile of whoever owns the current session, as the server reports it, so a login is
     * confirmed on the server and not only through the local flag.
     */
    private JsonObject me() { return action("getinfo").getAsJsonObject("data"); }

    /**
     * Taps a link and expects the next started intent to target WebActivity with the given title
     * extra.
     */
    private void opensWeb(Activity a, int id, String title) {
        tap(a, id);
        Intent i = nextStarted();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("title"));
    }

    // NewLoginActivity: agreement gate, empty checks, code + countdown, wrong code refused, login; video from YANXUANLOGIN
    @Test
    public void newLoginGatesThenLogsInWithTheServersCode() {
        NewLoginActivity a = start(NewLoginActivity.class);
        EmptyControlVideo video = a.findViewById(R.id.detail_player);
        // The video URL is built from the API base by dropping "/app" and appending the path, so a
        // base ending in "/app" gives the same host with "/video/login.mp4".
        assertEquals(server.baseUrl().replace("/app", "") + "/video/login.mp4", video.getUrl());
        assertEquals(EmptyControlVideo.CURRENT_STATE_PLAYING, video.getCurrentState());
        // Checks run in a fixed order: an empty phone is reported before the unchecked agreement,
        // and the login button is also refused while the agreement is off.
        tap(a, R.id.btn_code);
        assertEquals("请输入手机号码", toast());
        type(a, R.id.etPhone, SHOPPER);
        tap(a, R.id.btn_code);
        assertEquals("请先同意使用协议", toast());
        tap(a, R.id.btn_general);
        assertEquals("请先同意使用协议", toast());
        // Each tap toggles the checkbox, so the third tap below leaves it selected for the rest of
        // the test.
        tap(a, R.id.iv_gou);
        assertEquals(R.mipmap.select, pic(a));
        tap(a, R.id.iv_gou);
        assertEquals(R.mipmap.noselect, pic(a));
        tap(a, R.id.iv_gou);
        tap(a, R.id.btn_general);
        assertEquals("请输入验证码", toast());
        // No code exists yet, which shows that the refused taps above never reached the server.
        assertNull(server.smsCode(SHOPPER));
        tap(a, R.id.btn_code);
        String code = server.smsCode(SHOPPER);
        assertNotNull(code);
        // Both 60s and 59s are accepted because the first tick may already have run; ten idle
        // seconds later the label must read 50s or 49s.
        assertTrue(text(a, R.id.btn_code).matches("(60|59)s"));
        assertFalse(a.findViewById(R.id.btn_code).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(text(a, R.id.btn_code).matches("(50|49)s"));
        // Picks a code certain to differ from the real one: "000001" when the real code is
        // "000000", otherwise "000000".
        type(a, R.id.etCode, code.equals("000000") ? "000001" : "000000");
        tap(a, R.id.btn_general);
        // A refused code must neither set the login flag nor close the screen.
        assertFalse(in() || a.isFinishing());
        type(a, R.id.etCode, code);
        tap(a, R.id.btn_general);
        assertTrue(in() && a.isFinishing());
        assertEquals("登录成功", toast());
        assertEquals(SHOPPER, me().get("mobile_phone").getAsString());
    }

    // NewLoginActivity (then LoginActivity): agreement links, 问题 dialog, one-key 1023 → OneKeyDialog, a carrier token
    // refused by flashlogin
    @Test
    public void newLoginLinksQuestionAndOneKey() {
        NewLoginActivity a = start(NewLoginActivity.class);
        opensWeb(a, R.id.tvP, "用户协议");
        opensWeb(a, R.id.tvP2, "隐私协议");
        tap(a, R.id.tvQues);
        // The question link opens a QusDialog, and without a carrier token the one-key button
        // shows OneKeyDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QusDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(a, R.id.btn_oneKey);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OneKeyDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        try {
            // With a token set, the one-key tap asks the server, which refuses it; the screen
            // stays open and no login is recorded.
            OneKeyLoginManager.getInstance().setCarrierToken("carrier-token");
            tap(a, R.id.btn_oneKey);
            assertEquals("无法验证一键登录令牌，请使用验证码登录", toast());
            assertFalse(in() || a.isFinishing());
            // The count is taken just before LoginActivity starts, so exactly one extra toast
            // shows that the new screen made and lost its own one-key attempt.
            int shown = ShadowToast.shownToastCount();
            start(LoginActivity.class);
            assertEquals("LoginActivity's one-key refused too", shown + 1, ShadowToast.shownToastCount());
        } finally {
            // OneKeyLoginManager is a shared instance, so the token is cleared even when an
            // assertion fails.
            OneKeyLoginManager.getInstance().setCarrierToken(null);
        }
    }

    // QQ/WeChat: nothing by default; a linked shopper signs in on either screen (flag set); one without phone binds it on
    // NewLoginActivity isT
    @Test
    public void thirdPartySignInLogsInOrBindsThePhone() {
        LoginActivity l = start(LoginActivity.class);
        // With no ShareSDK user signed in, the QQ tap neither logs in nor starts another screen.
        tap(l, R.id.ivQQ);
        assertFalse(in() || l.isFinishing());
        assertNull(nextStarted());
        try {
            // The server links this QQ userID to an existing shopper, whose phone getinfo then
            // reports.
            ShareSDK.setSignedInUser(QQ.NAME, "{\"nickname\":\"樱桃\",\"userID\":\"QQ10001\"}");
            tap(l, R.id.ivQQ);
            assertTrue(in() && l.isFinishing());
            assertEquals("13900000000", me().get("mobile_phone").getAsString());

            NewLoginActivity n = start(NewLoginActivity.class);
            // While signed in, the one-key button shows no OneKeyDialog.
            tap(n, R.id.btn_oneKey);
            assertFalse("signed in: no one-key", ShadowDialog.getLatestDialog() instanceof OneKeyDialog);
            // Setting "user" to false lets the next third-party tap run a fresh login, which in()
            // then sees again.
            SPUtils.put(n, "user", false);
            tap(n, R.id.ivQQ);
            assertTrue(in() && n.isFinishing());
            n = start(NewLoginActivity.class);
            SPUtils.put(n, "user", false);
            // This WeChat unionid has no phone on the server, so the screen closes and starts a
            // NewLoginActivity with isT set, without logging in.
            ShareSDK.setSignedInUser(Wechat.NAME, "{\"nickname\":\"微信粉\",\"unionid\":\"wx-1\"}");
            tap(n, R.id.ivWechat);
            Intent bind = nextStarted();
            assertTrue(n.isFinishing() && bind.getBooleanExtra("isT", false) && !in());
            assertEquals("请绑定手机号码", toast());
            // Opened with the bind intent, the screen hides llT; the usual phone, agreement and
            // code steps then attach the phone to the WeChat account.
            NewLoginActivity b = start(NewLoginActivity.class, bind);
            assertEquals(View.INVISIBLE, b.findViewById(R.id.llT).getVisibility());
            type(b, R.id.etPhone, "13700000001");
            tap(b, R.id.iv_gou);
            tap(b, R.id.btn_code);
            type(b, R.id.etCode, server.smsCode("13700000001"));
            tap(b, R.id.btn_general);
            assertTrue(in() && b.isFinishing());
            JsonObject me = me();
            assertEquals("13700000001", me.get("mobile_phone").getAsString());
            assertEquals("bound, not a new shopper", "微信粉", me.get("nickname").getAsString());
        } finally {
            // Both providers are cleared even on failure, so the next test starts with no
            // signed-in user.
            ShareSDK.setSignedInUser(QQ.NAME, null);
            ShareSDK.setSignedInUser(Wechat.NAME, null);
        }
    }

    // LoginActivity → LoginCodeActivity: checks, a number the server refuses, countdown, new code after it ends,
    // a wrong code refused, all digits log in
    @Test
    public void codeScreenCountsDownAsksAgainAndLogsIn() {
        LoginActivity l = start(LoginActivity.class);
        // LoginActivity checks the phone and then the agreement, and no code reaches the server
        // until both pass.
        tap(l, R.id.btn_general);
        assertEquals("请输入手机号码", toast());
        type(l, R.id.etPhone, SHOPPER);
        tap(l, R.id.btn_general);
        assertEquals("请先同意使用协议", toast());
        assertNull(server.smsCode(SHOPPER));
        tap(l, R.id.iv_gou);
        // A seven-digit number passes the empty check but is refused as malformed, and the screen
        // stays open.
        type(l, R.id.etPhone, "1380000");
        tap(l, R.id.btn_general);
        assertEquals("请输入正确的手机号码", toast());
        assertFalse(l.isFinishing());
        type(l, R.id.etPhone, SHOPPER);
        // A valid number sends a code and hands the phone to LoginCodeActivity in the "Phone"
        // extra while LoginActivity finishes.
        tap(l, R.id.btn_general);
        String first = server.smsCode(SHOPPER);
        Intent i = nextStarted();
        assertTrue(first != null && l.isFinishing());
        assertEquals(SHOPPER, i.getStringExtra("Phone"));
        LoginCodeActivity c = start(LoginCodeActivity.class, i);
        View again = c.findViewById(R.id.tvS);
        assertTrue(text(c, R.id.tvS).matches("(60|59)秒后重新获取验证码"));
        assertFalse(again.isClickable());
        // Sixty-one seconds covers the whole countdown, after which tvS offers a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", text(c, R.id.tvS));
        click(again);
        String code = server.smsCode(SHOPPER);
        // Asking again produces a new code rather than resending the first.
        assertNotEquals(first, code);
        assertTrue(text(c, R.id.tvS).matches("(60|59)秒后重新获取验证码"));
        assertFalse(again.isClickable());
        ((EditText) ((ViewGroup) c.findViewById(R.id.verify)).getChildAt(0)).setText(code.equals("000000") ? "000001" : "000000");
        // No button is tapped: entering the digits in the first box of the verify view is enough
        // for the screen to submit them once the looper settles.
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(in() || c.isFinishing());
        ((EditText) ((ViewGroup) c.findViewById(R.id.verify)).getChildAt(0)).setText(code);
        settle();
        assertTrue(in() && c.isFinishing());
        assertEquals(SHOPPER, me().get("mobile_phone").getAsString());
    }

    // OneKeyActivity: toggle picture, refused before agreeing, one-key stand-in 1023, links, video pauses with the screen
    @Test
    public void oneKeyScreenGatesAndRoutes() {
        // Built through an ActivityController so the test can drive pause, resume and teardown
        // itself.
        ActivityController<OneKeyActivity> ctl = Robolectric.buildActivity(OneKeyActivity.class).setup();
        OneKeyActivity a = ctl.get();
        settle();
        EmptyControlVideo video = a.findViewById(R.id.detail_player);
        assertTrue(video.getUrl().endsWith("f20.mp4"));
        assertEquals(EmptyControlVideo.CURRENT_STATE_PLAYING, video.getCurrentState());
        // Without the agreement, the one-key button only shows a toast and opens no dialog.
        tap(a, R.id.btn_oneKey);
        assertEquals("请先同意使用协议", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof OneKeyDialog);
        tap(a, R.id.iv_gou);
        assertEquals(R.mipmap.select, pic(a));
        tap(a, R.id.btn_oneKey);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OneKeyDialog && ShadowDialog.getLatestDialog().isShowing());
        // Unchecking shows the toggle works both ways; the links below still open with the
        // agreement off.
        tap(a, R.id.iv_gou);
        assertEquals(R.mipmap.noselect, pic(a));
        opensWeb(a, R.id.tvP, "使用协议");
        opensWeb(a, R.id.tvP2, "隐私协议");
        // Pausing the activity pauses the video too.
        ctl.pause();
        assertEquals(EmptyControlVideo.CURRENT_STATE_PAUSE, video.getCurrentState());
        ctl.resume();
        tap(a, R.id.tvPhoneLogin);
        assertTrue(a.isFinishing());
        ctl.pause().stop().destroy();
    }
}
