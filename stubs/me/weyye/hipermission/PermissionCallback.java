// Stand-in for the HiPermission library's callback (not served).
package me.weyye.hipermission;

public interface PermissionCallback {
    /** The user closed the request without granting everything. */
    void onClose();

    /** Every permission asked for is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
