/*
 * Checks and requests write access to external storage through extensions on the empty companion
 * of Functions, so callers write Functions.verifyStoragePermissions(activity) without an instance.
 */
package renrorio.jpegmagic

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat

class Functions {
  companion object
}

fun Functions.Companion.verifyStoragePermissions(activity: Activity) {
  val permission = ActivityCompat.checkSelfPermission(activity,
      Manifest.permission.WRITE_EXTERNAL_STORAGE)
  // Prompts only when access is missing, and the user's answer arrives later in the activity's
  // onRequestPermissionsResult under Constants.REQUEST_EXTERNAL_STORAGE.
  if (permission != PackageManager.PERMISSION_GRANTED) {
    ActivityCompat.requestPermissions(activity, Constants.PERMISSIONS_STORAGE, Constants.REQUEST_EXTERNAL_STORAGE)
  }
}

fun Functions.Companion.storagePermissionGranted(context: Context): Boolean {
  val permission = ActivityCompat.checkSelfPermission(context,
      Manifest.permission.WRITE_EXTERNAL_STORAGE)
  return permission == PackageManager.PERMISSION_GRANTED
}
