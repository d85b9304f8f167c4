package e.a

class FixedThreadEventLoop(val fixedThread: Thread) : ThreadEventLoop() {

    /**
     * Always the thread passed to the constructor, since fixedThread never changes.
     */
    override fun thread(): Thread = fixedThread
}
