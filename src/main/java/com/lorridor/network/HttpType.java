/*
 * Enumerates two request methods, GET and POST, with no extra fields.
 */
package com.lorridor.network;

public enum HttpType {
    GET,POST
}
