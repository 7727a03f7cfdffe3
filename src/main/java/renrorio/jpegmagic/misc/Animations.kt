/*
 * Sets the start alpha before animating, so a fade always covers the full range whatever alpha the
 * view had.
 */
package renrorio.jpegmagic.misc

import android.view.View

object Animations {
    /** Fades the view out (or in) over durationMs, then calls onEnd. */
    fun fade(view: View, fadeOut: Boolean, durationMs: Long, onEnd: () -> Unit) {
        view.alpha = if (fadeOut) 1f else 0f
        view.animate().alpha(if (fadeOut) 0f else 1f).setDuration(durationMs)
                .withEndAction { onEnd() }
    }
}
