package e.a

object a0 {
    /**
     * Picked once, when this object is first initialized, from r.a_4.
     */
    val a: s = if (r.a_4) e.a.z0.b_2.g_3
               else j_2.b_4
    init {
        // touch the other dispatchers so they are initialized together with this one
        y0.a
        e.a.z0.b_2.f
    }
}
