/*
 * Builds the navigation directions for two actions that open the list screen. They are identical
 * except for the action id they report, show_generic_list or show_generic_list_no_animation. Both
 * pack the same three arguments under the keys that GenericListFragmentArgs.fromBundle reads, so a
 * screen opened by either can parse them. The navigation controller calls getActionId and
 * getArguments when a direction is passed to navigate. Callers reach both through the companion
 * factories only, since the constructors are private.
 */
package Fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvarel.lifesimulator.R
import java.io.Serializable

/**
 * The private constructor means no instance is ever created and only the companion is used.
 */
class GenericListFragmentDirections private constructor() {
    /**
     * Being a data class gives equality and hashing over the three arguments.
     */
    private data class ShowGenericList(
        val listType: GenericListType,
        val activityKey: String,
        val supportBackNavigation: Boolean
    ) : NavDirections {
        override fun getActionId(): Int {
            return R.id.show_generic_list
        }

        /**
         * The keys must match fromBundle's spelling, or the target fragment throws for a missing
         * argument.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(GenericListType::class.java)) {
                result.putParcelable("listType", this.listType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GenericListType::class.java)) {
                result.putSerializable("listType", this.listType as Serializable)
            } else {
                throw UnsupportedOperationException(
                    GenericListType::class.java
                        .getName() + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putString("activityKey", this.activityKey)
            result.putBoolean("supportBackNavigation", this.supportBackNavigation)
            return result
        }
    }

    /**
     * Differs from ShowGenericList only in the action id it returns.
     */
    private data class ShowGenericListNoAnimation(
        val listType: GenericListType,
        val activityKey: String,
        val supportBackNavigation: Boolean
    ) : NavDirections {
        override fun getActionId(): Int {
            return R.id.show_generic_list_no_animation
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(GenericListType::class.java)) {
                result.putParcelable("listType", this.listType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GenericListType::class.java)) {
                result.putSerializable("listType", this.listType as Serializable)
            } else {
                throw UnsupportedOperationException(
                    GenericListType::class.java
                        .getName() + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putString("activityKey", this.activityKey)
            result.putBoolean("supportBackNavigation", this.supportBackNavigation)
            return result
        }
    }

    companion object {
        /**
         * Returns the NavDirections interface so the private data class stays hidden from callers.
         */
        fun showGenericList(
            listType: GenericListType,
            activityKey: String,
            supportBackNavigation: Boolean
        ): NavDirections {
            return ShowGenericList(listType, activityKey, supportBackNavigation)
        }

        fun showGenericListNoAnimation(
            listType: GenericListType,
            activityKey: String,
            supportBackNavigation: Boolean
        ): NavDirections {
            return ShowGenericListNoAnimation(listType, activityKey, supportBackNavigation)
        }
    }
}
