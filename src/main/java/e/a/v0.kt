package e.a

/**
 * Marks the states and handlers of this package.
 */
interface v0
