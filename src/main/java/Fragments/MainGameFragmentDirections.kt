/*
 * Builds navigation actions that lead from the main game screen to a generic list screen. Each
 * action is a private data class that pairs a fixed action id with a Bundle holding listType,
 * activityKey and supportBackNavigation under fixed string keys. The companion factories are the
 * only way to obtain one, because both data classes and the outer constructor are private.
 */
package Fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvarel.lifesimulator.R
import java.io.Serializable

/**
 * The private constructor keeps this class as a holder for the companion factories only.
 */
class MainGameFragmentDirections private constructor() {
    private data class ShowGenericList(
        val listType: GenericListType,
        val activityKey: String,
        val supportBackNavigation: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.show_generic_list

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The branch is chosen from GenericListType's class, not from the value, so every call
            // takes the same path; Parcelable is tested first and wins if the type is both, while
            // an enum lands in the Serializable branch.
            if (Parcelable::class.java.isAssignableFrom(GenericListType::class.java)) {
                result.putParcelable("listType", this.listType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GenericListType::class.java)) {
                result.putSerializable("listType", this.listType as Serializable)
            } else {
                // Reached only if GenericListType is neither Parcelable nor Serializable, and then
                // it fails each time the arguments are requested.
                throw UnsupportedOperationException(GenericListType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Both action classes write these same three keys, so a key change must be made in
            // both.
            result.putString("activityKey", this.activityKey)
            result.putBoolean("supportBackNavigation", this.supportBackNavigation)
            return result
        }
    }

    private data class ShowGenericListNoAnimation(
        val listType: GenericListType,
        val activityKey: String,
        val supportBackNavigation: Boolean
    ) : NavDirections {
        /**
         * Apart from this action id, this class packs its arguments exactly as ShowGenericList
         * does.
         */
        override fun getActionId(): Int = R.id.show_generic_list_no_animation

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(GenericListType::class.java)) {
                result.putParcelable("listType", this.listType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GenericListType::class.java)) {
                result.putSerializable("listType", this.listType as Serializable)
            } else {
                throw UnsupportedOperationException(GenericListType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("activityKey", this.activityKey)
            result.putBoolean("supportBackNavigation", this.supportBackNavigation)
            return result
        }
    }

    companion object {
        /**
         * Returns the NavDirections interface, so callers never see the private data class.
         */
        fun showGenericList(
            listType: GenericListType,
            activityKey: String,
            supportBackNavigation: Boolean
        ): NavDirections = ShowGenericList(listType, activityKey, supportBackNavigation)

        fun showGenericListNoAnimation(
            listType: GenericListType,
            activityKey: String,
            supportBackNavigation: Boolean
        ): NavDirections = ShowGenericListNoAnimation(listType, activityKey, supportBackNavigation)
    }
}
