package progress

/** Told how far a page has loaded, from 0 to 100. */
interface ProgressListener {
    fun onProgressChanged(progress: Int)
}
