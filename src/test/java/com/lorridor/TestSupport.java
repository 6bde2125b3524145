package com.lorridor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.lorridor.database.SQLSingleThreadExcutor;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.network.HttpType;
import com.lorridor.bean.LoginInfo;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.GetCaptchaResp;
import com.lorridor.network.bean.RegisterResp;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;
import com.squareup.okhttp.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * What the tests and the start share: the stand-in server the app is pointed at, opening a screen the way the
 * system would, waiting for the answers, the texts on screen, and a clean slate after each test.
 */
public final class TestSupport {

    /**
     * The host the app's API requests go to; server() maps it to the local server.
     */
    public static final String API_HOST = "main.app-platform.example";

    private static StandInServer server;

    private TestSupport() {
    }

    /** Starts a fresh stand-in server and points the app's API host at it through the HTTPDNS setting. */
    public static StandInServer server() {
        // Only one server runs at a time; the old one and its host mapping go first.
        stopServer();
        // Port 0 lets the system choose a free port.
        server = StandInServer.start(0);
        System.setProperty("httpdns.hosts", API_HOST + "=" + server.getAddress());
        return server;
    }

    private static void stopServer() {
        System.clearProperty("httpdns.hosts");
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** One answer of the app's network layer. */
    public static final class Answer implements NetworkCallback {
        /**
         * done is written last and is volatile, so a thread that sees it true also sees ok and
         * value.
         */
        public volatile boolean done;
        public boolean ok;
        public Object value;

        @Override
        public void onResponse(boolean isOk, Object msgOrBean) {
            ok = isOk;
            value = msgOrBean;
            done = true;
        }

        @SuppressWarnings("unchecked")
        public <T> T bean() {
            // A failure makes the test fail here, with the message or bean that came back.
            assertTrue("expected a success, got: " + value, ok);
            return (T) value;
        }
    }

    /** A GET request through HttpConnection, answered. */
    public static Answer get(int code, Class<?> respClass, NameValuePair... pairs) {
        final Answer answer = new Answer();
        HttpConnection.getInstance().sendReq(code, respClass, answer, pairs);
        idleUntil(() -> answer.done);
        return answer;
    }

    /** A POST request through HttpConnection with the body pairs name, value, name, value..., answered. */
    public static Answer post(int code, Class<?> respClass, String... body) {
        BaseReq req = new BaseReq();
        // Body items are taken in pairs; a trailing name without a value is dropped.
        for (int i = 0; i + 1 < body.length; i += 2) {
            req.addContent(body[i], body[i + 1]);
        }
        final Answer answer = new Answer();
        HttpConnection.getInstance().sendPostReq(code, HttpType.POST, respClass, answer, req.getContent());
        idleUntil(() -> answer.done);
        return answer;
    }

    /** Opens the launcher, or the screen that handles an xsj:// link, and makes its window visible. */
    public static Activity open(String link) {
        Intent intent = link == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The package limits resolution to this app's screens.
        return start(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the activity the intent resolves to, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // No screen of the app takes the intent: the test fails instead of starting nothing.
        if (info == null) {
            throw new AssertionError("no screen handles " + intent);
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(info.activityInfo.name);
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Recreates the screen as the host does on a configuration change, and returns the new one once it shows. */
    public static <T extends Activity> T recreate(T activity) {
        // The controller is read before recreating; afterwards it hands out the new instance.
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        activity.recreate();
        idle();
        T again = controller.get();
        ((ViewRootImpl) again.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        idle();
        return again;
    }

    /** Starts the screen the app asked for last. */
    public static <T extends Activity> T followNextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        return start(next);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for a while, its clock moving on with the time that passes (animations, delays). */
    public static void idleFor(long millis) {
        // Wall time and the looper's clock both move on in 20 ms steps, so delayed messages and
        // real background threads both get time; 3000 ms is at most 150 steps.
        long end = System.currentTimeMillis() + millis;
        try {
            while (System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run until the condition holds (answers arrive through it), for up to 20 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        // The condition is checked after each idle and once more after the deadline has passed.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                idleFor(20);
            }
        } catch (AssertionError e) {
            // Assertions from the condition pass through as they are; other exceptions fail the
            // test as well.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run until each request the app has sent is answered and its answer handled. */
    public static void idleUntilAnswered() {
        Dispatcher calls = HttpConnection.getInstance().getHttpClient().getDispatcher();
        // Counts the calls still running and still queued in the HTTP client's dispatcher.
        idleUntil(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0);
        // Answers are handed back through the main looper; this idle lets them be handled.
        idle();
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; a TextView's own text comes before its children's, in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Registers the phone with the password on the server (the app stays logged out). */
    public static RegisterResp register(StandInServer server, String phone, String password) {
        get(660, GetCaptchaResp.class, new BasicNameValuePair("phone", phone), new BasicNameValuePair("type", "reg"));
        // The registration needs the SMS code the server recorded for the phone when the captcha
        // was asked for above.
        return post(658, RegisterResp.class, "phone", phone, "password", password,
                "captcha", server.lastSmsCode(phone), "clientId", "").bean();
    }

    /** Registers 13800000001 and logs the app in as that user, as a login screen would. */
    public static RegisterResp loggedIn(StandInServer server) {
        RegisterResp resp = register(server, "13800000001", "secret1");
        LoginInfo info = new LoginInfo();
        info.setSign(resp.getSign());
        // Saved the way the app saves a login, so code that reads the database sees this user too.
        UserDao.getInstance().saveUserInfo(resp.getUserInfo(), info);
        // The save runs on the database thread and has to land before the test goes on.
        flushDatabase();
        XsjApp.getInstance().userInfo = resp.getUserInfo();
        HttpConnection.getInstance().setSign(resp.getSign());
        return resp;
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out at the display size, so the PNG has those exact dimensions even
        // before the window is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // the first draw starts the images' fade-in, which runs on the main looper's clock
        root.draw(new Canvas(bitmap));
        // 500 ms on the looper's clock lets the fade-in finish before the second draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Waits until the database writes handed in so far have run. */
    public static void flushDatabase() {
        // The database thread runs its tasks in order, so once this task has run, every write
        // handed in before it has run too. Waits up to 10 s.
        final CountDownLatch done = new CountDownLatch(1);
        SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The app keeps its database, greenDAO session and HTTP client in statics; each test starts anew. */
    public static void reset() {
        // The server goes first; pending writes must finish before the database is released.
        stopServer();
        flushDatabase();
        XsjDatabaseHelper.releaseXsjDataBase();
        setStatic(XsjApp.class, "xsjDaoMaster", null);
        setStatic(XsjApp.class, "xsjDaoSession", null);
        setStatic(HttpConnection.class, "instance", null);
        // UIHelper drops a jump that follows the last one within 500 ms; the next test's first jump is its own
        setStatic(UIHelper.class, "lastUri", "");
        setStatic(UIHelper.class, "lastJumpTime", 0L);
        // Puts the statistics upload type back for the next test.
        com.lorridor.statistics.config.Config.setUploadType(com.lorridor.statistics.config.Config.UPLOAD_TYPE_LOG_THRESHOLD);
        // ButterKnife lets one click through until the looper runs; a test that ends on a click must not block the next
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> cls, String field, Object value) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
