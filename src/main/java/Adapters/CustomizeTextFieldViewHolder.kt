/*
 * Binding only hands the row view to the customize text field model's configure method.
 */
package Adapters

import Models.CustomizeTextFieldViewModel

import android.view.View

class CustomizeTextFieldViewHolder(itemView: View) : BaseViewHolder<CustomizeTextFieldViewModel>(itemView) {
    override fun bind(item: CustomizeTextFieldViewModel) {
        item.configure(itemView)
    }
}
