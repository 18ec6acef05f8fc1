/*
 * One-method callback, fired only when every permission asked for was granted.
 */
package com.beldarex.tuiwo.redirect.resolverB.util;

/**
 * Told by PermissionManager when every permission of a request has been granted.
 */
public interface PermissionListener {
    void onAllPermissionGranted();
}
