/*
 * Stores each new text edit into a shared mutable reference holding the latest typed name.
 */
package Managers

import kotlin.jvm.internal.Ref

internal class BabyNameChangeListener(private val currentFirstName: Ref.ObjectRef<String?>): (String) -> Unit {
    override fun invoke(newText: String) {
        currentFirstName.element = newText
    }
}
