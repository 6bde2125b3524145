/*
 * Checks HttpConnection.addUrlParams, which turns a login URL, body pairs and caller pairs into a
 * signed URL. The system parameters come first, beginning with _did. The caller pairs follow in
 * the order given, and _at ends the query. The body pairs stay out of the URL but still count in
 * the signature. The test rebuilds the _at value itself from the parsed URL and compares the two.
 */
package com.lorridor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.lorridor.TestSupport;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.Md5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void atSignsEveryValueInNameOrderAndCallerPairsFollowTheSystemOnes() {
        List<NameValuePair> body = new ArrayList<>();
        body.add(new BasicNameValuePair("password", "secret"));
        String url = HttpConnection.getInstance().addUrlParams("http://main.app-platform.example/api/1/user/login",
                body, new NameValuePair[]{new BasicNameValuePair("zeta", "z"), new BasicNameValuePair("alpha", "a b")}, false);

        Uri uri = Uri.parse(url);
        List<String> names = new ArrayList<>(uri.getQueryParameterNames());
        assertEquals("_did", names.get(0));
        assertEquals(Arrays.asList("zeta", "alpha", "_at"), names.subList(names.size() - 3, names.size()));
        assertFalse("body pairs stay out of the URL", names.contains("password"));
        assertEquals("a b", uri.getQueryParameter("alpha"));

        // The signed values are every query parameter except _at, plus the body pair, ordered by
        // name in a TreeMap. '_' (0x5F) sorts before lowercase letters, so _did and _t come before
        // alpha, whose value is the decoded a b.
        TreeMap<String, String> signed = new TreeMap<>();
        for (String name : names) {
            if (!name.equals("_at")) {
                signed.put(name, uri.getQueryParameter(name));
            }
        }
        signed.put("password", "secret");
        StringBuilder values = new StringBuilder();
        for (String value : signed.values()) {
            values.append(value);
        }
        // _at is the MD5 of the fixed prefix strings, then the _t value, then the MD5 of the
        // joined values.
        String expected = Md5Util.getStringMD5("lorridor" + "android" + "API_SECRET_PLACEHOLDER"
                + uri.getQueryParameter("_t") + Md5Util.getStringMD5(values.toString()));
        assertEquals(expected, uri.getQueryParameter("_at"));
        // The built URL keeps a trailing &.
        assertTrue(url.endsWith("&"));
    }
}
