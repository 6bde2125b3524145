/*
 * Feeds push messages straight into PushReceiver.onReceive and checks the notifications they
 * raise, then drives IntoDialog into the meter screen and the MediaRecorder it starts. A push is a
 * Bundle whose payload carries JSON bytes. Only a non-empty link yields a notification, and its
 * content intent must open that link inside the app with from_push set. The meter tests read the
 * activity's private mRecorder field by reflection, and the last test pauses the meter at its end.
 */
package com.lorridor.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixvitec.IntoDialog;
import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.receiver.PushReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.nio.charset.StandardCharsets;

/** A push message becomes a notification that opens its link; the hidden decibel meter and its way in. */
@RunWith(RobolectricTestRunner.class)
public class PushAndEggTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * Builds the extras the receiver reads: the action number 10001, the JSON payload as UTF-8
     * bytes, and the task and message ids. The receiver is called directly rather than through a
     * broadcast, so it has run by the time push returns.
     */
    private static void push(String payload) {
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        extras.putString("taskid", "t1");
        extras.putString("messageid", "m1");
        new PushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").putExtras(extras));
    }

    @Test
    public void aPushWithALinkIsNotifiedAndOpensItsScreenAndOneWithoutIsNot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("{\"title\":\"今日好券\",\"msg\":\"连衣裙低至5折\",\"link\":\"\"}");
        // A push whose link is empty raises no notification.
        assertEquals(0, shadowOf(nm).size());

        push("{\"title\":\"今日好券\",\"msg\":\"连衣裙低至5折\",\"link\":\"xsj://search?q=连衣裙\"}");
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("今日好券", n.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent starts the link's screen, which the application's shadow then
        // holds as the next started activity.
        n.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("xsj://search?q=连衣裙", opened.getDataString());
        // The opened intent is limited to this app's package, so no other app can take the link.
        assertEquals(app.getPackageName(), opened.getPackage());
        assertTrue(opened.getBooleanExtra("from_push", false));
    }

    @Test
    public void theDialogLeadsToTheMeterWhichMeasuresOnceTouched() {
        Activity main = TestSupport.open(null);
        IntoDialog dialog = new IntoDialog(main);
        dialog.show();
        // After 100 ms of idling, the scanning text is on the dialog; the dialog then closes
        // itself and starts the meter.
        TestSupport.idleFor(100);
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("正在扫描周围是否存在间谍"));
        TestSupport.idleUntil(() -> !dialog.isShowing());
        // followNextStarted brings up the screen the dialog started, whose title is the touch
        // prompt.
        Activity meter = TestSupport.followNextStarted();
        assertEquals("轻触屏幕开始检测", meter.getTitle().toString());

        meter.findViewById(R.id.record_view).performClick();
        // A touch starts recording from the microphone.
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(getRecorder(meter)).getAudioSource());
    }

    /** Paused and resumed (another window over it), the meter measures again at the next touch. */
    @Test
    public void theMeterMeasuresAgainAfterAPauseAndResume() {
        Activity meter = TestSupport.open("xsj://eggplain");
        View record = meter.findViewById(R.id.record_view);
        record.performClick();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pause, then resume, as another window coming over the meter and leaving would; the next
        // touch must start a fresh recording.
        host.callActivityOnPause(meter);
        host.callActivityOnResume(meter);

        record.performClick();
        MediaRecorder again = getRecorder(meter);
        assertNotNull("a touch after the resume starts no recording", again);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(again).getState());
        host.callActivityOnPause(meter); // ends the sampling thread
    }

    /**
     * Reads the meter's private mRecorder by reflection. getDeclaredField looks only in the
     * meter's own class, not its superclasses. A missing field or denied access fails the test as
     * an AssertionError carrying the cause.
     */
    private static MediaRecorder getRecorder(Activity meter) {
        try {
            java.lang.reflect.Field f = meter.getClass().getDeclaredField("mRecorder");
            f.setAccessible(true);
            return (MediaRecorder) f.get(meter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
