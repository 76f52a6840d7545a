/*
 * Links each relationship kind to a player action type and to the progress value a new
 * relationship starts with, derived from RelationshipProgressStatus start values.
 */
package Enums

enum class Relationship { parent, lover, child, pet, self;
    /**
     * self matches no named branch, so it falls to else and yields none.
     */
    val correspondingActionType: PlayerActionType get() = when(this) {
        lover -> PlayerActionType.love
        child -> PlayerActionType.child
        pet -> PlayerActionType.pet
        parent -> PlayerActionType.parent
        else -> PlayerActionType.none
    }

    val startingRelationshipProgress: Int get() = when(this) {
        parent -> RelationshipProgressStatus.good.startProgressValue
        lover -> RelationshipProgressStatus.lacking.startProgressValue / 2
        child -> RelationshipProgressStatus.lacking.startProgressValue / 2
        pet -> RelationshipProgressStatus.lacking.startProgressValue
        self -> 0
    }
}
