/*
 * Declares a Boolean query and one returning a t0 or null.
 */
package e.a

/**
 * A state: whether it is active, and the list it holds, if any.
 */
interface j0 {
    fun b(): Boolean

    fun c(): t0?
}
