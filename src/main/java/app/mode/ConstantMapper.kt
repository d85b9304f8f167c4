package app.mode

import g.a.k.c

/**
 * Ignores its Long input, for example value 5 turns any tick into 5.
 */
class ConstantMapper(private val value: Int) : c<Long, Int> {
    override fun apply(t: Long): Int = value
}
