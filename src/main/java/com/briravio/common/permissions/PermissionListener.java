package com.briravio.common.permissions;

import androidx.annotation.NonNull;

/**
 * The answer to {@link PermissionsUtil#requestPermission}.
 */
public interface PermissionListener {

    /** Every asked permission is held; permission holds what was asked. */
    void permissionGranted(@NonNull String[] permission);

    /** At least one was refused; permission holds the refused ones. */
    void permissionDenied(@NonNull String[] permission);
}
