package fd

import android.net.Uri

/** The picked images as the listing's photo list, from the slot [photoIndex] on. */
fun List<Uri>.toPhotoUris(photoIndex: Int): List<Uri> = take(maxOf(0, MAX_PHOTOS - photoIndex))

private const val MAX_PHOTOS = 12
