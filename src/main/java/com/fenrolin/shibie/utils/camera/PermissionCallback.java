/*
 * Callback with one method whose boolean result its implementers define.
 */
package com.fenrolin.shibie.utils.camera;

/**
 * 摄像头等权限
 */
public interface PermissionCallback {
    boolean onRequestPermission();
}
