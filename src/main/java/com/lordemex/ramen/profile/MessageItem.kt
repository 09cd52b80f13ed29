package com.lordemex.ramen.profile

import com.lordemex.dashi.data.api.ProfileApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.dashi.exception.InvalidPhotoException
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.UpdateUserProfileRequest
import com.lordemex.ramen.data.api.proto.UpdateUserProfileResponse
import com.lordemex.ramen.data.api.proto.User
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import jp.co.panpanini.ByteArr
import login.LoginStateSource
import java.io.File

/**
 * The profile repository of the profile editing screens (EditProfileActivity names it MessageItem):
 * the signed-in user, the photo picked for it, and the update of its name, introduction and photo,
 * after which the signed-in user is the updated one. A photo the backend refuses is an
 * [InvalidPhotoException].
 */
class MessageItem(private val profileApi: ProfileApi, private val loginState: LoginStateSource) {
    private val updates = PublishProcessor.create<UpdateUserProfileResponse>()
    private var photo: File? = null

    fun getUser(): Single<User> = loginState.observeUser().firstOrError().map { it.get() }

    fun isValidName(name: String): Boolean = name.isNotBlank()

    fun setPhoto(file: File) {
        photo = file
    }

    fun updateProfile(name: String, introduction: String): Completable = Completable.defer {
        val request = UpdateUserProfileRequest.Builder().name(name).introduction(introduction)
        photo?.let { request.photo(ByteArr(it.readBytes())) }
        profileApi.updateProfile(request.build())
            .onErrorResumeNext { error ->
                Single.error(if (ApiException.errorOf(error).code == Error.Code.PHOTO_FAILED) InvalidPhotoException() else error)
            }
            .doOnSuccess {
                loginState.setUser(it.user)
                updates.onNext(it)
            }
            .ignoreElement()
    }

    fun observeUpdates(): Flowable<UpdateUserProfileResponse> = updates
}
