/*
 * Describes the actions a player can take on a business and derives each action's title, icon,
 * cost, extra description and any blocking requirement. Each method switches on the action, and
 * most also switch on the Business type, so a new Business constant needs a branch in every nested
 * when. The cost and requirement checks read the level, unit count and hirable count from a
 * BusinessState.SingleBusinessState. The incorporate check also reads the global person state from
 * GameStateManager.
 */
package Enums

import Managers.BusinessState
import Managers.GameStateManager

import Utils.Constants
import Utils.Utils
import Utils.numberDisplayString

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

enum class BusinessAction {
    incorporate, upgrade, hire, hireMax, moraleAction, sellBusiness;

    companion object {
        /**
         * Leaves out incorporate, unlike values(), so lists built from this never offer
         * incorporation for a business that is already running.
         */
        fun getAllValues(): Array<BusinessAction> {
            return arrayOf(upgrade, hire, hireMax, moraleAction, sellBusiness)
        }
    }

    fun title(type: Business) : String {
        return when (this) {
            incorporate -> Utils.getString(R.string.BusinessAction_Incorporate)
            upgrade -> {
                // The nested when has no else branch, so it must name every Business constant or
                // it will not compile.
                when (type) {
                    Business.factory,
                    Business.realEstateCompany -> Utils.getString(R.string.BusinessUpgrade_Factory)
                    Business.softwareCompany -> Utils.getString(R.string.BusinessUpgrade_SoftwareCompany)
                    Business.restaurantChain, Business.farm -> Utils.getString(R.string.BusinessUpgrade_Chain)
                }
            }
            hire -> {
                when (type) {
                    Business.factory, Business.farm -> Utils.getString(R.string.BusinessHire_Factory)
                    Business.softwareCompany -> Utils.getString(R.string.BusinessHire_SoftwareCompany)
                    Business.restaurantChain -> Utils.getString(R.string.BusinessHire_Chain)
                    Business.realEstateCompany -> Utils.getString(R.string.Business_RealEstate_NewContract)
                }
            }
            hireMax -> {
                when (type) {
                    Business.factory, Business.farm -> Utils.getString(R.string.BusinessHireMax_Factory)
                    Business.softwareCompany -> Utils.getString(R.string.BusinessHireMax_SoftwareCompany)
                    Business.restaurantChain -> Utils.getString(R.string.BusinessHireMax_Chain)
                    Business.realEstateCompany -> Utils.getString(R.string.Business_RealEstate_MaxContract)
                }
            }
            moraleAction -> {
                when (type) {
                    Business.factory -> Utils.getString(R.string.BusinessMorale_Factory)
                    Business.softwareCompany -> Utils.getString(R.string.BusinessMorale_SoftwareCompany)
                    Business.restaurantChain -> Utils.getString(R.string.BusinessMorale_Chain)
                    Business.realEstateCompany -> Utils.getString(R.string.Business_RealEstate_MoraleEvent)
                    Business.farm -> Utils.getString(R.string.Business_Farm_MoraleEvent)
                }
            }
            sellBusiness -> Utils.getString(R.string.BusinessSellBusiness)
        }
    }

    fun imageId(type: Business) : Int {
        return when (this) {
            // Incorporation has no icon of its own and shows the business type's image at level 1.
            incorporate -> type.imageId(1)
            upgrade -> {
                when (type) {
                    Business.factory -> R.drawable.business_upgrade_factory
                    Business.softwareCompany,
                    Business.restaurantChain,
                    Business.realEstateCompany -> R.drawable.business_upgrade_gamingcompany
                    Business.farm -> R.drawable.business_upgrade_farm
                }
            }
            hire, hireMax -> {
                when (type) {
                    Business.factory -> R.drawable.business_hire_worker
                    Business.softwareCompany -> R.drawable.business_hire_employee
                    Business.restaurantChain -> R.drawable.business_open_store
                    Business.realEstateCompany -> R.drawable.business_realestate_new
                    Business.farm -> R.drawable.business_farm_new
                }
            }
            moraleAction -> {
                when (type) {
                    Business.factory -> R.drawable.business_factory_morale
                    Business.softwareCompany -> R.drawable.business_softwarecompany_morale
                    Business.restaurantChain -> R.drawable.business_chain_morale
                    Business.realEstateCompany -> R.drawable.business_realestate_progress
                    Business.farm -> R.drawable.business_farm_progress
                }
            }
            sellBusiness -> R.drawable.business_sell
        }
    }

    /**
     * Hire costs one unit at the current level, and hireMax multiplies that by the hirable count.
     * For example, a unit cost of 500 with 4 hirable gives 2000. The morale action is priced per
     * unit, so 20 per unit across 30 units gives 600.
     */
    fun cost(state: BusinessState.SingleBusinessState) : BigInteger {
        return when (this) {
            incorporate -> state.type.baseBusinessCost.toBigInteger()
            upgrade -> state.type.businessUpgradeCostForLevel(state.level)
            hire -> state.type.unitCostForLevel(state.level).toBigInteger()
            hireMax -> state.type.unitCostForLevel(state.level).toBigInteger() *
                    Utils.MathExtension.max(state.maxEmployeeHirable, BigInteger.valueOf(1))
            moraleAction -> state.type.moraleActionCostPerEmployee.toBigInteger() *
                    state.numberOfBusinessUnits
            sellBusiness -> BigInteger.valueOf(0)
        }
    }

    /**
     * Returns the text explaining why the action is blocked, or null when it is allowed. The
     * requirement for the next level is computed up front, but only the upgrade and hire branches
     * use it.
     */
    fun requirementNotMetString(state: BusinessState.SingleBusinessState) : String? {
        val upgradeRequirement = state.type.upgradeUnitRequirement(state.level + 1).toBigInteger()
        when (this) {
            incorporate -> {
                // Blocks incorporation only when the type names a required degree that the person
                // lacks. With no required degree, nothing blocks it.
                state.type.getRequiredDegree()?.let {
                    if (!GameStateManager.personState.hasSkill(it)) {
                        return Utils.Strings.getRequiresString(it.title)
                    }
                }
            }
            upgrade -> {
                // At max level, upgrading is refused before the unit count is checked.
                if (state.level == Constants.Business.maxLevel) {
                    return Utils.getString(R.string.Business_MaxLevel)
                }

                // For example, if the next level needs 10 units and the business has 7, the
                // message shows the requirement, 10, followed by the unit title.
                if (state.numberOfBusinessUnits < upgradeRequirement) {
                    return Utils.getString(R.string.Common_Requires) + " $upgradeRequirement " + state.type.businessUnitTitle
                }
            }
            hire, hireMax -> {
                // Hiring and upgrading gate each other. Once the unit count reaches the next
                // level's requirement, hiring is blocked until an upgrade, unless the business is
                // at max level. For example, with a requirement of 10, 10 units and a level below
                // max, hiring is refused while upgrading passes.
                if (state.level != Constants.Business.maxLevel && state.numberOfBusinessUnits >= upgradeRequirement) {
                    return Utils.getString(R.string.Hire_NeedUpgradeBusiness)
                }
            }
            moraleAction -> {
                // The morale action needs at least one unit, since its cost is charged per unit.
                if (state.numberOfBusinessUnits <= BigInteger.valueOf(0)) {
                    return Utils.getString(R.string.Common_No) + " " + state.type.businessUnitTitle
                }
            }
            sellBusiness -> return null
        }

        return null
    }

    /**
     * Only selling has its own button label; every other action returns null.
     */
    fun getButtonTitle() : String? {
        return when (this) {
            sellBusiness -> Utils.getString(R.string.Common_Sell)
            else -> {
                null
            }
        }
    }

    /**
     * Gives extra text only for upgrade, the morale action and selling; the other actions return
     * null.
     */
    fun additionalDescription(state: BusinessState.SingleBusinessState) : String? {
        return when (this) {
            upgrade -> {
                // The same lowercased title fills both format arguments.
                String.format(Utils.getString(R.string.BusinessUpgrade_Description), state.type.businessUnitSingularTitle.toLowerCase() ,
                        state.type.businessUnitSingularTitle.toLowerCase() )
            }
            moraleAction -> {
                "+" + getMoraleBoost() + " " + state.type.moraleTitle
            }
            sellBusiness -> {
                Utils.getString(R.string.CompanyValue_Label) + ": " + state.totalCompanyValue.numberDisplayString()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Only moraleAction has a boost, of 10. The rest return 0.
     */
    fun getMoraleBoost() : Int {

        return when (this) {
            moraleAction -> {
                10
            }
            else -> {
                0
            }
        }
    }
}
