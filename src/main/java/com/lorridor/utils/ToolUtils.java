package com.lorridor.utils;

import android.net.Uri;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {

    /** The decoded query parameters of a link or URL; null when it has no query. */
    public static Map<String, String> parseUri(String uri) {
        // A null uri throws.
        int start = uri.indexOf('?');
        if (start < 0) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        int end = uri.indexOf('#', start);
        // The fragment is dropped: "a?x=1#y" gives {x=1}.
        String query = uri.substring(start + 1, end < 0 ? uri.length() : end);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            // A pair with no '=', such as "flag", maps to "".
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                // A repeated name keeps its last value. A bad % escape keeps the raw name and
                // value.
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                params.put(name, value);
            }
        }
        return params;
    }

    public static Map<String, String> parseUri(Uri uri) {
        return parseUri(uri.toString());
    }

    /** The length of a text as shown: a Chinese (full-width) character counts 2, any other 1; null counts 0. */
    public static int getStrLength(String value) {
        int length = 0;
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                // Every char from 0x2E80 up counts 2, surrogates included: "ab中" gives 4, and an
                // emoji gives 4.
                length += value.charAt(i) >= 0x2E80 ? 2 : 1;
            }
        }
        return length;
    }


    /** The parameters of a middle-page link (e.g. xsj://bc_coupon?url=...): its "url" is the page it stands for. */
    public static Map<String, String> parseMiddlePageUrl(String url) {
        return parseUri(url);
    }

    /** The first group of each match of the pattern in the text, in order (e.g. the tags of "#(.*?)#"). */
    public static List<String> getSubUtil(String text, String regex) {
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            // The regex needs at least one group, or group(1) throws. A group that took no part in
            // the match adds null.
            list.add(matcher.group(1));
        }
        return list;
    }
}
