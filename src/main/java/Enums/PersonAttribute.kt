/*
 * Maps each of three person attributes to its display resources: a color id, an icon glyph, a
 * title, a low-value warning text and image, help text and a randomly chosen death message. Every
 * method is an exhaustive when over the enum, so adding a constant means extending each mapping
 * before the code compiles. String-returning methods go through Utils.getString on every call. The
 * color and image methods return raw resource ids for callers to resolve.
 */
package Enums

import Utils.Utils

import com.ralvarel.lifesimulator.R

enum class PersonAttribute {
    /**
     * Constant names are lowercase, and name() and valueOf() use them exactly as written, so
     * renaming one changes any text produced or parsed by name.
     */
    health, happiness, sanity;

    /**
     * Returns a color resource id rather than a resolved color value, so callers must resolve it
     * themselves.
     */
    fun getColorId(): Int {
        return when (this) {
            health -> R.color.flatRed
            happiness -> R.color.flatYellow
            sanity -> R.color.flatPink
        }
    }

    /**
     * Returns a text glyph from the fontawesome library's string resources, unlike
     * getLowAttributeImageId, which returns a drawable id.
     */
    fun getFontAwesomeCharacter(): String {
        return when (this) {
            health -> Utils.getString(info.androidhive.fontawesome.R.string.fa_heart_solid)
            happiness -> Utils.getString(info.androidhive.fontawesome.R.string.fa_smile_solid)
            sanity -> Utils.getString(info.androidhive.fontawesome.R.string.fa_brain_solid)
        }
    }

    fun getTitle(): String {
        return when (this) {
            health -> Utils.getString(R.string.Common_Attribute_Health)
            happiness -> Utils.getString(R.string.Common_Attribute_Happiness)
            sanity -> Utils.getString(R.string.Common_Attribute_Sanity)
        }
    }

    /**
     * Pairs with getLowAttributeImageId below: the same attribute selects the matching warning
     * text and picture.
     */
    fun getLowAttributeMessage(): String {
        return when (this) {
            health -> Utils.getString(R.string.Alert_LowAttributeMessage_Health)
            happiness -> Utils.getString(R.string.Alert_LowAttributeMessage_Happiness)
            sanity -> Utils.getString(R.string.Alert_LowAttributeMessage_Sanity)
        }
    }

    fun getLowAttributeImageId(): Int {
        return when (this) {
            health -> R.drawable.health_low
            happiness -> R.drawable.happiness_low
            sanity -> R.drawable.sanity_low
        }
    }

    fun getHelpText(): String {
        return when (this) {
            health -> Utils.getString(R.string.HelpPage_Attribute_Health)
            happiness -> Utils.getString(R.string.HelpPage_Attribute_Happiness)
            sanity -> Utils.getString(R.string.HelpPage_Attribute_Sanity)
        }
    }

    /**
     * Builds all ten candidate strings for the attribute on every call, then picks one uniformly
     * with List.random(). Two calls for the same attribute can therefore return different
     * messages; for example, sanity may give Sanity3 and then Sanity7.
     */
    fun getDeathMessage(): String {
        return when (this) {
            health -> listOf(
                Utils.getString(R.string.Alert_DeathMessage_Health1),
                Utils.getString(R.string.Alert_DeathMessage_Health2),
                Utils.getString(R.string.Alert_DeathMessage_Health3),
                Utils.getString(R.string.Alert_DeathMessage_Health4),
                Utils.getString(R.string.Alert_DeathMessage_Health5),
                Utils.getString(R.string.Alert_DeathMessage_Health6),
                Utils.getString(R.string.Alert_DeathMessage_Health7),
                Utils.getString(R.string.Alert_DeathMessage_Health8),
                Utils.getString(R.string.Alert_DeathMessage_Health9),
                Utils.getString(R.string.Alert_DeathMessage_Health10)
            ).random()
            happiness -> listOf(
                Utils.getString(R.string.Alert_DeathMessage_Happiness1),
                Utils.getString(R.string.Alert_DeathMessage_Happiness2),
                Utils.getString(R.string.Alert_DeathMessage_Happiness3),
                Utils.getString(R.string.Alert_DeathMessage_Happiness4),
                Utils.getString(R.string.Alert_DeathMessage_Happiness5),
                Utils.getString(R.string.Alert_DeathMessage_Happiness6),
                Utils.getString(R.string.Alert_DeathMessage_Happiness7),
                Utils.getString(R.string.Alert_DeathMessage_Happiness8),
                Utils.getString(R.string.Alert_DeathMessage_Happiness9),
                Utils.getString(R.string.Alert_DeathMessage_Happiness10)
            ).random()
            sanity -> listOf(
                Utils.getString(R.string.Alert_DeathMessage_Sanity1),
                Utils.getString(R.string.Alert_DeathMessage_Sanity2),
                Utils.getString(R.string.Alert_DeathMessage_Sanity3),
                Utils.getString(R.string.Alert_DeathMessage_Sanity4),
                Utils.getString(R.string.Alert_DeathMessage_Sanity5),
                Utils.getString(R.string.Alert_DeathMessage_Sanity6),
                Utils.getString(R.string.Alert_DeathMessage_Sanity7),
                Utils.getString(R.string.Alert_DeathMessage_Sanity8),
                Utils.getString(R.string.Alert_DeathMessage_Sanity9),
                Utils.getString(R.string.Alert_DeathMessage_Sanity10)
            ).random()
        }
    }
}
