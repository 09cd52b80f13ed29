package qe

import com.lordemex.ramen.data.api.proto.User

/** A guest has no account: the empty user, with no id. */
fun User.isGuest(): Boolean = id.isEmpty()
