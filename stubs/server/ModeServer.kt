// Stand-in for the catalog's WordPress REST server, which no machine here can reach. It serves
// GET <base>posts?include=ID,ID&per_page=N&orderby=include from posts.json beside this file, and the
// pictures and download files under files/. "{base}" in posts.json stands for its own address.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

class ModeServer(private val root: File, port: Int = 0) {

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Every path and query asked for, in order. */
    val requests = CopyOnWriteArrayList<String>()

    val base: String
        get() = "http://127.0.0.1:${http.address.port}/"

    /** The value of ModeApiClient's setting (mode.server) that points the app at this server. */
    val setting: String
        get() = Base64.getUrlEncoder().encodeToString("filler${base}wp-json/wp/v2/".toByteArray())

    fun start(): ModeServer {
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        requests.add(uri.toString())
        val file = File(root, "files/" + uri.path.substringAfterLast('/'))
        when {
            uri.path.endsWith("/posts") -> {
                val postsFile = File(root, "posts.json")
                if (!postsFile.isFile) return send(exchange, 500, "text/plain", "no posts.json in $root".toByteArray())
                val query = (uri.rawQuery ?: "").split('&').filter { it.contains('=') }.associate {
                    it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
                }
                // Without include this stub returns an empty list; WordPress instead returns its
                // newest posts.
                val ids = query["include"]?.split(',')?.map { it.trim().toInt() } ?: emptyList()
                val perPage = query["per_page"]?.toInt() ?: 10
                val posts = JsonParser().parse(postsFile.readText().replace("{base}", base)).asJsonArray
                val byId = posts.associateBy { it.asJsonObject["id"].asInt }
                val chosen = JsonArray()
                // Results always follow the include order and per_page has no cap; WordPress uses
                // that order only for orderby=include and rejects per_page above 100.
                ids.mapNotNull { byId[it] }.take(perPage).forEach { chosen.add(it) }
                send(exchange, 200, "application/json", Gson().toJson(chosen).toByteArray())
            }
            uri.path.startsWith("/files/") && file.isFile ->
                send(exchange, 200, if (file.name.endsWith(".png")) "image/png" else "application/octet-stream", file.readBytes())
            else -> send(exchange, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }
}

/** Starts the stand-in on the port given (8080 when none) and prints the app's setting for it. */
fun main(args: Array<String>) {
    val server = ModeServer(File("stubs/server"), args.firstOrNull()?.toIntOrNull() ?: 8080).start()
    println("Stand-in server at ${server.base}; the app's setting: -Dmode.server=${server.setting}")
}
