/*
 * Holds the image resources for an image cell and writes them into the cell view's buttons;
 * equality ignores the identifier and compares only the two image ids.
 */
package Models

import android.view.View
import android.widget.ImageButton

import com.ralvarel.lifesimulator.R

class ImageCellViewModel(override val identifier: String, val imageId: Int, val topRightImageId: Int? = null) : BaseViewModel() {

    override fun equals(other: Any?): Boolean {
        if (other is ImageCellViewModel) {
            return this.imageId == other.imageId && this.topRightImageId == other.topRightImageId
        }
        else {
            return false
        }
    }

    fun configure(cell: View) {
        cell.findViewById<ImageButton>(R.id.cellImage)!!.setImageResource(this.imageId)

        //We have a top right image if topRightImageId is set
        topRightImageId?.let {
            // When topRightImageId is null this call is skipped, so that button keeps whatever
            // image it already had.
            cell.findViewById<ImageButton>(R.id.topRightImage)!!.setImageResource(topRightImageId)
        }
    }

    override val type: CellType
        get() {
            return CellType.imageCell
        }

}
