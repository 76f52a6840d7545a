/*
 * Defines five business types and supplies each one's display strings, images, costs, revenue
 * figures and level thresholds. Almost every member is a computed getter or function that switches
 * on the constant and resolves string resources through getString on each read, so nothing is
 * cached. The level-based functions scale the per-type base figures: unit cost and weekly revenue
 * grow by half the base for each level above 1, while the company upgrade cost grows by a power of
 * four. The revenue and cost figures read the global GameStateManager person state when called, so
 * the same call can return different values once a trait or the ad reward changes.
 */
package Enums

import Enums.RelationshipProgressStatus.*
import Managers.GameStateManager
import Utils.Utils.Companion.getString
import Utils.multiply
import com.ralvarel.lifesimulator.R
import java.math.BigInteger

/**
 * The when expressions below list every constant with no else branch, so adding a constant makes
 * the compiler demand a branch in each of them.
 */
enum class Business {
    factory,
    softwareCompany,
    restaurantChain,
    realEstateCompany,
    farm;

    /**
     * Plural label for the units a business owns, read from string resources on every access.
     */
    val businessUnitTitle: String get() {
        return when (this) {
            factory -> getString(R.string.Business_Factory_UnitName)
            softwareCompany -> getString(R.string.Business_SoftwareCompany_UnitName)
            restaurantChain -> getString(R.string.Business_RestuarantChain_UnitName)
            realEstateCompany -> getString(R.string.Business_RealEstate_UnitName)
            farm -> getString(R.string.Business_Farm_UnitName)
        }
    }

    /**
     * Singular unit label; moraleTitle uses it as a prefix for three of the five types.
     */
    val businessUnitSingularTitle: String get() {
        return when (this) {
            factory -> getString(R.string.Business_Factory_UnitNameSingular)
            softwareCompany -> getString(R.string.Business_SoftwareCompany_UnitNameSingular)
            restaurantChain -> getString(R.string.Business_RestuarantChain_UnitNameSingular)
            realEstateCompany -> getString(R.string.Business_RealEstate_UnitNameSingular)
            farm -> getString(R.string.Business_Farm_UnitNameSingular)
        }
    }

    val baseBusinessName: String get() {
        return when (this) {
            factory -> getString(R.string.BusinessFactory_BaseName)
            softwareCompany -> getString(R.string.BusinessSoftwareCompany_BaseName)
            restaurantChain -> getString(R.string.BusinessChain_BaseName)
            realEstateCompany -> getString(R.string.BusinessRealEstate_BaseName)
            farm -> getString(R.string.BusinessFarm_BaseName)
        }
    }

    /**
     * Factory, software company and farm share one salary label, while the real estate company
     * labels its upkeep as a project.
     */
    val upkeepName: String get() {
        return when (this) {
            factory, softwareCompany, farm -> getString(R.string.BusinessAttributeSalary_Factory)
            restaurantChain -> getString(R.string.BusinessAttributeSalary_Chain)
            realEstateCompany -> getString(R.string.BusinessAttributeRealEstate_Project)
        }
    }

    /**
     * Picks a new random entry on every read, so two reads can give different names; a caller that
     * needs a stable name must store the first result. One factory entry is also the factory name
     * that companyLogoImageEasterEgg maps to a logo.
     */
    val randomCompanyName: String get() {
        return when (this) {
            factory -> listOf("General Gears", "Tesla", "Solar City", "Nestle", "Airtrain", "Skynet Manufactoring", "Foxcon", "U.S Steel", "General Electronics", "Dow Chemicals", "Boxes Inc", "Paperclip Factory", "Fox Motors").random()
            softwareCompany -> listOf("Microsoftware", "IPM", "Yapple", "Uber", "Yoogle", "Salefarce", "Adobo", "PayBuddy", "Cispo", "Circle", "BitConnect", "Cypto Inc", "GitPub", "CircleSpace", "LinkedOut", "Wahoo", "Smack").random()
            restaurantChain -> listOf("Farby's", "Pasta Garden", "Buffalo Wild Drumsticks", "Burger Queen", "Dairy King", "Hungry Jack", "Hotdog Heaven", "Yellow Castle", "Taco Pal", "Pizza House", "Panera Salad", "Chip and Toe", "Jack My Box", "Six Guys", "Steak and Bake").random()
            realEstateCompany -> listOf("Brookfield", "Tower Corporation", "Simon Property", "Annaly", "Prologis", "Link", "Weyerhaeuser", "Gecina", "Klepierre", "Westfield", "Avalon", "Ventas", "Oxford", "Camden", "Corcoran Group", "Zillow", "Redfin").random()
            farm -> listOf(
                "Anna Creek",
                "Home Valley",
                "Wave Hill",
                "Monsanto",
                "Rocket Farm",
                "Adler",
                "Sunny Seeds",
                "Old Stone Farm",
                "Black Hallow",
                "Nightfall Farm",
                "Winterfell Farm",
                "Meadowgrove",
                "Precious Stone Farm",
                "Two Pines",
                "Dragontooth Farm",
                "Iron Hill Farm",
                "Rosewood Farm",
                "Turkey Hill",
                "Scarlet Farm",
                "Wholesome Farm",
                ).random()
        }
    }

    /**
     * The first three types build the title as the singular unit label plus a type-specific
     * suffix; real estate and farm use shared common words instead of the unit label.
     */
    val moraleTitle: String get() {
        return when (this) {
            factory -> "$businessUnitSingularTitle ${getString(R.string.BusinessFactory_MoraleTitle)}"
            softwareCompany -> "$businessUnitSingularTitle ${getString(R.string.BusinessSoftwareCompany_MoraleTitle)}"
            restaurantChain -> "$businessUnitSingularTitle ${getString(R.string.BusinessRestaurantChain_MoraleTitle)}"
            realEstateCompany -> "${getString(R.string.Common_Company)} ${getString(R.string.Business_RealEstate_MoraleTitle)}"
            farm -> "${getString(R.string.Common_Produce)} ${getString(R.string.Business_Farm_MoraleTitle)}"
        }
    }

    /**
     * Factory and software company share the factory upkeep string.
     */
    val upkeepTitle: String get() {
        when (this) {
            factory, softwareCompany -> return getString(R.string.BusinessFactory_UpkeepName)
            restaurantChain -> return getString(R.string.BusinessChain_UpkeepName)
            realEstateCompany -> return getString(R.string.Business_RealEstate_UpkeepName)
            farm -> return getString(R.string.Business_Farm_UpkeepName)
        }
    }

    /**
     * Factory and software company share one benefit image, while real estate and farm return
     * their upkeep drawables here.
     */
    val benefitsImageId: Int get() {
        when (this) {
            factory, softwareCompany -> return R.drawable.business_factory_benefit
            restaurantChain -> return R.drawable.business_chain_benefit
            realEstateCompany -> return R.drawable.business_realestate_upkeep
            farm -> return R.drawable.business_farm_upkeep
        }
    }

    /**
     * The caps are returned as BigInteger, presumably for comparison with BigInteger unit counts,
     * and range from 10,000,000 for real estate up to 100,000,000 for factory, software and farm.
     */
    val maxNumberOfBusinessUnits: BigInteger get() {
        return when (this) {
            factory, softwareCompany, farm -> BigInteger.valueOf(100_000_000)
            restaurantChain -> BigInteger.valueOf(20_000_000)
            realEstateCompany -> BigInteger.valueOf(10_000_000)
        }
    }

    /**
     * Maps the five relationship statuses, from distant to besties, onto morale strings 1 to 5 of
     * the matching type; factory and software company share one set.
     */
    fun moraleText(status: RelationshipProgressStatus) : String {
        return when (this) {
            factory, softwareCompany ->
                when (status) {
                    distant -> getString(R.string.BusinessFactory_Morale1)
                    lacking -> getString(R.string.BusinessFactory_Morale2)
                    good -> getString(R.string.BusinessFactory_Morale3)
                    close -> getString(R.string.BusinessFactory_Morale4)
                    besties -> getString(R.string.BusinessFactory_Morale5)
                }

            restaurantChain ->
                when (status) {
                    distant -> getString(R.string.BusinessChain_Morale1)
                    lacking -> getString(R.string.BusinessChain_Morale2)
                    good ->  getString(R.string.BusinessChain_Morale3)
                    close -> getString(R.string.BusinessChain_Morale4)
                    besties -> getString(R.string.BusinessChain_Morale5)
                }

            realEstateCompany -> {
                when (status) {
                    distant -> getString(R.string.BusinessRealEstate_Morale1)
                    lacking -> getString(R.string.BusinessRealEstate_Morale2)
                    good -> getString(R.string.BusinessRealEstate_Morale3)
                    close -> getString(R.string.BusinessRealEstate_Morale4)
                    besties -> getString(R.string.BusinessRealEstate_Morale5)
                }
            }

            farm -> {
                when (status) {
                    distant -> getString(R.string.BusinessFarm_Morale1)
                    lacking -> getString(R.string.BusinessFarm_Morale2)
                    good -> getString(R.string.BusinessFarm_Morale3)
                    close -> getString(R.string.BusinessFarm_Morale4)
                    besties -> getString(R.string.BusinessFarm_Morale5)
                }
            }
        }
    }


    /**
     * Picks one of three images by level: 0 to 4 gives the first, 5 to 8 the second, and anything
     * else, including 9 and above or a negative level, the third.
     */
    fun imageId(level: Int): Int {
        return when (this) {
            factory -> {
                when (level) {
                    in 0..4 -> R.drawable.business_factory1
                    in 5..8 -> R.drawable.business_factory2
                    else -> R.drawable.business_factory3
                }
            }

            softwareCompany -> {
                when (level) {
                    in 0..4 -> R.drawable.business_software1
                    in 5..8 -> R.drawable.business_software2
                    else -> R.drawable.business_software3
                }
            }

            restaurantChain -> {
                when (level) {
                    in 0..4 -> R.drawable.business_coffeechain1
                    in 5..8 -> R.drawable.business_coffeechain2
                    else -> R.drawable.business_coffeechain3
                }
            }

            realEstateCompany -> {
                when (level) {
                    in 0..4 -> R.drawable.business_realestate1
                    in 5..8 -> R.drawable.business_realestate2
                    else -> R.drawable.business_realestate3
                }
            }

            farm -> {
                when (level) {
                    in 0..4 -> R.drawable.business_farm1
                    in 5..8 -> R.drawable.business_farm2
                    else -> R.drawable.business_farm3
                }
            }
        }
    }

    /**
     * Only an exact, case-sensitive name match returns a drawable; every other name, and every
     * name for real estate or farm, returns null.
     */
    fun companyLogoImageEasterEgg(companyName: String): Int? {
        return when (this) {
            factory -> if (companyName == "Tesla") R.drawable.companylogo_tesla else null
            softwareCompany -> when (companyName) {
                "Apple" -> R.drawable.companylogo_apple
                "Facebook" -> R.drawable.companylogo_facebook
                "Microsoft" -> R.drawable.companylogo_microsoft
                else -> null
            }

            restaurantChain -> if (companyName == "McDonalds") R.drawable.companylogo_mcdonalds else null

            realEstateCompany -> null
            farm -> null
        }
    }

    /**
     * Factory and real estate both require the business degree, and restaurant chain and farm need
     * only high school.
     */
    fun getRequiredDegree() : CompletableAction {
        return when (this) {
            factory -> CompletableAction.college_business
            softwareCompany -> CompletableAction.college_computerScience
            restaurantChain -> CompletableAction.highSchool
            realEstateCompany -> CompletableAction.college_business
            farm -> CompletableAction.highSchool
        }
    }

    /**
     * Base price that businessUpgradeCostForLevel multiplies by powers of four; farm is ten times
     * the factory figure.
     */
    val baseBusinessCost: Int get() {
        return when (this) {
            factory -> 1_000_000
            softwareCompany -> 2_000_000
            restaurantChain -> 1_000_000
            realEstateCompany -> 1_000_000
            farm -> 10_000_000
        }
    }

    /**
     * Base price of one unit before unitCostForLevel applies its level multiplier.
     */
    val baseBusinessUnitCost: Int get() {
        return when (this) {
            factory -> 50_000
            softwareCompany -> 100_000
            restaurantChain -> 250_000
            realEstateCompany -> 100_000
            farm -> 35_000
        }
    }

    /**
     * Weekly salary per type, which also serves as the starting point of
     * baseBusinessRevenuePerWeek.
     */
    val baseSalaryPerWeek: Int get() {
        return when (this) {
            factory -> 1_000
            softwareCompany -> 2_000
            restaurantChain -> 5_000
            realEstateCompany -> 5_000
            farm -> 1_000
        }
    }

    /**
     * Revenue is the salary plus a fixed margin, so the margin is the per-week profit figure; for
     * a factory that is 1,000 + 250 = 1,250.
     */
    val baseBusinessRevenuePerWeek: Int get() {
        var base = when (this) {
            factory -> baseSalaryPerWeek + 250
            softwareCompany -> baseSalaryPerWeek + 600
            restaurantChain -> baseSalaryPerWeek + 1250
            realEstateCompany -> baseSalaryPerWeek + 500
            farm -> baseSalaryPerWeek + 500
        }
        // Reads the ad reward flag on every access, so the doubling, for example 1,250 to 2,500,
        // applies only while the reward is active, and revenueForWeekForLevel inherits it.
        base = if (GameStateManager.personState.miscState.isAdDoubleIncomeRewardActive()) base * 2 else base
        return base
    }

    /**
     * Cost per employee of a morale action; restaurant chain is the highest at 50,000.
     */
    val moraleActionCostPerEmployee: Int get() {
        return when (this) {
            factory -> 10_000
            softwareCompany -> 20_000
            restaurantChain -> 50_000
            realEstateCompany -> 25_000
            farm -> 10_000
        }
    }

    /**
     * Returns the threshold for the given level; levels 2 to 12 are listed, and any other level,
     * including 1 and anything above 12, gives 0. For example, a factory at level 5 needs 100
     * while a restaurant chain needs 15.
     */
    fun upgradeUnitRequirement(level: Int): Int {
        return when (this) {
            // Factory and farm share one table.
            factory, farm -> when (level) {
                2 -> 10
                3 -> 25
                4 -> 50
                5 -> 100
                6 -> 200
                7 -> 400
                8 -> 1000
                9 -> 2000
                10 -> 3000
                11 -> 5000
                12 -> 10000
                else -> 0
            }

            softwareCompany -> when (level) {
                2 -> 5
                3 -> 10
                4 -> 20
                5 -> 30
                6 -> 50
                7 -> 80
                8 -> 150
                9 -> 200
                10 -> 400
                11 -> 1000
                12 -> 2000
                else -> 0
            }

            restaurantChain -> when (level) {
                2 -> 2
                3 -> 6
                4 -> 10
                5 -> 15
                6 -> 30
                7 -> 50
                8 -> 80
                9 -> 120
                10 -> 200
                11 -> 500
                12 -> 1000
                else -> 0
            }

            realEstateCompany -> when (level) {
                2 -> 3
                3 -> 8
                4 -> 20
                5 -> 40
                6 -> 100
                7 -> 150
                8 -> 250
                9 -> 400
                10 -> 600
                11 -> 1000
                12 -> 1500
                else -> 0
            }
        }
    }

    /**
     * Levels are paired into six titles (0 to 2, 3 to 4, up to 11 to 12), and any level outside 0
     * to 12 yields an empty string.
     */
    fun companyTitle(level: Int) : String {
        return when (this) {
            factory -> when (level) {
                in 0..2 -> getString(R.string.Business_Factory_Name1)
                in 3..4 -> getString(R.string.Business_Factory_Name2)
                in 5..6 -> getString(R.string.Business_Factory_Name3)
                in 7..8 -> getString(R.string.Business_Factory_Name4)
                in 9..10 -> getString(R.string.Business_Factory_Name5)
                in 11..12 -> getString(R.string.Business_Factory_Name6)
                else -> ""
            }

            softwareCompany -> when (level) {
                in 0..2 -> getString(R.string.Business_SoftwareCompany_Name1)
                in 3..4 -> getString(R.string.Business_SoftwareCompany_Name2)
                in 5..6 -> getString(R.string.Business_SoftwareCompany_Name3)
                in 7..8 -> getString(R.string.Business_SoftwareCompany_Name4)
                in 9..10 -> getString(R.string.Business_SoftwareCompany_Name5)
                in 11..12 -> getString(R.string.Business_SoftwareCompany_Name6)
                else -> ""
            }

            restaurantChain -> when (level) {
                in 0..2 -> getString(R.string.Business_RestuarantChain_Name1)
                in 3..4 -> getString(R.string.Business_RestuarantChain_Name2)
                in 5..6 -> getString(R.string.Business_RestuarantChain_Name3)
                in 7..8 -> getString(R.string.Business_RestuarantChain_Name4)
                in 9..10 -> getString(R.string.Business_RestuarantChain_Name5)
                in 11..12 -> getString(R.string.Business_RestuarantChain_Name6)
                else -> ""
            }

            realEstateCompany -> when (level) {
                in 0..2 -> getString(R.string.Business_RealEstate_Name1)
                in 3..4 -> getString(R.string.Business_RealEstate_Name2)
                in 5..6 -> getString(R.string.Business_RealEstate_Name3)
                in 7..8 -> getString(R.string.Business_RealEstate_Name4)
                in 9..10 -> getString(R.string.Business_RealEstate_Name5)
                in 11..12 -> getString(R.string.Business_RealEstate_Name6)
                else -> ""
            }

            farm -> when (level) {
                in 0..2 -> getString(R.string.Business_Farm_Name1)
                in 3..4 -> getString(R.string.Business_Farm_Name2)
                in 5..6 -> getString(R.string.Business_Farm_Name3)
                in 7..8 -> getString(R.string.Business_Farm_Name4)
                in 9..10 -> getString(R.string.Business_Farm_Name5)
                in 11..12 -> getString(R.string.Business_Farm_Name6)
                else -> ""
            }
        }
    }

    fun unitCostForLevel(level: Int): Int {
        // The multiplier starts at 1.0 for level 1 and adds 0.5 per level, so level 3 gives 2.0
        // and level 0 gives 0.5.
        var baseCost = 1.0 + (level-1).toDouble() * 0.5
        // The trait check runs before the multiplication by the base unit cost, so the modifier
        // scales the whole result.
        baseCost = if (GameStateManager.personState.hasTrait(Trait.charismatic)) baseCost * Trait.persuasiveBusinessUpgradeCostModifier else baseCost
        // Truncates toward zero; for a factory at level 3 without the trait, 2.0 × 50,000 =
        // 100,000.
        return (baseCost * baseBusinessUnitCost.toDouble()).toInt()
    }

    fun businessUpgradeCostForLevel(level: Int): BigInteger {
        // Uses BigInteger because the power of four quickly leaves the Int range; a factory at
        // level 2 costs 1,000,000 × 16 = 16,000,000, and a farm at level 12 costs 10,000,000 ×
        // 16,777,216.
        var result = BigInteger.valueOf(baseBusinessCost.toLong()) * BigInteger.valueOf(4).pow(level)
        // Applies the trait modifier through the multiply extension imported from Utils.
        result = if (GameStateManager.personState.hasTrait(Trait.persuasive)) result.multiply(Trait.persuasiveBusinessUpgradeCostModifier) else result
        return result
    }

    fun revenueForWeekForLevel(level: Int): Int {
        // The same linear multiplier as unitCostForLevel, applied to the current weekly revenue; a
        // factory at level 3 earns 1,250 × 2.0 = 2,500, or 5,000 while the ad reward is active.
        return (baseBusinessRevenuePerWeek.toDouble() * (1.0 + (level-1).toDouble() * 0.5)).toInt()
    }
}
