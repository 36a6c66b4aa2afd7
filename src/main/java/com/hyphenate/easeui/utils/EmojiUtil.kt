/*
 * Turns emoji text tokens inside text into centered image spans, drawing each image from a
 * drawable resource id or an image file on disk. The emoticons map links each token, compiled as a
 * literal pattern, to its image. It starts with the default emoji data and any text-to-emoji
 * mapping from the provider. initEmojiPattern then works on an IO coroutine: it extracts a bundled
 * zip into the cache directory and loads each package's config.json, which adds file-path entries
 * through addPattern. Every write to emoticons and every reader takes the map's lock, and readers
 * copy the map before they iterate it. Helpers count emoji matches, strip emoji text, trim a line
 * end by a weighted width, and scale bitmaps.
 */
package com.hyphenate.easeui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.TypedValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hyphenate.easeui.EaseIM
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas
import com.hyphenate.easeui.model.EmojiBean
import com.hyphenate.easeui.widget.emojicon.CenterAlignImageSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.regex.Pattern
import java.util.zip.ZipInputStream

/**
 * Single shared instance, created lazily through the companion; the constructor is private.
 */
class EmojiUtil private constructor() {

    /**
     * unZipEmoji compares a caller's version with this one: a curVersion of 12 forces a fresh
     * extraction, while 13 with the folder already present skips it.
     */
    val version = 13

    /**
     * A map to link pattern and resources
     */
    val emoticons = HashMap<Pattern, /* res id or file path */Any>().apply {
        // Each key is built with Pattern.quote, so brackets and other symbols in the emoji text
        // match literally. Pattern does not override equals, so two entries with the same text
        // stay separate keys and both get applied.
        for (emojiIcon in EaseDefaultEmojiconDatas.getData()) {
            put(Pattern.compile(Pattern.quote(emojiIcon.emojiText)), emojiIcon.icon)
        }
        // Provider values go in as they are; addSmiles later treats a String that does not start
        // with "http" as a file path and casts any other value to an Int resource id.
        val emojiconInfoProvider = EaseIM.getInstance().emojiconInfoProvider
        if (emojiconInfoProvider != null && emojiconInfoProvider.textEmojiconMapping != null) {
            for (entry in emojiconInfoProvider.textEmojiconMapping.entries) {
                put(Pattern.compile(Pattern.quote(entry.key)), entry.value)
            }
        }
    }
    /**
     * Maps a package folder name to its parsed emoji list; handlePackage fills it and skips any
     * name already present.
     */
    private val emojiPackages = HashMap<String, List<EmojiBean>>()
    private val spannableFactory = Spannable.Factory.getInstance()
    /**
     * Set to the cache directory by initEmojiPattern on the IO thread; getEmojiPackagePath builds
     * its paths from this value.
     */
    private var emojiParentPath = ""
    private val gson = Gson()
    /**
     * Searched only by findEmojiByText; while it is null, that lookup returns null.
     */
    var myEmojiList: List<EmojiBean>? = null

    companion object {
        val instance: EmojiUtil by lazy {
            EmojiUtil()
        }
    }


    /**
     * Null text or a null resource is ignored, and the write holds the map's lock because
     * handlePackage calls this from the IO coroutine.
     */
    private fun addPattern(emoji: String?, res: Any?) {
        if (emoji != null && res != null) {
            val pattern = Pattern.compile(Pattern.quote(emoji))
            synchronized(emoticons) { emoticons[pattern] = res }
        }
    }

    /**
     * add smiles
     */
    private fun addSmiles(context: Context?, spannable: Spannable): Boolean {
        var hasChanges = false
        // The emoji size is 18dp in pixels; dp2Px gives 0 when context is null.
        val emojiSize = dp2Px(context, 18F).toInt()
        // Iterates a copy taken under the lock, so packages loaded concurrently on the IO thread
        // do not disturb the loop.
        for (entry in synchronized(emoticons) { HashMap(emoticons) }) {
            val matcher = entry.key.matcher(spannable)
            while (matcher.find()) {
                // Image spans lying wholly inside this match are removed so they can be replaced.
                // A span that reaches outside the match, such as one over 0..6 while the match is
                // 2..4, belongs to a longer token already drawn, so this match is left as it is.
                val spans = spannable.getSpans(matcher.start(), matcher.end(), CenterAlignImageSpan::class.java)
                var isSet = true
                for (span in spans) {
                    if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
                        spannable.removeSpan(span)
                    } else {
                        isSet = false
                        break
                    }
                }

                if (isSet) {
                    var bitmap: Bitmap? = null
                    // A String value not starting with "http" is read as a local file; every other
                    // value is decoded as a resource id.
                    if (entry.value is String && (entry.value as? String)?.startsWith("http") == false) {
                        val file = File(entry.value as String)
                        // A missing path or a directory skips this match, so later matches are
                        // still processed.
                        if (!file.exists() || file.isDirectory) {
                            continue
                        }
                        bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    } else {
                        bitmap = BitmapFactory.decodeResource(context!!.resources, entry.value as Int)
                    }
                    // A failed decode adds no span, yet hasChanges is still set below.
                    if (bitmap != null) {
                        bitmap = scaleBitmap(bitmap, emojiSize, emojiSize)
                        val centerAlignImageSpan = CenterAlignImageSpan(context!!, bitmap, 1)
                        spannable.setSpan(
                            centerAlignImageSpan, matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    hasChanges = true
                }
            }
        }
        return hasChanges
    }

    /**
     * Loads one package folder's config into emojiPackages and registers a pattern for each emoji,
     * pointing at parentPath/packageName/iconPath.
     */
    private fun handlePackage(parentPath: String, packageName: String, configName: String) {
        if (emojiPackages.keys.contains(packageName)) return
        val file = File("$parentPath/$packageName", configName)
        if (!file.exists()) {
            return
        }
        var input: InputStream? = null
        try {
            input = FileInputStream(file)
            val buffer = ByteArray(input.available())
            input.read(buffer)
            val configContent = String(buffer, charset = StandardCharsets.UTF_8)
            val typeToken = object : TypeToken<List<EmojiBean>>() {}.type
            val emojiList = gson.fromJson<List<EmojiBean>>(configContent, typeToken)
            emojiPackages[packageName] = emojiList
            for (emoji in emojiList) {
                addPattern(emoji.emojiText, "$parentPath/$packageName/" + emoji.iconPath)
            }
        } catch (e: Exception) {
            return
        } finally {
            input?.close()
        }
    }

    /**
     * Copies every file entry of the asset zip under outputDirectory and creates parent folders as
     * needed; it prints and rethrows any failure so the caller can see it.
     */
    private fun unZip(context: Context, assetName: String, outputDirectory: String) {
        var input: ZipInputStream? = null
        var out: FileOutputStream? = null
        try {
            //获得压缩包中的文件对象
            input = ZipInputStream(context.assets.open(assetName))
            while (true) {
                val zipEntry = input.nextEntry //获得压缩包中的每一个目录以及文件
                if (zipEntry == null) {
                    break
                }
                if (zipEntry.isDirectory) {
                    continue //不处理目录,只处理文件
                }
                val fileName = zipEntry.name
                if (fileName.contains("../")) {
                    continue  //防止相对路径
                }
                val outFile = File(outputDirectory, fileName) //创建文件
                if (outFile.parentFile != null && !outFile.parentFile!!.exists()) {
                    outFile.parentFile?.mkdirs()  //如果文件夹不存在就创建
                }
                out = FileOutputStream(outFile) //获得文件输出流
                val buffer = ByteArray(1024)
                var len: Int
                while (input.read(buffer).also { len = it } != -1) {
                    out.write(buffer, 0, len) //写入到文件
                    out.flush()
                }
                // Each entry's stream is closed before the next entry; the finally block closes
                // whichever stream is still open.
                out.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            try {
                out?.close() //关闭输出流
                input?.close() //关闭压缩包输入流
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The folder is deleted and extracted again only when it is missing or versionCode is below
     * version. onSuccess runs only after a successful extraction, so it is not called when the
     * existing folder is reused.
     */
    private fun unZipEmoji(
        context: Context, versionCode: Int, packageName: String, parentPath: String, packageNameForExist: String,
        onSuccess: () -> Unit
    ) {
        val file = File(parentPath, packageNameForExist)
        if (!file.exists() || versionCode < version) {
            file.deleteRecursively()
            if (runCatching { unZip(context, packageName, parentPath) }.isSuccess) {
                onSuccess()
            }
        }
    }

    fun dp2Px(context: Context?, dp: Float): Float {
        context ?: return 0f
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )
    }

    fun findEmoji(text: String) {
        val pattern = Pattern.compile("\\[xd(.+?)rc]")
        pattern.matcher(text)
    }

    /**
     * Linear scan that returns the first bean whose emojiText equals the argument.
     */
    fun findEmojiByText(emojiText: String): EmojiBean? {
        myEmojiList?.let {
            for (emoji in it) {
                if (emoji.emojiText == emojiText) {
                    return emoji
                }
            }
        }
        return null
    }

    fun getEmojiPackagePath(packageName: String): String {
        return "${emojiParentPath}${File.separator}emojiPackage${File.separator}$packageName"
    }

    fun getPackageByName(packageName: String): List<EmojiBean>? {
        if (emojiPackages.containsKey(packageName)) {
            return emojiPackages[packageName]
        }
        return null
    }

    /**
     * get text with emoji
     *
     * @param context
     * @param text
     * @return
     */
    fun getSmiledText(context: Context?, text: CharSequence?): Spannable? {
        val spannable = spannableFactory.newSpannable(text)
        addSmiles(context, spannable)
        return spannable
    }

    /**
     * Adds spans to the given SpannableString in place and returns that same object.
     */
    fun getSmiledText(context: Context?, text: SpannableString): Spannable? {
        addSmiles(context, text)
        return text
    }

    /**
     * Adds up matches across all patterns, counting overlapping tokens once per pattern; the
     * result is true only when the total is exactly 1.
     */
    fun hasOnlyOneEmoji(content: String): Boolean {
        val formatContent = Pattern.quote(content)
        val spannable = spannableFactory.newSpannable(formatContent)
        var count = 0
        for (entry in synchronized(emoticons) { HashMap(emoticons) }) {
            val matcher = entry.key.matcher(spannable)
            while (matcher.find()) {
                count++
            }
        }
        return count == 1
    }

    fun initEmojiPattern(context: Context, curVersion: Int, onSuccess: () -> Unit) {
        // Returns at once; extraction and package loading run on Dispatchers.IO, and onSuccess is
        // called on that thread.
        GlobalScope.launch(Dispatchers.IO) {
            emojiParentPath = context.cacheDir.absolutePath
            unZipEmoji(
                context,
                curVersion,
                "emojiPackage.zip",
                emojiParentPath,
                "emojiPackage",
                onSuccess
            )

            // Every call scans each subfolder for config.json, whether or not extraction happened;
            // packages already loaded are skipped.
            File(emojiParentPath, "emojiPackage").run {
                listFiles()?.forEach {
                    handlePackage(absolutePath, it.name, "config.json")
                }
            }
        }
    }

    fun removeEmojiText(content: String): String {
        var newContent = content
        val formatText = Pattern.quote(content)
        val spannable = spannableFactory.newSpannable(formatText)
        for (entry in synchronized(emoticons) { HashMap(emoticons) }) {
            val matcher = entry.key.matcher(spannable)
            while (matcher.find()) {
                // For each match, every occurrence of the literal token is deleted. The token is
                // recovered by stripping the \Q and \E markers that Pattern.quote added.
                newContent = newContent.replace(
                    entry.key.pattern().replace("\\Q", "").replace("\\E", ""), ""
                )
            }
        }
        return newContent
    }

    /**
     * Cuts characters from the end of the first lineEnd characters until their weights add up to
     * at least removeNumber. Example: removeNumber 1 with a line ending "Ab" removes 'b' (0.4),
     * then 'A' (0.8), and stops at 1.2.
     */
    fun removeLastEmojiContent(originText: String, spannable: Spannable, lineEnd: Int, removeNumber: Float): String {
        var tempLastCharPosition = lineEnd
        val lineContent = originText.subSequence(0, lineEnd)
        val containEmojiMap = HashMap<Int, Int>()
        var push = 0f

        for (entry in synchronized(emoticons) { HashMap(emoticons) }) {
            val matcher = entry.key.matcher(spannable)
            while (matcher.find()) {
                val spans = spannable.getSpans(matcher.start(), matcher.end(), ImageSpan::class.java)
                for (span in spans) {
                    if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
                        // Records match end mapped to match length, but only for matches covered
                        // by an ImageSpan, so the trim loop can drop a whole drawn emoji at once.
                        containEmojiMap[matcher.end()] = matcher.end() - matcher.start()
                    } else {
                        break
                    }
                }
            }
        }

        var tempLineContent = lineContent
        while (push < removeNumber) {
            // An emoji ending at the current position is removed whole and weighs 1.2.
            if (containEmojiMap.containsKey(tempLastCharPosition)) {
                tempLineContent = tempLineContent.subSequence(0, tempLineContent.length - containEmojiMap[tempLastCharPosition]!!)
                tempLastCharPosition -= containEmojiMap[tempLastCharPosition]!!
                push += 1.2f
            } else {
                when (tempLineContent.last()) {
                    in 'a'..'z' -> {
                        push += 0.4f
                        tempLineContent = tempLineContent.subSequence(0, tempLineContent.length - 1)
                        tempLastCharPosition -= 1
                    }
                    in 'A'..'Z' -> {
                        push += 0.8f
                        tempLineContent = tempLineContent.subSequence(0, tempLineContent.length - 1)
                        tempLastCharPosition -= 1
                    }
                    else -> {
                        push += 1f
                        tempLineContent = tempLineContent.subSequence(0, tempLineContent.length - 1)
                        tempLastCharPosition -= 1
                    }
                }
            }
        }

        return tempLineContent.toString()
    }

    /**
     * When sizes differ, a scaled copy is made and origin is recycled, so callers must not use
     * origin afterward. Example: 36x36 to 18x18 scales by 0.5 on each axis.
     */
    fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val height = origin.height
        val width = origin.width
        if (newWidth == width && newHeight == height) {
            return origin
        }
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight) // 使用后乘
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        if (!origin.isRecycled) {
            origin.recycle()
        }
        return newBM
    }
}
