package com.lordemex.ramen.newllister

import android.os.Parcel
import android.os.Parcelable
import com.lordemex.ramen.data.api.proto.DraftItem

/** A listing the new lister still has to list: its draft item (the item to sell) and its expected price. */
class ListingTemplate(val draftItem: DraftItem, private val price: Int) : Parcelable {
    fun price(): Int = price

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(draftItem)
        dest.writeInt(price)
    }

    companion object CREATOR : Parcelable.Creator<ListingTemplate> {
        override fun createFromParcel(source: Parcel) = ListingTemplate(source.readSerializable() as DraftItem, source.readInt())
        override fun newArray(size: Int) = arrayOfNulls<ListingTemplate>(size)
    }
}
