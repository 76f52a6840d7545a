/*
 * Binding only hands the row view to the navigation bar model's configure method.
 */
package Adapters

import Models.NavigationBarViewModel

import android.view.View

class NavigationBarViewHolder(itemView: View) : BaseViewHolder<NavigationBarViewModel>(itemView) {
    override fun bind(item: NavigationBarViewModel) {
        item.configure(itemView)
    }
}
