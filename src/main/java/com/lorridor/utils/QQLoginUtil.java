/*
 * Declares an empty class in the utils package, with no members.
 */
package com.lorridor.utils;

public class QQLoginUtil {
}
