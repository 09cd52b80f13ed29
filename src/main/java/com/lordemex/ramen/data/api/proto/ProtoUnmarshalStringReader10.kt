/*
 * Adapts an Unmarshaller into a String supplier; each call runs readString again and returns its
 * result.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller

@Suppress("ClassName", "unused")
internal class ProtoUnmarshalStringReader10(private val receiver: Unmarshaller) : Function0<String> {
  override fun invoke(): String = receiver.readString()
}
