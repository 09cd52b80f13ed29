/*
 * Adapts a Marshaller into a one-argument function, so each Int it receives goes straight to that
 * Marshaller's writeInt32.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller

@Suppress("ClassName", "unused")
internal class ProtoMarshalInt32Writer10(private val receiver: Marshaller) : Function1<Int, Unit> {
  override fun invoke(value: Int) {
    receiver.writeInt32(value)
  }
}
