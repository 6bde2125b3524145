/* Host stand-in for Fresco 0.9.0: the hidden Android interface it uses is gone from SDK 35. */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
