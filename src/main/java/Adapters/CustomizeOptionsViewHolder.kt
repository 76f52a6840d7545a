/*
 * Binding only hands the row view to the customize options model's configure method.
 */
package Adapters

import Models.CustomizeOptionsViewModel

import android.view.View

class CustomizeOptionsViewHolder(itemView: View) : BaseViewHolder<CustomizeOptionsViewModel>(itemView) {
    override fun bind(item: CustomizeOptionsViewModel) {
        item.configure(itemView)
    }
}
