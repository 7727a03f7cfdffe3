// Stand-in for Fabric (io.fabric.sdk.android, not served): keeps one instance of each kit handed to
// with(), for the kits' getInstance().
package io.fabric.sdk.android

import android.content.Context

abstract class Kit

object Fabric {
    private val kits = mutableMapOf<Class<out Kit>, Kit>()

    @JvmStatic
    fun with(context: Context, vararg kits: Kit) {
        for (kit in kits) this.kits.getOrPut(kit.javaClass) { kit }
    }

    @JvmStatic
    fun <T : Kit> getKit(type: Class<T>): T? = type.cast(kits[type])
}
