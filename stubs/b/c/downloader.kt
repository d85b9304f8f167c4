// Stand-in for an outside downloader library that no registry serves: the types its callers use.
package b.c

/** An error of a download, with its cause. */
class a(val cause: Throwable)

/** Told when a download is done (b) or failed (a). */
interface c {
    fun b()

    fun a(action: a)
}

/** Told when a download starts. */
interface d {
    fun a()
}

/** Told when a download is cancelled. */
interface b_2 {
    fun a()
}

/** Told of each step of progress. */
interface e_2 {
    fun a(progressInfo: g_2)
}

/** Progress: a_4 bytes so far of b_4 in all. */
class g_2(val a_4: Long, val b_4: Long)

/** Where a request stands. */
enum class h_2 { QUEUED, RUNNING, COMPLETED, FAILED }
