// Stand-in for an outside downloader library: the executors downloads run on.
package b.c.i

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class b_2 {
    val a: ExecutorService = Executors.newFixedThreadPool(2)
}

object a {
    val a = b_2()

    fun a() = this
}
