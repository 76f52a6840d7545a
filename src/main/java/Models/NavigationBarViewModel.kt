/*
 * Binds a screen title and an optional back button into a navigation bar view; equality compares
 * only the title, so a change in showBackButton alone does not make two bars differ.
 */
package Models

import Components.CustomImageButton
import Managers.GameStateManager

import android.view.View
import android.widget.TextView

import com.ralvarel.lifesimulator.R

class NavigationBarViewModel(private var title: String, private var showBackButton: Boolean = true) : BaseViewModel() {

    /**
     * Taken from title once, at construction.
     */
    override val identifier: String = title

    override fun equals(other: Any?): Boolean {
        if (other is NavigationBarViewModel) {
            return this.title == other.title
        }
        else {
            return false
        }
    }

    fun configure(cell: View) {
        val titleTextView = cell.findViewById<TextView>(R.id.nav_bar_title)!!
        titleTextView.text = title

        if (showBackButton) {
            cell.findViewById<CustomImageButton>(R.id.back_button)!!.setOnClickListener(View.OnClickListener {
                // Safe calls make the tap do nothing when no main game activity or nav controller
                // is set; otherwise it pops one destination off the back stack.
                GameStateManager.mainGameActivity?.navController?.popBackStack()
            })
            cell.findViewById<CustomImageButton>(R.id.back_button)!!.setImageResource(R.drawable.chevron_back)
            cell.findViewById<CustomImageButton>(R.id.back_button)!!.visibility = View.VISIBLE
        }
        else {
            cell.findViewById<CustomImageButton>(R.id.back_button)!!.visibility = View.GONE
        }

    }

    override val type: CellType
        get() {
            return CellType.navigationBarCell
        }

}
