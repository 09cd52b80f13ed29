package repository

/** The liked items HomeActivity hands to the deep-link resolver; no link needs more of it yet. */
class LikeRepository
