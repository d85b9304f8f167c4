/*
 * Reads e.a.scheduler once, on first use; later changes go unseen.
 */
package e.a

object r {
    /**
     * The flag a0 reads: true unless the system property e.a.scheduler is "off".
     */
    val a_4: Boolean = System.getProperty("e.a.scheduler") != "off"
}
