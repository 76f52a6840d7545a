/*
 * Reloads the business details list so it shows the current business state.
 */
package Managers

import Fragments.GenericListType
import Utils.Utils

internal object ReloadBusinessDetailsAction : () -> Unit {
    override fun invoke() {
        Utils.reloadGenericList(GenericListType.businessDetails)
    }
}
