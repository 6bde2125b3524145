package com.lorridor.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.ui.widget.TipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** About the app: the version, the upgrade check against the release the server announces, the image cache. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** The launcher loads 1/app/init (the release notice) before the user opens "about"; its answer names the release. */
    private Activity openAbout(int latestVersion) {
        // The launcher's init request fills XsjApp's InitResp. Waiting for the exact latestVersion
        // keeps the answer left from the previous open from being used.
        TestSupport.open(null);
        TestSupport.idleUntil(() -> XsjApp.getInstance().getInitResp() != null
                && XsjApp.getInstance().getInitResp().getNotice().getLatestVersion() == latestVersion);
        return TestSupport.open("xsj://about_us");
    }

    @Test
    public void onlyANewerReleaseIsOfferedAndItIsDownloaded() {
        Activity about = openAbout(121);
        assertEquals("省钱宝1.2.1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_check_version).performClick();
        // With the init answer naming 121, the check offers no upgrade and only toasts 已经是最新版本.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        server.publish(122, "1.2.2 新版上线，修复已知问题");
        about = openAbout(122);
        about.findViewById(R.id.tv_check_version).performClick();
        // The TipDialog appears some time after the click, so the test waits until it is the
        // latest dialog and showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(tip.getWindow().getDecorView()).contains("1.2.2 新版上线，修复已知问题"));
        // Pressing 立即更新 must queue a DownloadManager request whose URI ends with the apk path for
        // release 122.
        findText(tip.getWindow().getDecorView(), "立即更新").performClick();
        DownloadManager dm = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/download/app-122.apk"));
    }

    @Test
    public void theImageCacheClears() {
        Activity about = TestSupport.open("xsj://about_us");
        about.findViewById(R.id.ll_clear_cache).performClick();
        // The toast marks that clearing has finished; only then is the size label checked for 0M.
        TestSupport.idleUntil(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0M", ((TextView) about.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose whole text equals text, or null when none does. A TextView with extra text around the
     * label does not match.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
