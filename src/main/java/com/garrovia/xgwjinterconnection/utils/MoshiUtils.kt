package com.garrovia.xgwjinterconnection.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * One Moshi for the app; the beans are plain Kotlin data classes, read through reflection.
 */
object MoshiUtils {
    val moshiBuild: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun <T> fromJson(json: String, type: Type): T? = moshiBuild.adapter<T>(type).fromJson(json)
}
