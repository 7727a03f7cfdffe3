package renrorio.jpegmagic

class Functions {
  /**
   * Empty companion lets extensions be called as Functions.verifyStoragePermissions(...).
   */
  companion object
}
