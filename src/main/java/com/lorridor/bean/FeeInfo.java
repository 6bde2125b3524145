/*
 * A Serializable type with no fields or methods; it holds no data.
 */
package com.lorridor.bean;

import java.io.Serializable;

public class FeeInfo implements Serializable {
}
