package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A table of the IM's AppDatabase; nothing reads or writes its rows yet. */
@Entity
class Nullable2 {
    @PrimaryKey
    var id: String = ""
}
