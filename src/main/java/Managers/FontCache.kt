/*
 * Caches Typefaces by font resource id so each font is loaded through the application context only
 * once and then served from memory. The cache is never cleared, and its HashMap has no locking.
 */
package Managers

import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import java.util.HashMap

import misc.MainApplication

object FontCache {
    private val fontCache = HashMap<Int, Typeface>()

    fun getFont(fontId: Int): Typeface {
        val cached = fontCache[fontId]
        if (cached !== null) {
            return cached
        }

        // The !! throws if no font comes back; in that case nothing is cached, so the next call
        // tries to load it again.
        val font: Typeface = ResourcesCompat.getFont(MainApplication.applicationContext(), fontId)!!
        fontCache[fontId] = font
        return font
    }
}
