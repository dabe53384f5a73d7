// Replacement of the runtime-permission library for this project: the result callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user chose not to be asked again. */
    void onDenied(List<String> permissions, boolean never);
}
