/*
 * Wraps a Marshaller as a one-argument function over an Int, so the writeInt32 step can be handed
 * around and called as a value.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

// Bound reference to Marshaller.writeInt32.
internal class SearchCriteriaProtoMarshalImpl8(marshaller: Marshaller) :
  FunctionReference(1, marshaller), Function1<kotlin.Int, Any?> {
  override fun getOwner(): KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Marshaller::class.java)
  override val name: String get() = "writeInt32"
  /**
   * The descriptor reads one int parameter and a void return, which matches invoke returning
   * nothing.
   */
  override fun getSignature(): String = "writeInt32(I)V"
  override fun invoke(p1: kotlin.Int) {
    (receiver as Marshaller).writeInt32(p1)
  }
}
