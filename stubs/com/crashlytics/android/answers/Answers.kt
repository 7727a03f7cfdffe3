// Stand-in for Crashlytics Answers (not served): each event goes to the log, tag "Answers".
package com.crashlytics.android.answers

import android.util.Log
import io.fabric.sdk.android.Fabric
import io.fabric.sdk.android.Kit

class AddToCartEvent {
    private var itemId: String? = null

    fun putItemId(itemId: String): AddToCartEvent = apply { this.itemId = itemId }

    override fun toString() = "AddToCart itemId=$itemId"
}

class Answers : Kit() {
    /**
     * Takes a plain string, unlike the real Answers, whose logCustom takes a CustomEvent.
     */
    fun logCustom(event: String) = record(event)

    fun logAddToCart(event: AddToCartEvent) = record(event.toString())

    private fun record(event: String) {
        Log.i("Answers", event)
    }

    companion object {
        @JvmStatic
        fun getInstance(): Answers = Fabric.getKit(Answers::class.java)
                ?: throw IllegalStateException("Fabric.with was not given Answers")
    }
}
