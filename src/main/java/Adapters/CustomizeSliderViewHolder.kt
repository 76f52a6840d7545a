/*
 * Binding only hands the row view to the customize slider model's configure method.
 */
package Adapters

import Models.CustomizeSliderViewModel

import android.view.View

class CustomizeSliderViewHolder(itemView: View) : BaseViewHolder<CustomizeSliderViewModel>(itemView) {
    override fun bind(item: CustomizeSliderViewModel) {
        item.configure(itemView)
    }
}
