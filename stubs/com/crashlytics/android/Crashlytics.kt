// Stand-in for the Crashlytics kit (not served): there is no crash service here.
package com.crashlytics.android

import io.fabric.sdk.android.Kit

class Crashlytics : Kit()
