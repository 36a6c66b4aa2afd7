package converter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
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
 * Retrofit converter for replies that are or hold fastjson values: String replies are the body
 * text, JSONObject / JSONArray replies are parsed by fastjson, and a reply holding them
 * (BaseBean<JSONObject>, List<JSONObject>) is read by Gson with its JSONObject / JSONArray parts
 * parsed by fastjson, so their numbers and nesting stay as sent. JSONObject / JSONArray bodies are
 * written by fastjson. For any other type it steps aside and the next factory (Gson) converts.
 */
class JsonConverter private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? = when {
        type == String::class.java -> Converter<ResponseBody, String> { it.use { body -> body.string() } }
        type == JSONObject::class.java || type == JSONArray::class.java ->
            Converter<ResponseBody, Any?> { it.use { body -> JSON.parseObject<Any?>(body.string(), type) } }
        holdsFastjson(type) -> {
            val adapter = GSON.getAdapter(TypeToken.get(type))
            Converter<ResponseBody, Any?> { it.use { body -> adapter.fromJson(body.charStream()) } }
        }
        else -> null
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

    /** Reads a fastjson value as its JSON text parsed by fastjson. */
    private class FastjsonAdapter : TypeAdapter<JSON>() {
        override fun write(out: JsonWriter, value: JSON?) {
            if (value == null) out.nullValue() else out.jsonValue(value.toJSONString())
        }

        override fun read(reader: JsonReader): JSON? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return JSON.parse(JsonParser.parseReader(reader).toString()) as? JSON
        }
    }

    companion object {
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
        private val GSON: Gson = GsonBuilder().registerTypeHierarchyAdapter(JSON::class.java, FastjsonAdapter()).create()

        @JvmStatic
        fun create(): JsonConverter = JsonConverter()
    }
}
