package Managers

import Fragments.GenericListType
import Utils.Utils_2

internal object ReloadBusinessDetailsAction : () -> Unit {
    override fun invoke() {
        // Refreshes the business details list so it shows any updated values.
        Utils_2.reloadGenericList(GenericListType.businessDetails)
    }
}
