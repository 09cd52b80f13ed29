/*
 * Wraps a Sizer as a one-argument function, so the byte count int32Size reports for an Int can be
 * passed around as a value.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Sizer
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

// Bound reference to Sizer.int32Size.
internal class SearchCriteriaProtoSizeImpl5(sizer: Sizer) :
  FunctionReference(1, sizer), Function1<kotlin.Int, Any?> {
  /**
   * Reflection reports Sizer as the owning class of the referenced method, not this wrapper class.
   */
  override fun getOwner(): KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Sizer::class.java)
  override val name: String get() = "int32Size"
  override fun getSignature(): String = "int32Size(I)I"
  override fun invoke(p1: kotlin.Int): kotlin.Int = (receiver as Sizer).int32Size(p1)
}
