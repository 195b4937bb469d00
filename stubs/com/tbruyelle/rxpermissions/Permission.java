/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions), which no registry here serves:
 * one permission's answer as Android gave it to RxPermissions. */
package com.tbruyelle.rxpermissions;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * No equals or hashCode here, unlike the library's class.
     */
    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
