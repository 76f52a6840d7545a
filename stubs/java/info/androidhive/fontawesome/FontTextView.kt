// Stand-in for the Font Awesome views of info.androidhive.fontawesome: FontTextView (a TextView drawn with
// the icon font) and FontCache (loads a font from assets once and keeps it). Its strings (R.string.fa_*)
// are in stubs/res/values/fontawesome_strings.xml and the font in stubs/assets/fa-solid-900.ttf.
package info.androidhive.fontawesome

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

object FontCache {
    private val cache = HashMap<String, Typeface>()

    @JvmStatic fun get(context: Context, name: String): Typeface =
            cache.getOrPut(name) { Typeface.createFromAsset(context.assets, name) }
}

class FontTextView : TextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        typeface = FontCache.get(context, "fa-solid-900.ttf")
    }
}
