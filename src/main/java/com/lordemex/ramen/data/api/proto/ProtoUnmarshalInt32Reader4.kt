/*
 * Exposes readInt32 on one Unmarshaller as a function value; repeated calls invoke readInt32
 * repeatedly, nothing is cached.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller

@Suppress("ClassName", "unused")
internal class ProtoUnmarshalInt32Reader4(private val receiver: Unmarshaller) : Function0<Int> {
  override fun invoke(): Int = receiver.readInt32()
}
