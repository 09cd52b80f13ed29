/*
 * Exposes writeInt32 on one Marshaller as an Int-to-Unit function, so callers hand over values
 * without holding the Marshaller itself.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller

@Suppress("ClassName", "unused")
internal class ProtoMarshalInt32Writer2(private val receiver: Marshaller) : Function1<Int, Unit> {
  override fun invoke(value: Int) {
    receiver.writeInt32(value)
  }
}
