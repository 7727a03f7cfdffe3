// Stand-in for Fabric (io.fabric.sdk.android, not served): keeps the kits handed to the first
// with(), for the kits' getInstance(); as in Fabric, later calls are ignored.
package io.fabric.sdk.android

import android.content.Context

abstract class Kit

object Fabric {
    private val kits = mutableMapOf<Class<out Kit>, Kit>()

    @JvmStatic
    fun with(context: Context, vararg kits: Kit) {
        if (this.kits.isNotEmpty()) return
        // Kits are only stored and never initialized, as Fabric would do.
        for (kit in kits) this.kits[kit.javaClass] = kit
    }

    @JvmStatic
    fun <T : Kit> getKit(type: Class<T>): T? = type.cast(kits[type])
}
