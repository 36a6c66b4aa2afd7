package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The IM's AppDatabase table of messages, by message id; nothing reads or writes its rows yet. */
@Entity
class MessageEntity {
    @PrimaryKey
    var msgId: String = ""
}
