/*
 * Adapts an Unmarshaller into a no-argument function; each call runs readInt32 again and returns
 * its value.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller

@Suppress("ClassName", "unused")
internal class ProtoUnmarshalInt32Reader1(private val receiver: Unmarshaller) : Function0<Int> {
  override fun invoke(): Int = receiver.readInt32()
}
