/*
 * Holds a login result as a protobuf message: a token, a user, two boolean flags, and any
 * unrecognised fields, which are kept so they can be re-encoded. Properties have private setters,
 * so values are set only through Builder, which copy, newBuilder, with, merging and decoding all
 * go through. Encoding writes only the fields that differ from the companion defaults. protoSize
 * skips the same fields, so the computed size matches the bytes written. Decoding reads tags until
 * tag 0, then builds one instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LoginAppleResponse : Message<LoginAppleResponse>, Serializable {
	var token: Token = Token()
		private set
	var user: User = User()
		private set
	var isNewUser: Boolean = false
		private set
	var isEmailHidden: Boolean = false
		private set
	var unknownFields: Map<Int, UnknownField> = mapOf()
		private set

	/**
	 * Seeds a builder with the current values, lets block change it, and returns a new instance,
	 * leaving this one untouched.
	 */
	fun copy(block: (Builder) -> Unit): LoginAppleResponse {
		val builder = newBuilder()
		block(builder)
		return builder.build()
	}

	fun encode(): ByteArray = protoMarshal()

	override fun equals(other: Any?): Boolean =
			other is LoginAppleResponse &&
					token == other.token &&
					user == other.user &&
					isNewUser == other.isNewUser &&
					isEmailHidden == other.isEmailHidden &&
					unknownFields == other.unknownFields

	override fun hashCode(): Int =
			(((token.hashCode() * 31 + user.hashCode()) * 31 + isNewUser.hashCode()) * 31 +
					isEmailHidden.hashCode()) * 31 + unknownFields.hashCode()

	fun newBuilder(): Builder = Builder()
			.token(token)
			.user(user)
			.isNewUser(isNewUser)
			.isEmailHidden(isEmailHidden)
			.unknownFields(unknownFields)

	override fun plus(other: LoginAppleResponse?): LoginAppleResponse = protoMergeImpl(other)

	/**
	 * A null proto returns this unchanged. Otherwise the builder starts from proto, so proto's
	 * flags win. Token and user are merged through their own plus. For unknown fields, Map plus
	 * lets proto's entry replace this one's when both have the same key.
	 */
	fun LoginAppleResponse.protoMergeImpl(proto: LoginAppleResponse?): LoginAppleResponse = proto?.copy { builder ->
		builder.token = this@protoMergeImpl.token?.plus(proto.token) ?: builder.token
		builder.user = this@protoMergeImpl.user?.plus(proto.user) ?: builder.user
		builder.unknownFields = this@protoMergeImpl.unknownFields + proto.unknownFields
	} ?: this

	override fun protoMarshal(_output: Marshaller) = protoMarshalImpl(_output)

	fun LoginAppleResponse.protoMarshalImpl(_output: Marshaller) {
		// The tag combines the field number and the wire type: field 1 shifted left three bits is
		// 8, and adding wire type 2 (length-delimited) gives 10. Likewise, field 3 with wire type
		// 0 (varint) gives 24.
		if (token != DEFAULT_TOKEN) _output.writeTag(10).writeMessage(token)
		if (user != DEFAULT_USER) _output.writeTag(18).writeMessage(user)
		if (isNewUser != DEFAULT_IS_NEW_USER) _output.writeTag(24).writeBool(isNewUser)
		if (isEmailHidden != DEFAULT_IS_EMAIL_HIDDEN) _output.writeTag(32).writeBool(isEmailHidden)
		if (unknownFields.isNotEmpty()) _output.writeUnknownFields(unknownFields)
	}

	override val protoSize: Int
		get() = protoSizeImpl()

	fun LoginAppleResponse.protoSizeImpl(): Int {
		var _size = 0
		// Sizer.tagSize takes field numbers 1 to 4, not the tag values 10 to 32 that the
		// marshaller writes. Each check must mirror the one in protoMarshalImpl.
		_size += if (token != DEFAULT_TOKEN) Sizer.tagSize(1) + Sizer.messageSize(token) else 0
		_size += if (user != DEFAULT_USER) Sizer.tagSize(2) + Sizer.messageSize(user) else 0
		_size += if (isNewUser != DEFAULT_IS_NEW_USER) Sizer.tagSize(3) + Sizer.boolSize(isNewUser) else 0
		_size += if (isEmailHidden != DEFAULT_IS_EMAIL_HIDDEN) Sizer.tagSize(4) + Sizer.boolSize(isEmailHidden) else 0
		_size += unknownFields.entries.sumBy { it.value.size() }
		return _size
	}

	override fun protoUnmarshal(inputStream: InputStream): LoginAppleResponse = super.protoUnmarshal(inputStream)

	override fun protoUnmarshal(arr: ByteArray): LoginAppleResponse = super.protoUnmarshal(arr)

	override fun protoUnmarshal(_input: Unmarshaller): LoginAppleResponse = Companion.protoUnmarshal(_input)

	companion object : Message.Companion<LoginAppleResponse> {
		@JvmField
		val DEFAULT_TOKEN = Token()

		@JvmField
		val DEFAULT_USER = User()

		@JvmField
		val DEFAULT_IS_NEW_USER = false

		@JvmField
		val DEFAULT_IS_EMAIL_HIDDEN = false

		@JvmStatic
		fun decode(arr: ByteArray): LoginAppleResponse = protoUnmarshal(arr)

		override fun protoUnmarshal(arr: ByteArray): LoginAppleResponse = super.protoUnmarshal(arr)

		// Each local starts at its default, so a field missing from the input decodes as the
		// default. If a tag repeats, the later value overwrites the earlier one.
		override fun protoUnmarshal(_input: Unmarshaller): LoginAppleResponse {
			var token = Token()
			var user = User()
			var isNewUser = false
			var isEmailHidden = false
			while (true) {
				val _tag = _input.readTag()
				when (_tag) {
					// Tag 0 ends the input. The unknown fields collected by the else branch are
					// attached here.
					0 -> return Builder()
							.token(token)
							.user(user)
							.isNewUser(isNewUser)
							.isEmailHidden(isEmailHidden)
							.unknownFields(_input.unknownFields())
							.build()
					10 -> token = _input.readMessage(Token)
					18 -> user = _input.readMessage(User)
					24 -> isNewUser = _input.readBool()
					32 -> isEmailHidden = _input.readBool()
					else -> _input.unknownField()
				}
			}
		}

		// Starts from a default instance, so only the fields that block sets differ from the
		// defaults.
		fun with(block: LoginAppleResponse.Builder.() -> Unit): LoginAppleResponse =
				LoginAppleResponse().copy(block)
	}

	class Builder {
		var token = DEFAULT_TOKEN
		var user = DEFAULT_USER
		var isNewUser = DEFAULT_IS_NEW_USER
		var isEmailHidden = DEFAULT_IS_EMAIL_HIDDEN
		var unknownFields: Map<Int, UnknownField> = mapOf()
		/**
		 * Builder is nested, so it can call the outer class's private setters.
		 */
		fun build(): LoginAppleResponse {
			val response = LoginAppleResponse()
			response.token = token
			response.user = user
			response.isNewUser = isNewUser
			response.isEmailHidden = isEmailHidden
			response.unknownFields = unknownFields
			return response
		}

		/**
		 * A null argument falls back to the default, so the builder never holds null for these
		 * fields.
		 */
		fun token(token: Token?) = apply { this.token = token ?: DEFAULT_TOKEN }
		fun user(user: User?) = apply { this.user = user ?: DEFAULT_USER }
		fun isNewUser(isNewUser: Boolean?) = apply { this.isNewUser = isNewUser ?: DEFAULT_IS_NEW_USER }
		fun isEmailHidden(isEmailHidden: Boolean?) = apply { this.isEmailHidden = isEmailHidden ?: DEFAULT_IS_EMAIL_HIDDEN }
		fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
	}
}
