/*
 * Gson extension helpers: the parsers catch any exception and return null or an empty list, and
 * the serializers turn Parcelable objects and lists into JSON. fromEncodeJson reverses how
 * RouteUtils.navTo puts Parcelable args into routes.
 */
package com.fenvilor.xiaomionline.utils

import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.collections.emptyList

inline fun <reified T> String.fromJson(): T? {
    return try {
        val gson = Gson()
        gson.fromJson(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T> String.fromJsonList(): List<T> {
    // The inline reified T gives Gson the real element type, and a JSON null result becomes an
    // empty list.
    val type = object : TypeToken<List<T>>() {}.type
    return try {
        Gson().fromJson<List<T>>(this, type) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }
}

inline fun <reified T> String.fromEncodeJson(): T? {
    return try {
        val gson = Gson()
        val jsonDecode = Uri.decode(this)
        gson.fromJson(jsonDecode, T::class.java)
    } catch (e: Exception) {
        null
    }
}

fun Parcelable.toJson(): String = Gson().toJson(this)
fun <E> List<E>.toJson(): String = Gson().toJson(this)
