package Models

/**
 * Holds one option's title, image resource and selection callback, and hashCode is built from the
 * same two fields that equals compares, so hashed lookups stay consistent.
 */
data class CustomizeSingleOptionViewModel(val title: String,
                                          val imageId: Int,
                                          val onSelected: () -> Unit) {
    // The selection handler is left out of equality.
    override fun equals(other: Any?): Boolean {
        if (other is CustomizeSingleOptionViewModel) {
            return ((title == other.title) && (imageId == other.imageId))
        }
        return false
    }

    override fun hashCode() = listOf(title, imageId).hashCode()
}
