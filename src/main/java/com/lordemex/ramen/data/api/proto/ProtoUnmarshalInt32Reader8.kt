/*
 * Presents one Unmarshaller's readInt32 as a no-argument function, delegating each invocation
 * without caching any result.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller

@Suppress("ClassName", "unused")
internal class ProtoUnmarshalInt32Reader8(private val receiver: Unmarshaller) : Function0<Int> {
  override fun invoke(): Int = receiver.readInt32()
}
