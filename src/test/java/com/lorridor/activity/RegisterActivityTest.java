package com.lorridor.activity;

import static com.lorridor.activity.Account.PHONE;
import static com.lorridor.activity.Account.click;
import static com.lorridor.activity.Account.clickInDialog;
import static com.lorridor.activity.Account.toast;
import static com.lorridor.activity.Account.type;
import static com.lorridor.activity.Account.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.ui.widget.TipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The register screen's checks, and its reset branch for a phone that is registered already (1007). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void registerAsksForThePhoneAndTheCodeAndRefusesAWrongSmsCode() {
        Activity register = TestSupport.open("xsj://register");
        // Without a phone number the code button only toasts, and no captcha request is sent.
        click(register, R.id.tv_verify_time_count_down);
        assertEquals(register.getString(R.string.input_mobile_tip), toast());
        assertNull(server.lastRequest("1/user/getCaptcha"));

        type(register, R.id.et_mobile, PHONE);
        click(register, R.id.tv_verify_time_count_down);
        // The server keeps the SMS code per phone, so a code appearing means the captcha request
        // reached it.
        TestSupport.idleUntil(() -> server.lastSmsCode(PHONE) != null);
        assertEquals("reg", server.lastRequest("1/user/getCaptcha").query.get("type"));
        type(register, R.id.et_pwd, "secret1");
        click(register, R.id.btn_register);
        // With a password but no code, registering only toasts input_verify_tip.
        assertEquals(register.getString(R.string.input_verify_tip), toast());

        // Adds 1 modulo 1000000 and pads to six digits, so the code always differs from the sent
        // one: 123456 gives 123457, and 999999 gives 000000.
        type(register, R.id.et_verify, String.format("%06d", (Integer.parseInt(server.lastSmsCode(PHONE)) + 1) % 1000000));
        click(register, R.id.btn_register);
        waitForToast("验证码错误或已过期");
        // A refused code leaves the nickname field hidden and no user logged in.
        assertEquals(View.GONE, register.findViewById(R.id.et_nickname).getVisibility());
        assertNull(XsjApp.getInstance().userInfo);
    }

    @Test
    public void aRegisteredPhoneIsOfferedTheResetAndLogsInWithTheNewPassword() {
        TestSupport.register(server, PHONE, "secret1");
        Activity register = TestSupport.open("xsj://register");
        type(register, R.id.et_mobile, PHONE);
        click(register, R.id.tv_verify_time_count_down);
        // The phone is registered already, so instead of sending a code the screen shows a
        // TipDialog offering a password reset.
        TestSupport.idleUntil(() -> Account.dialog() instanceof TipDialog && Account.dialog().isShowing());
        assertTrue(TestSupport.texts(Account.dialog().getWindow().getDecorView())
                .contains(register.getString(R.string.phone_exist_is_reset_pwd)));
        // No SMS code exists for the phone yet.
        assertNull(server.lastSmsCode(PHONE));

        // Accepting sends a reset captcha and turns the register button into the reset button.
        clickInDialog(R.id.tv_right);
        TestSupport.idleUntil(() -> server.lastSmsCode(PHONE) != null);
        assertEquals("reset", server.lastRequest("1/user/getCaptcha").query.get("type"));
        assertEquals(register.getString(R.string.reset_password), ((TextView) register.findViewById(R.id.btn_register)).getText());
        type(register, R.id.et_verify, server.lastSmsCode(PHONE));
        type(register, R.id.et_pwd, "newpass1");
        click(register, R.id.btn_register);
        // The screen finishes once the reset succeeds, leaving the user logged in.
        TestSupport.idleUntil(register::isFinishing);
        assertNotNull(XsjApp.getInstance().userInfo);
        // Direct logins through call 657 show that the old password no longer works and the new
        // one does.
        assertFalse(TestSupport.post(657, LoginResp.class, "phone", PHONE, "password", "secret1", "clientId", "").ok);
        assertTrue(TestSupport.post(657, LoginResp.class, "phone", PHONE, "password", "newpass1", "clientId", "").ok);
    }
}
