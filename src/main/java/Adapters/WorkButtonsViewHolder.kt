/*
 * Binds a WorkButtonsViewModel by letting it configure the inflated row view itself.
 */
package Adapters

import Models.WorkButtonsViewModel

import android.view.View

class WorkButtonsViewHolder(itemView: View): BaseViewHolder<WorkButtonsViewModel>(itemView) {

    override fun bind(item: WorkButtonsViewModel) {
        item.configure(itemView)
    }
}
