/*
 * Robolectric tests drive the code-binding screens by deep link and real taps, then check both
 * what each screen shows and what the local server recorded. setUp takes a fresh server from
 * TestSupport, and tearDown clears the capture.image property and calls TestSupport.reset. The SMS
 * flows read back the code the server issued with lastSmsCode before typing it. The scan helper
 * publishes a generated QR picture through capture.image, builds CaptureActivity from the intent
 * the screen asked for, and hands its result back to that screen.
 */
package com.lorridor.activity;

import static com.lorridor.activity.Account.PHONE;
import static com.lorridor.activity.Account.click;
import static com.lorridor.activity.Account.clickInDialog;
import static com.lorridor.activity.Account.toast;
import static com.lorridor.activity.Account.type;
import static com.lorridor.activity.Account.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.ui.widget.TipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** The shopper group, logging in by SMS code, and binding the invitation code (省钱口令) by typing or scanning. */
@RunWith(RobolectricTestRunner.class)
public class ActivateSqbActivityTest {
    /**
     * Fresh for each test; read for the SMS code it sent to a number and for the last request seen
     * on each API path.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // scan sets this property only when it has text, so clearing it here means a later
        // scan(null) finds no picture.
        System.clearProperty("capture.image");
        TestSupport.reset();
    }

    /**
     * The group picked on the first-start dialog is stored as "2" in the sqb_group preferences and
     * on XsjApp, and is sent as the gender after the SMS login; the code typed afterwards is then
     * bound.
     */
    @Test
    public void theGroupChosenAtTheFirstStartIsSentAfterTheSmsLoginThenTheTypedCodeIsBound() {
        TestSupport.open(null);
        Dialog group = ShadowDialog.getShownDialogs().get(0);
        assertTrue(group instanceof GroupSelectDialog);
        group.findViewById(R.id.ll_girl).performClick();
        assertFalse(group.isShowing());
        assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("sqb_group", Context.MODE_PRIVATE)
                .getString("sqb_group_name", ""));
        assertEquals("2", XsjApp.getInstance().getGroupType());

        // With type=2 the screen starts at the phone step, so the code row stays hidden until the
        // login succeeds.
        Activity sqb = TestSupport.open("xsj://sqb_dialog?type=2");
        assertEquals(View.GONE, sqb.findViewById(R.id.ll_sqb_code).getVisibility());
        type(sqb, R.id.et_sqb_phone, PHONE);
        click(sqb, R.id.btn_sqb_get_validate);
        // The captcha goes out asynchronously; the test waits until the server holds a code for
        // the number, then checks it was asked for with type bind.
        TestSupport.idleUntil(() -> server.lastSmsCode(PHONE) != null);
        assertEquals("bind", server.lastRequest("1/user/getCaptcha").query.get("type"));
        type(sqb, R.id.et_sqb_validate, server.lastSmsCode(PHONE));
        click(sqb, R.id.btn_sqb_sure);
        TestSupport.idleUntil(() -> sqb.findViewById(R.id.ll_sqb_code).getVisibility() == View.VISIBLE);
        assertEquals(PHONE, XsjApp.getInstance().userInfo.getMobile());
        // setGender is waited for on its own, since the code row showing does not prove it has
        // been sent.
        TestSupport.idleUntil(() -> server.lastRequest("1/app/setGender") != null);
        assertEquals("2", server.lastRequest("1/app/setGender").query.get("gender"));

        type(sqb, R.id.et_sqb_code, "888888");
        click(sqb, R.id.btn_sqb_sure);
        TestSupport.idleUntil(sqb::isFinishing);
        assertEquals("888888", XsjApp.getInstance().getSqbInfo().getCode());
        TestSupport.idleUntilAnswered();
    }

    /**
     * Empty fields are caught on the device, phone first and then code, each with its own toast,
     * and none of these taps reaches a 1/user/ path; a wrong code gets the server's error, leaves
     * userInfo null and keeps the screen open.
     */
    @Test
    public void smsLoginAsksForThePhoneAndTheCodeAndRefusesAWrongCode() {
        Activity sqb = TestSupport.open("xsj://sqb_dialog?type=2");
        click(sqb, R.id.btn_sqb_get_validate);
        assertEquals(sqb.getString(R.string.input_mobile_tip), toast());
        click(sqb, R.id.btn_sqb_sure);
        assertEquals(sqb.getString(R.string.input_mobile_tip), toast());
        type(sqb, R.id.et_sqb_phone, PHONE);
        click(sqb, R.id.btn_sqb_sure);
        assertEquals(sqb.getString(R.string.input_verify_tip), toast());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.startsWith("1/user/")));

        click(sqb, R.id.btn_sqb_get_validate);
        TestSupport.idleUntil(() -> server.lastSmsCode(PHONE) != null);
        // Adds one to the issued code and keeps six digits, so it always differs: 123456 becomes
        // 123457 and 999999 wraps to 000000.
        type(sqb, R.id.et_sqb_validate, String.format("%06d", (Integer.parseInt(server.lastSmsCode(PHONE)) + 1) % 1000000));
        click(sqb, R.id.btn_sqb_sure);
        waitForToast("验证码错误或已过期");
        assertNull(XsjApp.getInstance().userInfo);
        assertFalse(sqb.isFinishing());
    }

    @Test
    public void theCodeIsScannedFromAQrAndAnUnknownOrEmptyCodeIsRefused() throws Exception {
        // type=1 opens the code step alone, with the phone row hidden.
        Activity sqb = TestSupport.open("xsj://sqb_dialog?type=1");
        assertEquals(View.GONE, sqb.findViewById(R.id.ll_sqb_phone).getVisibility());
        click(sqb, R.id.btn_sqb_sure);
        assertEquals(sqb.getString(R.string.order_account_not_null_tip), toast());
        type(sqb, R.id.et_sqb_code, "123456");
        click(sqb, R.id.btn_sqb_sure);
        waitForToast("省钱口令“123456”不存在，请核对后重试");

        // With no picture set the scanner hands back nothing, so no bind is sent and the last one
        // recorded is still the typed 123456.
        scan(sqb, null);
        assertEquals("123456", server.lastRequest("1/app/bindNew").query.get("code"));
        // Only a link carrying an sqbkl query parameter is taken: an id parameter or sqbkl as a
        // path segment gets invalid_scan, while d?sqbkl=666666 is bound and closes the screen.
        scan(sqb, "https://sqb.example/d?id=666666");
        assertEquals(sqb.getString(R.string.invalid_scan), toast());
        scan(sqb, "https://sqb.example/sqbkl/666666");
        assertEquals(sqb.getString(R.string.invalid_scan), toast());
        scan(sqb, "https://sqb.example/d?sqbkl=666666");
        TestSupport.idleUntil(sqb::isFinishing);
        assertEquals("666666", server.lastRequest("1/app/bindNew").query.get("code"));
        assertEquals("666666", XsjApp.getInstance().getSqbInfo().getCode());
    }

    /**
     * InputCodeActivity refuses an empty code, asks through a TipDialog before leaving on back,
     * and once a code is bound finishes and starts MainActivity.
     */
    @Test
    public void theFirstRunCodeScreenBindsTheCodeAndOpensTheHome() {
        Activity input = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class));
        click(input, R.id.tv_jump_captcha);
        assertEquals("口令不能为空", toast());
        input.onBackPressed();
        assertTrue(Account.dialog() instanceof TipDialog);
        clickInDialog(R.id.tv_right);
        assertFalse(input.isFinishing());

        type(input, R.id.et_sqb_code, "888888");
        click(input, R.id.tv_jump_captcha);
        TestSupport.idleUntil(input::isFinishing);
        assertEquals("888888", XsjApp.getInstance().getSqbInfo().getCode());
        assertEquals(MainActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * SqbLoginActivity needs a phone before it starts the captcha link with the number in it, and
     * it finishes on an action_close_activity broadcast naming activity_input_phone.
     */
    @Test
    public void thePhoneScreenAsksForThePhoneThenOpensTheCaptchaLink() {
        Activity phone = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), SqbLoginActivity.class));
        assertTrue(TestSupport.texts(phone.getWindow().getDecorView()).contains("登录省钱宝"));
        click(phone, R.id.tv_jump_captcha);
        assertEquals("请输入手机号", toast());
        type(phone, R.id.et_sqb_phone, PHONE);
        click(phone, R.id.tv_jump_captcha);
        assertEquals("xsj://sqb_captcha?phone=" + PHONE,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        phone.sendBroadcast(new Intent("action_close_activity").putExtra("activity", "activity_input_phone"));
        TestSupport.idle();
        assertTrue(phone.isFinishing());
        // The shadow keeps the ActivityController in a private field; destroying through it runs
        // onDestroy, and the check below then requires that no receiver for the close action is
        // left registered.
        ReflectionHelpers.<ActivityController<?>>getField(shadowOf(phone), "controller").destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("action_close_activity")).isEmpty());
    }

    /** Taps the scan button; the scanner stand-in "sees" a QR of the text (none when null) and its result comes back. */
    private static void scan(Activity activity, String text) throws Exception {
        if (text != null) {
            // The text becomes a 200 by 200 QR matrix, copied pixel by pixel into an opaque
            // bitmap: set cells black, the rest white.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            // The picture is written as a PNG to a temp file and its path published before the
            // tap, so it is in place when the capture screen is built.
            File png = File.createTempFile("scan", ".png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.setProperty("capture.image", png.getPath());
        }
        click(activity, R.id.scan_image);
        // The tap asks for a result; CaptureActivity is built from that same intent, and its
        // result code and data are delivered back to the asking screen.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, asked.intent).create().get();
        shadowOf(activity).receiveResult(asked.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        TestSupport.idle();
    }
}
