/*
 * A single shared instance of d whose a() does nothing.
 */
package app.mode

import b.c.d

object NoOpAction : d {
    override fun a() {}
}
