/*
 * Empty Serializable class with no fields or methods, so each instance carries no data.
 */
package com.lorridor.bean;

import java.io.Serializable;

public class SearchType implements Serializable {
}
