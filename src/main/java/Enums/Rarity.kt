/*
 * Maps each rarity tier to a color resource and a localized banner title, both computed on every
 * access through when expressions rather than stored.
 */
package Enums

import Utils.Utils

import com.ralvarel.lifesimulator.R

/**
 * raw gives each tier an integer from 0 to 3, in the same order as the declarations.
 */
enum class Rarity(val raw: Int) { common(0), uncommon(1), rare(2), legendary(3);
    val colorId: Int get() = when(this) {
        common -> R.color.flatDarkGreen
        uncommon -> R.color.flatBlue
        rare -> R.color.flatPurple
        legendary -> R.color.flatYellowDark
    }

    val title: String get() = when (this) {
        common -> Utils.getString(R.string.Banner_Type_Common)
        uncommon -> Utils.getString(R.string.Banner_Type_Uncommon)
        rare -> Utils.getString(R.string.Banner_Type_Rare)
        legendary -> Utils.getString(R.string.Banner_Type_Legendary)
    }
}
