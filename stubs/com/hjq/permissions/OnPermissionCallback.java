// Replacement of XXPermissions' com.hjq.permissions.OnPermissionCallback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The granted ones; all is true when nothing asked for was refused. */
    void onGranted(List<String> permissions, boolean all);

    /** The refused ones; never is true when the system will not ask again. */
    void onDenied(List<String> permissions, boolean never);
}
