/*
 * Wraps the Marshaller captured at construction as an Int-consuming function, which forwards every
 * value to writeInt32 and returns nothing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller

@Suppress("ClassName", "unused")
internal class ProtoMarshalInt32Writer13(private val receiver: Marshaller) : Function1<Int, Unit> {
  override fun invoke(value: Int) {
    receiver.writeInt32(value)
  }
}
