package app.mode

import g.a.k.c

/**
 * Ignores its Long input, for example value 2 turns any tick into 2.
 */
class ConstantMapper2(private val value: Int) : c<Long, Int> {
    override fun apply(t: Long): Int = value
}
