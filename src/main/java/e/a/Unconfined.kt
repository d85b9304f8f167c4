package e.a

object Unconfined {
    /**
     * The dispatcher that is confined to no thread.
     */
    val dispatcher: Dispatcher = object : Dispatcher() {}
}
