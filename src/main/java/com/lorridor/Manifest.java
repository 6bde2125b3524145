/*
 * Exposes a custom permission name as a compile-time string constant.
 */
package com.lorridor;

public final class Manifest {
  public static final class permission {
    public static final String app25 = "getui.permission.GetuiService.com.loveytao.custom.app25";
  }
}
