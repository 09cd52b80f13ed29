package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.Error
import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse

/**
 * Fetches a [ZalmeZaProResponse] and provides an async result using [onSuccess] and [onError] callbacks.
 *
 * @param outer Client that provides the response fetcher
 * @param onSuccess Successful [ZalmeZaProResponse] result callback
 * @param onError Error callback
 */
internal class FingerprintRequestTask(
    private val outer: FingerprintClient,
    private val timeout: Long?,
    private val retries: Int?,
    private val headers: Map<String, Any?>,
    private val token: String?,
    private val onSuccess: (ZalmeZaProResponse) -> Unit,
    private val onError: (Error) -> Unit
) : () -> Unit {

    /**
     * Each run calls exactly one of onSuccess or onError, unless createResult or fetch throws.
     */
    override fun invoke() {
        when (val buildResult = outer.createResult()) {
            is SuccessResult -> {
                // fetch returns its result directly, so invoke returns only after the request
                // ends; null timeout and retries pass through unchanged.
                val response: Outcome<ZalmeZaProResponse, Error> =
                    buildResult.value.fetch(timeout, retries, headers, token)
                when (response) {
                    is SuccessResult ->
                        onSuccess(response.value)
                    is ErrorResult -> {
                        onError(response.value)
                    }
                }
            }
            is ErrorResult -> {
                // A client build failure also reaches onError, converted to an unknown error.
                onError(UnexpectedErrorFactory.makeUnknownError(buildResult.value))
            }
        }
    }
}
