package com.tbruyelle.rxpermissions2;

/** Stand-in for RxPermissions' result (JitPack only): one permission, whether it was granted, and whether the system may still ask again. */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
