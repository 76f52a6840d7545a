/*
 * Base cell model with empty identifier and cell type none.
 */
package Models

open class BaseViewModel {
    open val identifier: String = ""
    open val type: CellType
        get() = CellType.none
}
