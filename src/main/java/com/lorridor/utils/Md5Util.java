package com.lorridor.utils;

import java.security.MessageDigest;

public class Md5Util {

    /** The MD5 digest of the UTF-8 bytes of s, as 32 hex digits; "" when s is null. */
    public static String getStringMD5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two zero-padded lowercase hex digits (10 gives "0a"), so 16
                // bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.p(e);
            return "";
        }
    }
}
