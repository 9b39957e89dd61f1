// Stand-in for MMKV's com.tencent.mmkv.MMKV: the members this app calls, keeping values in
// SharedPreferences (one preferences file per MMKV id); the real library's native store cannot
// load on the JVM.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: String?): Boolean {
        return prefs.edit().putString(key, value).commit()
    }

    fun encode(key: String, value: Float): Boolean {
        return prefs.edit().putFloat(key, value).commit()
    }

    fun encode(key: String, value: Boolean): Boolean {
        return prefs.edit().putBoolean(key, value).commit()
    }

    fun encode(key: String, value: Int): Boolean {
        return prefs.edit().putInt(key, value).commit()
    }

    fun encode(key: String, value: Long): Boolean {
        return prefs.edit().putLong(key, value).commit()
    }

    fun encode(key: String, value: Double): Boolean {
        // SharedPreferences has no double, so the exact bits are kept in a long.
        return prefs.edit().putLong(key, value.toRawBits()).commit()
    }

    fun encode(key: String, value: ByteArray?): Boolean {
        val text = value?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
        return prefs.edit().putString(key, text).commit()
    }

    fun encode(key: String, value: Parcelable): Boolean {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            val text = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)
            return prefs.edit().putString(key, text).commit()
        } finally {
            parcel.recycle()
        }
    }

    fun encode(key: String, value: Set<String?>?): Boolean {
        return prefs.edit().putStringSet(key, value?.let { HashSet(it) }).commit()
    }

    // A key that holds a value of another type reads as the default.

    fun decodeInt(key: String, defaultValue: Int): Int {
        return read(defaultValue) { prefs.getInt(key, defaultValue) }
    }

    fun decodeDouble(key: String, defaultValue: Double): Double {
        if (!prefs.contains(key)) {
            return defaultValue
        }
        return read(defaultValue) { Double.fromBits(prefs.getLong(key, 0L)) }
    }

    fun decodeLong(key: String, defaultValue: Long): Long {
        return read(defaultValue) { prefs.getLong(key, defaultValue) }
    }

    fun decodeBool(key: String, defaultValue: Boolean): Boolean {
        return read(defaultValue) { prefs.getBoolean(key, defaultValue) }
    }

    fun decodeFloat(key: String, defaultValue: Float): Float {
        return read(defaultValue) { prefs.getFloat(key, defaultValue) }
    }

    fun decodeBytes(key: String): ByteArray? {
        val text = read(null) { prefs.getString(key, null) } ?: return null
        return try {
            Base64.decode(text, Base64.NO_WRAP)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun decodeString(key: String, defaultValue: String?): String? {
        return read(defaultValue) { prefs.getString(key, defaultValue) }
    }

    fun decodeStringSet(key: String, defaultValue: Set<String?>?): Set<String?>? {
        val stored = read(null) { prefs.getStringSet(key, null) } ?: return defaultValue
        // The set SharedPreferences returns must not be modified, so a copy is handed out.
        return HashSet<String?>(stored)
    }

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    fun clearAll() {
        prefs.edit().clear().commit()
    }

    private inline fun <T> read(defaultValue: T, block: () -> T): T {
        return try {
            block()
        } catch (e: ClassCastException) {
            defaultValue
        }
    }

    companion object {
        private const val DEFAULT_ID = "mmkv.default"

        private var appContext: Context? = null
        private val instances = HashMap<String, MMKV>()

        /**
         * Unlike MMKV's initialize, which returns its root directory path, this one returns
         * nothing and only keeps the application context, falling back to the given context when
         * that is null.
         */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context) {
            appContext = context.applicationContext ?: context
        }

        /** Returns null until initialize has been called. */
        @JvmStatic
        fun defaultMMKV(): MMKV? {
            return mmkvWithID(DEFAULT_ID)
        }

        /** Returns null until initialize has been called. */
        @JvmStatic
        @Synchronized
        fun mmkvWithID(mmapID: String): MMKV? {
            // MMKV throws IllegalStateException when asked for an instance before initialize has
            // run; this stub gives null instead, so callers that expect the library's exception
            // see a null instance.
            val context = appContext ?: return null
            return instances.getOrPut(mmapID) {
                MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE))
            }
        }
    }
}
