/*
 * A single shared instance of b_2 whose a() does nothing.
 */
package app.mode

import b.c.b_2

object NoOpCallback : b_2 {
    override fun a() {}
}
