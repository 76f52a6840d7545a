/*
 * Holds what a text label shows, either a plain title with an optional font size or styled
 * SpannableStringBuilder text, plus hidden, bold and color flags.
 */
package Models

import Utils.Constants
import android.text.SpannableStringBuilder

data class TextLabelViewModel(
        var title: String,
        val fontSize:  Int? = Constants.ViewModel.defaultFontSize,
        var hidden: Boolean = false,
        var bold: Boolean = false,
        var textColor: Int? = null,
        var stringBuilder: SpannableStringBuilder? = null)
{
    /**
     * Builds a label from styled text alone, with an empty title and no font size.
     */
    constructor(
            stringBuilder: SpannableStringBuilder,
            hidden: Boolean = false,
            bold: Boolean = false,
            textColor: Int? = null
    ) : this("", null, hidden, bold, textColor, stringBuilder)

    companion object {
        val hidden = TextLabelViewModel(title="", fontSize=null, hidden=true)
    }



    /**
     * Builders are compared by their string form, so labels with matching text but different spans
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null
                && other is TextLabelViewModel
                && title == other.title
                && hidden == other.hidden
                && bold == other.bold
                && textColor == other.textColor
                && fontSize == other.fontSize
                && "$stringBuilder" == "${other.stringBuilder}"
    }

    override fun hashCode() = listOf(title, hidden, bold, textColor, fontSize, "$stringBuilder").hashCode()

}
