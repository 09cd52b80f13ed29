package com.obnetro.sugar.mediagallery.cell

import android.os.Parcel
import android.os.Parcelable

/** One media item of the gallery: its id, where it is, and whether the user picked it. */
data class MediaCellDisplayModel(
    val id: String,
    val uri: String,
    val isChecked: Boolean = false,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(uri)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MediaCellDisplayModel> {
        override fun createFromParcel(source: Parcel) =
            MediaCellDisplayModel(source.readString()!!, source.readString()!!, source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<MediaCellDisplayModel>(size)
    }
}
