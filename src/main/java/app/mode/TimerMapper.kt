package app.mode

import g.a.b_2
import g.a.k.c
import g.a.l.e.a.f_2
import java.util.concurrent.TimeUnit

/**
 * The delay is in milliseconds, for example 500 waits half a second.
 */
class TimerMapper(private val delay: Int) : c<Int, b_2<Int>> {
    // Emits the item once, after the given delay in milliseconds
    override fun apply(item: Int): b_2<Int> {
        return f_2(b_2.c(delay.toLong(), TimeUnit.MILLISECONDS).e(1), ConstantMapper(item))
    }
}
