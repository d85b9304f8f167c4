/*
 * Keeps a Thread in f and returns it from the overridden V.
 */
package e.a

class c(val f: Thread) : e0() {

    override fun V(): Thread = f
}
