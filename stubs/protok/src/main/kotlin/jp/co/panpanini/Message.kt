// Stand-in for the protok protobuf runtime (jp.co.panpanini), which no registry serves: only the
// members the generated messages call. The wire encoding itself is protobuf-javalite's.
package jp.co.panpanini

import java.io.InputStream
import java.io.Serializable

interface Message<T : Message<T>> : Serializable {
    operator fun plus(other: T?): T
    val protoSize: Int
    fun protoMarshal(marshaller: Marshaller)
    fun protoMarshal(): ByteArray = Marshaller.allocate(protoSize).also { protoMarshal(it) }.complete()
    fun protoUnmarshal(protoUnmarshal: Unmarshaller): T
    fun protoUnmarshal(arr: ByteArray): T = protoUnmarshal(Unmarshaller.fromByteArray(arr))
    fun protoUnmarshal(inputStream: InputStream): T = protoUnmarshal(inputStream.readBytes())

    interface Companion<T : Message<T>> {
        fun protoUnmarshal(protoUnmarshal: Unmarshaller): T
        fun protoUnmarshal(arr: ByteArray): T = protoUnmarshal(Unmarshaller.fromByteArray(arr))
    }

    interface Enum : Serializable {
        val value: Int

        interface Companion<T : Enum> {
            fun fromValue(value: Int): T
        }
    }

    /** The default bodies under the name the messages call them by (`Message.DefaultImpls.x(this)`). */
    object DefaultImpls {
        @JvmStatic
        fun <T : Message<T>> protoMarshal(message: Message<T>): ByteArray =
            Marshaller.allocate(message.protoSize).also { message.protoMarshal(it) }.complete()

        @JvmStatic
        fun <T : Message<T>> protoUnmarshal(message: Message<T>, arr: ByteArray): T =
            message.protoUnmarshal(Unmarshaller.fromByteArray(arr))

        @JvmStatic
        fun <T : Message<T>> protoUnmarshal(message: Message<T>, inputStream: InputStream): T =
            protoUnmarshal(message, inputStream.readBytes())
    }
}
