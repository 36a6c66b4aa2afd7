package theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

/**
 * The app's skin: "default" or another skin name such as "dark". Observers of the theme LiveData
 * hear each change; colours and drawables named "<name>_<skin>" stand in for "<name>" while that
 * skin is on.
 */
class ThemeManager private constructor() {

    private val themeLiveData = MutableLiveData(DEFAULT)

    val currentTheme: String
        get() = themeLiveData.value ?: DEFAULT

    fun getThemeLiveData(): MutableLiveData<String> = themeLiveData

    companion object {
        const val DEFAULT = "default"
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance

        @JvmStatic
        fun changeSkin(name: String?) {
            val skin = if (name.isNullOrEmpty()) DEFAULT else name
            if (Looper.myLooper() == Looper.getMainLooper()) instance.themeLiveData.value = skin
            else instance.themeLiveData.postValue(skin)
        }

        @JvmStatic
        fun isDarkSkin(): Boolean = instance.currentTheme == "dark"

        /** The skin's version of the resource when the app has one, else the resource itself. */
        private fun skinned(context: Context, resId: Int): Int {
            val skin = instance.currentTheme
            if (skin == DEFAULT) return resId
            val res = context.resources
            val id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin, res.getResourceTypeName(resId), context.packageName)
            return if (id != 0) id else resId
        }

        @JvmStatic
        fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, skinned(context, resId))

        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, skinned(context, resId))
    }
}
