/*
 * Holds a label and a reason detail code, and carries them across Android Parcels as two strings
 * in a fixed order, besides being Java-serializable.
 */
package com.ixrerex.nv.models.automation

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class RejectReasonDetail(
    var label: String = "",
    var reasonDetailCode: String = "",
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(reasonDetailCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RejectReasonDetail> {

            // Reads the two strings back in the order writeToParcel wrote them; a null string in
            // the parcel throws here, because both fields are non-null.
            override fun createFromParcel(parcel: Parcel) = RejectReasonDetail(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<RejectReasonDetail?> = arrayOfNulls(size)

        }
    }
}
