package ixrerex.nfc

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.nfc.core.communication.PassportAuthenticator
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.Verdict

// Reads the NFC tag, clears the authenticator's flag and publishes either the error or the result.
suspend fun NfcTagReadCoroutine(authenticator: PassportAuthenticator) {
    val result: ReadResult = authenticator.processNfcTag()
    if (result.verdict == Verdict.SUCCESSFUL) {
        Log.d("PassportAuthenticator", "Successfully read NFC tag!")
    }
    // The flag is cleared before publishing on both paths, so listeners see it reset.
    authenticator.i.set(false)
    // Only one of error or result is ever published.
    if (result.isError()) {
        authenticator.publishError(result)
        return
    }
    authenticator.publishResult(result)
}
