package app.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * JSON through Gson. Reading answers null for null, blank or malformed text instead of throwing.
 */
object JsonUtils {

    private val gson = Gson()

    /** @param pretty indented output; @param serializeNulls null fields written as null instead of left out */
    @JvmStatic
    @JvmOverloads
    fun toJson(value: Any?, pretty: Boolean = false, serializeNulls: Boolean = false): String {
        if (!pretty && !serializeNulls) return gson.toJson(value)
        val builder = GsonBuilder()
        if (pretty) builder.setPrettyPrinting()
        if (serializeNulls) builder.serializeNulls()
        return builder.create().toJson(value)
    }

    @JvmStatic
    fun listToJson(list: List<*>?): String = gson.toJson(list)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        if (json.isNullOrBlank()) null else gson.fromJson(json, clazz)
    } catch (e: Exception) {
        null
    }

    /** A JSON array of clazz objects, e.g. "[{...},{...}]". */
    @JvmStatic
    fun <T> parseList(json: String?, clazz: Class<T>): ArrayList<T>? = try {
        if (json.isNullOrBlank()) null
        else gson.fromJson<ArrayList<T>>(json, TypeToken.getParameterized(ArrayList::class.java, clazz).type)
    } catch (e: Exception) {
        null
    }
}
