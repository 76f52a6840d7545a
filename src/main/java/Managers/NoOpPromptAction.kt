/*
 * An empty action for prompts whose choice needs no effect.
 */
package Managers

object NoOpPromptAction : () -> Unit {
    override fun invoke() {}
}
