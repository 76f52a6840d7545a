/*
 * Drives one RecyclerView list made of mixed row kinds, each row described by a BaseViewModel. The
 * model's type.raw value, returned from getItemViewType, picks both the layout to inflate and the
 * holder class in onCreateViewHolder. onBindViewHolder then hands the model at that position to
 * the matching holder, whose bind lets the model configure the row view. The list is held
 * privately and replaced only through updateViewModels, which diffs old against new so
 * RecyclerView gets item-level insert, remove, move and change notices instead of a full refresh.
 * Adding a row kind needs a matching branch in both create and bind.
 */
package Adapters

import Models.ActionCellMultipleOptionsViewModel
import Models.ActionCellSingleViewModel
import Models.ActionProgressViewModel
import Models.BaseViewModel
import Models.CellType
import Models.CustomizeOptionsViewModel
import Models.CustomizeSliderViewModel
import Models.CustomizeSwitchViewModel
import Models.CustomizeTextFieldViewModel
import Models.HeaderTitleViewModel
import Models.ImageCellViewModel
import Models.LeftRightCellViewModel
import Models.NavigationBarViewModel
import Models.OptionsBarViewModel
import Models.ProgressBarCellViewModel
import Models.ProgressCellTappableViewModel
import Models.SettingsRowViewModel
import Models.SingleButtonViewModel
import Models.SingleLabelCellViewModel
import Models.TombstoneViewModel
import Models.WorkButtonsViewModel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.ralvarel.lifesimulator.R

class SharedAdapter(private val context: Context, viewModelInit: Collection<BaseViewModel>): RecyclerView.Adapter<BaseViewHolder<*>>() {
    /**
     * A private copy of the constructor collection, so later changes to the caller's collection do
     * not alter what the adapter shows until updateViewModels is called.
     */
    private var viewModels: ArrayList<BaseViewModel> = ArrayList(viewModelInit)

    override fun getItemCount(): Int {
        return this.viewModels.size
    }


    /**
     * Maps a viewType, which is a CellType raw value from getItemViewType, to the layout and
     * holder for that kind. attachToRoot is false because RecyclerView adds the view to parent
     * itself. For example, a model whose type is CellType.settingsRow yields settingsRow.raw here,
     * so cell_settings_row is inflated into a SettingsRowViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        if (viewType == CellType.leftRightCell.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_leftright, parent, false)
            return LeftRightCellViewHolder(view)
        }
        if (viewType == CellType.headerTitle.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_sectionheader, parent, false)
            return SectionHeaderCellViewHolder(view)
        }
        if (viewType == CellType.imageCell.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_singleimage, parent, false)
            return ImageCellViewHolder(view)
        }
        if (viewType == CellType.actionCellMultipleOptions.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_action_multbutton, parent, false)
            return ActionCellMultipleOptionsViewHolder(view)
        }
        if (viewType == CellType.actionCellSingle.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_action, parent, false)
            return ActionCellSingleViewHolder(view)
        }
        if (viewType == CellType.actionCellWithProgress.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_action_with_progress, parent, false)
            return ActionCellWithProgressViewHolder(view)
        }
        if (viewType == CellType.navigationBarCell.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_navbar, parent, false)
            return NavigationBarViewHolder(view)
        }

        if (viewType == CellType.progressbarCell.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_progressbar, parent, false)
            return ProgressBarViewHolder(view)
        }
        if (viewType == CellType.optionBar.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_options_bar, parent, false)
            return OptionsBarViewHolder(view)
        }
        if (viewType == CellType.settingsRow.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_settings_row, parent, false)
            return SettingsRowViewHolder(view)
        }
        if (viewType == CellType.singleButton.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_singlebutton, parent, false)
            return SingleButtonViewHolder(view)
        }

        if (viewType == CellType.customize_switch.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_customize_switch, parent, false)
            return CustomizeSwitchViewHolder(view)
        }

        if (viewType == CellType.customize_slider.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_customize_slider, parent, false)
            return CustomizeSliderViewHolder(view)
        }

        if (viewType == CellType.customize_textfield.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_customize_textfield, parent, false)
            return CustomizeTextFieldViewHolder(view)
        }

        if (viewType == CellType.customize_options.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_customize_options, parent, false)
            return CustomizeOptionsViewHolder(view)
        }

        if (viewType == CellType.tombstoneCell.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_deathsummary, parent, false)
            return TombstoneCellViewHolder(view)
        }
        if (viewType == CellType.workButtons.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_workbuttons, parent, false)
            return WorkButtonsViewHolder(view)
        }
        if (viewType == CellType.singleLabel.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_singlelabel, parent, false)
            return SingleLabelViewHolder(view)
        }
        if (viewType == CellType.progressCellTappable.raw) {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_progress_tappable, parent, false)
            return ProgressCellTappableViewHolder(view)
        }

        else {
            // Each earlier branch returns, so a viewType matched by none of them falls through to
            // this else. A CellType with no branch here crashes the first time such a row is
            // shown.
            throw IllegalArgumentException("Invalid view type")
        }
    }



    // this is called when a cell is created/refreshed
    //  call .configure on the item viewModel
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Each cast below assumes the model at this position has the class paired with the holder
        // that onCreateViewHolder built for its type. If they do not match, the Kotlin cast throws
        // ClassCastException. Holders are recycled only among rows of the same viewType, so the
        // pairing holds as long as each model class reports one CellType.
        val model = viewModels[position]
        if (holder is LeftRightCellViewHolder) {
            holder.bind(model as LeftRightCellViewModel)
        }
        else if (holder is SectionHeaderCellViewHolder) {
            holder.bind(model as HeaderTitleViewModel)
        }
        else if (holder is ImageCellViewHolder) {
            holder.bind(model as ImageCellViewModel)
        }
        else if (holder is ActionCellMultipleOptionsViewHolder) {
            holder.bind(model as ActionCellMultipleOptionsViewModel)
        }
        else if (holder is ActionCellSingleViewHolder) {
            holder.bind(model as ActionCellSingleViewModel)
        }
        else if (holder is ActionCellWithProgressViewHolder) {
            holder.bind(model as ActionProgressViewModel)
        }
        else if (holder is NavigationBarViewHolder) {
            holder.bind(model as NavigationBarViewModel)
        }
        else if (holder is ProgressBarViewHolder) {
            holder.bind(model as ProgressBarCellViewModel)
        }
        else if (holder is OptionsBarViewHolder) {
            holder.bind(model as OptionsBarViewModel)
        }
        else if (holder is SettingsRowViewHolder) {
            holder.bind(model as SettingsRowViewModel)
        }

        else if (holder is SingleButtonViewHolder) {
            holder.bind(model as SingleButtonViewModel)
        }

        else if (holder is CustomizeSwitchViewHolder) {
            holder.bind(model as CustomizeSwitchViewModel)
        }
        else if (holder is CustomizeSliderViewHolder) {
            holder.bind(model as CustomizeSliderViewModel)
        }
        else if (holder is CustomizeOptionsViewHolder) {
            holder.bind(model as CustomizeOptionsViewModel)
        }
        else if (holder is CustomizeTextFieldViewHolder) {
            holder.bind(model as CustomizeTextFieldViewModel)
        }
        else if (holder is TombstoneCellViewHolder) {
            holder.bind(model as TombstoneViewModel)
        }
        else if (holder is WorkButtonsViewHolder) {
            holder.bind(model as WorkButtonsViewModel)
        }
        else if (holder is SingleLabelViewHolder) {
            holder.bind(model as SingleLabelCellViewModel)
        }
        else if (holder is ProgressCellTappableViewHolder) {
            holder.bind(model as ProgressCellTappableViewModel)
        }
        else {
            // Reached only if onCreateViewHolder returns a holder class with no branch here; every
            // class created there has one.
            throw IllegalArgumentException()
        }
    }


    /**
     * The raw value doubles as RecyclerView's viewType. Two CellType entries sharing a raw value
     * would both get the first matching layout. It is read from the current list, which
     * updateViewModels swaps before dispatching.
     */
    override fun getItemViewType(position: Int): Int {
        return viewModels[position].type.raw
    }


    /**
     * Replaces the whole list with a copy of viewModels. The diff runs on the calling thread,
     * comparing the old list object with a snapshot of the new one. For example, old [A, B] and
     * new [A, C, B] by identifier yield one insertion at position 1, and A and B are rebound only
     * if their contents differ.
     */
    fun updateViewModels(viewModels: Collection<BaseViewModel>) {
        // Diff old viewmodels and new viewmodels. If there's no change don't update view data
        val result = DiffUtil.calculateDiff(ViewModelsDiffCallback(this.viewModels, viewModels.toList()))
        // The swap must come after the diff and before dispatch, because dispatchUpdatesTo issues
        // notify calls after which RecyclerView reads getItemCount and getItemViewType, and those
        // need the new list. A new ArrayList is assigned rather than clearing the old one, so the
        // callback's old list stays intact.
        this.viewModels = ArrayList(viewModels)
        result.dispatchUpdatesTo(this)
    }
}
