package com.lordemex.ramen.profile

import com.lordemex.ramen.data.api.proto.User
import io.reactivex.Single
import java.io.File

/** The photo step of the profile (AddProfilePictureActivity) over the profile repository: the signed-in user, and its update with the picked photo. */
class AddProfilePictureViewModel(private val repository: MessageItem) {
    val user: Single<User> get() = repository.getUser()

    fun observeUpdate() = repository.observeUpdates()

    fun isValidName(name: String) = repository.isValidName(name)

    fun setPhoto(file: File) = repository.setPhoto(file)

    fun updateProfile(name: String, introduction: String?) = repository.updateProfile(name, introduction.orEmpty())
}
