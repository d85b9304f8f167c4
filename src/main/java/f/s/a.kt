/*
 * Calling a() has no effect, however many times it is called.
 */
package f.s

/**
 * Stateless singleton whose a() does nothing, for the screens' teardown.
 */
object a {
    fun a() {}
}
