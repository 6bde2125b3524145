/*
 * Holds one request parameter as an immutable name and value, orders pairs by name and then by
 * value, and prints itself as name=value.
 */
package com.lorridor.network.bean;

import java.io.Serializable;

/**
 * A request parameter. Pairs sort by name (then value), the order the "_at" signature concatenates their values in.
 */
public class BasicNameValuePair implements NameValuePair, Comparable<NameValuePair>, Serializable {

    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int compareTo(NameValuePair another) {
        // String.valueOf turns a null name into the text "null", so a null name is compared as
        // that word and does not throw; "a" sorts before "null".
        int result = String.valueOf(name).compareTo(String.valueOf(another.getName()));
        if (result == 0) {
            // Only pairs with equal names reach this point, so ("k","1") sorts before ("k","2").
            result = String.valueOf(value).compareTo(String.valueOf(another.getValue()));
        }
        return result;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
