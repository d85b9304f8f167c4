/*
 * Holds one anonymous s instance, created when y0 first loads.
 */
package e.a

object y0 {
    /**
     * The dispatcher that is confined to no thread.
     */
    val a: s = object : s() {}
}
