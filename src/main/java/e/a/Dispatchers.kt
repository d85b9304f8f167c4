package e.a

object Dispatchers {
    /**
     * Picked once, when this object is first initialized, from SchedulerSetting.enabled.
     */
    val default: Dispatcher = if (SchedulerSetting.enabled) e.a.z0.Scheduler.default
               else CommonPool.dispatcher
    init {
        // touch the other dispatchers so they are initialized together with this one
        Unconfined.dispatcher
        e.a.z0.Scheduler.io
    }
}
