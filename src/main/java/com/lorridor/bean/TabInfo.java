/*
 * Declares no fields, so serializing it carries no data.
 */
package com.lorridor.bean;

import java.io.Serializable;

public class TabInfo implements Serializable {
}
