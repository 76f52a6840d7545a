/*
 * Defines every degree, skill and philanthropy project a player can complete, along with the fixed
 * data each one carries: category, image, localized title and description, weekly price,
 * prerequisite and, for college degrees, the job it opens. Each property is a when over the
 * constant, so values are recomputed on every read and each string lookup goes through
 * Utils.getString again. getTimeRequiredInWeeks scales a base length in work years by the perks
 * and traits of GameStateManager.personState, and totalCost multiplies that duration by
 * costPerWeek. When an action finishes, actionCompletedHandler either grants a random trait or
 * raises a completion alert built from the category-based title and message properties.
 */
package Enums

import Managers.AlertManager
import Managers.AlertViewModel
import Managers.GameStateManager
import Managers.Player

import Utils.Constants
import Utils.Utils

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

/**
 * Most properties below use when without an else branch, so adding a constant makes the compiler
 * demand a matching case in type, imageId, title, costPerWeek, prerequisite and the duration
 * table. description, isLanguage and jobForDegree fall back to else, so they would quietly give
 * null or false for a new constant.
 */
enum class CompletableAction {
    middleSchool,
    highSchool,
    college_music,
    college_business,
    college_biology,
    college_finance,
    college_science,
    college_computerScience,
    college_theater,
    college_literature,
    college_philosophy,
    college_art,
    masters,
    mba,
    phd,
    law_school,
    medSchool,
    police_academy,
    militaryAcademy,
    homeChef,
    nutritionScience,
    frugalShopper,
    personalFinance,
    investmentStrategies,
    financialLiteracy,
    homeMedic,
    meditationExpert,
    hygieneExpert,
    stocisim,
    timeMangement,
    selfHelp,
    selfImprovement,
    french,
    japanese,
    spanish,
    chinese,
    diseaseEradicationPolio,
    diseaseEradicationMalaria,
    cancerResearch,
    worldHunger,
    sustainableEnergy,
    lunarBase,
    marsColonization;

    /**
     * Puts each constant in one of three categories. The category decides which duration modifiers
     * getTimeRequiredInWeeks applies, which alert wording is used and what getActions returns.
     */
    val type: CompletableActionType
        get() =
            when (this) {
                // Nineteen education entries, covering the academies and graduate programs as well
                // as college.
                middleSchool, highSchool,
                college_music, college_business,
                college_biology, college_finance,
                masters, medSchool,
                mba, phd,
                college_science, college_computerScience,
                college_theater, college_literature,
                police_academy, law_school,
                college_philosophy, militaryAcademy,
                college_art -> CompletableActionType.education
                // Seventeen skills. The four languages here are the same ones isLanguage reports
                // as true.
                homeChef, nutritionScience,
                frugalShopper, personalFinance,
                investmentStrategies, financialLiteracy,
                homeMedic, meditationExpert,
                hygieneExpert, stocisim,
                timeMangement, selfHelp,
                selfImprovement, french,
                japanese, spanish,
                chinese -> CompletableActionType.skill
                // Seven philanthropy projects. None of them gets a duration modifier in
                // getTimeRequiredInWeeks.
                diseaseEradicationPolio, diseaseEradicationMalaria,
                cancerResearch, worldHunger,
                sustainableEnergy, lunarBase,
                marsColonization -> CompletableActionType.philanthrophy
            }

    /**
     * Resource id of the drawable shown for the action, which the completion alert also uses.
     */
    val imageId: Int
        get() =
            when (this) {
                middleSchool -> R.drawable.education_middleschool
                highSchool -> R.drawable.education_highschool
                college_music -> R.drawable.education_college_music
                college_business -> R.drawable.education_college_business
                college_biology -> R.drawable.education_college_biology
                college_finance -> R.drawable.education_college_finance
                college_computerScience -> R.drawable.education_computer_science
                masters -> R.drawable.education_masters
                medSchool -> R.drawable.education_medschool
                mba -> R.drawable.education_mba
                college_science -> R.drawable.education_science
                phd -> R.drawable.education_phd
                college_theater -> R.drawable.education_theater
                college_literature -> R.drawable.education_literature
                police_academy -> R.drawable.education_policeacademy
                law_school -> R.drawable.education_lawschool
                college_philosophy -> R.drawable.education_philosophy
                militaryAcademy -> R.drawable.education_military
                college_art -> R.drawable.education_art
                homeChef -> R.drawable.skill_homechef
                nutritionScience -> R.drawable.skill_nutritionscience
                frugalShopper -> R.drawable.skill_frugalshopper
                personalFinance -> R.drawable.skill_personalfinance
                investmentStrategies -> R.drawable.skill_investment
                homeMedic -> R.drawable.health_selftreatment
                meditationExpert -> R.drawable.health_meditation
                hygieneExpert -> R.drawable.skill_hygieneexpert
                stocisim -> R.drawable.iap_perk_growthmindset
                timeMangement -> R.drawable.skill_timemanagement
                selfHelp -> R.drawable.skill_selfhelp
                // The languages borrow the image of the matching Country instead of having a skill
                // drawable of their own.
                french -> Country.france.imageId
                japanese -> Country.japan.imageId
                spanish -> Country.spain.imageId
                chinese -> Country.china.imageId
                selfImprovement -> R.drawable.skill_selfimprovement
                diseaseEradicationPolio -> R.drawable.philanthrophy_polio
                diseaseEradicationMalaria -> R.drawable.mosquito
                cancerResearch -> R.drawable.philanthrophy_cancer
                worldHunger -> R.drawable.philanthrophy_worldhunger
                sustainableEnergy -> R.drawable.philanthrophy_energy
                lunarBase -> R.drawable.philanthrophy_moonbase
                marsColonization -> R.drawable.philanthrophy_marscolonization
                financialLiteracy -> R.drawable.skill_financialliteracy
            }

    /**
     * Localized display name. The ten college entries join the shared college label and the degree
     * label with " - ", giving the college label, a spaced dash, then the degree name.
     */
    val title: String
        get() = when (this) {
            middleSchool -> Utils.getString(R.string.Education_Type_MiddleSchool)
            highSchool -> Utils.getString(R.string.Education_Type_HighSchool)
            college_music -> Utils.getString(R.string.Education_Type_College) + " - " + Utils.getString(R.string.Education_Type_Degree_Music)
            college_business -> Utils.getString(R.string.Education_Type_College) + " - " + Utils.getString(R.string.Education_Type_Degree_Business)
            // This entry reads the Medical degree string, so its title follows that resource.
            college_biology -> Utils.getString(R.string.Education_Type_College) + " - " + Utils.getString(R.string.Education_Type_Degree_Medical)
            college_finance -> Utils.getString(R.string.Education_Type_College) + " - " + Utils.getString(R.string.Education_Type_Degree_Finance)
            college_science -> Utils.getString(R.string.Education_Type_College) + " - " + Utils.getString(R.string.Education_Type_Degree_Science)
            college_computerScience -> Utils.getString(R.string.Education_Type_College) + " - " + Utils.getString(R.string.Education_Type_Degree_ComputerScience)
            college_theater -> Utils.getString(R.string.Education_Type_College) + " - " + Utils.getString(R.string.Education_Type_Degree_Theater)
            college_literature -> Utils.getString(R.string.Education_Type_College) + " - " + Utils.getString(R.string.Education_Type_Degree_Literature)
            college_philosophy -> Utils.getString(R.string.Education_Type_College) + " - " + Utils.getString(R.string.Education_Type_Degree_Philosophy)
            college_art -> Utils.getString(R.string.Education_Type_College) + " - " + Utils.getString(R.string.Education_Type_Degree_Art)
            masters -> Utils.getString(R.string.Education_Type_Masters)
            mba -> Utils.getString(R.string.Education_Type_MBA)
            phd -> Utils.getString(R.string.Education_Type_PHD)
            law_school -> Utils.getString(R.string.Education_Type_LawSchool)
            medSchool -> Utils.getString(R.string.Education_Type_MedicalSchool)
            police_academy -> Utils.getString(R.string.Education_Type_PoliceAcademy)
            militaryAcademy -> Utils.getString(R.string.Education_Type_MilitaryAcademy)
            homeChef -> Utils.getString(R.string.Education_Skill_HomeChef)
            nutritionScience -> Utils.getString(R.string.Education_Skill_NutritionScience)
            frugalShopper -> Utils.getString(R.string.Education_Skill_FrugalShopper)
            personalFinance -> Utils.getString(R.string.Education_Skill_PersonalFinance)
            investmentStrategies -> Utils.getString(R.string.Education_Skill_InvestmentStrategies)
            financialLiteracy -> Utils.getString(R.string.Skill_FinancialLiteracy_Title)
            homeMedic -> Utils.getString(R.string.Education_Skill_HomeMedic)
            meditationExpert -> Utils.getString(R.string.Education_Skill_MeditationExpert)
            hygieneExpert -> Utils.getString(R.string.Education_Skill_HygieneExpert)
            stocisim -> Utils.getString(R.string.Education_Skill_Stocisim)
            timeMangement -> Utils.getString(R.string.Education_Skill_TimeManagement)
            selfHelp -> Utils.getString(R.string.Education_Skill_SelfHelp)
            selfImprovement -> Utils.getString(R.string.Education_Skill_Lanaguage_SelfImprovement)
            french -> Utils.getString(R.string.Education_Skill_Lanaguage_French)
            japanese -> Utils.getString(R.string.Education_Skill_Lanaguage_Japanese)
            spanish -> Utils.getString(R.string.Education_Skill_Lanaguage_Spanish)
            chinese -> Utils.getString(R.string.Education_Skill_Lanaguage_Chinese)
            diseaseEradicationPolio -> Utils.getString(R.string.Education_Skill_Lanaguage_diseaseEradicationPolio)
            diseaseEradicationMalaria -> Utils.getString(R.string.Education_Skill_Lanaguage_diseaseEradicationMalaria)
            cancerResearch -> Utils.getString(R.string.Education_Skill_Lanaguage_cancerResearch)
            worldHunger -> Utils.getString(R.string.Education_Skill_Lanaguage_worldHunger)
            sustainableEnergy -> Utils.getString(R.string.Education_Skill_Lanaguage_sustainableEnergy)
            lunarBase -> Utils.getString(R.string.Education_Skill_Lanaguage_lunarBase)
            marsColonization -> Utils.getString(R.string.Education_Skill_Lanaguage_marsColonization)
        }

    /**
     * Returns null for all nineteen education entries, which fall to the else branch. Every skill
     * and philanthropy entry has a text.
     */
    val description: String?
        get() = when (this) {
                homeChef -> Utils.getString(R.string.Education_Skill_HomeChef_Description)
                nutritionScience -> Utils.getString(R.string.Education_Skill_NutritionScience_Description)
                frugalShopper -> Utils.getString(R.string.Education_Skill_FrugalShopper_Description)
                personalFinance -> Utils.getString(R.string.Education_Skill_PersonalFinance_Description)
                investmentStrategies -> Utils.getString(R.string.Education_Skill_InvestmentStrategies_Description)
                // Fills the financial literacy template with the interest increase from
                // Constants.Skill, so the figure shown follows that constant.
                financialLiteracy -> String.format(Utils.getString(R.string.Skill_FinancialLiteracy_Description), Constants.Skill.financialLiteracyInterestIncrease)
                // homeMedic and meditationExpert share one template and insert the title of the
                // HealthEvent whose effectiveness they raise.
                homeMedic -> String.format(Utils.getString(R.string.Education_Skill_IncreaseEffectiveness), HealthEvent.selfTreatment.title)
                meditationExpert -> String.format(Utils.getString(R.string.Education_Skill_IncreaseEffectiveness), HealthEvent.mindfulMeditation.title)
                hygieneExpert -> Utils.getString(R.string.Education_Skill_HygieneExpert_Description)
                stocisim -> Utils.getString(R.string.Education_Skill_Stocisim_Description)
                timeMangement -> Utils.getString(R.string.Education_Skill_TimeManagement_Description)
                selfHelp -> Utils.getString(R.string.Education_Skill_SelfHelp_Description)
                selfImprovement -> Utils.getString(R.string.Education_Skill_SelfImprovement_Description)
                // The four languages share one template filled with this action's own title, so a
                // language's description changes whenever its title string does.
                french, japanese, spanish, chinese -> String.format(Utils.getString(R.string.Education_Skill_Lanaguage_Description), title)
                diseaseEradicationPolio -> Utils.getString(R.string.Education_Skill_Lanaguage_diseaseEradicationPolio_Description)
                diseaseEradicationMalaria -> Utils.getString(R.string.Education_Skill_Lanaguage_diseaseEradicationMalaria_Description)
                cancerResearch -> Utils.getString(R.string.Education_Skill_Lanaguage_cancerResearch_Description)
                worldHunger -> Utils.getString(R.string.Education_Skill_Lanaguage_worldHunger_Description)
                sustainableEnergy -> Utils.getString(R.string.Education_Skill_Lanaguage_sustainableEnergy_Description)
                lunarBase -> Utils.getString(R.string.Education_Skill_Lanaguage_lunarBase_Description)
                marsColonization -> Utils.getString(R.string.Education_Skill_Lanaguage_marsColonization_Description)
                else -> null
            }

    /**
     * True only for french, japanese, spanish and chinese.
     */
    val isLanguage: Boolean
        get() = when (this) {
            french, japanese,
            spanish, chinese -> true
            else -> false
        }

    /**
     * Weekly price in game money. BigInteger is needed because philanthropy prices reach 10^27,
     * far beyond Long's maximum of about 9.2 × 10^18.
     */
    val costPerWeek: BigInteger
        get() =
            when (this) {
                // Middle and high school cost nothing per week, so their totalCost is zero however
                // long they take.
                middleSchool -> BigInteger.ZERO
                highSchool -> BigInteger.ZERO
                // All ten college degrees share 500 per week and a 3.0-year base length, so their
                // totalCost is equal unless that table changes.
                college_music, college_business,
                college_biology, college_finance,
                college_science, college_computerScience,
                college_theater, college_literature,
                college_philosophy, college_art -> BigInteger.valueOf(500)
                masters -> BigInteger.valueOf(750)
                mba -> BigInteger.valueOf(1250)
                phd -> BigInteger.valueOf(600)
                law_school, medSchool -> BigInteger.valueOf(1000)
                // police_academy is the cheapest paid education, at 100 per week.
                police_academy -> BigInteger.valueOf(100)
                militaryAcademy -> BigInteger.valueOf(250)
                homeChef -> BigInteger.valueOf(250)
                frugalShopper -> BigInteger.valueOf(250)
                nutritionScience, personalFinance,
                financialLiteracy -> BigInteger.valueOf(500)
                investmentStrategies -> BigInteger.valueOf(750)
                homeMedic, meditationExpert,
                stocisim, selfHelp -> BigInteger.valueOf(300)
                hygieneExpert -> BigInteger.valueOf(250)
                timeMangement -> BigInteger.valueOf(500)
                selfImprovement -> BigInteger.valueOf(500)
                french, japanese,
                spanish, chinese -> BigInteger.valueOf(250)
                // Each project costs a power of ten written as a decimal string, from 10^10 for
                // polio up to 10^27 for mars colonization. From sustainableEnergy (10^21) on, the
                // values could not be built through BigInteger.valueOf's Long argument.
                diseaseEradicationPolio -> BigInteger("10000000000")
                diseaseEradicationMalaria -> BigInteger("1000000000000")
                cancerResearch -> BigInteger("1000000000000000")
                worldHunger -> BigInteger("1000000000000000000")
                sustainableEnergy -> BigInteger("1000000000000000000000")
                lunarBase -> BigInteger("1000000000000000000000000")
                marsColonization -> BigInteger("1000000000000000000000000000")
            }

    /**
     * The single action that must be finished before this one, or null when there is none. A chain
     * is followed by repeated reads: medSchool needs college_biology, which needs highSchool,
     * which needs middleSchool.
     */
    val prerequisite: CompletableAction?
        get() =
            when (this) {
                // These twenty entries have no prerequisite, including masters and every
                // philanthropy project except marsColonization.
                masters, homeChef, personalFinance, homeMedic, meditationExpert,
                hygieneExpert, stocisim, timeMangement,
                middleSchool, selfHelp, french,
                japanese, spanish, chinese,
                diseaseEradicationPolio, diseaseEradicationMalaria,
                cancerResearch, worldHunger,
                sustainableEnergy, lunarBase -> null
                // highSchool is the only entry gated on middleSchool, and highSchool in turn gates
                // all ten college degrees and both academies.
                highSchool -> middleSchool
                college_music, college_business,
                college_biology, college_finance,
                college_science, college_computerScience,
                college_theater, college_literature,
                college_philosophy, college_art -> highSchool
                mba, phd -> masters
                // Law school is gated on the philosophy degree, and medical school, on the next
                // line, on the biology degree.
                law_school -> college_philosophy
                medSchool -> college_biology
                police_academy, militaryAcademy -> highSchool
                nutritionScience, frugalShopper -> homeChef
                // Both advanced finance skills need personalFinance, which itself has no
                // prerequisite.
                investmentStrategies, financialLiteracy -> personalFinance
                selfImprovement -> selfHelp
                // marsColonization is the only philanthropy project with a prerequisite.
                marsColonization -> lunarBase
            }

    /**
     * Full price for the current player: the truncated week count from getTimeRequiredInWeeks
     * times costPerWeek. It reads GameStateManager.personState, so the figure changes as that
     * player's perks and traits change. For example, if workYearLengthWeeks were 50, an unmodified
     * college degree would take 150 weeks and cost 150 × 500 = 75,000.
     */
    val totalCost: BigInteger
        get() = BigInteger.valueOf(getTimeRequiredInWeeks(GameStateManager.personState)
            .toLong()).multiply(costPerWeek)

    /**
     * Converts the base length below into whole weeks. Every modifier is looked up on
     * GameStateManager.personState.
     */
    fun getTimeRequiredInWeeks(player: Player): Int {
        // Base duration in work years, scaled to weeks below
        val years =
            when (this) {
                // 1.5 years. Note that french and spanish are shorter than japanese (2.0) and
                // chinese (2.5).
                middleSchool, selfImprovement,
                french, spanish -> 1.5
                highSchool, masters, mba, militaryAcademy, japanese -> 2.0
                college_music, college_business,
                college_biology, college_finance,
                college_science, college_computerScience,
                college_theater, college_literature,
                college_philosophy, college_art, law_school -> 3.0
                phd, medSchool -> 5.0
                police_academy, investmentStrategies,
                financialLiteracy, timeMangement, selfHelp -> 1.0
                homeChef, nutritionScience,
                frugalShopper, personalFinance,
                homeMedic, meditationExpert,
                hygieneExpert, stocisim -> 0.5
                // chinese shares its 2.5-year length with every philanthropy project.
                chinese, diseaseEradicationPolio,
                diseaseEradicationMalaria, cancerResearch,
                worldHunger, sustainableEnergy,
                lunarBase, marsColonization -> 2.5
            }
        // A Double, so fractional years and the modifier factors combine without rounding until
        // the final toInt.
        var weeksTotal = years * Constants.Time.workYearLengthWeeks

        // Education modifiers stack multiplicatively. A player with fastLearner and
        // intellectualCuriosity gets both factors in turn, and stupid's factor on top if present.
        // Philanthropy has no branch and keeps its base length.
        if (type == CompletableActionType.education) {
            if (GameStateManager.personState.hasPerk(Perk.fastLearner)) {
                weeksTotal *= Perk.fastLearnerDegreeBoost
            }
            if (GameStateManager.personState.hasTrait(Trait.intellectualCuriosity)) {
                weeksTotal *= Trait.intellectualCuriosityBoost
            }
            if (GameStateManager.personState.hasTrait(Trait.stupid)) {
                weeksTotal *= Trait.stupidEducationModifier
            }
        } else if (type == CompletableActionType.skill) {
            // closeMinded is the only modifier for skills; perks and other traits don't change
            // skill length.
            if (GameStateManager.personState.hasTrait(Trait.closeMinded)) {
                weeksTotal *= Trait.closeMindedSkillModifier
            }
        }

        // toInt truncates toward zero. For example, 1.5 years of 50 weeks is 75.0, a combined 0.75
        // factor makes 56.25, and 56 is returned.
        return weeksTotal.toInt()
    }

    /**
     * Alert heading chosen only by category, so every entry in a category shares it.
     */
    val projectCompleteAlertTitle: String
        get() =
            when (type) {
                CompletableActionType.education -> Utils.getString(R.string.Alert_NewDegree_Title)
                CompletableActionType.skill -> Utils.getString(R.string.Alert_NewSkill_Title)
                CompletableActionType.philanthrophy -> Utils.getString(R.string.Alert_NewPhilanthropyProject_Title)
            }

    /**
     * Education and skill messages insert the title into a category template. Each philanthropy
     * project has its own message resource.
     */
    val projectCompletedAlertMessage: String
        get() =
            when (type) {
                CompletableActionType.education -> String.format(Utils.getString(R.string.Alert_NewDegree_Message), title)
                CompletableActionType.skill -> String.format(Utils.getString(R.string.Alert_NewSkill_Message), title)
                CompletableActionType.philanthrophy -> {
                    // This inner when switches on the constant itself, so Kotlin requires the
                    // else. All seven philanthropy entries are listed, and the outer branches
                    // route every other constant elsewhere, so the else is not reached.
                    when (this) {
                        diseaseEradicationPolio -> Utils.getString(R.string.Education_Skill_Lanaguage_diseaseEradicationPolio_Message)
                        diseaseEradicationMalaria -> Utils.getString(R.string.Education_Skill_Lanaguage_diseaseEradicationMalaria_Message)
                        cancerResearch -> Utils.getString(R.string.Education_Skill_Lanaguage_cancerResearch_Message)
                        worldHunger -> Utils.getString(R.string.Education_Skill_Lanaguage_worldHunger_Message)
                        sustainableEnergy -> Utils.getString(R.string.Education_Skill_Lanaguage_sustainableEnergy_Message)
                        lunarBase -> Utils.getString(R.string.Education_Skill_Lanaguage_lunarBase_Message)
                        marsColonization -> Utils.getString(R.string.Education_Skill_Lanaguage_marsColonization_Message)
                        else -> ""
                    }
                }
            }

    /**
     * Runs once the action is finished. selfImprovement and selfHelp add a random trait to the
     * given player's traitState and announce it with showNewTraitAcquired. Every other action
     * shows an alert built from the category title, the message and imageId, passing a lambda that
     * calls AlertManager.rateGamePrompt.
     */
    fun actionCompletedHandler(player: Player) {
        when (this) {
            selfImprovement, selfHelp -> {
                val trait = player.traitState.addRandomTrait(true, true)
                AlertManager.showNewTraitAcquired(trait, this)
            }
            else -> AlertManager.showAlert(
                AlertViewModel(
                    projectCompleteAlertTitle,
                    projectCompletedAlertMessage,
                    imageId,
                    { AlertManager.rateGamePrompt() }
                )
            )
        }
    }

    /**
     * Job opened by a college degree. Only the ten college entries map to a job, so graduate,
     * professional and academy programs return null.
     */
    val jobForDegree: Job?
        get() =
            when (this) {
                college_music -> Job.music
                college_business -> Job.business
                college_biology -> Job.medical
                college_finance -> Job.finance
                college_science -> Job.research
                college_computerScience -> Job.programmer
                college_theater -> Job.actor
                college_literature -> Job.teacher
                // The philosophy degree maps to the lawyer job, and law_school also uses it as its
                // prerequisite.
                college_philosophy -> Job.lawyer
                college_art -> Job.artist
                else -> null
            }

    companion object {
        /**
         * Returns the constants of one category in declaration order, building a fresh array from
         * values() on every call.
         */
        fun getActions(type: CompletableActionType) = values().filter { it.type == type }.toTypedArray()

        /**
         * Declared with a getter, so each access allocates a new array of the ten college degrees
         * in declaration order.
         */
        val collegeDegrees get() = arrayOf(college_music,
            college_business, college_biology,
            college_finance, college_science,
            college_computerScience, college_theater,
            college_literature, college_philosophy,
            college_art)

        /**
         * Middle school and high school followed by the ten college degrees, twelve entries
         * rebuilt on every access. Graduate, professional and academy programs are not included.
         */
        val getSandboxCustomizableEducation get() = mutableListOf(middleSchool, highSchool)
            .apply { addAll(collegeDegrees) }
            .toTypedArray()

    }
}
