package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.Unmarshaller

/**
 * Gap: the user's chat topics for the inbox's messages tab (no message of the API carries a list of
 * ChatTopic). Wire form: field 1, repeated ChatTopic.
 */
class ChatTopicsResponse(val topics: List<ChatTopic> = emptyList()) : Message<ChatTopicsResponse> {
    override val protoSize: Int get() = topics.sumBy { Sizer.tagSize(1) + Sizer.messageSize(it) }
    override fun protoMarshal(marshaller: Marshaller) = topics.forEach { marshaller.writeTag(10).writeMessage(it) }
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)
    override fun plus(other: ChatTopicsResponse?) = ChatTopicsResponse(topics + other?.topics.orEmpty())

    companion object : Message.Companion<ChatTopicsResponse> {
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatTopicsResponse {
            var topics = emptyList<ChatTopic>()
            while (true) when (protoUnmarshal.readTag()) {
                0 -> return ChatTopicsResponse(topics)
                10 -> topics = protoUnmarshal.readRepeatedMessage(topics, ChatTopic.Companion, true)
                else -> protoUnmarshal.unknownField()
            }
        }
    }
}
