/*
 * Wraps one MMKV key-value store behind a single lazily created shared instance. init must run
 * first: it initializes MMKV and picks the store. After that, the put overloads write by value
 * type and the typed getters read back with fixed defaults. Every caller gets the same object, so
 * a later init call switches the store for all of them.
 */
package com.garrovia.xgwjinterconnection.utils

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.util.Collections

/**
 * @Describe: <MMKV操作工具类>
 */
class WiKaMMKVUtils private constructor() {
    /**
     * Set only by init; because the property is lateinit, calling any other method before init
     * throws.
     */
    private lateinit var mmkv: MMKV

    /**
     * 初始化
     *
     * @param spFileName
     */
    fun init(context: Context, spFileName: String) {
        MMKV.initialize(context)
        // An empty name selects MMKV's default store and any other name selects the store with
        // that ID; the !! throws if MMKV returns null.
        this.mmkv = if (spFileName.isEmpty()) MMKV.defaultMMKV()!! else MMKV.mmkvWithID(spFileName)!!
    }

    /**
     * 保存数据
     * @param key
     * @param value
     * @return
     */
    fun put(key: String, value: Any?): Boolean {
        // Dispatches on the runtime type to the matching encode overload. A null value, or any
        // type not listed such as Short or a List, returns false and writes nothing.
        return when (value) {
            is String -> {
                mmkv.encode(key, value)
            }
            is Float -> {
                mmkv.encode(key, value)
            }
            is Boolean -> {
                mmkv.encode(key, value)
            }
            is Int -> {
                mmkv.encode(key, value)
            }
            is Long -> {
                mmkv.encode(key, value)
            }
            is Double -> {
                mmkv.encode(key, value)
            }
            is ByteArray -> {
                mmkv.encode(key, value)
            }
            else -> false
        }
    }

    /**
     * 保存可序列化的数据
     */
    fun <T : Parcelable?> put(key: String, t: T): Boolean {
        // Null is turned away here, so encode never receives it; the caller gets false and nothing
        // is written.
        if (t == null) {
            return false
        }
        return mmkv.encode(key, t)
    }


    /**
     * 保存Set数据
     *
     * @param key
     * @param sets
     */
    fun put(key: String, sets: Set<String?>?): Boolean {
        return if (sets == null) false else mmkv.encode(key, sets)
    }

    /**
     * 获取int
     * @param key
     * @return
     */
    fun getInt(key: String): Int? {
        // A missing key reads as 0, so it cannot be told apart from a stored 0. The other numeric
        // and boolean getters below follow the same rule with their own defaults.
        return mmkv.decodeInt(key, 0)

    }

    /**
     * 获取Double
     * @param key
     * @return
     */
    fun getDouble(key: String): Double? {
        return mmkv.decodeDouble(key, 0.0)
    }

    /**
     * 获取Long
     * @param key
     * @return
     */
    fun getLong(key: String): Long? {
        return mmkv.decodeLong(key, 0L)
    }

    /**
     *  获取boolean
     * @param key
     * @return
     */
    fun getBoolean(key: String): Boolean? {
        return mmkv.decodeBool(key, false)
    }

    /**
     * 获取float
     * @param key
     * @return
     */
    fun getFloat(key: String): Float? {
        return mmkv.decodeFloat(key, 0f)
    }

    /**
     * 获取ByteArray
     * @param key
     * @return
     */
    fun getByteArray(key: String): ByteArray? {
        return mmkv.decodeBytes(key)
    }

    /**
     * 获取String
     * @param key
     * @return
     */
    fun getString(key: String): String? {
        return mmkv.decodeString(key, "")

    }

    /**
     * 获取Set
     * @param key
     * @return
     */
    fun getStringSet(key: String): Set<String?>? {
        return mmkv.decodeStringSet(key, Collections.emptySet())
    }

    /**
     * 从MMKV中移除指定的key-value对
     *
     * @param key
     */
    fun removeKey(key: String) {
        mmkv.removeValueForKey(key)
    }

    /**
     * 从MMKV中移除所有的entry
     */
    fun clearAll() {
        mmkv.clearAll()
    }

    companion object {

        /**
         * The JvmName makes Java see this getter as instance(), leaving getInstance() below as a
         * second Java-visible accessor; lazy builds the object once, on first access.
         */
        @get:JvmName("instance")
        val instance: WiKaMMKVUtils by lazy { WiKaMMKVUtils() }
        fun getInstance() = instance
    }
}
