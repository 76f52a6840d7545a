/*
 * Binding only hands the row view to the options bar model's configure method.
 */
package Adapters

import Models.OptionsBarViewModel

import android.view.View

class OptionsBarViewHolder(itemView: View) : BaseViewHolder<OptionsBarViewModel>(itemView) {
    override fun bind(item: OptionsBarViewModel) {
        item.configure(itemView)
    }
}
