package ed

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File

/** The photo editor's image: the source photo is shown from its file, and the edit is saved to the destination. */
class CameraViewModel {
    private var destination: String? = null
    private val imageUri = BehaviorSubject.create<Uri>()
    private val loadFailed = PublishSubject.create<Unit>()

    fun setDestination(destination: String?) {
        this.destination = destination
    }

    fun destinationPath(): String? = destination

    /** A missing or unreadable source photo is a failed load. */
    fun prepareImage(source: String): Completable = Completable.fromAction {
        val file = File(source)
        if (file.canRead()) imageUri.onNext(Uri.fromFile(file)) else loadFailed.onNext(Unit)
    }

    fun imageUri(): Observable<Uri> = imageUri

    fun loadFailed(): Observable<Unit> = loadFailed
}
