/*
 * Drives the main game screen, where seven tab buttons each switch to a content list filled by
 * that tab's own view-model generator, with a HUD on top and a footer list shown only on the Work
 * tab. On the first start it wires tab clicks, selects Profile and fills the HUD; later starts
 * only refresh the HUD and the selected tab through updateUI. The fragment registers itself in
 * GameStateManager and reuses one inflated view across view recreations. Every view lookup goes
 * through requireView, so these methods must run only while the view exists.
 */
package Fragments

import Components.BaseContentRecyclerView
import Components.GameHUD

import Controllers.BankModelGenerator
import Controllers.EducationModelGenerator
import Controllers.HealthModelGenerator
import Controllers.IViewModelGenerator
import Controllers.LoveModelGenerator
import Controllers.ProfileModelGenerator
import Controllers.VacationModelGenerator
import Controllers.WorkModelGenerator

import Enums.MainGameTab

import Managers.BackgroundRewardManager
import Managers.GameStateManager
import Managers.SoundEffect
import Managers.SoundManager

import Utils.Utils
import Utils.animateGrowShrink

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton

import com.ralvarel.lifesimulator.R

class MainGameFragment : BaseFragment() {
    /**
     * One generator per tab, kept for the fragment's lifetime and picked by getModelGenerator.
     */
    val viewModelGenerator_Profile = ProfileModelGenerator()
    val viewModelGenerator_Vacation = VacationModelGenerator()
    val viewModelGenerator_Love = LoveModelGenerator()
    val viewModelGenerator_Education = EducationModelGenerator()
    val viewModelGenerator_Work = WorkModelGenerator()
    val viewModelGenerator_Health = HealthModelGenerator()
    val viewModelGenerator_Bank = BankModelGenerator()

    /**
     * Assigning runs the whole tab switch; tabTapped skips reassigning the same tab, but onStart
     * sets Profile unconditionally.
     */
    var selectedTab: MainGameTab = MainGameTab.Profile
        set(value) {
            // Dims and unscales every button and hides every list first, so only the chosen tab
            // ends up shown.
            MainGameTab.values().forEach {
                getTabButton(it).alpha = 0.6f
                getTabButton(it).scaleX = 1f
                getTabButton(it).scaleY = 1f

                hideTabContent(it)
            }

            // Outside Work the footer is INVISIBLE rather than GONE, so it keeps its layout space.
            requireView().findViewById<BaseContentRecyclerView>(R.id.workContentFooter)!!.visibility = if (value == MainGameTab.Work) View.VISIBLE else View.INVISIBLE

            getTabButton(value).alpha = 1f
            showTabContent(value)
            // Regenerates the tab's view models on every selection so it reflects current game
            // state.
            reloadTab(value)

            // The backing field is written last, so during the reload above selectedTab still
            // reports the previous tab.
            field = value
        }

    /**
     * cachedView outlives view recreation; loaded records that the one-time setup in onStart has
     * run.
     */
    var cachedView: View? = null
    var loaded: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        GameStateManager.mainGameFragment = this
        GameStateManager.mainGameActivity?.supportActionBar?.hide()

        // Returns the earlier view when one exists, which also skips the status-bar setup below;
        // only the first call inflates and configures.
        cachedView?.let { return this.cachedView } ?: run {
            cachedView = inflater.inflate(R.layout.fragment_main_game, container, false)
        }

        configureDeviceStatusBar()

        return cachedView
    }

    fun configureDeviceStatusBar() {
        // Passing the same value as flags and mask turns on FULLSCREEN and DIM_BEHIND while
        // leaving other window flags unchanged.
        GameStateManager.mainGameActivity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )
    }

    override fun onStart() {
        super.onStart()

        // With no game started, the new-game flow takes over and loaded stays false, so the setup
        // still runs on a later start.
        if (showNewGameScreenIfNewGame()) return

        // For example, the first start wires handlers and selects Profile; returning later with
        // loaded true only calls updateUI.
        if (loaded) {
            updateUI()
        } else {
            BackgroundRewardManager.showBackgroundRewardIfRequired()
            setTabButtonHandlers()
            selectedTab = MainGameTab.Profile
            updateHUD()
        }

        loaded = true
    }

    fun updateHUD() {
        // Guards against a layout without the HUD before configuring it from personState's
        // hudViewModel.
        if (requireView().findViewById<GameHUD>(R.id.game_hud) != null) {
            requireView().findViewById<GameHUD>(R.id.game_hud)!!.configure(GameStateManager.personState.hudViewModel)
        }
    }

    fun updateUI(reloadTab: MainGameTab? = null) {
        // Does nothing while the fragment is not visible, so other code may call it at any time;
        // the next onStart refreshes instead.
        if (!isVisible) return

        updateHUD()

        if (reloadTab != null) {
            this.reloadTab(reloadTab)
        } else {
            this.reloadTab(selectedTab)
        }
    }

    fun showNewGameScreenIfNewGame(): Boolean {
        if (!GameStateManager.globalStateManager.saveState.hasGameStarted) {
            Utils.triggerNewGameStart()
            return true
        }
        return false
    }

    /**
     * Exhaustive when with no else, so a new MainGameTab value needs a branch here, in
     * getTabButton and in getContentRecyclerView.
     */
    fun getModelGenerator(tab: MainGameTab): IViewModelGenerator {
        return when (tab) {
            MainGameTab.Profile -> viewModelGenerator_Profile
            MainGameTab.Leisure -> viewModelGenerator_Vacation
            MainGameTab.Love -> viewModelGenerator_Love
            MainGameTab.Education -> viewModelGenerator_Education
            MainGameTab.Work -> viewModelGenerator_Work
            MainGameTab.Health -> viewModelGenerator_Health
            MainGameTab.Bank -> viewModelGenerator_Bank
        }
    }

    private fun showTabContent(tab: MainGameTab) {
        getContentRecyclerView(tab)?.visibility = View.VISIBLE
    }

    private fun hideTabContent(tab: MainGameTab) {
        getContentRecyclerView(tab)?.visibility = View.INVISIBLE
    }

    fun reloadTab(tab: MainGameTab) {
        val modelGenerator = getModelGenerator(tab)
        val viewModel = modelGenerator.generateViewModels()
        // A missing content list makes this a no-op through the safe call, although the view
        // models were still generated.
        getContentRecyclerView(tab)?.updateViewModels(viewModel.contentViewModels)

        // Only the Work tab pushes footer view models, and only when its generator returns a
        // non-null footer list.
        if (tab == MainGameTab.Work) {
            viewModel.footerViewModels?.let {
                requireView().findViewById<BaseContentRecyclerView>(R.id.workContentFooter)!!.updateViewModels(it)
            }
        }
    }

    fun setTabButtonHandlers() {
        // Also preloads every tab's content once, so hidden tabs are filled before the user first
        // switches to them.
        MainGameTab.values().forEach {
            getTabButton(it).setOnClickListener { _ ->
                tabTapped(it)
            }

            reloadTab(it)
        }
    }

    fun tabTapped(tab: MainGameTab) {
        // Tapping the current tab again does nothing: no reload, sound or haptic feedback.
        if (selectedTab == tab) return
        selectedTab = tab
        SoundManager.playSound(SoundEffect.Pop)

        if (GameStateManager.globalStateManager.gameSettings.hapticsEnabled) {
            getTabButton(tab).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }

        getTabButton(tab).animateGrowShrink()
    }

    /**
     * The !! makes a button id missing from the inflated layout fail at once with an exception.
     */
    fun getTabButton(tab: MainGameTab): ImageButton {
        return when (tab) {
            MainGameTab.Profile -> requireView().findViewById(R.id.tab_profile)
            MainGameTab.Leisure -> requireView().findViewById(R.id.tab_vacation)
            MainGameTab.Love -> requireView().findViewById(R.id.tab_love)
            MainGameTab.Education -> requireView().findViewById(R.id.tab_education)
            MainGameTab.Work -> requireView().findViewById(R.id.tab_work)
            MainGameTab.Health -> requireView().findViewById(R.id.tab_health)
            MainGameTab.Bank -> requireView().findViewById(R.id.tab_bank)
        }!!
    }

    /**
     * Unlike getTabButton, returns null when the layout lacks the list, and callers use safe
     * calls.
     */
    fun getContentRecyclerView(tab: MainGameTab): BaseContentRecyclerView? {
        return when (tab) {
            MainGameTab.Profile -> requireView().findViewById(R.id.profileContentView)
            MainGameTab.Leisure -> requireView().findViewById(R.id.leisureContentView)
            MainGameTab.Love -> requireView().findViewById(R.id.loveContentView)
            MainGameTab.Education -> requireView().findViewById(R.id.educationContentView)
            MainGameTab.Work -> requireView().findViewById(R.id.workContentView)
            MainGameTab.Health -> requireView().findViewById(R.id.healthContentView)
            MainGameTab.Bank -> requireView().findViewById(R.id.bankContentView)
        }
    }
}
