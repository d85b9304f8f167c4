// Stand-in for an outside downloader library: its request builder and request.
package b.c.n

import b.c.h_2
import java.util.concurrent.Future

/** What to download: url, the folder, and the file name under it. */
class e_2(val a: String, val b: String, val c: String)

/** One download: its place in the queue, its listeners, its id and status. */
class a(builder: e_2) {
    val a = builder.a
    val b = builder.b
    val c = builder.c
    var d = 0
    var e: Future<*>? = null
    var k: b.c.e_2? = null
    var l: b.c.c? = null
    var m: b.c.d? = null
    var n: b.c.b_2? = null
    var o = 0
    var p: h_2? = null
}
