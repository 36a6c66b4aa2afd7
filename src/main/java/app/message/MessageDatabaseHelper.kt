/*
 * Saves Hyphenate chat messages as flat rows in a Room database and rebuilds EMMessage objects
 * from those rows. On insert, toRecoverMessage copies flags, enum ordinals and times into one
 * shared EMARecoverMessage, and toJsonBody packs the sender, recipient, ext map and body into a
 * fastjson string. On query, each row's JSON is parsed with org.json: applyBodies creates a new
 * message of the matching type in the shared message field, then applyExtAttributes and
 * toEMMessage fill it in. The database opens lazily in initDatabase and can be closed and reopened
 * later. Calls that overlap would write into the same shared row and message objects.
 */
package app.message

import androidx.room.Room
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMFileMessageBody
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMLocationMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVideoMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.chat.adapter.message.EMAImageMessageBody
import com.hyphenate.chat.adapter.message.EMAMessage
import com.hyphenate.chat.adapter.message.EMAVideoMessageBody
import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.EMARecoverMessage
import com.lansavik.belroto.db.EMRecoverDataBase
import java.io.File

class MessageDatabaseHelper {

    companion object {
        /**
         * The single shared helper is created on first access under a lock. Creating it runs the
         * init block, which throws if the application instance or its filesDir is null.
         */
        val instance: MessageDatabaseHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessageDatabaseHelper() }
    }

    /**
     * Null until initDatabase builds it, and null again after closeDatabase, which is how the next
     * insert or query knows to reopen.
     */
    private var database: EMRecoverDataBase? = null

    /**
     * One row object reused by every toRecoverMessage call. Each call overwrites its fields and
     * returns this same instance, so a caller holding an earlier result sees it change.
     */
    private val recoverMessage = EMARecoverMessage()

    private var gson = Gson()

    private lateinit var adapterMessage: EMAMessage

    /**
     * The message that toEMMessage fills in and returns. applyBodies replaces it with a new
     * EMMessage for each record, so the instance built from adapterMessage is only the starting
     * value.
     */
    private lateinit var message: EMMessage

    /**
     * After this, insertMessage and queryMessages reopen the database through initDatabase.
     */
    fun closeDatabase() {
        database?.close()
        database = null
    }

    /**
     * Serializes the message as an object with "from", "to", "ext" and "bodies", where bodies
     * always holds exactly one body object; this is the layout applyBodies reads back with
     * org.json. Type names differ from the enum: VOICE is stored as "audio", IMAGE as "img" and
     * LOCATION as "loc".
     */
    private fun toJsonBody(emMessage: EMMessage): String {
        val msgJson = JSONObject()
        msgJson["from"] = emMessage.getFrom()
        msgJson["to"] = emMessage.getTo()
        // mapToJsonArray turns ext into a list of one-key objects, which applyExtAttributes reads
        // back.
        msgJson["ext"] = mapToJsonArray(emMessage.ext())

        val bodyList = JSONArray()
        val body = JSONObject()
        when (emMessage.getType()) {
            EMMessage.Type.TXT -> {
                body["type"] = "txt"
                val textMessageBody = emMessage.getBody() as EMTextMessageBody
                body["msg"] = textMessageBody.getMessage()
            }
            EMMessage.Type.VOICE -> {
                val voiceMessageBody = emMessage.getBody() as EMVoiceMessageBody
                body["type"] = "audio"
                body["url"] = voiceMessageBody.getRemoteUrl()
                body["length"] = voiceMessageBody.getLength()
                body["localPath"] = voiceMessageBody.getLocalUrl()
            }
            EMMessage.Type.IMAGE -> {
                val imageMessageBody = emMessage.getBody() as EMImageMessageBody
                body["type"] = "img"
                body["url"] = imageMessageBody.getRemoteUrl()
                body["filename"] = imageMessageBody.getFileName()
                body["secret"] = imageMessageBody.getSecret()
                body["file_length"] = imageMessageBody.getFileSize()
                body["localPath"] = imageMessageBody.getLocalUrl()
                body["thumbLocalPath"] = imageMessageBody.thumbnailLocalPath()

                body["thumb"] = imageMessageBody.getThumbnailUrl()
            }
            EMMessage.Type.LOCATION -> {
                val locationMessageBody = emMessage.getBody() as EMLocationMessageBody
                body["type"] = "loc"
                body["addr"] = locationMessageBody.getAddress()
                body["lat"] = locationMessageBody.getLatitude()
                body["lng"] = locationMessageBody.getLongitude()
            }
            EMMessage.Type.VIDEO -> {
                val videoMessageBody = emMessage.getBody() as EMVideoMessageBody
                body["type"] = "video"
                body["url"] = videoMessageBody.getRemoteUrl()

                // The thumbnail width and height are nested under "size", and applyBodies passes
                // them to setThumbnailSize.
                body["size"] = JSONObject().apply {
                    this["width"] = videoMessageBody.getThumbnailWidth()
                    this["height"] = videoMessageBody.getThumbnailHeight()
                }
                body["filename"] = videoMessageBody.getFileName()
                body["file_length"] = videoMessageBody.getVideoFileLength()
                body["length"] = videoMessageBody.getDuration()
                body["thumb"] = videoMessageBody.getThumbnailUrl()

                body["localPath"] = videoMessageBody.getLocalUrl()

                body["thumbLocalPath"] = videoMessageBody.getLocalThumb()
            }
            EMMessage.Type.CUSTOM -> {
                val customMessageBody = emMessage.getBody() as EMCustomMessageBody
                body["type"] = "custom"
                body["customEvent"] = customMessageBody.event()

                val customExts = customMessageBody.getParams()
                // The key is written only when params exist and are non-empty. On restore it is
                // read back as the body's params.
                if (customExts != null && customExts.isNotEmpty()) {
                    body["customExts"] = mapToJsonArray(customMessageBody.getParams())
                }
            }
            else -> {
                //do nothing
            }
        }
        // For types outside the when, the body is still added empty. With no "type" key,
        // applyBodies then creates a TXT message and adds no body to it.
        bodyList.add(body)
        msgJson["bodies"] = bodyList
        return msgJson.toJSONString()
    }

    /**
     * Flattens a message into the shared row. Booleans become 1 or 0, while type, status and
     * direction are stored as enum ordinals that toEMMessage compares back. When emMessage is
     * null, no field is touched and the shared object is returned as it stands.
     */
    fun toRecoverMessage(emMessage: EMMessage?): EMARecoverMessage {
        emMessage?.apply {
            recoverMessage.setMsgid(getMsgId())
            // bodytype keeps the ordinal for the row, but restoring picks the type from the "type"
            // string inside msgbody instead.
            recoverMessage.setBodytype(getType().ordinal)
            recoverMessage.setConversation(conversationId())
            if (isAcked()) {
                recoverMessage.setIsacked(1)
            } else {
                recoverMessage.setIsacked(0)
            }
            recoverMessage.setMsgbody(toJsonBody(this))
            if (isDelivered()) {
                recoverMessage.setIsdelivered(1)
            } else {
                recoverMessage.setIsdelivered(0)
            }
            if (isListened()) {
                recoverMessage.setIslistened(1)
            } else {
                recoverMessage.setIslistened(0)
            }
            recoverMessage.setStatus(status().ordinal)
            // Stored inverted: isread is 1 when the message is not unread, and toEMMessage undoes
            // this with setUnread(getIsread() != 1).
            if (!isUnread()) {
                recoverMessage.setIsread(1)
            } else {
                recoverMessage.setIsread(0)
            }
            recoverMessage.setMsgdirection(direct().ordinal)
            recoverMessage.setMsgtime(getMsgTime())
            // The servertime column holds localTime(), and toEMMessage writes it back with
            // setLocalTime.
            recoverMessage.setServertime(localTime())
            if (isNeedGroupAck()) {
                recoverMessage.setIsneedgroupack(1)
            }else{
                recoverMessage.setIsneedgroupack(0)
            }
        }
        return recoverMessage
    }

    fun getDbPath(): String {
        return dbPath
    }

    /**
     * Returns early while a database is open, so repeated calls are harmless.
     * allowMainThreadQueries lets Room run the DAO calls on the main thread as well, since the
     * suspend functions here do not switch threads themselves.
     */
    private fun initDatabase() {
        if (database != null) {
            return
        }
        database = Room.databaseBuilder(
            CloserApp.getAppInstance()?.applicationContext!!,
            EMRecoverDataBase::class.java,
            dbPath
        ).allowMainThreadQueries().build()
    }

    /**
     * Opens the database if needed, then writes the row from toRecoverMessage through the DAO. If
     * the DAO getter yields null, nothing is written.
     */
    suspend fun insertMessage(message: EMMessage?) {
        initDatabase()
        database?.apply {
            getEmaRecoverMessageDao()?.let { dao ->
                val data = toRecoverMessage(message)
                dao.insertMessage(data)
            }
        }
    }

    /**
     * Each entry becomes its own single-key object; for example, {"a":1,"b":"x"} gives
     * [{"a":1},{"b":"x"}]. An empty map gives an empty array.
     */
    private fun mapToJsonArray(map: Map<String, Any>): JSONArray {
        val jsonArray = JSONArray()
        if (!map.isEmpty()) {
            for (entry in map) {
                val jsonObject = JSONObject()
                jsonObject[(entry.key)] = entry.value
                // For the "em_apns_ext" key, the same object also gets "IsJsonString": true.
                // applyExtAttributes copies every key of each object, so this flag comes back as a
                // Boolean attribute of the restored message.
                if(entry.key == "em_apns_ext"){
                    /**
                     * 推送类型
                     */
                    jsonObject["IsJsonString"] = true
                }
                jsonArray.add(jsonObject)
            }
        }

        return jsonArray
    }

    private lateinit var dbPath: String

    /**
     * dbPath must be set before initDatabase runs here, because the Room builder names the file
     * with it. For example, a filesDir of /data/x/files gives
     * /data/x/files/EMRecover/em_recover_database.db.
     */
    init {
        dbPath =
            "${CloserApp.getAppInstance()?.filesDir?.absolutePath!!}${File.separator}EMRecover${File.separator}em_recover_database.db"
        adapterMessage = EMAMessage()
        message = EMMessage(adapterMessage)
        initDatabase()
    }

    /**
     * Reads the first entry of "bodies" and rebuilds a typed body on a new message. The message is
     * created as sent when "from" equals the logged-in user and as received otherwise; toEMMessage
     * later sets the direction again from the stored column. getString and getJSONArray throw
     * JSONException when "from", "to" or "bodies" is missing.
     */
    private fun applyBodies(json: org.json.JSONObject) {
        val from = json.getString("from")
        val to = json.getString("to")
        val bodies = json.getJSONArray("bodies") as org.json.JSONArray

        // An empty list returns before any new message is created, so the message field is left as
        // it was and from and to are not applied.
        if (bodies.length() == 0) return
        val body = bodies.getJSONObject(0)
        val bodyType = body.optString("type")
        // An unknown or missing "type" keeps TXT, and the second when then adds no body.
        var type = EMMessage.Type.TXT
        when (bodyType) {
            "txt" -> type = EMMessage.Type.TXT
            "img" -> type = EMMessage.Type.IMAGE
            "video" -> type = EMMessage.Type.VIDEO
            "audio" -> type = EMMessage.Type.VOICE
            "loc" -> type = EMMessage.Type.LOCATION
            "custom" -> type = EMMessage.Type.CUSTOM
        }
        if (from == EMClient.getInstance().getCurrentUser()) {
            message = EMMessage.createSendMessage(type)
        } else {
            message = EMMessage.createReceiveMessage(type)
        }

        when (bodyType) {
            "txt" -> {
                val msg = body.getString("msg")
                // Every "%22" in the stored text becomes a double quote before the body is built.
                val finalMsg = msg.replace(Regex("%22"), "\"")
                val textBody = EMTextMessageBody(finalMsg)
                message.addBody(textBody)
            }
            "img" -> {
                val thumbnailUrl: String
                val imgUrl = body.getString("url")
                // When "thumb" is absent, the full image URL serves as the thumbnail URL too.
                thumbnailUrl = if (body.has("thumb")) {
                    body.getString("thumb")
                } else {
                    imgUrl
                }

                val image = EMAImageMessageBody(imgUrl, thumbnailUrl);

                val imageMessageBody = EMImageMessageBody(image);

                if (body.has("localPath")) {
                    imageMessageBody.setLocalUrl(body.getString("localPath"));
                }

                if (body.has("thumbLocalPath")) {
                    imageMessageBody.setThumbnailLocalPath(body.getString("thumbLocalPath"))
                }

                imageMessageBody.setRemoteUrl(imgUrl);
                imageMessageBody.setThumbnailUrl(thumbnailUrl);

                message.addBody(imageMessageBody);
            }
            "video" -> {
                val videoUrl = body.getString("url")
                // Unlike the image case, "length" is required here, and getInt throws if it is
                // missing. A missing "thumb" becomes an empty string.
                val thumbnailUrl = body.optString("thumb")
                val length = body.getInt("length")

                var videoBody = EMAVideoMessageBody(videoUrl, thumbnailUrl)
                videoBody.setDuration(length)
                val videoMessageBody = EMVideoMessageBody(videoBody)
                videoMessageBody.setRemoteUrl(videoUrl)
                videoMessageBody.setThumbnailUrl(thumbnailUrl)

                // Add size.
                if (body.has("size")) {
                    val videoSize = body.getJSONObject("size");
                    // Both width and height must be present inside "size", because getInt throws
                    // otherwise.
                    videoMessageBody.setThumbnailSize(videoSize.getInt("width"), videoSize.getInt("height"))
                }

                if (body.has("localPath")) {
                    videoMessageBody.setLocalUrl(body.getString("localPath"))
                }

                if (body.has("thumbLocalPath")) {
                    videoMessageBody.setLocalThumb(body.getString("thumbLocalPath"))
                }

                message.addBody(videoMessageBody);
            }
            "audio" -> {
                val fileUrl = body.getString("url")
                // "length" is required for voice bodies too; it carries the value saved from
                // getLength() into EMAVoiceMessageBody.
                val length = body.getInt("length");

                val voiceMessageBody = EMAVoiceMessageBody(fileUrl, length)
                val fileMessageBody: EMFileMessageBody = EMVoiceMessageBody(voiceMessageBody)
                fileMessageBody.setRemoteUrl(fileUrl)
                if (body.has("localPath")) {
                    fileMessageBody.setLocalUrl(body.getString("localPath"));
                }

                message.addBody(fileMessageBody);
            }
            "loc" -> {
                // A missing "addr", "lat" or "lng" throws; lat and lng are read back as doubles.
                val locBody = EMLocationMessageBody(
                    body.getString("addr"),
                    body.getDouble("lat"),
                    body.getDouble("lng")
                )
                message.addBody(locBody);
            }
            "custom" -> {
                val customBody = EMCustomMessageBody(body.getString("customEvent"))
                // custom extensions are restored as the body's params
                if (body.has("customExts")) {
                    val exts = body.getJSONArray("customExts")
                    // Values come back through getString, so numbers or booleans in the stored
                    // params arrive as strings.
                    val params = HashMap<String, String>()
                    for (i in 0 until exts.length()) {
                        val item = exts.getJSONObject(i)
                        // Each element holds one key as written by mapToJsonArray, but every key
                        // found is copied, and a later duplicate key overwrites an earlier one.
                        for (k in item.keys()) {
                            params[k] = item.getString(k)
                        }
                    }
                    customBody.setParams(params)
                }
                message.addBody(customBody);
            }
            else -> {
                //do nothing
            }
        }

        // from and to are set after the body, on whichever message was created above.
        message.setTo(to);
        message.setFrom(from);
    }

    /**
     * Only String, Int, Long, Double, Boolean, JSONObject and JSONArray values are copied. org.json
     * yields Long or Double for numbers outside int range or with a fraction.
     */
    private fun applyExtAttributes(ext: org.json.JSONArray?) {
        // Values of other types are skipped; JSONObject.NULL, for example, sets no attribute.
        ext?.apply {
            if (ext.length() > 0) {
                val size = ext.length()
                for (n in 0 until size) {
                    val obj = ext.getJSONObject(n)

                    val keys: MutableIterator<String> = obj.keys()
                    while (keys.hasNext()) {
                        val key = keys.next();
                        val value = obj.get(key);
                        // Each branch smart-casts value, so a different setAttribute overload is
                        // chosen per type.
                        if (value is String) {
                            message.setAttribute(key, value);
                        } else if (value is Int) {
                            message.setAttribute(key, value);
                        } else if (value is Long) {
                            message.setAttribute(key, value);
                        } else if (value is Double) {
                            message.setAttribute(key, value);
                        } else if (value is Boolean) {
                            message.setAttribute(key, value);
                        } else if (value is org.json.JSONObject) {
                            message.setAttribute(key, value);
                        } else if (value is org.json.JSONArray) {
                            message.setAttribute(key, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts each row of the DAO page with toEMMessage. Because applyBodies creates a new
     * message for every row whose bodies list is non-empty, those rows give separate objects. A
     * null DAO or null result gives an empty list.
     */
    suspend fun queryMessages(page: Int, pageSize: Int): MutableList<EMMessage> {
        initDatabase()
        val messages: List<EMARecoverMessage>? =
            database?.getEmaRecoverMessageDao()?.getMessagesPage(page, pageSize)
        var emMessages: MutableList<EMMessage> = ArrayList();
        messages?.apply {
            for (recover in this) {
                emMessages.add(toEMMessage(recover))
            }
        }
        return emMessages
    }

    /**
     * Rebuilds a message from a stored row. applyBodies must run first because it replaces the
     * message field, so attributes or flags set before it would land on the old object. A null
     * recoverBean skips all of this and returns the previous message.
     */
    fun toEMMessage(recoverBean: EMARecoverMessage?): EMMessage {
        recoverBean?.apply {
            // Throws JSONException if msgbody is not valid JSON.
            val bodyJson = org.json.JSONObject(getMsgbody())
            val ext = if (bodyJson.has("ext")) bodyJson.getJSONArray("ext") else null
            applyBodies(bodyJson);
            applyExtAttributes(ext);
            message.setMsgId(getMsgid());
            message.setMsgTime(getMsgtime());
            val isacked: Int = getIsacked()
            message.setAcked(isacked == 1)
            message.setDelivered(getIsdelivered() == 1)
            message.setListened(getIslistened() == 1)
            message.setIsNeedGroupAck(getIsneedgroupack() == 1);
            message.setUnread(getIsread() != 1)
            // toRecoverMessage saved direct().ordinal; here 0 is read as SEND and any other value
            // as RECEIVE.
            if (getMsgdirection() == 0) {
                message.setDirection(EMMessage.Direct.SEND)
            } else {
                message.setDirection(EMMessage.Direct.RECEIVE)
            }

            message.setLocalTime(getServertime());
            val status: Int = getStatus()
            // A status ordinal that matches none of the four leaves the status the new message was
            // created with.
            if (status == EMMessage.Status.CREATE.ordinal) {
                message.setStatus(EMMessage.Status.CREATE)
            } else if (status == EMMessage.Status.SUCCESS.ordinal) {
                message.setStatus(EMMessage.Status.SUCCESS)
            } else if (status == EMMessage.Status.FAIL.ordinal) {
                message.setStatus(EMMessage.Status.FAIL)
            } else if (status == EMMessage.Status.INPROGRESS.ordinal) {
                message.setStatus(EMMessage.Status.INPROGRESS)
            }
        }
        return message
    }
}
