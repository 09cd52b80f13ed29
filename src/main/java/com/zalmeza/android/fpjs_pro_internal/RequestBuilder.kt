/*
 * Describes one POST request as a SignalReporter, made of a fixed header map, an endpoint built
 * from the base URL plus query parameters, and a JSON-ready body. buildBody first writes entries
 * taken from the constructor values. It then adds the signals that contentProvider returns for the
 * given certificate chain, so those signal entries come last. Only the headers and the method are
 * fixed at construction, so getEndpoint and buildBody build their results again on every call.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri

internal class RequestBuilder(
    private val url: String,
    private val tag: String,
    private val sessionId: String?,
    private val deviceId: String?,
    private val requestId: String?,
    private val clientVersion: String?,
    private val contentProvider: (CertificateChain) -> List<Signal<*>>,
    private val metadata: Map<String, Any>,
    private val pathSegment: String,
    private val fallbackName: String?,
    private val flag: Boolean,
    private val extraPairs: List<Pair<String, String>>,
    private val accountTag: String,
) : SignalReporter {
  private val stateHolder: ApiMethod.Post = ApiMethod.Post
  private val headers: Map<String, String> = mapOf(Keys.EntriesHolder.decodeString() to Keys.NetworkStateHolder.decodeString())
  override fun buildBody(chain: CertificateChain): Map<String, Any> {
    val params = HashMap<String, Any>()
    params[LabelProvider.getTagLabel()] = tag
    // A null name is sent as an empty string rather than left out.
    params[LabelProvider.getPlatformLabel()] = fallbackName.orEmpty()
    // Client info reports status 0 even when clientVersion is null and the screen entry is an
    // empty string.
    params[LabelProvider.getClientInfoLabel()] = mapOf(
        Keys.ResultKey.decodeString() to mapOf(
            LabelProvider.getScreenLabel() to clientVersion.orEmpty(),
            LabelProvider.getClientTypeLabel() to Keys.ClientTypeValue.decodeString(),
        ),
        Keys.StatusKey.decodeString() to 0,
    )
    // Status 0 goes with a present value, -1 marks a missing one
    if (!sessionId.isNullOrEmpty()) {
      // Reached only for a non-null, non-empty id, because an empty string takes the -1 branch
      // just as null does.
      params[LabelProvider.getBrowserLabel()] = mapOf(
          Keys.StatusKey.decodeString() to 0,
          Keys.ResultKey.decodeString() to sessionId,
      )
    } else {
      params[LabelProvider.getBrowserLabel()] = mapOf(
          Keys.StatusKey.decodeString() to -1,
      )
    }
    if (!deviceId.isNullOrEmpty()) {
      params[LabelProvider.getCpuLabel()] = mapOf(
          Keys.StatusKey.decodeString() to 0,
          Keys.ResultKey.decodeString() to deviceId,
      )
    } else {
      params[LabelProvider.getCpuLabel()] = mapOf(
          Keys.StatusKey.decodeString() to -1,
      )
    }
    if (!requestId.isNullOrEmpty()) {
      params[LabelProvider.getRequestIdLabel()] = mapOf(
          Keys.StatusKey.decodeString() to 0,
          Keys.ResultKey.decodeString() to requestId,
      )
    } else {
      params[LabelProvider.getRequestIdLabel()] = mapOf(
          Keys.StatusKey.decodeString() to -1,
      )
    }

    // A false flag leaves the key out rather than sending 0. The account and metadata keys below
    // are likewise left out when empty.
    if (flag) {
      params[LabelProvider.getFlagLabel()] = 1
    }

    if (accountTag.isNotEmpty()) {
      params[LabelProvider.getAccountLabel()] = accountTag
    }

    if (metadata.isNotEmpty()) {
      params[LabelProvider.getMetadataLabel()] = metadata
    }

    // Signal entries are written after the fixed keys, so a signal whose name matches an earlier
    // key replaces it, and among duplicate names the last one wins.
    contentProvider(chain).forEach {
      params[it.name] = it.toJson()
    }
    return params
  }
  private fun endpoint(): String {
    return url.resolveUrl()
  }
  override fun getHeaders(): Map<String, String> {
    return headers
  }
  override fun getEndpoint(): String {
    return url.resolveUrl()
  }
  override fun getMethod(): ApiMethod {
    return currentState()
  }
  private fun currentState(): ApiMethod.Post {
    return stateHolder
  }
  private fun String.resolveUrl(): String {
    return Uri.parse(this)
        .buildUpon()
        .run {
          appendQueryParameter(Keys.PathSegmentParam.decodeString(), QueryEncoder.encode(pathSegment))
          appendQueryParameter(Keys.TagParam.decodeString(), tag)
          // Each pair adds its own parameter under the same key, joined by a slash, so ("a", "1")
          // gives a/1.
          extraPairs.forEach { entry ->
            appendQueryParameter(Keys.SignalStrengthHolder.decodeString(), "${entry.first}/${entry.second}")
          }
          build()
        }.toString()
  }
}
