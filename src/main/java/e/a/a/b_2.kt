/*
 * Starts with sixteen empty slots and both indices at zero.
 */
package e.a.a

/**
 * A ring buffer: a holds the elements (its size is a power of two), b is the head and c the tail.
 */
class b_2<T> {
    var a: Array<Any?> = arrayOfNulls(16)
    var b = 0
    var c = 0
}
