package e.a

/**
 * Base of every dispatcher in this package.
 */
abstract class s
