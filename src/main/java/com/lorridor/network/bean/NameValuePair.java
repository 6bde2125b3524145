/*
 * Contract for a single string pair that exposes its name and value.
 */
package com.lorridor.network.bean;

public interface NameValuePair {
    String getName();

    String getValue();
}
