/*
 * An RxJava Function giving, for each Int, an Observable delayed by delay milliseconds.
 */
package app.mode

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * The delay is in milliseconds, for example 500 waits half a second.
 */
class UnpackTimerMapper(private val delay: Int) : Function<Int, Observable<Int>> {
    // Emits the item once, after the given delay in milliseconds
    override fun apply(item: Int): Observable<Int> {
        // timer emits one tick, then completes; ConstantMapper(item) maps that tick.
        return Observable.timer(delay.toLong(), TimeUnit.MILLISECONDS).take(1).map(ConstantMapper(item))
    }
}
