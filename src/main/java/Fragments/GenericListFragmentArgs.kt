/*
 * Holds the list screen's three navigation arguments and converts them to and from a Bundle under
 * the keys listType, activityKey and supportBackNavigation. toBundle stores listType as Parcelable
 * or Serializable, depending on which interface GenericListType implements. fromBundle requires
 * all three keys and throws for a null listType or activityKey. A Java or Kotlin enum is
 * Serializable, so an enum type takes the Serializable path.
 */
package Fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class GenericListFragmentArgs(
    val listType: GenericListType,
    val activityKey: String,
    val supportBackNavigation: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not the value, and Parcelable wins when a type
        // implements both interfaces.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenericListFragmentArgs {
            // Lets a Parcelable listType be unmarshalled with this app's classes.
            bundle.classLoader = GenericListFragmentArgs::class.java.classLoader
            val __listType: GenericListType?
            if (bundle.containsKey("listType")) {
                if (Parcelable::class.java.isAssignableFrom(GenericListType::class.java) || Serializable::class.java.isAssignableFrom(
                        GenericListType::class.java
                    )
                ) {
                    // A generic get reads either storage form; a key present with a null value
                    // passes containsKey, hence the null check.
                    __listType = bundle.get("listType") as GenericListType?
                    if (__listType == null) {
                        throw IllegalArgumentException("Argument \"listType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        GenericListType::class.java
                            .getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"listType\" is missing and does not have an android:defaultValue")
            }
            val __activityKey: String?
            if (bundle.containsKey("activityKey")) {
                // getString also yields null for a value that was stored as null.
                __activityKey = bundle.getString("activityKey")
                if (__activityKey == null) {
                    throw IllegalArgumentException("Argument \"activityKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"activityKey\" is missing and does not have an android:defaultValue")
            }
            val __supportBackNavigation: Boolean
            if (bundle.containsKey("supportBackNavigation")) {
                // The key must exist, but a stored value that is not a Boolean comes back as false
                // instead of failing.
                __supportBackNavigation = bundle.getBoolean("supportBackNavigation")
            } else {
                throw IllegalArgumentException("Required argument \"supportBackNavigation\" is missing and does not have an android:defaultValue")
            }
            return GenericListFragmentArgs(__listType, __activityKey, __supportBackNavigation)
        }
    }
}
