/*
 * Names the two roles, server or client, that a socket can take.
 */
package com.garrovia.netty

enum class SocketType { SERVER, CLIENT }
