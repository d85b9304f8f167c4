package e.a.a

/**
 * A ring buffer: its items lie in elements from head up to tail, and the size of elements is a power
 * of two.
 */
class RingBuffer<T> {
    var elements: Array<Any?> = arrayOfNulls(16)
    var head = 0
    var tail = 0
}
