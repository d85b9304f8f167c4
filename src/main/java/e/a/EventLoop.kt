package e.a

private const val SHIFT = 32

private const val UNCONFINED = 1L shl SHIFT

abstract class EventLoop : Dispatcher() {
    var hadOrdinaryUser = false
    /**
     * Packs two counts into one value: unconfined users add 2^32 and others add 1. For example, 2
     * unconfined and 3 others give 8589934595.
     */
    var useCount = 0L

    var unconfinedQueue: e.a.a.RingBuffer<Task<*>>? = null

    fun delta(unconfined: Boolean): Long = if (unconfined) UNCONFINED else 1L

    open fun shutdown() {}

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        if (!unconfined) hadOrdinaryUser = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
        // Shutdown happens only when the count drops to zero or below and a non-unconfined user
        // was ever added, because hadOrdinaryUser is never reset.
        if (useCount > 0) return

        // the assertions flag is read, no check follows
        Assertions.enabled
        if (hadOrdinaryUser) shutdown()
    }

    fun isUnconfinedLoopActive(): Boolean = useCount >= UNCONFINED

    fun dispatchUnconfined(task: Task<*>) {
        val queue = unconfinedQueue ?: e.a.a.RingBuffer<Task<*>>().also { unconfinedQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // Wrapping with a mask needs the array size to be a power of two, and doubling keeps it
        // one.
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        // The tail catching up with the head means the buffer is full.
        if (queue.tail == head) {
            // ring buffer is full: double its capacity
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = queue.elements
            val currentHead = queue.head
            current.copyInto(grown, current.size - currentHead, endIndex = currentHead)
            queue.elements = grown
            // Head goes to 0 and tail to the old size, so all of the old elements are taken to be
            // in order from index 0.
            queue.head = 0
            queue.tail = size
        }
    }

    /**
     * Runs at most one queued task and returns false when nothing was queued.
     */
    fun processUnconfinedEvent(): Boolean {
        val queue = unconfinedQueue ?: return false
        val head = queue.head
        var task: Task<*>? = null
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            // The slot is cleared so the buffer keeps no reference to the task.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            task = element as Task<*>
        }
        if (task != null) {
            task.run()
            return true
        }
        return false
    }
}
