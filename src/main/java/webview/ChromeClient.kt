package webview

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import progress.ProgressListener

/** Passes a page's loading progress to the listener and its title to the activity. */
class ChromeClient(private val activity: Activity, private var progressListener: ProgressListener?) : WebChromeClient() {
    fun setProgressListener(progressListener: ProgressListener) {
        this.progressListener = progressListener
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressListener?.onProgressChanged(newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        activity.title = title
    }
}
