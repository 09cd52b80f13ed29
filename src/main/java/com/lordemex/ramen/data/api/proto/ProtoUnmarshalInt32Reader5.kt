/*
 * Turns a fixed Unmarshaller into an Int-returning function whose every invocation forwards to
 * readInt32.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller

@Suppress("ClassName", "unused")
internal class ProtoUnmarshalInt32Reader5(private val receiver: Unmarshaller) : Function0<Int> {
  override fun invoke(): Int = receiver.readInt32()
}
