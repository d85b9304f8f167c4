/*
 * Holds b_4, an anonymous s created once when j_2 loads.
 */
package e.a

object j_2 {
    /**
     * The dispatcher a0 takes when r.a_4 is false.
     */
    val b_4: s = object : s() {}
}
