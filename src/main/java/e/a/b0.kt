/*
 * Declares a single method a, which takes no arguments and returns nothing.
 */
package e.a

interface b0 {

    fun a()
}
