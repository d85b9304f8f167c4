/*
 * Tracks uses in one Long, where unconfined uses count 2^32 and others count 1. When the count
 * falls to zero and any non-unconfined use was ever recorded, shutdown runs. R and U push and run
 * tasks through a ring buffer that is created on the first push.
 */
package e.a

private const val SHIFT = 32

private const val UNCONFINED = 1L shl SHIFT

abstract class d0 : s() {
    var b_4 = false
    var a_4 = 0L

    var c: e.a.a.b_2<z<*>>? = null

    fun Q(unconfined: Boolean): Long = if (unconfined) UNCONFINED else 1L

    open fun shutdown() {}

    fun S(unconfined: Boolean) {
        a_4 += Q(unconfined)
        if (!unconfined) b_4 = true
    }

    fun P(unconfined: Boolean) {
        a_4 -= Q(unconfined)
        if (a_4 > 0) return

        // the assertions flag is read, no check follows
        v.a_4
        if (b_4) shutdown()
    }

    /**
     * True while at least one unconfined use is still counted.
     */
    fun T(): Boolean = a_4 >= UNCONFINED

    fun R(task: z<*>) {
        val queue = c ?: e.a.a.b_2<z<*>>().also { c = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        queue.c = (tail + 1) and (elements.size - 1)
        val head = queue.b
        // Masking wraps the indices while the length stays a power of two, and the tail reaching
        // the head means the buffer is full.
        if (queue.c == head) {
            // ring buffer is full: double its capacity
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = queue.a
            val currentHead = queue.b
            // Example: with length 4 and head 2, old slots 2 and 3 land at 0 and 1, and slots 0
            // and 1 land at 2 and 3.
            current.copyInto(grown, current.size - currentHead, endIndex = currentHead)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    fun U(): Boolean {
        val queue = c ?: return false
        val head = queue.b
        var task: z<*>? = null
        if (head != queue.c) {
            val elements = queue.a
            val element = elements[head]
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            task = element as z<*>
        }
        if (task != null) {
            task.run()
            return true
        }
        return false
    }
}
