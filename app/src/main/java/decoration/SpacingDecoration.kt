package decoration

/** Spacing around each item of a list (start, top and bottom, end): SpacingItemDecoration. */
typealias SpacingDecoration = SpacingItemDecoration
