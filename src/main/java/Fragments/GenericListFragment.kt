/*
 * Shows one list screen whose rows come from GenericListModelGenerator, chosen by a list type, a
 * key string and a back-navigation flag read from the navigation arguments. onCreateView reads
 * those arguments, registers the receiver and a back-press callback, then inflates the layout.
 * onStart marks this instance as GameStateManager's current list and fills the recycler views. The
 * receiver pops the back stack on one action and, on the other, reloads only if this instance is
 * still the current list. onDestroyView unregisters the receiver, and onDestroy clears the shared
 * reference only when it still points here.
 */
package Fragments

import Components.BaseContentRecyclerView
import Controllers.GenericListModelGenerator
import Managers.GameStateManager
import Utils.Constants
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.navArgs
import com.ralvarel.lifesimulator.R
import misc.MainApplication

class GenericListFragment : BaseFragment() {
    /**
     * These defaults hold only until onCreateView overwrites all three from the arguments bundle.
     */
    var listType: GenericListType = GenericListType.weeklyModifiers
    var listKey: String = ""
    var supportBackNavigation = true

    /**
     * One receiver handles both actions; it is registered under two filters while the view exists,
     * and one unregisterReceiver call in onDestroyView removes both, so a list under another on the
     * back stack hears neither.
     */
    private val listener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                // Pops whatever screen is on top, whichever list receives it.
                Constants.Intent.popModal.getAction() -> GameStateManager.mainGameActivity?.navController?.popBackStack()
                Constants.Intent.reloadGenericList.getAction() -> {
                    // Every registered list hears the reload action, but only the one
                    // GameStateManager marks as current rebuilds its rows.
                    if (this@GenericListFragment == GameStateManager.currentlyShowingGenericList) {
                        this@GenericListFragment.reloadData()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The navArgs delegate builds the arguments from this fragment's bundle through
        // GenericListFragmentArgs.fromBundle, so a missing or null required argument throws here.
        val args: GenericListFragmentArgs by navArgs()
        listType = args.listType
        listKey = args.activityKey
        supportBackNavigation = args.supportBackNavigation

        LocalBroadcastManager.getInstance(MainApplication.applicationContext())
            .registerReceiver(listener, IntentFilter(Constants.Intent.popModal.getAction()))
        LocalBroadcastManager.getInstance(MainApplication.applicationContext())
            .registerReceiver(listener, IntentFilter(Constants.Intent.reloadGenericList.getAction()))

        // Owned by this fragment's lifecycle, so it is removed when the fragment is destroyed;
        // because it stays enabled, it swallows back presses even when supportBackNavigation is
        // false, and back then does nothing.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(
            true
        ) {
            override fun handleOnBackPressed() {
                if (supportBackNavigation) {
                    GameStateManager.mainGameActivity?.navController?.popBackStack()
                }
            }
        })

        return inflater.inflate(R.layout.fragment_generic_list, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so a list becomes current again when the screen above it is popped.
        GameStateManager.currentlyShowingGenericList = this
        configureNavBar()
        reloadData()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(MainApplication.applicationContext())
            .unregisterReceiver(listener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Another list may already have claimed the slot in its own onStart, so the reference is
        // cleared only if it is still this one.
        if (GameStateManager.currentlyShowingGenericList == this) GameStateManager.currentlyShowingGenericList = null
        super.onDestroy()
    }

    fun reloadData() {
        val dataModel = GenericListModelGenerator.genericListViewModels(listType, listKey, supportBackNavigation)

        requireView().findViewById<BaseContentRecyclerView>(R.id.contentView)!!
            .updateViewModels(dataModel.contentViewModels)

        // A null or empty header list skips the update, which leaves the header view showing its
        // earlier rows; the footer below follows the same rule.
        dataModel.headerViewModels?.let {
            if (it.size > 0) {
                requireView().findViewById<BaseContentRecyclerView>(R.id.stickyHeaderContentView)!!
                    .updateViewModels(it)
            }
        }
        dataModel.footerViewModels?.let {
            if (it.size > 0) {
                requireView().findViewById<BaseContentRecyclerView>(R.id.stickyFooterContentView)!!
                    .updateViewModels(it)
            }
        }
    }

    private fun configureNavBar() {}
}
