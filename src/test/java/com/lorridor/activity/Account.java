package com.lorridor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.lorridor.TestSupport;
import com.lorridor.network.connection.HttpConnection;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** What the account tests share: an account made on the server, typing, clicking, the last toast and dialog. */
final class Account {
    static final String PHONE = "13800000001";

    private Account() {
    }

    /** Answers the requests to host with the interceptor's answer, keeping each request; others go on. */
    static void intercept(final String host, final List<Request> seen, final Interceptor answer) {
        HttpConnection.getInstance().getHttpClient().interceptors().add(chain -> {
            if (!host.equals(chain.request().httpUrl().host())) {
                return chain.proceed(chain.request());
            }
            seen.add(chain.request());
            return answer.intercept(chain);
        });
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view, then lets the main looper run (ButterKnife clicks are enabled again through it). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(final String text) {
        TestSupport.idleUntil(() -> text.equals(toast()));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        TestSupport.idle();
    }
}
