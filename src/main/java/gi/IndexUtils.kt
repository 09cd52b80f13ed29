package gi

/** Numbers and indices as the proto messages give them. */
object IndexUtils {
    /** A missing number counts as zero. */
    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    /** A layout component's index into its contents' list (both count from zero). */
    @JvmStatic
    fun toListIndex(index: Int): Int = index

    /** A master-data id as the proto gives it (MyLikeAdapter's size and condition lookups). */
    @JvmStatic
    fun toIndex(id: Int): Int = id

    /** The index a home component's id stands for (the sell screen's source, the tapped item's place). */
    @JvmStatic
    fun fromComponentId(componentId: String): String = componentId
}
