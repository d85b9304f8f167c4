package e.a

class Empty(val active: Boolean) : State {
    override fun isActive(): Boolean = active

    /**
     * Always null, so instances carry only the active flag.
     */
    override fun list(): StateList? = null

    override fun toString(): String = "Empty{${if (active) "Active" else "New"}}"
}
