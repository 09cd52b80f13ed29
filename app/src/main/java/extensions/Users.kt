package extensions

import com.lordemex.ramen.data.api.proto.User

/** A user the app knows: signed in, with an id (a signed-out header holds an empty User). */
fun User.isAvailable(): Boolean = id.isNotEmpty()
