/*
 * Lists the perks a player can hold, each with localized text, an image and an unlock rule. The
 * unlock rule comes from requiredAchievementToUnlock alone: unlockType and lockedString both
 * branch on whether it is null. Changing that mapping therefore changes both how a perk is
 * unlocked and what its locked text says. The companion holds the numeric size of each perk's
 * effect.
 */
package Enums

import Utils.Utils.Companion.getString

import com.ralvarel.lifesimulator.R

enum class Perk {
    angelic,
    diligent,
    excitable,
    fastLearner,
    frugalTraveler,
    goodCreditScore,
    goodHealth,
    goodParenting,
    growthMindset,
    lucky,
    naturalGenius,
    realestateMogul,
    trustFund;

    enum class PerkUnlockType { inAppPurchase, achievement, dailyReward }

    /**
     * Read through getString on every access, like description, so nothing is cached.
     */
    val title: String
        get() { return when (this) {
            angelic -> getString(R.string.Perk_Angelic_Title)
            diligent -> getString(R.string.Perk_Diligent_Title)
            excitable -> getString(R.string.Perk_Excitable_Title)
            fastLearner -> getString(R.string.Perk_FastLearner_Title)
            frugalTraveler -> getString(R.string.Perk_FrugalTraveler_Title)
            goodCreditScore -> getString(R.string.Perk_GoodCreditScore_Title)
            goodHealth -> getString(R.string.Perk_GoodHealth_Title)
            goodParenting -> getString(R.string.Perk_GoodParenting_Title)
            growthMindset -> getString(R.string.Perk_GrowthMindset_Title)
            lucky -> getString(R.string.Perk_Lucky_Title)
            naturalGenius -> getString(R.string.Perk_NaturalGenius_Title)
            realestateMogul -> getString(R.string.Perk_RealestateMogul_Title)
            trustFund -> getString(R.string.Perk_TrustFund_Title)
        } }

    val description: String
        get() { return when (this) {
            angelic -> getString(R.string.Perk_Angelic_Description)
            diligent -> getString(R.string.Perk_Diligent_Description)
            excitable -> getString(R.string.Perk_Excitable_Description)
            fastLearner -> getString(R.string.Perk_FastLearner_Description)
            frugalTraveler -> getString(R.string.Perk_FrugalTraveler_Description)
            goodCreditScore -> getString(R.string.Perk_GoodCreditScore_Description)
            goodHealth -> getString(R.string.Perk_GoodHealth_Description)
            goodParenting -> getString(R.string.Perk_GoodParenting_Description)
            growthMindset -> getString(R.string.Perk_GrowthMindset_Description)
            lucky -> getString(R.string.Perk_Lucky_Description)
            naturalGenius -> getString(R.string.Perk_NaturalGenius_Description)
            realestateMogul -> getString(R.string.Perk_RealestateMogul_Description)
            trustFund -> getString(R.string.Perk_TrustFund_Description)
        } }

    val imageId: Int
        get() { return when (this) {
            angelic -> R.drawable.iap_perk_all
            diligent -> R.drawable.work_data_entry
            excitable -> R.drawable.vacation_concert
            fastLearner -> R.drawable.education_phd
            frugalTraveler -> R.drawable.vacation_international
            goodCreditScore -> R.drawable.bank_loan
            goodHealth -> R.drawable.health_workout
            goodParenting -> R.drawable.childsupport
            growthMindset -> R.drawable.iap_perk_growthmindset
            lucky -> R.drawable.bank_lottery
            naturalGenius -> R.drawable.education_science
            realestateMogul -> R.drawable.housing_skyscraper
            trustFund -> R.drawable.iap_money2
        } }

    /**
     * The life goal that unlocks this perk; null for perks unlocked by purchase.
     */
    val requiredAchievementToUnlock: Achievement?
        get() = when (this) {
            // Six perks map one to one onto the six achievements. The other seven (angelic,
            // frugalTraveler, goodCreditScore, growthMindset, lucky, naturalGenius,
            // realestateMogul) fall to else and get null.
            diligent -> Achievement.highAchiever
            trustFund -> Achievement.millionaire
            goodHealth -> Achievement.centenarian
            fastLearner -> Achievement.graduate
            excitable -> Achievement.married
            goodParenting -> Achievement.bigFamily
            else -> null
        }

    /**
     * A perk with no achievement is always reported as inAppPurchase. For example, lucky has none,
     * so it is inAppPurchase.
     */
    val unlockType: PerkUnlockType
        get() = if (requiredAchievementToUnlock != null) PerkUnlockType.achievement else PerkUnlockType.inAppPurchase

    /**
     * Shown in place of the description while the perk is locked.
     */
    val lockedString: String
        get() = requiredAchievementToUnlock?.let { getString(R.string.Perks_Unlock_Achievement).format(it.title) }
            ?: getString(R.string.Perks_Unlock_InAppPurchase)

    companion object {
        // values() keeps declaration order, and a new list is built on every access.
        val availablePerks: List<Perk>
            get() = values().toList()

        // Multipliers (below 1.0 lowers the value) and addends.
        val diligentEarningBoost = 1.2
        val excitableHappinessBoost = 1.25
        // As a factor, 0.75 takes a value to three quarters, so 8 becomes 6.
        val fastLearnerDegreeBoost = 0.75
        val frugalTravelerDiscountModifier = 0.8
        val goodCreditScoreExtraInterest = 1.0 // percentage points on top of the base rate
        val goodParentingChildSupportBoost = 1.0 // weekly child relationship points
        val growthMindsetPromotionBoost = 0.8
        // As a factor, 1.25 turns 100 into 125.
        val realestateMogulBoost = 1.25
        // An Int, unlike the Double constants above it.
        val trustFundExtraMoney = 100_000
    }
}
