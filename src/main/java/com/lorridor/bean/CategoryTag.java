/*
 * A Serializable type with no fields, so it carries no data.
 */
package com.lorridor.bean;

import java.io.Serializable;

public class CategoryTag implements Serializable {
}
