package e.a

/**
 * A task that d0 queues and runs.
 */
abstract class z<T> : Runnable
