/*
 * Callback that supplies heartbeat bytes, or null when there are none.
 */
package com.garrovia.netty.listener

interface HeartBeatListener {
    fun getHeartBeat(): ByteArray?
}
