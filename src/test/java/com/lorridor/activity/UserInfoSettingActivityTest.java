/*
 * Robolectric tests for the profile and settings screens, each with a fresh server and
 * TestSupport.reset after. One nickname change is checked on the settings screen, on the me tab of
 * an already open MainActivity and on XsjApp.userInfo. The push switch is checked against its
 * confirmation dialog and the push_setting preference. The avatar test records requests to the
 * avatar host and fails each with an IOException, so the upload can be inspected and the screen's
 * slow-network toast seen.
 */
package com.lorridor.activity;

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
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.lorridor.MainTab;
import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.network.bean.RegisterResp;
import com.lorridor.utils.SharedPreferencesUtils;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;
import standin.StandInServer;

/** The profile and settings: nickname, avatar, push, Taobao authorisation and history. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoSettingActivityTest {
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
    public void aChangedNicknameIsShownInTheSettingsAndTheMeTab() {
        TestSupport.loggedIn(server);
        // MainActivity is opened first and stays behind the settings, so its me tab has to update
        // without being reopened.
        Activity main = TestSupport.open("xsj://me");
        Activity settings = TestSupport.open("xsj://mine_info");
        assertTrue(TestSupport.texts(settings.getWindow().getDecorView()).contains("138****0001"));
        click(settings, R.id.ll_nickname);
        Activity change = TestSupport.followNextStarted();
        assertTrue(change instanceof ChangeNameActivity);
        // A one-letter name is refused on the device with a toast and no changeName request.
        type(change, R.id.et_nickname, "a");
        click(change, R.id.btn_save);
        assertEquals(change.getString(R.string.error_nickname_tip), toast());
        assertNull(server.lastRequest("1/user/changeName"));

        type(change, R.id.et_nickname, "新名字");
        click(change, R.id.btn_save);
        TestSupport.idleUntil(change::isFinishing);
        // The name goes in the request body, and the change screen finishes after the save.
        assertEquals("新名字", server.lastRequest("1/user/changeName").body.get("name"));
        assertEquals("新名字", ((TextView) settings.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(TestSupport.texts(((MainActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MainTab.MINE.name()).getView()).contains("新名字"));
        assertEquals("新名字", XsjApp.getInstance().userInfo.getName());
    }

    @Test
    public void pushSwitchTaobaoAuthorisationAndHistory() {
        Activity settings = TestSupport.open("xsj://setting_index");
        SwitchCompat push = (SwitchCompat) settings.findViewById(R.id.cb_push_setting);
        // Turning push off asks first: tv_left cancels, flipping the switch back and keeping the
        // preference true; tv_right confirms and stores false.
        push.setChecked(false);
        clickInDialog(R.id.tv_left);
        assertTrue(push.isChecked());
        assertTrue(SharedPreferencesUtils.getBoolean("push_setting", true));
        push.setChecked(false);
        clickInDialog(R.id.tv_right);
        // Read with a default of true, so only a stored false passes.
        assertFalse(SharedPreferencesUtils.getBoolean("push_setting", true));
        // A new settings screen shows the stored off state, and restoring it leaves no dialog
        // showing.
        assertFalse(((SwitchCompat) TestSupport.open("xsj://setting_index").findViewById(R.id.cb_push_setting)).isChecked());
        assertFalse(Account.dialog().isShowing());
        // Turning push back on asks nothing and stores true; the default of false means only a
        // stored true passes.
        push.setChecked(true);
        assertTrue(SharedPreferencesUtils.getBoolean("push_setting", false));

        // Authorisation fails here: the toast reports the failure and the status text reads not
        // authorised.
        click(settings, R.id.ll_taobao_auth);
        assertEquals(settings.getString(R.string.taobao_auth_failure), toast());
        assertEquals(settings.getString(R.string.taobao_no_auth), ((TextView) settings.findViewById(R.id.tv_auth_status)).getText());
        click(settings, R.id.tv_history);
        assertEquals("xsj://history", shadowOf(settings.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPickedPictureIsUploadedAsTheAvatarToTheAvatarHost() throws Exception {
        RegisterResp user = TestSupport.loggedIn(server);
        List<Request> uploads = new ArrayList<>();
        // Every request to the avatar host is recorded in uploads, then fails with an IOException.
        Account.intercept("upload.avatar-host.example", uploads, chain -> {
            throw new IOException("the avatar host is not reached from here");
        });
        Activity settings = TestSupport.open("xsj://mine_info");
        click(settings, R.id.rl_user_avatar);
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // The first result request starts an in-app picker, which itself asks the system for
        // content; an 800 by 600 PNG is handed back as the pick.
        Activity select = TestSupport.start(pick.intent);
        ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = File.createTempFile("picture", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(select.isFinishing());

        // The picker's result is passed on to the settings screen, which starts the upload.
        shadowOf(settings).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        TestSupport.idleUntil(() -> !uploads.isEmpty());
        Request upload = uploads.get(0);
        assertEquals("POST", upload.method());
        assertEquals("/api/1/user/changeAvatar", upload.httpUrl().encodedPath());
        // The upload is signed with the sign from the login response.
        assertEquals(user.getSign(), upload.httpUrl().queryParameter("sign"));
        Buffer body = new Buffer();
        upload.body().writeTo(body);
        // The multipart part is named avatar and its file name starts with compress_, not with the
        // picked file's picture prefix.
        assertTrue(body.readUtf8().contains("name=\"avatar\";filename=\"compress_"));
        // The IOException from the interceptor ends in the slow_network toast.
        waitForToast(settings.getString(R.string.slow_network));
    }
}
