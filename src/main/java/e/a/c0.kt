/*
 * b returns a_4, c returns null, and toString shows Empty{Active} or Empty{New}.
 */
package e.a

class c0(val a_4: Boolean) : j0 {
    override fun b(): Boolean = a_4

    override fun c(): t0? = null

    override fun toString(): String = "Empty{${if (a_4) "Active" else "New"}}"
}
