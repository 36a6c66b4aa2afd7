/*
 * Holds the nickname, time and avatar of an unbinding and can be passed between Android components
 * as a Parcelable. Equality, hashing and the parcel format all cover the same three fields in the
 * same order.
 */
package com.lansavik.belroto.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UnbindInfo(var unbindNickName:String="",var unbindTime:Long=0,var unbindAvatar:String=""):Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UnbindInfo) return false

        if (unbindNickName != other.unbindNickName) return false
        if (unbindTime != other.unbindTime) return false
        if (unbindAvatar != other.unbindAvatar) return false

        return true
    }

    /**
     * Folds the three field hashes with the multiplier 31, so objects that equals treats as the
     * same, matching on all three fields, always hash alike.
     */
    override fun hashCode(): Int {
        var result = unbindNickName.hashCode()
        result = 31 * result + unbindTime.hashCode()
        result = 31 * result + unbindAvatar.hashCode()
        return result
    }

    override fun toString(): String {
        return "UnbindInfo(unbindNickName=$unbindNickName, unbindTime=$unbindTime, unbindAvatar=$unbindAvatar)"
    }

    /**
     * Reads the nickname, then the time, then the avatar, matching writeToParcel; a null string in
     * the parcel makes the assertion throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!)

    companion object CREATOR : Parcelable.Creator<UnbindInfo> {
        override fun createFromParcel(parcel: Parcel): UnbindInfo {
            return UnbindInfo(parcel)
        }

        override fun newArray(size: Int): Array<UnbindInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unbindNickName)
        parcel.writeLong(unbindTime)
        parcel.writeString(unbindAvatar)
    }
}
