/*
 * Writes each edited company name, trimmed of surrounding whitespace, into the business state.
 */
package Managers

internal class CompanyNameChangeListener(private val state: BusinessState.SingleBusinessState): (String) -> Unit {
    override fun invoke(newText: String) {
        state.name = newText.trim()
    }
}
