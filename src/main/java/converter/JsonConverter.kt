package converter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converter for the fastjson types: replies typed String, JSONObject or JSONArray, or
 * holding one of them (BaseBean<JSONObject>, List<JSONObject>), are read by fastjson, and so are
 * JSONObject/JSONArray bodies written. For any other type it steps aside and the next factory
 * (Gson) converts.
 */
class JsonConverter private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type == String::class.java) return Converter<ResponseBody, String> { it.use { body -> body.string() } }
        if (!holdsFastjson(type)) return null
        return Converter<ResponseBody, Any?> { it.use { body -> JSON.parseObject<Any?>(body.string(), type) } }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (type != JSONObject::class.java && type != JSONArray::class.java) return null
        return Converter<Any, RequestBody> { JSON.toJSONString(it).toRequestBody(JSON_TYPE) }
    }

    private fun holdsFastjson(type: Type): Boolean = when (type) {
        JSONObject::class.java, JSONArray::class.java -> true
        is ParameterizedType -> type.actualTypeArguments.any { holdsFastjson(it) }
        is WildcardType -> type.upperBounds.any { holdsFastjson(it) }
        else -> false
    }

    companion object {
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun create(): JsonConverter = JsonConverter()
    }
}
