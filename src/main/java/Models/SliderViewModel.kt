/*
 * Maps slider values between the min to max range and a progress bar scale of sliderResolution
 * steps, either linearly or through a fixed list of segment values. equals and hashCode ignore
 * isMoney and valueChangedHandler.
 */
package Models

import kotlin.math.roundToInt

data class SliderViewModel(
    val min: Int,
    val max: Int,
    val initialValue: Int,
    val isMoney: Boolean,
    val valueChangedHandler: (Int) -> Unit,
    val segments: Array<Int>? = null
) {

    /**
     * With segments, each step is one index, so 5 segments give a resolution of 4.
     */
    val sliderResolution: Int
        get() {
            if (segments != null) {
                return segments.size - 1
            }
            return 1000
        }

    override fun equals(other: Any?): Boolean {
        if (other is SliderViewModel) {
            return min == other.min &&
                    max == other.max &&
                    initialValue == other.initialValue &&
                    segments contentEquals other.segments
        }

        return false
    }

    override fun hashCode(): Int {
        var result = min.hashCode()
        result = 31 * result + max.hashCode()
        result = 31 * result + initialValue.hashCode()
        result = 31 * result + (segments?.contentHashCode() ?: 0)
        return result
    }

    fun getScaledValueForProgressBar(value: Int): Int {
        val range = max - min
        val normalized = (value - min) / range.toDouble()
        return (normalized * sliderResolution).toInt()
    }

    /**
     * Example: min 0, max 100, resolution 1000, value 250 gives 0 + round(100 × 0.25) = 25; with
     * segments, value indexes the array directly.
     */
    fun getActualValueFromProgressBarValue(value: Int): Int {
        val normalized = value / sliderResolution.toDouble()
        val range = max - min
        if (segments != null) {
            return segments[value]
        } else {
            return min + (range * normalized).roundToInt()
        }
    }
}
