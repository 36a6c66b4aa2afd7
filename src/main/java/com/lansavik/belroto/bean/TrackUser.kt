/*
 * Describes one tracked location record for a user: position, a second coordinate pair, motion,
 * timing and battery state. Room stores it in the track_history table, and Parcelable lets it pass
 * between Android components. The parcel constructor and writeToParcel must keep the same field
 * order. Equality and hashing use only id, not the generated tableId.
 */
package com.lansavik.belroto.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.annotation.Keep

@Entity(tableName = "track_history")
@Keep
data class TrackUser(
        var address: String = "",
        var createdAt: String = "",
        var lat: Double = 0.0,
        var lng: Double = 0.0,
        var latA: Double = 0.0,
        var lngA: Double = 0.0,
        var type: Int = 0,
        var userId: String = "",
        var direction: Float = 0f,
        var speed: Float = 0f,
        var arrivalTime: Long = 0,
        var leaveTime: Long = 0,
        var accuracy: Float = 0f,
        var timeperiod: Long = 0,
        @Ignore var isSelected: Boolean = false,
        @Ignore var ischarge: Int = 0,
        @Ignore var batterypercent: Float = 0f,
        @Ignore var arrivaltype: Int = 0,
        @PrimaryKey(autoGenerate = true) var tableId: Long = 0,
        var dataDate: Long = 0,
        var id: Long = 0
) : Parcelable {
    /**
     * Two records with the same id are equal even if every other field differs, and two records
     * that both hold id 0 compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is TrackUser && id == other.id
    }

    /**
     * Hashes id alone to stay consistent with equals, so hash sets and maps keep one record per
     * id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "TrackUser(address='$address', createdAt='$createdAt', lat=$lat, lng=$lng, type=$type, userId='$userId',id=${this.id})"
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, and the non-null assertions
     * throw if a string was written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readFloat(),
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(createdAt)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeDouble(latA)
        parcel.writeDouble(lngA)
        parcel.writeInt(type)
        parcel.writeString(userId)
        parcel.writeFloat(direction)
        parcel.writeFloat(speed)
        parcel.writeLong(arrivalTime)
        parcel.writeLong(leaveTime)
        parcel.writeFloat(accuracy)
        parcel.writeLong(timeperiod)
        // Written as 1 or 0, which the parcel constructor turns back into true only for a non-zero
        // value.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(ischarge)
        parcel.writeFloat(batterypercent)
        parcel.writeInt(arrivaltype)
        parcel.writeLong(tableId)
        parcel.writeLong(dataDate)
        parcel.writeLong(id)
    }

    companion object CREATOR : Parcelable.Creator<TrackUser> {
        override fun createFromParcel(parcel: Parcel): TrackUser {
            return TrackUser(parcel)
        }

        override fun newArray(size: Int): Array<TrackUser?> {
            return arrayOfNulls(size)
        }
    }
}
