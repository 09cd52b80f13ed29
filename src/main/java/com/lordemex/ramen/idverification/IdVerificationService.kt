package com.lordemex.ramen.idverification

import com.lordemex.ramen.data.api.proto.GetVerificationStatusResponse
import com.lordemex.ramen.data.api.proto.KycRequestVerificationStatus
import com.lordemex.ramen.data.api.proto.KycVerify
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The user's ID verification on the backend: where it stands, and the outcome of the ID scan on the device. */
class IdVerificationService(private val api: IdVerificationApi) {
    fun getStatus(): Single<KycRequestVerificationStatus> = api.getVerificationStatus().map { it.kycRequestVerificationStatus }

    fun logSuccess(): Completable = api.logScan(KycVerify(KycVerify.Status.VERIFIED))

    fun logFailure(): Completable = api.logScan(KycVerify(KycVerify.Status.NOT_VERIFIED))
}

/** Written here: no Retrofit interface in the tree serves the KYC status messages. */
interface IdVerificationApi {
    @GET("/v1/kyc/verification_status")
    fun getVerificationStatus(): Single<GetVerificationStatusResponse>

    @POST("/v1/kyc/scan")
    fun logScan(@Body result: KycVerify): Completable
}
