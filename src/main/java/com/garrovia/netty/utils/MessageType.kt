package com.garrovia.netty.utils

/**
 * Link status codes that MessageHandler hands to the managers' main-thread handlers as msg.what.
 * None is 0, the code callers hold before any status arrives.
 */
object MessageType {
    const val CLIENT_CONNECT_SUCCESS = 1
    const val CLIENT_CONNECT_FAILED = 2
    const val CLIENT_CLOSE_SUCCESS = 3
    const val CLIENT_EXCEPTION = 4
    const val CLIENT_DISCONNECT_SUCCESS = 5
    const val SERVER_START_SUCCESS = 11
    const val SERVER_START_FAILED = 12
    const val SERVER_CLOSE_SUCCESS = 13
    const val SERVER_EXCEPTION = 14
    const val SERVER_CONNECT_SUCCESS = 15
    const val SERVER_DISCONNECT_SUCCESS = 16
}
