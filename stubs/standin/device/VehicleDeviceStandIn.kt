// Stand-in for the vehicle controller that the app drives over TCP (a device, not rebuilt here).
// It speaks the frames as the app's UDPUtils and netty package write and read them: it answers
// each query (types 1 to 10) with JSON from its state, applies control frames that name a value,
// logs every frame it receives, and can close the link by sending type 31.
// Run: mvn -q compile exec:java -Dexec.mainClass=standin.device.VehicleDeviceStandInKt
//          -Dexec.arguments=stubs/device-state.json,9002,1995   (type "close" + Enter to send type 31)
package standin.device

import com.squareup.moshi.Moshi
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** One frame from the app: 1 = query, 2 = control; value is the control byte or the text. */
data class Frame(val type: Int, val code: Int, val value: Int?, val text: String?)

class VehicleDeviceStandIn(private val stateFile: File, private vararg val ports: Int) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private var state: MutableMap<String, Any?> = mutableMapOf()
    private val servers = mutableListOf<ServerSocket>()
    private val clients = CopyOnWriteArrayList<Socket>()

    /** Every frame received, oldest first. */
    val frames = CopyOnWriteArrayList<Frame>()

    /** Loads the state file again, as a device restarts from its settings. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun reset() {
        state = integral(json.fromJson(stateFile.readText())) as MutableMap<String, Any?>
    }

    fun start(): VehicleDeviceStandIn {
        reset()
        for (port in ports) {
            val server = ServerSocket(port)
            servers.add(server)
            thread(isDaemon = true, name = "device-$port") {
                while (!server.isClosed) {
                    val socket = runCatching { server.accept() }.getOrNull() ?: break
                    clients.add(socket)
                    println("device: ${socket.remoteSocketAddress} connected on $port")
                    thread(isDaemon = true) { serve(socket) }
                }
            }
        }
        return this
    }

    fun stop() {
        servers.forEach { it.close() }
        clients.forEach { it.close() }
    }

    /** Tells every connected app to close the link (type 31). */
    fun sendClose() {
        clients.forEach { runCatching { reply(it, CLOSE, "") } }
    }

    @Synchronized
    fun state(code: Int): Any? = state[code.toString()]

    private fun serve(socket: Socket) {
        val input = socket.getInputStream().buffered()
        try {
            while (true) {
                val frame = readFrame(input) ?: break
                frames.add(frame)
                println("device: received $frame")
                if (frame.type == TYPE_GET) {
                    reply(socket, frame.code, synchronized(this) { json.toJson(state[frame.code.toString()]) })
                } else {
                    apply(frame)
                }
            }
        } catch (e: Exception) {
            println("device: ${e.message}")
        }
        clients.remove(socket)
        socket.close()
        println("device: ${socket.remoteSocketAddress} closed")
    }

    /**
     * Reads "XCMG", type, code, then for a control one value byte, or for the account text control
     * the GBK text, up to the "$" footer. null at the end of the stream.
     */
    private fun readFrame(input: InputStream): Frame? {
        var matched = 0
        while (matched < HEAD.size) {
            val b = input.read()
            if (b < 0) return null
            matched = if (b.toByte() == HEAD[matched]) matched + 1 else if (b.toByte() == HEAD[0]) 1 else 0
        }
        val type = input.read()
        val code = input.read()
        if (type == TYPE_GET) {
            input.read()
            return Frame(type, code, null, null)
        }
        if (code == SEND_MSG_ACCOUNT) {
            val text = ByteArrayOutputStream()
            while (true) {
                val b = input.read()
                if (b < 0 || b == FOOTER) break
                text.write(b)
            }
            return Frame(type, code, null, text.toString(Charset.forName("GBK")))
        }
        val value = input.read()
        input.read()
        return Frame(type, code, value, null)
    }

    /** 4 header bytes, the type byte, 2 bytes, the JSON body in GBK (as the app's text) and "$". */
    private fun reply(socket: Socket, type: Int, body: String) {
        val out: OutputStream = socket.getOutputStream()
        synchronized(socket) {
            out.write(HEAD + byteArrayOf(type.toByte(), 0, 0) + body.toByteArray(Charset.forName("GBK")) + byteArrayOf(FOOTER.toByte()))
            out.flush()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    private fun apply(frame: Frame) {
        val air = state["8"] as MutableMap<String, Any?>
        val radio = state["10"] as MutableMap<String, Any?>
        val v = frame.value?.toLong()
        when (frame.code) {
            SEND_MSG_ACCOUNT -> {
                val (name, pwd, auth) = frame.text.orEmpty().split(",").plus(listOf("", "", "")).take(3)
                (state["1"] as MutableList<Any?>).add(mutableMapOf("name" to name, "pwd" to pwd, "auth" to auth))
            }
            38 -> air["switchon"] = v
            39 -> air["compressor"] = v
            40 -> air["automode"] = v
            41 -> air["loopmode"] = v
            // 1 and 2 step the set point up and down; any other value is the set point itself.
            42 -> air["curtemperature"] = when (v) {
                1L -> (air["curtemperature"].toString().toFloat() + 1).toInt().toString()
                2L -> (air["curtemperature"].toString().toFloat() - 1).toInt().toString()
                else -> v.toString()
            }
            43 -> air["windmode"] = v
            45 -> air["airvolume"] = ((air["airvolume"] as Long) + if (v == 1L) 1 else -1).coerceIn(0, 5)
            46 -> air["airunit"] = v
            47 -> radio["switchon"] = v
            48 -> radio["radiomode"] = v
            49 -> radio["currentradio"] = radio["collectradio"].toString().split(",").getOrNull((v ?: 0).toInt() - 1)
                ?: radio["currentradio"]
            51 -> radio["radiovolume"] = v
            52 -> radio["voicemutex"] = v.toString()
        }
    }

    /** Moshi reads every number as a Double; whole ones become Longs so they are written back as "1". */
    private fun integral(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        is Map<*, *> -> value.entries.associateTo(mutableMapOf()) { it.key as String to integral(it.value) }
        is List<*> -> value.mapTo(mutableListOf()) { integral(it) }
        else -> value
    }

    companion object {
        val HEAD = "XCMG".toByteArray()
        const val FOOTER = '$'.code
        const val TYPE_GET = 1
        const val SEND_MSG_ACCOUNT = 32
        const val CLOSE = 31
    }
}

fun main(args: Array<String>) {
    val stateFile = File(args.getOrElse(0) { "stubs/device-state.json" })
    val ports = args.drop(1).map { it.toInt() }.ifEmpty { listOf(9002, 1995) }
    val device = VehicleDeviceStandIn(stateFile, *ports.toIntArray()).start()
    println("device: listening on $ports with $stateFile; type \"close\" to send type 31")
    while (true) {
        val line = readLine() ?: break
        if (line.trim() == "close") device.sendClose()
    }
    Thread.currentThread().join()
}
