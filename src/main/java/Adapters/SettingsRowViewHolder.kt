/*
 * Binding only hands the row view to the settings row model's configure method.
 */
package Adapters

import Models.SettingsRowViewModel

import android.view.View

class SettingsRowViewHolder(itemView: View) : BaseViewHolder<SettingsRowViewModel>(itemView) {
    override fun bind(item: SettingsRowViewModel) {
        item.configure(itemView)
    }
}
