/*
 * Formats game numbers into display strings and color resource ids, multiplies BigIntegers by
 * doubles, binds view models onto Android widgets, and builds styled text on
 * SpannableStringBuilder. Money formatting reads the current country's currency from
 * GameStateManager.personState, so that state must be set before any money string is built. The
 * span appenders note the builder's length before appending, so each span covers only the new
 * text, and they return the builder so calls chain. The configure methods set visibility from the
 * model's hidden flag and attach listeners that call back into the model.
 */
package Utils

import Enums.PersonAttribute

import Managers.GameStateManager
import Managers.Modifiers

import Models.EditableTextFieldViewModel
import Models.ImageButtonViewModel
import Models.SwitchViewModel
import Models.TextLabelViewModel

import Vendor.CustomTypefaceSpan

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.text.Editable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.ralvarel.lifesimulator.R

import info.androidhive.fontawesome.FontCache

import java.math.BigInteger

import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.truncate

import misc.MainApplication

/**
 * Converts money by the country's exchange rate, then scales by magnitude: below 10,000 as is,
 * below 1,000,000 in thousands, otherwise by the largest suffix whose digit count fits. For
 * example, 12,345,678 has 8 digits, so "M" (7) applies: 12,345,678 / 10^4 = 1234, / 100 = 12.34,
 * giving "12.34M".
 */
fun BigInteger.numberDisplayString(isMoney: Boolean = true): String {
    // Each suffix is paired with the minimum digit count at which it applies. The loop below scans
    // the list in reverse, so the list must stay in ascending order.
    val powersOf10 = listOf(
        Pair("M", 7), Pair("B", 10), Pair("T", 13),
        Pair("Qua", 16), Pair("Qui", 19), Pair("Sext", 22),
        Pair("Sept", 25), Pair("Oct", 28), Pair("Non", 31),
        Pair("Dec", 34), Pair("Und", 37), Pair("Duo", 40),
        Pair("Tred", 43), Pair("Quat", 46), Pair("Quin", 49),
        Pair("Sexd", 52), Pair("Septe", 55), Pair("Octo", 58),
        Pair("Nov", 61), Pair("Vig", 64), Pair("Unv", 67),
        Pair("Duov", 70), Pair("Tres", 73), Pair("Quatt", 76),
        Pair("Quinq", 79), Pair("Ses", 82), Pair("Septe", 85),
        Pair("Octo", 88), Pair("Novem", 91), Pair("Trig", 94),
        Pair("Unt", 97), Pair("Duotr", 100), Pair("Trest", 103),
        Pair("Quattu", 106), Pair("Quinqu", 109), Pair("Sest", 112),
        Pair("Septen", 115), Pair("Octotri", 118), Pair("Noven", 121),
        Pair("Quadr", 124), Pair("Quinqua", 154), Pair("Sexag", 184),
        Pair("Septuag", 214), Pair("Octog", 244), Pair("Nonag", 274)
    )

    val currencySign: String
    val number = when (isMoney) {
        true -> {
            val country = GameStateManager.personState.country
            currencySign = country.currency.symbol
            // Uses the times(Double) operator defined below, which keeps 8 decimal places of the
            // rate and truncates the result.
            times(country.currency.exchangeRate)
        }
        else -> {
            currencySign = ""
            this
        }
    }

    var numberToDisplay: Double = 0.0
    // The sign is ignored when counting digits, so negative amounts pick the same suffix as
    // positive ones.
    val totalDigits = number.abs().toString().length
    var powerOfTen = ""
    when {
        // Small values are shown as they are.
        number.abs() < BigInteger.valueOf(10_000) -> numberToDisplay = number.toDouble()

        // Between 10,000 and 1,000,000 show thousands (K).
        number.abs() >= BigInteger.valueOf(10_000) && number.abs() < BigInteger.valueOf(1_000_000)  -> {
            // This is a double division, not a truncation, so the "%.2f" format rounds the result:
            // 12,345 gives 12.345, which prints as "12.35K".
            numberToDisplay = number.toDouble() / 1_000.toDouble()
            powerOfTen = "K"
        }

        // Use the largest suffix whose digit count fits, keeping two decimal places.
        else -> {
            for ((name, digitCount) in powersOf10.reversed()) {
                if (totalDigits >= digitCount) {
                    // Integer division keeps three leading digits' worth, truncating toward zero;
                    // the division by 100 then leaves two decimals.
                    val truncatedValue = number.divide(BigInteger("1" + "0".repeat(digitCount - 3)))
                    numberToDisplay = truncatedValue.toDouble() / 100.0
                    powerOfTen = name
                    break
                }
            }
        }
    }

    // Whole values drop their decimals: 5,000,000 gives 500 / 100 = 5.0, which prints as "5M".
    // String.format uses the default locale's decimal separator.
    val numberFormat = (if (numberToDisplay.isWholeNumber()) "%.0f" else "%.2f")

    if (numberToDisplay >= 0) {
        return "$currencySign${String.format(numberFormat, numberToDisplay)}$powerOfTen"
    } else {
        // The absolute value is formatted so the minus sign comes before the currency symbol, as
        // in "-$12.34M".
        return "-$currencySign${String.format(numberFormat, numberToDisplay.absoluteValue)}$powerOfTen"
    }
}

/**
 * Caps only values above Int.MAX_VALUE. Smaller values go straight to toInt.
 */
fun BigInteger.toIntegerCappingAtMaxInt(): Int {
    if (this > BigInteger.valueOf(Int.MAX_VALUE.toLong())) {
        return Int.MAX_VALUE
    }
    return this.toInt()
}

/**
 * Scales the factor by 1000 before times, then divides back, truncating toward zero. For example,
 * 500 × 1.5 becomes 500 × 1500.0 = 750,000, / 1000 = 750.
 */
fun BigInteger.multiply(number: Double): BigInteger {
    val numMultiplied = times(number *  1000)
    return numMultiplied.divide(BigInteger.valueOf(1000))
}

fun Int.numberDisplayString(isMoney: Boolean = true): String {
    return BigInteger.valueOf(this.toLong()).numberDisplayString(isMoney)
}

fun Double.formatWithDecimals(numberOfDecimals: Int) = "%.${numberOfDecimals}f".format(this)

/**
 * Math.rint rounds halves to even: 1.25 at one decimal becomes 12.5, which rounds to 12, giving
 * 1.2.
 */
fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return Math.rint(this * multiplier) / multiplier
}

fun Double.toPercentString(): String {
    // 0.256 becomes 25.6, rounds to 26, giving "26%".
    return (this * 100).roundToInt().toString() + "%"
}

// Multiplies by a fractional value, keeping 8 decimal places of it.
operator fun BigInteger.times(value: Double): BigInteger {
    val decimalPlaces = 8
    // Digits past the 8th decimal are truncated: 0.123456789 becomes 12,345,678. The product must
    // fit in a Long, so the value must stay below about 9.2e10.
    val scaledValue = (10.0.pow(decimalPlaces) * value).toLong()
    val scale = 10.0.pow(decimalPlaces).toLong()
    // BigInteger division truncates toward zero; for example, 1000 × 0.5 gives 50,000,000,000 /
    // 10^8 = 500.
    return this.multiply(BigInteger.valueOf(scaledValue)).divide(BigInteger.valueOf(scale))
}

fun Double.keepWithinRange(min: Double, max: Double): Double {
    // If min exceeds max, the result is always min.
    return Math.max(Math.min(this, max), min)
}

fun Int.keepWithinRange(min: Int, max: Int): Int {
    return Math.max(Math.min(this, max), min)
}

fun Double.isWholeNumber(): Boolean = truncate(this) == this

fun Int.displayColor(): Int {
    return this.toDouble().displayColor()
}

/**
 * Zero counts as green here, while Double.displayColor gives black for zero.
 */
fun BigInteger.displayColorForMoney(): Int {
    return when {
        this >= BigInteger.valueOf(0) -> R.color.flatGreen
        else -> R.color.flatRed
    }
}

fun Int.randomSimilarValue(tolerance: Double): Int {
    // The variance is truncated toward zero: 200 with a tolerance of 0.1 gives a variance of 20,
    // so the range is 180 to 220.
    val variance = (tolerance * this).toInt()
    val minRange = this - variance
    val maxRange = this + variance
    return Utils.Random.randomValueWithinRange(minRange, maxRange)
}

fun Int.stringWithExplicitPlusMinusSign(): String {
    return when {
        // Zero is shown as "+0".
        this >= 0 -> "+" + this.toString()
        else -> this.toString()
    }
}

/**
 * With a sign, 2.0 gives "+2 " and -1.5 gives "-1.5 ". The minus comes from the format itself. The
 * trailing space separates the number from the icon that appendAttributesString adds next.
 */
fun Double.getAttributeDisplayString(addSign: Boolean): String {
    var numberFormat = (if (this.isWholeNumber()) "%.0f" else "%.1f")
    return when (addSign) {
        true -> valuePlusMinusSign() + String.format(numberFormat, this) + " "
        else -> String.format(numberFormat, this)
    }
}

fun Double.toStringWithDecimals(numberOfDecimalPlaces: Int): String {
    return String.format("%." + numberOfDecimalPlaces + "f", this)
}

fun TextView.configure(viewModel: TextLabelViewModel) {
    // textColor holds a color resource id, resolved here to a color value.
    viewModel.textColor?.let { setTextColor(resources.getColor(it)) }

    // A prebuilt stringBuilder wins, and title, bold and fontSize are then ignored. fontSize only
    // applies to a plain, non-bold title. A bold title gets appendBold's default size span.
    if (viewModel.stringBuilder != null) {
        text = viewModel.stringBuilder
    } else {
        when (viewModel.bold) {
            true -> text = SpannableStringBuilder().appendBold(viewModel.title)
            else -> {
                text = viewModel.title
                viewModel.fontSize?.let { textSize = it.toFloat() }
            }
        }
    }

    visibility = if (viewModel.hidden) View.GONE else View.VISIBLE
}

/**
 * A null text both clears and hides the view. A non-null text makes it visible again.
 */
fun TextView.configure(text: String?) {
    if (text != null) {
        this.text = text
        visibility = View.VISIBLE
    } else {
        this.text = null
        visibility = View.GONE
    }
}

fun <T>Iterable<T>.sumByBigInt(selector: (T) -> BigInteger): BigInteger {
    var sum: BigInteger = BigInteger.valueOf(0)
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

fun EditText.configure(viewModel: EditableTextFieldViewModel) {
    if (viewModel.hidden) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
    }
    hint = viewModel.placeholderText

    // Each call adds another watcher, so configuring the same EditText twice makes every edit
    // reach both handlers.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            viewModel.textChangedHandler(s.toString())
        }
    })
}

fun Switch.configure(viewModel: SwitchViewModel) {
    if (viewModel.hidden) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
    }
    // The earlier click listener is replaced before isChecked is set.
    setOnClickListener { }
    isChecked = viewModel.initialValue

    setOnClickListener {
        viewModel.onValueChangedHandler(isChecked)
        // Storing the new state in initialValue means a later configure restores the user's choice
        // instead of the original value.
        viewModel.initialValue = isChecked
    }
}

/**
 * Scales the view down to 80% and back. AnimatorSet passes its duration and interpolator to each
 * child, so each phase takes 75 ms.
 */
fun View.animateGrowShrink(onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) {
    val animatorSet = AnimatorSet()

    val shrinkAnimator = ValueAnimator.ofFloat(1f, 0.8f)
    shrinkAnimator.addUpdateListener { scaleX = it.animatedValue as Float
                                  scaleY = it.animatedValue as Float }
    val growAnimator = ValueAnimator.ofFloat(0.8f, 1f)
    growAnimator.addUpdateListener { scaleX = it.animatedValue as Float
                                    scaleY = it.animatedValue as Float }

    animatorSet.play(shrinkAnimator).before(growAnimator)
    animatorSet.interpolator = AccelerateInterpolator(1.5f)
    animatorSet.duration = 75

    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator) {}
        override fun onAnimationEnd(p0: Animator) {}
        override fun onAnimationCancel(p0: Animator) {}
        override fun onAnimationStart(p0: Animator) {
            onStart?.invoke()
        } })

    // onEnd runs after the grow phase finishes. Animator.cancel also calls onAnimationEnd, so
    // onEnd runs on cancel too.
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator) {}
        override fun onAnimationEnd(p0: Animator) {
            onEnd?.invoke()
        }
        override fun onAnimationCancel(p0: Animator) {}
        override fun onAnimationStart(p0: Animator) {} })

    animatorSet.start()

}

fun ImageButton.configure(viewModel: ImageButtonViewModel) {
    if (viewModel.hidden) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
    }
    // The enabled state is set even for hidden buttons.
    isEnabled = viewModel.enabled
    // A hidden button returns before the image and listener are set, so it keeps whatever it had
    // from an earlier configure.
    if (viewModel.hidden) {
        return
    }
    setImageResource(viewModel.imageId)
    scaleType = ImageView.ScaleType.FIT_CENTER

    setOnClickListener {
        viewModel.action()
    }
}

/**
 * A non-null id does not set the button visible, so a button hidden earlier stays hidden.
 */
fun ImageButton.configure(imageId: Int?) {
    if (imageId != null) {
        setImageResource(imageId)
    } else {
        visibility = View.GONE
    }
}

fun SpannableStringBuilder.appendBold(string: String,
                                      color: Int? = null,
                                      fontSize: Int? = Constants.ViewModel.defaultFontSize,
                                      alignment: Layout.Alignment? = null): SpannableStringBuilder {
    // A null fontSize skips the size span. The default comes from
    // Constants.ViewModel.defaultFontSize.
    return this.appendWithFont(string, R.font.futura_bold, color, fontSize, alignment)
}

fun SpannableStringBuilder.appendNormal(string: String,
                                        color: Int? = null,
                                        fontSize: Int? = Constants.ViewModel.defaultFontSize,
                                        alignment: Layout.Alignment? = null): SpannableStringBuilder {
    return this.appendWithFont(string, R.font.futura_normal, color, fontSize, alignment)
}

fun SpannableStringBuilder.appendNewline(): SpannableStringBuilder {
    this.append("\n")
    return this
}

fun SpannableStringBuilder.appendDoubleNewline(): SpannableStringBuilder {
    this.append("\n")
    this.append("\n")
    return this
}

fun SpannableStringBuilder.appendMoney(money: BigInteger): SpannableStringBuilder {
    // Goes through the money path of numberDisplayString, so the exchange rate and currency symbol
    // apply. Zero and positive amounts are green.
    this.appendNormal(money.numberDisplayString(),
        color = money.displayColorForMoney())
    return this
}

fun SpannableStringBuilder.appendAttributeIcon(attr: PersonAttribute,
                                               fontSize: Int? = Constants.ViewModel.defaultFontSize): SpannableStringBuilder {
    return this.appendFontAwesomeCharacter(attr.getFontAwesomeCharacter(), attr.getColorId(), fontSize)
}

fun SpannableStringBuilder.appendFontAwesomeCharacter(character: String,
                                                      color: Int,
                                                      fontSize: Int? = Constants.ViewModel.defaultFontSize): SpannableStringBuilder {
    // Loads the icon typeface by its asset file name on every call.
    val fontAwesomeFont = FontCache.get(MainApplication.applicationContext(), "fa-solid-900.ttf")

    val startIndex = this.length
    val textEndIndex = character.length + 1

    this.append(character)

    // The span ends at startIndex + character.length: with a builder of length 5 and a
    // one-character icon, 2 + 5 - 1 gives 6.
    val endIndex = textEndIndex + startIndex - 1

    this.setSpan(CustomTypefaceSpan("", fontAwesomeFont), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.setSpan(ForegroundColorSpan(Utils.getColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    fontSize?.let { this.setSpan(AbsoluteSizeSpan(it, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

    return this
}

fun SpannableStringBuilder.appendAttributesString(modifiers: Modifiers,
                                                  salary: ValueRange? = null,
                                                  fontSize: Int? = Constants.ViewModel.defaultFontSize,
                                                  forceShowAttribute: PersonAttribute? = null): SpannableStringBuilder {

    // mapOf keeps insertion order, so entries always appear as health, happiness, sanity.
    val attributes = mapOf<PersonAttribute, Double>(
        Pair(PersonAttribute.health, modifiers.health),
        Pair(PersonAttribute.happiness, modifiers.happiness),
        Pair(PersonAttribute.sanity, modifiers.sanity)
    )

    if (salary != null) {
        // The salary text is colored by the sign of the range's min.
        this.appendNormal("${salary.stringForSalary} ", color = salary.min.displayColor())
    }

    val attributesString = SpannableStringBuilder()
    for ((attr, amount) in attributes) {
        // Zero modifiers are skipped unless that attribute is forced to show.
        if (amount == 0.0 && attr != forceShowAttribute) {
            continue
        }
        // When an attribute is forced, no two-space separator is added between entries.
        if (attributesString.isNotEmpty() && forceShowAttribute == null) {
            attributesString.append("  ")
        }

        attributesString.appendNormal(amount.getAttributeDisplayString(true), amount.displayColor(), fontSize)
                        .appendAttributeIcon(attr, fontSize)
    }

    this.append(attributesString)

    return this
}

/**
 * Spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later does not inherit this font, color,
 * size or alignment.
 */
private fun SpannableStringBuilder.appendWithFont(string: String, font: Int, color: Int?, fontSize: Int?,
                                                  alignment: Layout.Alignment? = null): SpannableStringBuilder {
    val startIndex = this.length
    val textLength = string.length
    this.append(string)
    val endIndex = textLength + startIndex

    this.setSpan(CustomTypefaceSpan("", Managers.FontCache.getFont(font)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    color?.let { this.setSpan(ForegroundColorSpan(Utils.getColor(it)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
    fontSize?.let { this.setSpan(AbsoluteSizeSpan(it, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
    alignment?.let { this.setSpan(AlignmentSpan.Standard(it), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

    // Without a color, the text is set explicitly to flatBlack rather than taking the TextView's
    // own color.
    if (color == null) {
        this.setSpan(ForegroundColorSpan(Utils.getColor(R.color.flatBlack)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return this
}

fun Double.displayColor(): Int {
    return when {
        this == 0.0 -> R.color.flatBlack
        this > 0 -> R.color.flatGreen
        else -> R.color.flatRed
    }
}

/**
 * The ranges are: below 10 red, 10 to under 25 orange, 25 to under 49 yellow, and 49 or more
 * green.
 */
fun Double.progressColorScheme(): Int {
    return when {
        this < 10 -> R.color.flatRed
        this < 25 -> R.color.flatOrange
        this < 49 -> R.color.flatYellow
        else -> R.color.flatGreen
    }
}

/**
 * Negatives return an empty string because the number format already prints their minus sign.
 */
fun Double.valuePlusMinusSign(): String {
    return when {
        this == 0.0 -> ""
        this > 0 -> "+"
        else -> ""
    }
}
