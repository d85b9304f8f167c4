package e.a

object CommonPool {
    /**
     * The dispatcher Dispatchers takes when SchedulerSetting.enabled is false.
     */
    val dispatcher: Dispatcher = object : Dispatcher() {}
}
