/*
 * Reads the class's assertion status once, when v first loads.
 */
package e.a

object v {
    /**
     * Whether assertions are enabled for this package.
     */
    val a_4: Boolean = v::class.java.desiredAssertionStatus()
}
