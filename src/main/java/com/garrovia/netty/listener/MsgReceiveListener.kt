/*
 * Callbacks for incoming text messages, with or without an integer type, and for exceptions.
 */
package com.garrovia.netty.listener

import java.io.IOException

interface MsgReceiveListener {
    @Throws(IOException::class)
    fun onMsgReceive(msg: String?)

    @Throws(IOException::class)
    fun onMsgReceive(type: Int, msg: String?)
    fun onException(e: Exception)
}
