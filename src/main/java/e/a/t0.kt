package e.a

/**
 * The list a state may hold.
 */
class t0
