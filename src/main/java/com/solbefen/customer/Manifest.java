/*
 * Exposes the app's custom push-service permission name as a string constant.
 */
package com.solbefen.customer;

public final class Manifest {
  public static final class permission {
    public static final String customer="getui.permission.GetuiService.com.solbefen.customer";
  }
}
