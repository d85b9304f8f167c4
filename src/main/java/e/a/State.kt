package e.a

/**
 * A state: whether it is active, and the list it holds, if any.
 */
interface State {
    fun isActive(): Boolean

    fun list(): StateList?
}
