/*
 * Text callback that stores each new text, untrimmed, in the shared name ref.
 */
package Managers

import kotlin.jvm.internal.Ref

class PetNameChangeAction(private val currentFirstName: Ref.ObjectRef<String>) : ((String) -> Unit) {
    override fun invoke(newText: String) {
        currentFirstName.element = newText
    }
}
