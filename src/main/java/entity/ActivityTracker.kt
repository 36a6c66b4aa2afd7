package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A table of the IM's AppDatabase; nothing reads or writes its rows yet. */
@Entity
class ActivityTracker {
    @PrimaryKey
    var id: String = ""
}
