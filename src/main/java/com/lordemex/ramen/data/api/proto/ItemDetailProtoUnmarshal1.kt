/*
 * Wraps the given Unmarshaller as a no-argument function whose every call reads a string from that
 * receiver. The name, owner and signature give reflection the metadata of Unmarshaller.readString.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Unmarshaller
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound reference to [Unmarshaller.readString] on the given unmarshaller. */
internal class ItemDetailProtoUnmarshal1(unmarshaller: Unmarshaller) :
        FunctionReference(0, unmarshaller),
        Function0<Any?> {
    override val name: String get() = "readString"

    /**
     * The owner is the Unmarshaller class, so reflection sees readString as a member of that
     * class.
     */
    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(Unmarshaller::class.java)

    /**
     * This is a JVM method descriptor meaning no parameters and a java.lang.String return, which
     * matches invoke.
     */
    override fun getSignature(): String = "readString()Ljava/lang/String;"

    /**
     * The cast always holds because the constructor accepts only an Unmarshaller as the bound
     * receiver.
     */
    override fun invoke(): String = (receiver as Unmarshaller).readString()
}
