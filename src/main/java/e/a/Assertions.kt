package e.a

object Assertions {
    /**
     * Whether assertions are enabled for this package.
     */
    val enabled: Boolean = Assertions::class.java.desiredAssertionStatus()
}
