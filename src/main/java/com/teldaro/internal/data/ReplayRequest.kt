package com.teldaro.internal.data

/** The recording a survey asks for: how long, where to upload it, and the ids it belongs to. */
data class ReplayRequest(
    val seconds: Int,
    val uploadUrl: String,
    val uploadId: String? = null,
    val responseGroupUid: String? = null,
    val generateVideoUploadUrlPayload: GenerateVideoUploadUrlPayload? = null,
)

data class GenerateVideoUploadUrlPayload(val mediaRecordingUid: String?)
