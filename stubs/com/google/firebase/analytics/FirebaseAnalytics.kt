// Stand-in for Firebase Analytics: firebase-analytics 17.0.0 is served, but the AndroidX it brings
// clashes with the support library's resources. No analytics service is reachable here.
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {
    companion object {
        private val instance = FirebaseAnalytics()

        /**
         * The context is ignored, and no analytics service starts.
         */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
