// Stand-in for the marshmallow permission helper library, which no registry here serves: the answer
// to a permission request made through ActivityManagePermission.askCompactPermissions.
package permission.auron.com.marshmallowpermissionhelper;

public interface PermissionResult {
    void permissionGranted();

    void permissionDenied();

    void permissionForeverDenied();
}
