/*
 * Represents an API error payload as an immutable protobuf message and converts it to and from the
 * wire format with the imported Marshaller, Unmarshaller and Sizer. Decoding runs through the
 * companion's protoUnmarshal, which reads tags into locals and hands them to a Builder. Encoding
 * and size calculation both skip any field equal to its companion default, so the two must stay in
 * step. Instances change only by making new ones through copy, newBuilder, plus or Builder. The
 * details map travels as nested DetailsEntry messages, and the nested Code enum maps wire numbers
 * and names to constants, falling back to UNKNOWN.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property has a private setter, so in the shown code only init and Builder.build assign
 * them. Callers get changed values only through copy, newBuilder, plus or with, and each of these
 * returns a new instance.
 */
class Error : Message<Error>, Serializable {

    /**
     * Each constant carries its number in value, not its ordinal. Companion.fromValue is keyed on
     * those numbers, so a new constant needs a matching branch in both fromValue and fromName, or
     * it will decode and parse as UNKNOWN.
     */
    enum class Code(override val value: Int) : Message.Enum {
        /**
         * UNKNOWN is also DEFAULT_CODE, so an Error with this code writes no tag for field 1, and
         * a message without that field decodes back to UNKNOWN.
         */
        UNKNOWN(0),
        BAD_REQUEST(1000),
        UNSUPPORTED_VERSION(1001),
        INVALID_PARAMETER(1002),
        MISSING_PARAMETER(1003),
        PHOTO_FAILED(1004),
        ITEM_BANNED(1005),
        ITEM_WARNED(1006),
        INVALID_IVCODE(1007),
        INVALID_PHONE_FORMAT(1008),
        INVALID_OFFER_PRICE(1009),
        INVALID_TRANSACTION_ADDRESS(1010),
        INVALID_IVCODE_FROM_IVURL(1011),
        LOCAL_DELIVERY_UNAVAILABLE(1012),
        INVALID_SALES_FEE(1013),
        INSTANT_PAY_DEBIT_CARD_NAME_OR_ADDRESS_DOES_NOT_MATCH(1014),
        UNAUTHORIZED(1101),
        UNREGISTERED(1102),
        FACEBOOK_UNREGISTERED(1103),
        FACEBOOK_CONFIRMATION_REQUIRED(1104),
        GOOGLE_UNREGISTERED(1105),
        MFA_REQUIRED(1106),
        MFA_SMS_CONSENT_REQUIRED(1107),
        MFA_OPT_IN_MEDIUM_UNVERIFIED(1108),
        MFA_OPT_IN_SMS_CONSENT_REQUIRED(1109),
        PAYMENT_REQUIRED(1200),
        FORBIDDEN(1300),
        KYC_REQUIRED(1301),
        INVALID_ACCESS_TOKEN(1302),
        INVALID_REFRESH_TOKEN(1303),
        EXPIRED_TOKEN(1304),
        FACEBOOK_TOKEN_INVALID(1305),
        DEVICE_ALREADY_OWNED(1306),
        LOGIN_FAILED(1307),
        REGISTRATION_FAILED(1308),
        DUPLICATED_IVCERT(1309),
        DUPLICATED_PHONE_NUMBER(1310),
        FORBIDDEN_PHONE(1311),
        EXPIRED_SMS_CODE(1312),
        EXCEEDED_SMS_SEND_LIMIT(1313),
        INVALID_BRAINTREE_PAYPAL_TOKEN(1314),
        INVALID_GOOGLE_TOKEN(1315),
        FORCE_LOGOUT(1316),
        CARD_VERIFICATION_REQUIRED(1317),
        CARD_VERIFICATION_IN_PROGRESS(1318),
        CARD_VERIFICATION_INVALID_AMOUNT(1319),
        CARD_VERIFICATION_EXCEED_TRIALS(1320),
        USER_SUSPENDED(1321),
        ID_VERIFICATION_REQUIRED(1322),
        ID_VERIFICATION_IN_PROGRESS(1323),
        ID_VERIFICATION_FAILED(1324),
        DOC_VALID_REQUIRED_XOR_ID_VERIF(1325),
        DOC_VALID_REQUIRED_XOR_FAIL(1326),
        DUPLICATED_EMAIL(1327),
        EMAIL_LOGIN_FAILED(1328),
        PAYMENT_METHOD_REQUIRED(1329),
        PAYMENT_METHOD_REQUIRED_NO_PAYPAL(1330),
        CLIENT_VERSION_UPGRADE_REQUIRED(1331),
        CIP_REQUIRED(1332),
        USER_AGREEMENT_CONSENT_REQUIRED(1333),
        PAYMENT_METHOD_UNAVAILABLE(1334),
        NOT_FOUND(1400),
        USER_NOT_FOUND(1401),
        ITEM_NOT_FOUND(1402),
        USER_DELETED(1403),
        ITEM_DELETED(1404),
        ITEM_NO_LONGER_ON_SALE(1405),
        SEARCH_CONDITION_NOT_FOUND(1406),
        ZIP_CODE_NOT_FOUND(1407),
        AUTH_GOOGLE_USER_NOT_FOUND(1408),
        PREDICTED_PRICE_NOT_FOUND(1409),
        METHOD_NOT_ALLOWED(1500),
        NOT_ACCEPTABLE(1600),
        REQUEST_TIMEOUT(1800),
        CONFLICT(1900),
        USER_ALREADY_EXIST(1901),
        ITEM_STATE_CHANGED(1902),
        EXHIBIT_DUPLICATED(1903),
        CANCELED_ORDER(1904),
        GONE(2100),
        PRECONDITION_FAILED(2200),
        INTERNAL_SERVER_ERROR(5000),
        NOT_IMPLEMENTED(5100),
        BAD_GATEWAY(5200),
        SERVICE_UNAVAILABLE(5300),
        GATEWAY_TIMEOUT(5400),
        DOWN_FOR_MAINTENANCE(9000);

        /**
         * Implements the library's enum companion, so this object can be handed to readEnum to
         * turn a decoded integer into a constant.
         */
        companion object : Message.Enum.Companion<Code> {
            /**
             * Looks up the constant by number in one when expression. Any number not listed, such
             * as 1099 or a negative value, becomes UNKNOWN instead of throwing; for example,
             * fromValue(1304) gives EXPIRED_TOKEN. The original number is not kept in Code, so
             * after such a lookup the code field is omitted when the message is encoded again,
             * because UNKNOWN equals DEFAULT_CODE.
             */
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                 0 -> UNKNOWN
                 1000 -> BAD_REQUEST
                 1001 -> UNSUPPORTED_VERSION
                 1002 -> INVALID_PARAMETER
                 1003 -> MISSING_PARAMETER
                 1004 -> PHOTO_FAILED
                 1005 -> ITEM_BANNED
                 1006 -> ITEM_WARNED
                 1007 -> INVALID_IVCODE
                 1008 -> INVALID_PHONE_FORMAT
                 1009 -> INVALID_OFFER_PRICE
                 1010 -> INVALID_TRANSACTION_ADDRESS
                 1011 -> INVALID_IVCODE_FROM_IVURL
                 1012 -> LOCAL_DELIVERY_UNAVAILABLE
                 1013 -> INVALID_SALES_FEE
                 1014 -> INSTANT_PAY_DEBIT_CARD_NAME_OR_ADDRESS_DOES_NOT_MATCH
                 1101 -> UNAUTHORIZED
                 1102 -> UNREGISTERED
                 1103 -> FACEBOOK_UNREGISTERED
                 1104 -> FACEBOOK_CONFIRMATION_REQUIRED
                 1105 -> GOOGLE_UNREGISTERED
                 1106 -> MFA_REQUIRED
                 1107 -> MFA_SMS_CONSENT_REQUIRED
                 1108 -> MFA_OPT_IN_MEDIUM_UNVERIFIED
                 1109 -> MFA_OPT_IN_SMS_CONSENT_REQUIRED
                 1200 -> PAYMENT_REQUIRED
                 1300 -> FORBIDDEN
                 1301 -> KYC_REQUIRED
                 1302 -> INVALID_ACCESS_TOKEN
                 1303 -> INVALID_REFRESH_TOKEN
                 1304 -> EXPIRED_TOKEN
                 1305 -> FACEBOOK_TOKEN_INVALID
                 1306 -> DEVICE_ALREADY_OWNED
                 1307 -> LOGIN_FAILED
                 1308 -> REGISTRATION_FAILED
                 1309 -> DUPLICATED_IVCERT
                 1310 -> DUPLICATED_PHONE_NUMBER
                 1311 -> FORBIDDEN_PHONE
                 1312 -> EXPIRED_SMS_CODE
                 1313 -> EXCEEDED_SMS_SEND_LIMIT
                 1314 -> INVALID_BRAINTREE_PAYPAL_TOKEN
                 1315 -> INVALID_GOOGLE_TOKEN
                 1316 -> FORCE_LOGOUT
                 1317 -> CARD_VERIFICATION_REQUIRED
                 1318 -> CARD_VERIFICATION_IN_PROGRESS
                 1319 -> CARD_VERIFICATION_INVALID_AMOUNT
                 1320 -> CARD_VERIFICATION_EXCEED_TRIALS
                 1321 -> USER_SUSPENDED
                 1322 -> ID_VERIFICATION_REQUIRED
                 1323 -> ID_VERIFICATION_IN_PROGRESS
                 1324 -> ID_VERIFICATION_FAILED
                 1325 -> DOC_VALID_REQUIRED_XOR_ID_VERIF
                 1326 -> DOC_VALID_REQUIRED_XOR_FAIL
                 1327 -> DUPLICATED_EMAIL
                 1328 -> EMAIL_LOGIN_FAILED
                 1329 -> PAYMENT_METHOD_REQUIRED
                 1330 -> PAYMENT_METHOD_REQUIRED_NO_PAYPAL
                 1331 -> CLIENT_VERSION_UPGRADE_REQUIRED
                 1332 -> CIP_REQUIRED
                 1333 -> USER_AGREEMENT_CONSENT_REQUIRED
                 1334 -> PAYMENT_METHOD_UNAVAILABLE
                 1400 -> NOT_FOUND
                 1401 -> USER_NOT_FOUND
                 1402 -> ITEM_NOT_FOUND
                 1403 -> USER_DELETED
                 1404 -> ITEM_DELETED
                 1405 -> ITEM_NO_LONGER_ON_SALE
                 1406 -> SEARCH_CONDITION_NOT_FOUND
                 1407 -> ZIP_CODE_NOT_FOUND
                 1408 -> AUTH_GOOGLE_USER_NOT_FOUND
                 1409 -> PREDICTED_PRICE_NOT_FOUND
                 1500 -> METHOD_NOT_ALLOWED
                 1600 -> NOT_ACCEPTABLE
                 1800 -> REQUEST_TIMEOUT
                 1900 -> CONFLICT
                 1901 -> USER_ALREADY_EXIST
                 1902 -> ITEM_STATE_CHANGED
                 1903 -> EXHIBIT_DUPLICATED
                 1904 -> CANCELED_ORDER
                 2100 -> GONE
                 2200 -> PRECONDITION_FAILED
                 5000 -> INTERNAL_SERVER_ERROR
                 5100 -> NOT_IMPLEMENTED
                 5200 -> BAD_GATEWAY
                 5300 -> SERVICE_UNAVAILABLE
                 5400 -> GATEWAY_TIMEOUT
                 9000 -> DOWN_FOR_MAINTENANCE
                else -> UNKNOWN
            }

            /**
             * Matches the exact, case-sensitive constant name and falls back to UNKNOWN for
             * anything else, so "expired_token" in lower case yields UNKNOWN.
             */
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "UNKNOWN" -> UNKNOWN
                "BAD_REQUEST" -> BAD_REQUEST
                "UNSUPPORTED_VERSION" -> UNSUPPORTED_VERSION
                "INVALID_PARAMETER" -> INVALID_PARAMETER
                "MISSING_PARAMETER" -> MISSING_PARAMETER
                "PHOTO_FAILED" -> PHOTO_FAILED
                "ITEM_BANNED" -> ITEM_BANNED
                "ITEM_WARNED" -> ITEM_WARNED
                "INVALID_IVCODE" -> INVALID_IVCODE
                "INVALID_PHONE_FORMAT" -> INVALID_PHONE_FORMAT
                "INVALID_OFFER_PRICE" -> INVALID_OFFER_PRICE
                "INVALID_TRANSACTION_ADDRESS" -> INVALID_TRANSACTION_ADDRESS
                "INVALID_IVCODE_FROM_IVURL" -> INVALID_IVCODE_FROM_IVURL
                "LOCAL_DELIVERY_UNAVAILABLE" -> LOCAL_DELIVERY_UNAVAILABLE
                "INVALID_SALES_FEE" -> INVALID_SALES_FEE
                "INSTANT_PAY_DEBIT_CARD_NAME_OR_ADDRESS_DOES_NOT_MATCH" -> INSTANT_PAY_DEBIT_CARD_NAME_OR_ADDRESS_DOES_NOT_MATCH
                "UNAUTHORIZED" -> UNAUTHORIZED
                "UNREGISTERED" -> UNREGISTERED
                "FACEBOOK_UNREGISTERED" -> FACEBOOK_UNREGISTERED
                "FACEBOOK_CONFIRMATION_REQUIRED" -> FACEBOOK_CONFIRMATION_REQUIRED
                "GOOGLE_UNREGISTERED" -> GOOGLE_UNREGISTERED
                "MFA_REQUIRED" -> MFA_REQUIRED
                "MFA_SMS_CONSENT_REQUIRED" -> MFA_SMS_CONSENT_REQUIRED
                "MFA_OPT_IN_MEDIUM_UNVERIFIED" -> MFA_OPT_IN_MEDIUM_UNVERIFIED
                "MFA_OPT_IN_SMS_CONSENT_REQUIRED" -> MFA_OPT_IN_SMS_CONSENT_REQUIRED
                "PAYMENT_REQUIRED" -> PAYMENT_REQUIRED
                "FORBIDDEN" -> FORBIDDEN
                "KYC_REQUIRED" -> KYC_REQUIRED
                "INVALID_ACCESS_TOKEN" -> INVALID_ACCESS_TOKEN
                "INVALID_REFRESH_TOKEN" -> INVALID_REFRESH_TOKEN
                "EXPIRED_TOKEN" -> EXPIRED_TOKEN
                "FACEBOOK_TOKEN_INVALID" -> FACEBOOK_TOKEN_INVALID
                "DEVICE_ALREADY_OWNED" -> DEVICE_ALREADY_OWNED
                "LOGIN_FAILED" -> LOGIN_FAILED
                "REGISTRATION_FAILED" -> REGISTRATION_FAILED
                "DUPLICATED_IVCERT" -> DUPLICATED_IVCERT
                "DUPLICATED_PHONE_NUMBER" -> DUPLICATED_PHONE_NUMBER
                "FORBIDDEN_PHONE" -> FORBIDDEN_PHONE
                "EXPIRED_SMS_CODE" -> EXPIRED_SMS_CODE
                "EXCEEDED_SMS_SEND_LIMIT" -> EXCEEDED_SMS_SEND_LIMIT
                "INVALID_BRAINTREE_PAYPAL_TOKEN" -> INVALID_BRAINTREE_PAYPAL_TOKEN
                "INVALID_GOOGLE_TOKEN" -> INVALID_GOOGLE_TOKEN
                "FORCE_LOGOUT" -> FORCE_LOGOUT
                "CARD_VERIFICATION_REQUIRED" -> CARD_VERIFICATION_REQUIRED
                "CARD_VERIFICATION_IN_PROGRESS" -> CARD_VERIFICATION_IN_PROGRESS
                "CARD_VERIFICATION_INVALID_AMOUNT" -> CARD_VERIFICATION_INVALID_AMOUNT
                "CARD_VERIFICATION_EXCEED_TRIALS" -> CARD_VERIFICATION_EXCEED_TRIALS
                "USER_SUSPENDED" -> USER_SUSPENDED
                "ID_VERIFICATION_REQUIRED" -> ID_VERIFICATION_REQUIRED
                "ID_VERIFICATION_IN_PROGRESS" -> ID_VERIFICATION_IN_PROGRESS
                "ID_VERIFICATION_FAILED" -> ID_VERIFICATION_FAILED
                "DOC_VALID_REQUIRED_XOR_ID_VERIF" -> DOC_VALID_REQUIRED_XOR_ID_VERIF
                "DOC_VALID_REQUIRED_XOR_FAIL" -> DOC_VALID_REQUIRED_XOR_FAIL
                "DUPLICATED_EMAIL" -> DUPLICATED_EMAIL
                "EMAIL_LOGIN_FAILED" -> EMAIL_LOGIN_FAILED
                "PAYMENT_METHOD_REQUIRED" -> PAYMENT_METHOD_REQUIRED
                "PAYMENT_METHOD_REQUIRED_NO_PAYPAL" -> PAYMENT_METHOD_REQUIRED_NO_PAYPAL
                "CLIENT_VERSION_UPGRADE_REQUIRED" -> CLIENT_VERSION_UPGRADE_REQUIRED
                "CIP_REQUIRED" -> CIP_REQUIRED
                "USER_AGREEMENT_CONSENT_REQUIRED" -> USER_AGREEMENT_CONSENT_REQUIRED
                "PAYMENT_METHOD_UNAVAILABLE" -> PAYMENT_METHOD_UNAVAILABLE
                "NOT_FOUND" -> NOT_FOUND
                "USER_NOT_FOUND" -> USER_NOT_FOUND
                "ITEM_NOT_FOUND" -> ITEM_NOT_FOUND
                "USER_DELETED" -> USER_DELETED
                "ITEM_DELETED" -> ITEM_DELETED
                "ITEM_NO_LONGER_ON_SALE" -> ITEM_NO_LONGER_ON_SALE
                "SEARCH_CONDITION_NOT_FOUND" -> SEARCH_CONDITION_NOT_FOUND
                "ZIP_CODE_NOT_FOUND" -> ZIP_CODE_NOT_FOUND
                "AUTH_GOOGLE_USER_NOT_FOUND" -> AUTH_GOOGLE_USER_NOT_FOUND
                "PREDICTED_PRICE_NOT_FOUND" -> PREDICTED_PRICE_NOT_FOUND
                "METHOD_NOT_ALLOWED" -> METHOD_NOT_ALLOWED
                "NOT_ACCEPTABLE" -> NOT_ACCEPTABLE
                "REQUEST_TIMEOUT" -> REQUEST_TIMEOUT
                "CONFLICT" -> CONFLICT
                "USER_ALREADY_EXIST" -> USER_ALREADY_EXIST
                "ITEM_STATE_CHANGED" -> ITEM_STATE_CHANGED
                "EXHIBIT_DUPLICATED" -> EXHIBIT_DUPLICATED
                "CANCELED_ORDER" -> CANCELED_ORDER
                "GONE" -> GONE
                "PRECONDITION_FAILED" -> PRECONDITION_FAILED
                "INTERNAL_SERVER_ERROR" -> INTERNAL_SERVER_ERROR
                "NOT_IMPLEMENTED" -> NOT_IMPLEMENTED
                "BAD_GATEWAY" -> BAD_GATEWAY
                "SERVICE_UNAVAILABLE" -> SERVICE_UNAVAILABLE
                "GATEWAY_TIMEOUT" -> GATEWAY_TIMEOUT
                "DOWN_FOR_MAINTENANCE" -> DOWN_FOR_MAINTENANCE
                else -> UNKNOWN
            }
        }

        /**
         * Returns the constant name, which is the string fromName matches, so
         * fromName(c.toString()) gives back c for each name listed there.
         */
        override fun toString() = name
    }



    /**
     * Holds the per-field defaults shared by init, Builder, the encoder and the size calculation,
     * together with the decoder. A field equal to its default is left off the wire, and an absent
     * field decodes to that same default, so changing a default changes what both sides treat as
     * unset.
     */
    companion object : Message.Companion<Error> {
        @JvmField val DEFAULT_CODE: Code = Code.UNKNOWN
        const val DEFAULT_MESSAGE: String = ""
        const val DEFAULT_EXCEPTION: String = ""
        @JvmField val DEFAULT_DETAILS: Map<String, String> = mapOf()
        @JvmField val DEFAULT_USER_SUSPENDED_REASON: UserSuspendedReason = UserSuspendedReason()
        @JvmField val DEFAULT_UNSUPPORTED_PAYMENT_METHODS: List<PaymentMethod.Method> = listOf()
        @JvmField val DEFAULT_CIP_ERROR: CipError = CipError()
        @JvmField val DEFAULT_USER_AGREEMENT_CONSENT_MODAL: UserAgreementConsentModal = UserAgreementConsentModal()

        /**
         * Delegates to the ByteArray overload of protoUnmarshal inherited from Message.Companion.
         */
        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
        /**
         * Starts from an all-default Error, runs block on a Builder seeded from it and builds the
         * result. For example, Error.with { code = Code.NOT_FOUND } yields NOT_FOUND with every
         * other field at its default.
         */
        fun with(block: Builder.() -> Unit) = Error().copy(block)
        /**
         * Reads tags until readTag returns 0, which is the loop's only exit and marks the end of
         * input. Each tag is the field number shifted left three bits plus the wire type, so 8 is
         * field 1 as a varint and 18 is field 2 length-delimited. A field seen twice keeps its
         * last value, except details and unsupportedPaymentMethods, which accumulate.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Error {
            // Locals start at the defaults, so any field missing from the input ends up with its
            // default value in the built message.
            var code = DEFAULT_CODE
            var message = DEFAULT_MESSAGE
            var exception = DEFAULT_EXCEPTION
            // details is passed back into readMap on every tag 34, so each entry is added to those
            // read before instead of replacing them.
            var details = mapOf<String, String>()
            var userSuspendedReason = UserSuspendedReason()
            var unsupportedPaymentMethods = emptyList<PaymentMethod.Method>()
            var cipError = CipError()
            var userAgreementConsentModal = UserAgreementConsentModal()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // The accumulated map is copied into a new HashMap before the Builder gets it.
                    // unknownFields() supplies what the else branch handed to the unmarshaller,
                    // and protoMarshalImpl writes it back out.
                    0 -> return Builder()
                            .code(code)
                            .message(message)
                            .exception(exception)
                            .details(HashMap(details))
                            .userSuspendedReason(userSuspendedReason)
                            .unsupportedPaymentMethods(unsupportedPaymentMethods)
                            .cipError(cipError)
                            .userAgreementConsentModal(userAgreementConsentModal)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                    // readEnum receives the Code companion, whose fromValue maps unlisted numbers
                    // to UNKNOWN.
                    8 -> code = protoUnmarshal.readEnum(Code)
                    18 -> message = protoUnmarshal.readString()
                    26 -> exception = protoUnmarshal.readString()
                    34 -> details = protoUnmarshal.readMap(details, DetailsEntry, true)
                    // readMessage is given no previous value, so a second tag 42 replaces the
                    // earlier UserSuspendedReason instead of merging with it. Tags 58 and 66
                    // behave the same way.
                    42 -> userSuspendedReason = protoUnmarshal.readMessage(UserSuspendedReason)
                    // field 6 arrives either unpacked (varint, 48) or packed (length-delimited, 50)
                    48, 50 -> unsupportedPaymentMethods = protoUnmarshal.readRepeatedEnum(unsupportedPaymentMethods, PaymentMethod.Method)
                    58 -> cipError = protoUnmarshal.readMessage(CipError)
                    66 -> userAgreementConsentModal = protoUnmarshal.readMessage(UserAgreementConsentModal)

                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Public to read but written only by init and Builder.build, so the values of an Error do not
     * change after build returns it.
     */
    var code: Code; private set
    var message: String; private set
    var exception: String; private set
    var details: Map<String, String>; private set
    var userSuspendedReason: UserSuspendedReason; private set
    var unsupportedPaymentMethods: List<PaymentMethod.Method>; private set
    var cipError: CipError; private set
    var userAgreementConsentModal: UserAgreementConsentModal; private set
    /**
     * Holds the fields the decoder did not recognise; protoSizeImpl counts them and
     * protoMarshalImpl writes them after all known fields.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf(); private set

    /**
     * Gives every property its default, so a bare Error() is a complete all-default message.
     * Builder.build creates one this way and then overwrites each field.
     */
    init {
        code = DEFAULT_CODE
        message = DEFAULT_MESSAGE
        exception = DEFAULT_EXCEPTION
        details = DEFAULT_DETAILS
        userSuspendedReason = UserSuspendedReason()
        unsupportedPaymentMethods = DEFAULT_UNSUPPORTED_PAYMENT_METHODS
        cipError = CipError()
        userAgreementConsentModal = UserAgreementConsentModal()
    }

    /**
     * Seeds a Builder from this instance's current values, lets block change some of them and
     * builds a new Error, leaving this instance as it was.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    /**
     * Recomputed by protoSizeImpl on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * a + b merges b into a as protoMergeImpl describes, and a + null returns a.
     */
    override operator fun plus(other: Error?) = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance and decodes a fresh Error through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Builds from other, so code, message and exception are taken from other as they are, even
     * when other holds defaults. details and unknownFields are joined with map plus, where a key
     * present in both keeps other's value; for example, {a=1, b=2} merged with {b=3} gives {a=1,
     * b=3}. The payment-method lists are concatenated with this instance's entries first. Nested
     * messages are merged with their own plus, falling back to other's value if that yields null.
     */
    fun Error.protoMergeImpl(other: Error?): Error {
        return other?.copy {
            details = this@protoMergeImpl.details + other.details
            userSuspendedReason = this@protoMergeImpl.userSuspendedReason + other.userSuspendedReason ?: userSuspendedReason
            unsupportedPaymentMethods = this@protoMergeImpl.unsupportedPaymentMethods + other.unsupportedPaymentMethods
            cipError = this@protoMergeImpl.cipError + other.cipError ?: cipError
            userAgreementConsentModal = this@protoMergeImpl.userAgreementConsentModal + other.userAgreementConsentModal ?: userAgreementConsentModal
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Writes fields in field-number order and skips each one equal to its default, mirroring
     * protoSizeImpl check for check. A new field needs matching branches in both methods, or
     * protoSize will not equal the number of bytes written.
     */
    fun Error.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.code != DEFAULT_CODE) {
            protoMarshal.writeTag(8).writeEnum(this.code)
        }
        if (this.message != DEFAULT_MESSAGE) {
            protoMarshal.writeTag(18).writeString(this.message)
        }
        if (this.exception != DEFAULT_EXCEPTION) {
            protoMarshal.writeTag(26).writeString(this.exception)
        }
        if (!this.details.isEmpty()) {
            // Each pair is wrapped in a DetailsEntry and written as a nested message under tag 34,
            // which is field 4 length-delimited.
            protoMarshal.writeMap(34, this.details) { key, value ->
                DetailsEntry.Builder().key(key).value(value).build()
            }
        }
        // The comparison with != calls equals, so a nested message equal to an empty one is
        // skipped even when it is a different instance.
        if (this.userSuspendedReason != DEFAULT_USER_SUSPENDED_REASON) {
            protoMarshal.writeTag(42).writeMessage(this.userSuspendedReason)
        }
        // Each method is written as its own varint under tag 48 (field 6, wire type 0). The
        // decoder also accepts the packed tag 50, but this encoder only produces the unpacked
        // form.
        if (this.unsupportedPaymentMethods.isNotEmpty()) {
            val iter = unsupportedPaymentMethods.iterator()
            while (iter.hasNext()) {
                protoMarshal.writeTag(48).writeEnum(iter.next())
            }
        }
        if (this.cipError != DEFAULT_CIP_ERROR) {
            protoMarshal.writeTag(58).writeMessage(this.cipError)
        }
        if (this.userAgreementConsentModal != DEFAULT_USER_AGREEMENT_CONSENT_MODAL) {
            protoMarshal.writeTag(66).writeMessage(this.userAgreementConsentModal)
        }
        // Unknown fields are written last, after every known field.
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    /**
     * Sums the encoded bytes field by field, using the same default checks as protoMarshalImpl;
     * tagSize takes the field number rather than the full tag. For code EXPIRED_TOKEN (1304),
     * tagSize(1) is one byte and 1304 needs two varint bytes because it is over 127 and under
     * 16384, so the field adds 3.
     */
    fun Error.protoSizeImpl() = Sizer.run {
        var size = 0

        if (this@protoSizeImpl.code != DEFAULT_CODE) {
            size += tagSize(1) + enumSize(this@protoSizeImpl.code)
        }
        if (this@protoSizeImpl.message != DEFAULT_MESSAGE) {
            size += tagSize(2) + stringSize(this@protoSizeImpl.message)
        }
        if (this@protoSizeImpl.exception != DEFAULT_EXCEPTION) {
            size += tagSize(3) + stringSize(this@protoSizeImpl.exception)
        }
        // Compares with DEFAULT_DETAILS where the encoder tests isEmpty. Both skip exactly the
        // empty map, because a map equals an empty map only when it is empty.
        if (this@protoSizeImpl.details != DEFAULT_DETAILS) {
            size += mapSize(4, this@protoSizeImpl.details) { key, value ->
                DetailsEntry.Builder().key(key).value(value).build()
            }
        }
        if (this@protoSizeImpl.userSuspendedReason != DEFAULT_USER_SUSPENDED_REASON) {
            size += tagSize(5) + messageSize(this@protoSizeImpl.userSuspendedReason)
        }
        if (!this@protoSizeImpl.unsupportedPaymentMethods.isEmpty()) {
            // Mirrors the unpacked writing: one field-6 tag per element plus each element's varint
            // size. For example, three methods whose values each fit in one byte add 3 + 3 = 6.
            size += tagSize(6) * unsupportedPaymentMethods.size + unsupportedPaymentMethods.fold(0) { itemAcc, item ->
                itemAcc + enumSize(item)
            }
        }
        if (this@protoSizeImpl.cipError != DEFAULT_CIP_ERROR) {
            size += tagSize(7) + messageSize(this@protoSizeImpl.cipError)
        }
        if (this@protoSizeImpl.userAgreementConsentModal != DEFAULT_USER_AGREEMENT_CONSENT_MODAL) {
            size += tagSize(8) + messageSize(this@protoSizeImpl.userAgreementConsentModal)
        }

        // Unknown fields are counted with no default check; an empty map adds 0.
        size += this@protoSizeImpl.unknownFields.values.fold(0) { acc, value -> acc + value.size() }
        size
    }

    /**
     * Value equality over every field, including unknownFields, so two messages with the same
     * known fields but different unrecognised data are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Error
                && this.code == other.code
                && this.message == other.message
                && this.exception == other.exception
                && this.details == other.details
                && this.userSuspendedReason == other.userSuspendedReason
                && this.unsupportedPaymentMethods == other.unsupportedPaymentMethods
                && this.cipError == other.cipError
                && this.userAgreementConsentModal == other.userAgreementConsentModal
                && this.unknownFields == other.unknownFields
    }

    /**
     * Combines the same fields as equals, in the same order, using the 31-multiplier scheme, so
     * equal messages hash alike. A field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = 0
        result = (31 * result) + code.hashCode()
        result = (31 * result) + message.hashCode()
        result = (31 * result) + exception.hashCode()
        result = (31 * result) + details.hashCode()
        result = (31 * result) + userSuspendedReason.hashCode()
        result = (31 * result) + unsupportedPaymentMethods.hashCode()
        result = (31 * result) + cipError.hashCode()
        result = (31 * result) + userAgreementConsentModal.hashCode()
        result = (31 * result) + unknownFields.hashCode()
        return result
    }

    /**
     * Passes this instance's maps, lists and nested messages to the Builder as the same
     * references; the setters store them without copying.
     */
    fun newBuilder() = Builder()
            .code(this.code)
            .message(this.message)
            .exception(this.exception)
            .details(this.details)
            .userSuspendedReason(this.userSuspendedReason)
            .unsupportedPaymentMethods(this.unsupportedPaymentMethods)
            .cipError(this.cipError)
            .userAgreementConsentModal(this.userAgreementConsentModal)
            .unknownFields(this.unknownFields)

    /**
     * Mutable staging object that starts at the defaults. Its setters replace null with the
     * field's default and return the builder for chaining, and build transfers the values into a
     * new Error.
     */
    class Builder {
        var code: Code = DEFAULT_CODE
        var message: String = DEFAULT_MESSAGE
        var exception: String = DEFAULT_EXCEPTION
        var details: Map<String, String> = DEFAULT_DETAILS
        var userSuspendedReason: UserSuspendedReason = DEFAULT_USER_SUSPENDED_REASON
        var unsupportedPaymentMethods: List<PaymentMethod.Method> = DEFAULT_UNSUPPORTED_PAYMENT_METHODS
        var cipError: CipError = DEFAULT_CIP_ERROR
        var userAgreementConsentModal: UserAgreementConsentModal = DEFAULT_USER_AGREEMENT_CONSENT_MODAL
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // Passing null resets the field to its default rather than keeping the current value; for
        // example, code(null) sets UNKNOWN.
        fun code(code: Code?) = apply { this.code = code ?: DEFAULT_CODE }
        fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }
        fun exception(exception: String?) = apply { this.exception = exception ?: DEFAULT_EXCEPTION }
        fun details(details: Map<String, String>?) = apply { this.details = details ?: DEFAULT_DETAILS }
        fun userSuspendedReason(userSuspendedReason: UserSuspendedReason?) = apply { this.userSuspendedReason = userSuspendedReason ?: DEFAULT_USER_SUSPENDED_REASON }
        fun unsupportedPaymentMethods(unsupportedPaymentMethods: List<PaymentMethod.Method>?) = apply { this.unsupportedPaymentMethods = unsupportedPaymentMethods ?: DEFAULT_UNSUPPORTED_PAYMENT_METHODS }
        fun cipError(cipError: CipError?) = apply { this.cipError = cipError ?: DEFAULT_CIP_ERROR }
        fun userAgreementConsentModal(userAgreementConsentModal: UserAgreementConsentModal?) = apply { this.userAgreementConsentModal = userAgreementConsentModal ?: DEFAULT_USER_AGREEMENT_CONSENT_MODAL }
        // Unlike the other setters, this one takes no null, and it replaces the map without
        // merging it with the previous one.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Creates an Error, whose init first sets the defaults, and assigns each field through the
        // private setters, which a nested class can reach. Calling build twice yields two separate
        // Errors that share the same field references.
        fun build(): Error {
            val error = Error()
            error.code = code
            error.message = message
            error.exception = exception
            error.details = details
            error.userSuspendedReason = userSuspendedReason
            error.unsupportedPaymentMethods = unsupportedPaymentMethods
            error.cipError = cipError
            error.userAgreementConsentModal = userAgreementConsentModal
            error.unknownFields = unknownFields
            return error
        }
    }

    /**
     * One key/value pair of the details map in its wire form, a message with key as field 1 and
     * value as field 2. It implements Map.Entry, so it can be used wherever a Map.Entry<String,
     * String> is expected.
     */
    class DetailsEntry : Message<DetailsEntry>, Serializable, Map.Entry<String, String> {

        companion object : Message.Companion<DetailsEntry> {
            const val DEFAULT_KEY: String = ""
            const val DEFAULT_VALUE: String = ""

            @JvmStatic
            fun decode(arr: ByteArray) = protoUnmarshal(arr)
            fun with(block: Builder.() -> Unit) = DetailsEntry().copy(block)
            /**
             * Same tag loop as in Error: 10 is field 1 and 18 is field 2, both length-delimited
             * strings. A repeated key or value keeps the last one read, and other tags go to
             * unknownField().
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DetailsEntry {
                var key = DEFAULT_KEY
                var value = DEFAULT_VALUE

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                                .key(key)
                                .value(value)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()

                        10 -> key = protoUnmarshal.readString()
                        18 -> value = protoUnmarshal.readString()

                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        /**
         * Start at the same values as DEFAULT_KEY and DEFAULT_VALUE. An override var with a
         * private setter satisfies Map.Entry's read-only key and value while still letting Builder
         * assign them.
         */
        override var key: String = ""; private set
        override var value: String = ""; private set
        var unknownFields: Map<Int, UnknownField> = mapOf(); private set

        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

        fun encode() = protoMarshal()

        override val protoSize: Int
            get() = protoSizeImpl()

        override operator fun plus(other: DetailsEntry?) = protoMergeImpl(other)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Only unknownFields are combined; key and value come from other as they are, and a null
         * other returns this instance.
         */
        fun DetailsEntry.protoMergeImpl(other: DetailsEntry?): DetailsEntry {
            return other?.copy {
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this
        }

        /**
         * Writes key and then value, each only when it differs from its default, followed by any
         * unknown fields.
         */
        fun DetailsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (this.key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(this.key)
            }
            if (this.value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeString(this.value)
            }
            if (this.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(this.unknownFields)
            }
        }

        /**
         * Counts only what protoMarshalImpl writes; tagSize uses field numbers 1 and 2 where the
         * encoder writes the full tags 10 and 18.
         */
        fun DetailsEntry.protoSizeImpl() = Sizer.run {
            var size = 0

            if (this@protoSizeImpl.key != DEFAULT_KEY) {
                size += tagSize(1) + stringSize(this@protoSizeImpl.key)
            }
            if (this@protoSizeImpl.value != DEFAULT_VALUE) {
                size += tagSize(2) + stringSize(this@protoSizeImpl.value)
            }

            size += this@protoSizeImpl.unknownFields.values.fold(0) { acc, value -> acc + value.size() }
            size
        }

        /**
         * Returns false for any Map.Entry that is not a DetailsEntry, even one with the same key
         * and value, and also compares unknownFields.
         */
        override fun equals(other: Any?): Boolean {
            return other is DetailsEntry
                    && this.key == other.key
                    && this.value == other.value
                    && this.unknownFields == other.unknownFields
        }

        /**
         * Uses the 31-multiplier scheme over key, value and unknownFields, matching this class's
         * equals rather than the Map.Entry convention of key hash XOR value hash.
         */
        override fun hashCode(): Int {
            var result = 0
            result = (31 * result) + key.hashCode()
            result = (31 * result) + value.hashCode()
            result = (31 * result) + unknownFields.hashCode()
            return result
        }

        fun newBuilder() = Builder()
                .key(this.key)
                .value(this.value)
                .unknownFields(this.unknownFields)

        /**
         * Follows the same pattern as Error.Builder: a null key or value becomes its default, and
         * build assigns the values through the private setters of a fresh DetailsEntry.
         */
        class Builder {
            var key: String = DEFAULT_KEY
            var value: String = DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }
            fun value(value: String?) = apply { this.value = value ?: DEFAULT_VALUE }
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            fun build(): DetailsEntry {
                val entry = DetailsEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }
    }
}
