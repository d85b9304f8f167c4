/*
 * Ignores the Long it receives and always returns value.
 */
package app.mode

import io.reactivex.functions.Function

class ConstantMapper2(private val value: Int) : Function<Long, Int> {
    override fun apply(t: Long): Int = value
}
