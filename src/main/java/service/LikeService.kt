package service

/** The likes HomeActivity hands to the deep-link resolver; no link needs more of it yet. */
class LikeService
