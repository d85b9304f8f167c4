// Stand-in for an outside downloader library: the queue of requests and the task that downloads.
package b.c.m

import android.os.Handler
import android.os.Looper
import b.c.g_2
import b.c.h_2
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The requests under way by id, and the sequence that numbers them. */
object b_2 {
    val a: MutableMap<Int, b.c.n.a> = ConcurrentHashMap()
    val b = AtomicInteger()

    fun a() = this
}

/**
 * Downloads the request's url over HTTP into the file c under the folder b, reports progress and
 * then done or error on the main thread, and leaves the queue.
 */
class c(private val request: b.c.n.a) : Runnable {
    override fun run() {
        val main = Handler(Looper.getMainLooper())
        request.p = h_2.RUNNING
        try {
            val file = File(request.b, request.c)
            file.parentFile?.mkdirs()
            val connection = URL(request.a).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode} for ${request.a}")
                val total = connection.contentLengthLong
                var done = 0L
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var count = input.read(buffer)
                        while (count >= 0) {
                            output.write(buffer, 0, count)
                            done += count
                            val progress = g_2(done, if (total > 0) total else done)
                            main.post { request.k?.a(progress) }
                            count = input.read(buffer)
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            request.p = h_2.COMPLETED
            main.post { request.l?.b() }
        } catch (e: IOException) {
            request.p = h_2.FAILED
            main.post { request.l?.a(b.c.a(e)) }
        } finally {
            b_2.a.remove(request.o)
        }
    }
}
