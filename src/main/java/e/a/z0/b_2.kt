/*
 * Holds two distinct anonymous s instances, each built once when b_2 loads.
 */
package e.a.z0

import e.a.s

object b_2 {
    /**
     * The scheduler dispatcher a0 takes when r.a_4 is true.
     */
    val g_3: s = object : s() {}

    /**
     * The dispatcher for blocking work.
     */
    val f: s = object : s() {}
}
