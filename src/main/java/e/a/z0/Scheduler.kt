package e.a.z0

import e.a.Dispatcher

object Scheduler {
    /**
     * The scheduler dispatcher Dispatchers takes when SchedulerSetting.enabled is true.
     */
    val default: Dispatcher = object : Dispatcher() {}

    /**
     * The dispatcher for blocking work.
     */
    val io: Dispatcher = object : Dispatcher() {}
}
