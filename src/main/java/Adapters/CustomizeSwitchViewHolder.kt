/*
 * Binding only hands the row view to the customize switch model's configure method.
 */
package Adapters

import Models.CustomizeSwitchViewModel

import android.view.View

class CustomizeSwitchViewHolder(itemView: View) : BaseViewHolder<CustomizeSwitchViewModel>(itemView) {
    override fun bind(item: CustomizeSwitchViewModel) {
        item.configure(itemView)
    }
}
