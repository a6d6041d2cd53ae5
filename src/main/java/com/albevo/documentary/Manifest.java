/*
 * Holds one app-specific permission name as a string constant.
 */
package com.albevo.documentary;

public final class Manifest {
  public static final class permission {
    public static final String documentary = "getui.permission.GetuiService.com.albevo.documentary";
  }
}
