/*
 * Lets an Unmarshaller stand in for a no-argument Int function, returning a fresh readInt32 result
 * per call.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller

@Suppress("ClassName", "unused")
internal class ProtoUnmarshalInt32Reader3(private val receiver: Unmarshaller) : Function0<Int> {
  override fun invoke(): Int = receiver.readInt32()
}
