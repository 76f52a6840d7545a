package Managers

import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import java.util.HashMap

import misc.MainApplication

object FontCache {
    private val font_cache = HashMap<Int, Typeface>()

    fun getFont(fontId: Int): Typeface {
        val cached = font_cache[fontId]
        if (cached !== null) {
            return cached
        }

        // A missing font resource throws here; successful lookups are cached per id.
        val mFont: Typeface = ResourcesCompat.getFont(MainApplication.applicationContext(), fontId)!!
        font_cache[fontId] = mFont
        return mFont
    }
}
