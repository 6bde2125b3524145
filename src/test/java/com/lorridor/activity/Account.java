package com.lorridor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.lorridor.TestSupport;
import com.lorridor.network.connection.HttpConnection;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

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
        // The interceptor is added to the app's shared HTTP client and stays there until reset()
        // drops HttpConnection.
        HttpConnection.getInstance().getHttpClient().interceptors().add(chain -> {
            // Only the host decides; a request to another host goes on unchanged and is not kept.
            if (!host.equals(chain.request().httpUrl().host())) {
                return chain.proceed(chain.request());
            }
            seen.add(chain.request());
            return answer.intercept(chain);
        });
    }

    /** Answers the app's requests to path with success and no result, keeping each request; others go on. */
    static void answerWithoutResult(final String path, final List<Request> seen) {
        intercept("127.0.0.1", seen, chain -> !chain.request().httpUrl().encodedPath().endsWith(path)
                ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).body(ResponseBody.create(
                        MediaType.parse("application/json"), "{\"status\":{\"code\":1001,\"msg\":\"\"},\"result\":null}")).build());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view, then lets the main looper run (ButterKnife clicks are enabled again through it). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Robolectric's latest toast, or null if none has shown since the test began.
     */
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
