/*
 * Wraps the Unmarshaller captured at construction as a no-argument function that forwards every
 * call to readString.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller

@Suppress("ClassName", "unused")
internal class ProtoUnmarshalStringReader9(private val receiver: Unmarshaller) : Function0<String> {
  override fun invoke(): String = receiver.readString()
}
