/*
 * Singleton implementing v0 whose toString always returns the word Active.
 */
package e.a

object b_2 : v0 {

    override fun toString(): String = "Active"
}
