/*
 * Sends one HTTPS request described by a SignalReporter and returns the response bytes in a
 * ByteContainer. createDialog calls onStart and onFinish around the exchange. It gives sendRequest
 * a payload builder that adds config metadata to the JSON body and encrypts it with the optional
 * cipher, then decrypts the answer with that same cipher. A thrown error from the request or from
 * decryption does not propagate; the result is then a ByteContainer holding null.
 */
package com.zalmeza.android.fpjs_pro_internal

import org.json.JSONObject
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

internal class HttpApiClient private constructor(
    private val config: ApiConfig,
    private val cipher: ByteCipher?,
    private val sslSocketFactory: SSLSocketFactory?
) : DialogFactory {

    companion object {
        /**
         * Always leaves the socket factory null, so connections use the platform default.
         */
        fun create(config: ApiConfig, responseEncryptor: ByteCipher?): HttpApiClient {
            return HttpApiClient(config, responseEncryptor, null)
        }
    }

    override fun createDialog(
        signal: SignalReporter,
        connectTimeoutMs: Int?,
        timeoutMs: Int?,
        onStart: () -> Unit,
        onFinish: () -> Unit
    ): ByteContainer {
        onStart()
        // runCatching plus toSealedResult turns timeouts, I/O errors and payload errors into a
        // Failure, so onFinish still runs afterwards in both cases.
        val response = runCatching {
            sendRequest(
                url = signal.endpoint,
                method = signal.method,
                headers = signal.headers,
                buildPayload = {
                    val data = signal.buildBody(it)
                    val json = JSONObject(data)
                    config.addMetadata(json)
                    val bytes = json.toString().toByteArray()
                    cipher?.encrypt(bytes) ?: bytes
                },
                connectTimeoutMs = connectTimeoutMs,
                requestTimeoutMs = timeoutMs
            )
        }.toSealedResult()
        onFinish()
        val decodedResponse = when (response) {
            is Success -> {
                val (encryptedData, hasError) = response.value
                runCatching {
                    cipher?.let {
                        val decrypted = it.decrypt(encryptedData)
                        // An empty decrypt result, for example from a header the codec does not
                        // accept, falls back to the raw response bytes.
                        if (decrypted.isNotEmpty()) ByteContainer(decrypted) else ByteContainer(encryptedData)
                    } ?: ByteContainer(encryptedData)
                }.toSealedResult()
            }
            is Failure -> response
        }
        return decodedResponse.getOrDefault(ByteContainer(null))
    }


    @Throws(Exception::class)
    private fun sendRequest(
        url: String,
        method: ApiMethod,
        headers: Map<String, String>,
        buildPayload: (CertificateChain) -> ByteArray,
        connectTimeoutMs: Int?,
        requestTimeoutMs: Int?
    ): Pair<ByteArray, Boolean> {
        // Zero or negative timeouts are rejected before any connection opens, while null leaves
        // the connection's own timeout in place.
        if (listOf(connectTimeoutMs, requestTimeoutMs).any { it != null && it <= 0 }) {
            throw Exception()
        }

        val connection = URL(url).openConnection() as HttpsURLConnection

        connectTimeoutMs?.let(connection::setConnectTimeout)
        requestTimeoutMs?.let(connection::setReadTimeout)
        sslSocketFactory?.let(connection::setSSLSocketFactory)

        headers.keys.forEach { key ->
            val header = headers[key]
            connection.setRequestProperty(key, header)
        }

        // The method names are hidden strings and stay encoded: GET is the connection's default,
        // and output turns it into POST.
        if (method == ApiMethod.Post) {
            connection.doOutput = true

            connection.connect()

            // Server certificates are read after connect so the payload builder can use them; if
            // reading fails, the builder gets a chain built from null.
            val certs = runCatching {
                connection.serverCertificates
            }.toSealedResult().getOrDefault(null)
            val payload = buildPayload(CertificateChain(certs))
            val dataOutputStream = DataOutputStream(connection.outputStream)
            // On a write failure the connection is dropped before the error is rethrown, and the
            // stream is closed in both cases.
            try {
                dataOutputStream.write(payload)
                dataOutputStream.flush()
            } catch (e: Exception) {
                connection.disconnect()
                throw e
            } finally {
                dataOutputStream.close()
            }
        }
        // Any status other than 200 counts as an error, but the body is still read, from the error
        // stream or from the input stream when that is null.
        val isErrorResponse = connection.responseCode != HttpsURLConnection.HTTP_OK
        val responseStream =
            if (isErrorResponse)
                connection.errorStream ?: connection.inputStream
            else DataInputStream(connection.inputStream)
        // Reads the whole body and then disconnects; the error flag travels with the bytes to the
        // caller.
        return responseStream.use { stream ->
            val byteArray = stream.readBytes()
            val result = String(byteArray)
            byteArray to isErrorResponse
        }.also { connection.disconnect() }
    }
}
