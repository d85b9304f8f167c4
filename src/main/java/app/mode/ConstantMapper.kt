/*
 * Maps every incoming Long to the fixed value and ignores the input.
 */
package app.mode

import io.reactivex.functions.Function

class ConstantMapper(private val value: Int) : Function<Long, Int> {
    override fun apply(t: Long): Int = value
}
