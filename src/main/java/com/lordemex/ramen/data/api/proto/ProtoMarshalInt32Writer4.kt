/*
 * Adapts the given Marshaller into a one-argument function that passes each Int it receives on to
 * writeInt32 and returns nothing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller

@Suppress("ClassName", "unused")
internal class ProtoMarshalInt32Writer4(private val receiver: Marshaller) : Function1<Int, Unit> {
  override fun invoke(value: Int) {
    receiver.writeInt32(value)
  }
}
