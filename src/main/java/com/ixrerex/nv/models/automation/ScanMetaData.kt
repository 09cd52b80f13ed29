/*
 * Holds nullable details about one scan, including a start Date and an untyped prefilled value,
 * and moves them through Android Parcels. Parcel reads are positional, so writeToParcel and
 * CREATOR must keep the same nine fields in the same order.
 */
package com.ixrerex.nv.models.automation

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.util.Date

data class ScanMetaData(
    var country: String? = null,
    var idType: String? = null,
    var channel: String? = null,
    var scanReference: String? = null,
    var startedAt: Date? = null,
    var merchant: String? = null,
    var captureType: String? = null,
    var mobileDeviceDetails: String? = null,
    var prefilledData: Any? = null,
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
        dest.writeString(idType)
        dest.writeString(channel)
        dest.writeString(scanReference)
        // Date goes through Java serialization; a null startedAt is written as null and read back
        // as null.
        dest.writeSerializable(startedAt)
        dest.writeString(merchant)
        dest.writeString(captureType)
        dest.writeString(mobileDeviceDetails)
        // writeValue stores a type tag with the value, so prefilledData only round-trips when its
        // runtime type is one Parcel.writeValue supports; any other type throws here.
        dest.writeValue(prefilledData)
    }

    /**
     * Replaces the data-class toString so that only scanReference shows up in string output.
     */
    override fun toString(): String {
        return "ScanMetaData{scanReference='$scanReference'}"
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ScanMetaData> {

            // Each read must follow the write sequence exactly; swapping two string reads would
            // silently move values between fields.
            override fun createFromParcel(parcel: Parcel) = ScanMetaData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Any::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<ScanMetaData?> = arrayOfNulls(size)

        }

    }

}
