package com.lordemex.ramen.signup.viewmodel

import android.util.Patterns
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.GenderApi
import com.lordemex.dashi.data.api.InvitationApi
import com.lordemex.dashi.data.api.LoginApi
import com.lordemex.dashi.data.api.SmsVerificationApi
import com.lordemex.ramen.data.api.proto.CreateSmsRequest
import com.lordemex.ramen.data.api.proto.PostSmsVerificationFinishRequest
import com.lordemex.ramen.data.api.proto.PutSmsVerificationRequest
import com.lordemex.ramen.data.api.proto.Gender
import com.lordemex.ramen.data.api.proto.InvitationRequest
import com.lordemex.ramen.data.api.proto.PersonalAttributeGender
import com.lordemex.ramen.data.api.proto.PersonalAttributeGenderRequest
import com.lordemex.ramen.signup.SignUpMethod
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.RegisterRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import login.LoginStateSource

/**
 * The email sign-up step's model (EmailRegisterFragment): the typed email, user name and password
 * with their checks, and the registration, which signs the new account in as a login does.
 */
class SignUpViewModel(
    private val loginApi: LoginApi,
    private val authStore: AuthStore,
    private val loginState: LoginStateSource,
    private val invitationApi: InvitationApi,
    private val genderApi: GenderApi,
    private val smsApi: SmsVerificationApi,
) {
    private val email = BehaviorProcessor.createDefault("")
    private val userName = BehaviorProcessor.createDefault("")
    private val password = BehaviorProcessor.createDefault("")
    private val emailValid = BehaviorProcessor.createDefault(false)
    private val emailInvalid = BehaviorProcessor.createDefault(false)
    private val userNameValid = BehaviorProcessor.createDefault(false)
    private val userNameInvalid = BehaviorProcessor.createDefault(false)
    private val passwordValid = BehaviorProcessor.createDefault(false)
    private val passwordInvalid = BehaviorProcessor.createDefault(false)
    private val registered = BehaviorProcessor.createDefault(false)
    private val errors = PublishProcessor.create<ApiException>()

    fun emailAddress(): Flowable<String> = email
    fun userName(): Flowable<String> = userName
    fun password(): Flowable<String> = password
    fun isEmailValid(): Flowable<Boolean> = emailValid
    fun isEmailInvalid(): Flowable<Boolean> = emailInvalid
    fun isUserNameValid(): Flowable<Boolean> = userNameValid
    fun isUserNameInvalid(): Flowable<Boolean> = userNameInvalid
    fun isPasswordValid(): Flowable<Boolean> = passwordValid
    fun isPasswordInvalid(): Flowable<Boolean> = passwordInvalid
    fun isRegistered(): Flowable<Boolean> = registered
    /** The backend's refusals of a registration (a taken email, a device that has an account ...). */
    fun validationErrors(): Flowable<ApiException> = errors

    /** Next is enabled once all three fields are filled in well. */
    fun isNextEnabled(): Flowable<Boolean> = Flowable.combineLatest(email, userName, password,
        Function3 { emailValue: String, userNameValue: String, passwordValue: String ->
            isEmail(emailValue) && userNameValue.isNotBlank() && passwordValue.length >= MIN_PASSWORD })

    fun setEmailAddress(value: String): Completable = Completable.fromAction { email.onNext(value) }
    fun setUserName(value: String): Completable = Completable.fromAction { userName.onNext(value) }
    fun setPassword(value: String): Completable = Completable.fromAction { password.onNext(value) }

    /** Leaving a field: an empty or ill-formed value shows its error, a good one its check mark. */
    fun validateEmailAddress(): Completable = Completable.fromAction { check(isEmail(email.value.orEmpty()), emailValid, emailInvalid) }
    fun validateUserName(): Completable = Completable.fromAction { check(userName.value.orEmpty().isNotBlank(), userNameValid, userNameInvalid) }
    fun validatePassword(): Completable = Completable.fromAction { check(password.value.orEmpty().length >= MIN_PASSWORD, passwordValid, passwordInvalid) }

    /**
     * Checks the three fields (each wrong one shows its error) and, when all are good, registers the
     * account; the backend's refusal goes to [validationErrors], its token and user are kept.
     */
    fun register(): Completable = validateEmailAddress().andThen(validateUserName()).andThen(validatePassword())
        .andThen(Completable.defer {
            if (emailInvalid.value == true || userNameInvalid.value == true || passwordInvalid.value == true) {
                return@defer Completable.complete()
            }
            loginApi.register(RegisterRequest.Builder().email(email.value).name(userName.value)
                .password(password.value).build())
                .doOnSuccess {
                    authStore.save(it.token)
                    loginState.setUser(it.user)
                    registered.onNext(true)
                }
                .ignoreElement()
                .onErrorResumeNext { error ->
                    if (error is ApiException) Completable.fromAction { errors.onNext(error) } else Completable.error(error)
                }
        })

    // The flow's steps (SignUpActivity shows one screen per step). The email screen registers the
    // account (EMAIL_AND_PASSWORD); an invitation code an invitation link left is then redeemed in
    // the background; gender comes last, then the agreements (COMPLETED).
    private val step = BehaviorProcessor.createDefault(SignUpMethod.EMAIL_AND_USERNAME)
    private val tokenRegistrations = PublishProcessor.create<Unit>()
    private val gender = BehaviorProcessor.create<Gender>()
    private val invitationRedeemed = BehaviorProcessor.createDefault(false)

    /** The code of the invitation link the user came from, redeemed once the account exists. */
    var invitationCode: String? = null

    fun observeStep(): Flowable<SignUpMethod> = step

    /** Emits when a new session needs its push token registered (the account was just made). */
    fun fcmTokenRegistrationRequests(): Flowable<Unit> = tokenRegistrations

    fun nextStep(): Completable = Completable.defer { completeStep(step.value!!) }

    fun previousStep(): Completable = Completable.fromAction {
        step.onNext(when (step.value) {
            SignUpMethod.PASSWORD -> SignUpMethod.EMAIL_AND_USERNAME
            SignUpMethod.PHONE_NUMBER -> SignUpMethod.PASSWORD
            SignUpMethod.SMS_VERIFICATION -> SignUpMethod.PHONE_NUMBER
            SignUpMethod.INVITATION -> SignUpMethod.GENDER
            SignUpMethod.GENDER -> SignUpMethod.COMPLETED
            else -> SignUpMethod.CANCELED
        })
    }

    fun completeStep(done: SignUpMethod): Completable = Completable.fromAction {
        if (done == SignUpMethod.EMAIL_AND_PASSWORD || done == SignUpMethod.SMS_VERIFICATION) tokenRegistrations.onNext(Unit)
        step.onNext(when (done) {
            SignUpMethod.EMAIL_AND_USERNAME -> SignUpMethod.PASSWORD
            SignUpMethod.PASSWORD -> SignUpMethod.PHONE_NUMBER
            SignUpMethod.PHONE_NUMBER -> SignUpMethod.SMS_VERIFICATION
            SignUpMethod.EMAIL_AND_PASSWORD, SignUpMethod.SMS_VERIFICATION ->
                if (invitationCode.isNullOrEmpty()) SignUpMethod.GENDER else SignUpMethod.BACKGROUND_INVITATION_CODE_REDEEM
            SignUpMethod.BACKGROUND_INVITATION_CODE_REDEEM, SignUpMethod.INVITATION -> SignUpMethod.GENDER
            SignUpMethod.GENDER -> SignUpMethod.COMPLETED
            else -> done
        })
    }

    fun redeemInvitationCode(entryType: InvitationRequest.EntryType): Completable = Completable.defer {
        invitationApi.postInvitation(InvitationRequest.Builder().ivCode(invitationCode).entryType(entryType).build())
            .doOnSuccess { it.close() }.ignoreElement()
    }

    /** The code is used up (redeemed or refused): gender's invitation link is hidden. */
    fun afterInvitationRedeemed(): Completable = Completable.fromAction {
        invitationCode = null
        invitationRedeemed.onNext(true)
    }

    fun observeUserName(): Flowable<String> = userName
    fun observeGender(): Flowable<Gender> = gender
    fun selectGender(value: Gender): Completable = Completable.fromAction { gender.onNext(value) }
    fun observeDoneEnabled(): Flowable<Boolean> = gender.map { true }.startWith(gender.hasValue())
    fun observeInvitationHidden(): Flowable<Boolean> = invitationRedeemed

    /** Saves the chosen gender to the new account. */
    fun saveGender(): Completable = Completable.defer {
        genderApi.gender(PersonalAttributeGenderRequest.Builder()
            .attributes(PersonalAttributeGender.Builder().gender(gender.value).build()).build()).ignoreElement()
    }

    // Sign-up by phone (the PHONE_NUMBER and SMS_VERIFICATION steps): the number gets a code by SMS;
    // the four typed digits are checked, and a right code makes the account (email, name and
    // password typed before) and signs it in.
    private val phone = BehaviorProcessor.createDefault("")
    private val phoneInvalid = BehaviorProcessor.createDefault(false)
    private val phoneRegistered = PublishProcessor.create<Unit>()
    private val digits = BehaviorProcessor.createDefault(listOf("", "", "", ""))
    private val codeWrong = BehaviorProcessor.createDefault(false)
    private val phoneVerified = PublishProcessor.create<Unit>()

    fun phoneNumber(): Flowable<String> = phone
    fun setPhoneNumber(value: String): Completable = Completable.fromAction { phone.onNext(value) }
    fun phoneNumberComplete(): Flowable<Boolean> = phone.map(::isPhone)
    fun phoneNumberInvalid(): Flowable<Boolean> = phoneInvalid
    fun validatePhoneNumber(): Completable = Completable.fromAction { phoneInvalid.onNext(!isPhone(phone.value.orEmpty())) }
    fun phoneNumberRegistered(): Flowable<Unit> = phoneRegistered

    /** The phone step's button wants a whole number, the code step's four digits. */
    fun nextButtonEnabled(): Flowable<Boolean> = Flowable.combineLatest(step, phone, digits, Function3 { at, number, code ->
        if (at == SignUpMethod.SMS_VERIFICATION) code.all { it.length == 1 } else isPhone(number)
    })

    fun setDigit1(value: String) = setDigit(0, value)
    fun setDigit2(value: String) = setDigit(1, value)
    fun setDigit3(value: String) = setDigit(2, value)
    fun setDigit4(value: String) = setDigit(3, value)
    private fun setDigit(index: Int, value: String): Completable = Completable.fromAction {
        digits.onNext(digits.value!!.toMutableList().also { it[index] = value })
        codeWrong.onNext(false)
    }

    fun validationErrorShown(): Flowable<Boolean> = codeWrong
    fun verified(): Flowable<Unit> = phoneVerified
    fun apiErrors(): Flowable<ApiException> = errors

    /** Sends the code to a well-formed number; the backend's refusal goes to [apiErrors]. */
    fun submitPhoneNumber(): Completable = validatePhoneNumber().andThen(Completable.defer {
        if (phoneInvalid.value == true) Completable.complete() else resendCode().doOnComplete { phoneRegistered.onNext(Unit) }
    }).onErrorResumeNext(::toApiErrors)

    fun resendCode(): Completable = Completable.defer {
        smsApi.sendCode(PutSmsVerificationRequest.Builder().phoneNumber(phone.value).build()).ignoreElement()
    }

    /** A wrong code shows the error; the right one makes the account and signs it in. */
    fun verify(): Completable = Completable.defer {
        smsApi.verify(PostSmsVerificationFinishRequest.Builder().verificationCode(digits.value!!.joinToString("")).build())
            .flatMapCompletable { answer ->
                if (!answer.smsVerification.isDone) return@flatMapCompletable Completable.fromAction { codeWrong.onNext(true) }
                smsApi.createUser(CreateSmsRequest.Builder().email(email.value).name(userName.value).password(password.value).build())
                    .doOnSuccess {
                        authStore.save(it.token)
                        loginState.setUser(it.user)
                        phoneVerified.onNext(Unit)
                    }.ignoreElement()
            }
    }.onErrorResumeNext(::toApiErrors)

    private fun toApiErrors(error: Throwable): Completable =
        if (error is ApiException) Completable.fromAction { errors.onNext(error) } else Completable.error(error)

    private fun isPhone(value: String) = value.count(Char::isDigit) >= 10

    private fun check(valid: Boolean, validFlag: BehaviorProcessor<Boolean>, invalidFlag: BehaviorProcessor<Boolean>) {
        validFlag.onNext(valid)
        invalidFlag.onNext(!valid)
    }

    private fun isEmail(value: String) = Patterns.EMAIL_ADDRESS.matcher(value).matches()

    private companion object {
        const val MIN_PASSWORD = 6
    }
}
