/*
 * Draws the in-game heads-up display: three animated stat bars, wallet and bank amounts, age,
 * month, and a four-dot week marker, plus store, share, Instagram and settings buttons.
 * Construction inflates the layout, looks up every child view, sets the button and money icons and
 * wires the button taps. configure is then called with a GameHUDViewModel to push new values, and
 * the bars and money labels move toward those values through their own update methods. Each button
 * tap logs a telemetry event and then either navigates to a list screen or shares the current
 * screen.
 */
package Components

import Fragments.GenericListType

import Managers.TelemetryManager

import Utils.Constants
import Utils.Utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvarel.lifesimulator.R

import info.androidhive.fontawesome.FontTextView

import java.math.BigInteger

import misc.MainApplication

class GameHUD : LinearLayout {

    private var healthStatIcon: FontTextView? = null
    private var healthStatBar: AnimatingProgressBar? = null

    private var happinessStatIcon: FontTextView? = null
    private var happinessStatBar: AnimatingProgressBar? = null

    private var sanityStatIcon: FontTextView? = null
    private var sanityStatBar: AnimatingProgressBar? = null

    private var money_wallet_icon: ImageView? = null
    private var money_bank_icon: ImageView? = null

    private var money_wallet_label: IncrementingLabel? = null
    private var money_bank_label: IncrementingLabel? = null

    private var age_label: TextView? = null

    private var month_label: TextView? = null
    private var week_label: TextView? = null

    private var button_store: ImageButton? = null
    private var button_share: ImageButton? = null
    private var button_instagram: ImageButton? = null
    private var button_settings: ImageButton? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }


    /**
     * The one- and two-argument constructors chain into the three-argument one, so each instance
     * runs init, and inflates the layout, exactly once.
     */
    private fun init() {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.game_hud, this)


        healthStatIcon =  findViewById(R.id.health_stat_icon)
        healthStatBar = findViewById(R.id.heath_stat_progressBar)

        happinessStatIcon = findViewById(R.id.happiness_stat_icon)
        happinessStatBar = findViewById(R.id.happiness_stat_progressBar)

        sanityStatIcon = findViewById(R.id.sanity_stat_icon)
        sanityStatBar = findViewById(R.id.sanity_stat_progressBar)


        money_bank_icon = findViewById(R.id.money_bank_imageView)
        money_wallet_icon = findViewById(R.id.money_wallet_imageView)

        money_bank_label = findViewById(R.id.money_bank_label)
        money_wallet_label = findViewById(R.id.money_wallet_label)

        age_label = findViewById(R.id.age_label)

        month_label = findViewById(R.id.month_label)
        week_label = findViewById(R.id.week_label)

        button_store = findViewById(R.id.hud_button_store)
        button_instagram = findViewById(R.id.hud_button_instagram)
        button_share = findViewById(R.id.hud_button_share)
        button_settings = findViewById(R.id.hud_button_settings)

        // Set button icons
        button_settings?.setImageResource(R.drawable.hud_settings)
        button_share?.setImageResource(R.drawable.menu_share2)
        button_instagram?.setImageResource(R.drawable.hud_menu_instagram)
        button_store?.setImageResource(R.drawable.hud_iap)
        money_wallet_icon?.setImageResource(R.drawable.hud_cash)
        money_bank_icon?.setImageResource(R.drawable.hud_bank)


        // OnClick Listeners
        button_store?.setOnClickListener {
            storeButtonTapped()
        }
        button_instagram?.setOnClickListener {
            instagramButtonTapped()
        }
        button_share?.setOnClickListener {
            shareButtonTapped()
        }
        button_settings?.setOnClickListener {
            settingsButtonTapped()
        }
    }

    fun configure(
        model: GameHUDViewModel
    ) {
        // AnimatingProgressBar.update returns early when the value has not changed, so calling
        // configure again with the same stats does not restart the bar animations.
        healthStatBar?.update(model.attr_health_progress)
        happinessStatBar?.update(model.attr_happiness_progress)
        sanityStatBar?.update(model.attr_sanity_progress)

        // The age is the number followed by the localized years word; for example, 25 gives "25 "
        // followed by that word.
        age_label?.text = "${model.ageInYears} ${resources.getString(R.string.common_years)}"
        month_label?.text = model.monthString

        setMoneyLabel(model.cashAmount, money_wallet_label)
        setMoneyLabel(model.bankAmount, money_bank_label)

        configureWeek(model.weekProgress)
    }

    private fun setMoneyLabel(value: BigInteger, label: IncrementingLabel?) {
        label?.update(value)
    }

    /**
     * In ". . . ." the dots sit at indices 0, 2, 4 and 6, so value * 2 picks one dot; for example,
     * 2 bolds the third dot at index 4. The value must be between 0 and 3, because anything else
     * places the span outside the seven-character text and setSpan throws.
     */
    private fun configureWeek(value: Int) {

        val spannableString = SpannableStringBuilder(". . . .")

        val boldSpan = StyleSpan(Typeface.BOLD)

        spannableString.setSpan(
            boldSpan,
            value * 2,
            value * 2 + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        week_label?.text = spannableString
    }

    private fun storeButtonTapped() {
        TelemetryManager.logEvent("HUDButtonPressed", mapOf("Button" to "Store"))

        Utils.navigateTo(GenericListType.store)
    }

    private fun settingsButtonTapped() {
        TelemetryManager.logEvent("HUDButtonPressed", mapOf("Button" to "Settings"))
        // The rotation animation starts on the settings button itself before navigation. It is
        // loaded with the application context rather than the view's context.
        button_settings?.startAnimation(AnimationUtils.loadAnimation(MainApplication.applicationContext(), R.anim.rotation_animation))
        Utils.navigateTo(GenericListType.settingsMenu)
    }

    private fun instagramButtonTapped() {
        TelemetryManager.logEvent("HUDButtonPressed", mapOf("Button" to "Instagram"))
        Utils.Share.shareCurrentScreenOnInstagram()
    }

    private fun shareButtonTapped() {
        TelemetryManager.logEvent("HUDButtonPressed", mapOf("Button" to "Share"))
        // The shared text is the localized HUD message, a newline, and then the share link with
        // this app's package name appended directly to it.
        Utils.Share.shareCurrentScreenshot(Utils.getString(R.string.HUDShareMessage) + "\n" +
                Constants.App.shareGameLink + MainApplication.applicationContext().packageName)
    }
}
