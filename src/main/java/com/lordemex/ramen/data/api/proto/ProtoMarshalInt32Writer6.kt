/*
 * Wraps a Marshaller so that calling this function with an Int invokes writeInt32 with it, once
 * per call.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller

@Suppress("ClassName", "unused")
internal class ProtoMarshalInt32Writer6(private val receiver: Marshaller) : Function1<Int, Unit> {
  override fun invoke(value: Int) {
    receiver.writeInt32(value)
  }
}
