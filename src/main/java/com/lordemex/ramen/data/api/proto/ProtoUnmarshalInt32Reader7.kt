/*
 * Wraps an Unmarshaller as an Int supplier; the value returned is never stored, so each call reads
 * anew.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller

@Suppress("ClassName", "unused")
internal class ProtoUnmarshalInt32Reader7(private val receiver: Unmarshaller) : Function0<Int> {
  override fun invoke(): Int = receiver.readInt32()
}
