/*
 * Extends d0 with one abstract method, V(), returning a Thread.
 */
package e.a

/**
 * An event loop that runs its queued tasks on one thread.
 */
abstract class e0 : d0() {

    abstract fun V(): Thread
}
