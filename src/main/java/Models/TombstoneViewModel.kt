/*
 * Backs the tombstone cell by holding a death summary and writing it into the cell's text view,
 * alongside fixed grave and logo images.
 */
package Models

import Utils.configure

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.ralvarel.lifesimulator.R

class TombstoneViewModel(
        val deathSummary: SpannableStringBuilder) :
        BaseViewModel() {

    override val type: CellType
        get() = CellType.tombstoneCell

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is TombstoneViewModel) {
            // Uses the builder's own equals rather than the string form that the identifier is
            // built from.
            other.deathSummary == deathSummary
        } else {
            false
        }
    }

    // Captured once at construction time
    override val identifier: String = deathSummary.toString()

    /**
     * Expects the cell to have person_details, tombstone_image and watermark_logo views; if one is
     * missing, its !! check throws.
     */
    fun configure(cell: View) {
        cell.findViewById<TextView>(R.id.person_details)!!.text = deathSummary
        cell.findViewById<ImageButton>(R.id.tombstone_image)!!.configure(R.drawable.grave2)
        cell.findViewById<ImageButton>(R.id.watermark_logo)!!.configure(R.drawable.splash_icon)
    }
}
