/*
 * Callback that reports a connection status as an integer code.
 */
package com.garrovia.netty.listener

interface OnConnectListener {
    fun onConnectStatus(code: Int)
}
