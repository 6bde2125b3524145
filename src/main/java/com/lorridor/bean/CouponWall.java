/*
 * A Serializable type without fields; an instance holds no data.
 */
package com.lorridor.bean;

import java.io.Serializable;

public class CouponWall implements Serializable {
}
