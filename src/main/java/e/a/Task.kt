package e.a

/**
 * A task that EventLoop queues and runs.
 */
abstract class Task<T> : Runnable
