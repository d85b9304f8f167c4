package e.a

object SchedulerSetting {
    /**
     * The flag Dispatchers reads: true unless the system property e.a.scheduler is "off".
     */
    val enabled: Boolean = System.getProperty("e.a.scheduler") != "off"
}
