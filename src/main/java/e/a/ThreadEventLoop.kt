package e.a

/**
 * An event loop that runs its queued tasks on one thread.
 */
abstract class ThreadEventLoop : EventLoop() {

    abstract fun thread(): Thread
}
