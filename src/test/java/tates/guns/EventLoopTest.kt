package tates.guns

import e.a.EventLoop
import e.a.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.File
import java.net.URLClassLoader

class EventLoopTest {
    private class Loop : EventLoop() {
        var shutdowns = 0

        override fun shutdown() {
            shutdowns++
        }
    }

    private class LoggedTask(private val log: MutableList<Int>, private val number: Int) : Task<Unit>() {
        override fun run() {
            log.add(number)
        }
    }

    @Test
    fun useCountShutsDownOnlyAtZeroAfterAnOrdinaryUser() {
        val loop = Loop()
        loop.incrementUseCount(true)
        loop.decrementUseCount(true)
        assertEquals(0, loop.shutdowns)
        loop.incrementUseCount(true)
        loop.incrementUseCount(false)
        assertEquals((1L shl 32) + 1, loop.useCount)
        loop.decrementUseCount(false)
        assertEquals(0, loop.shutdowns)
        loop.decrementUseCount(true)
        assertEquals(1, loop.shutdowns)
    }

    @Test
    fun tasksRunFirstInFirstOutAlsoAfterTheBufferGrows() {
        val loop = Loop()
        val log = ArrayList<Int>()
        assertFalse(loop.processUnconfinedEvent())
        (0 until 5).forEach { loop.dispatchUnconfined(LoggedTask(log, it)) }
        repeat(3) { loop.processUnconfinedEvent() }
        (5 until 40).forEach { loop.dispatchUnconfined(LoggedTask(log, it)) }
        while (loop.processUnconfinedEvent()) Unit
        assertEquals((0 until 40).toList(), log)
        assertFalse(loop.processUnconfinedEvent())
    }

    @Test
    fun dispatchersTakeTheDispatcherTheirFlagNames() {
        assertSame(dispatcher(null, "e.a.z0.Scheduler", "getDefault"), dispatcher(null, "e.a.Dispatchers", "getDefault"))
        assertSame(dispatcher("off", "e.a.CommonPool", "getDispatcher"), dispatcher("off", "e.a.Dispatchers", "getDefault"))
    }

    private val loaders = HashMap<String?, ClassLoader>()

    /** A dispatcher of a fresh copy of e.a, loaded with the flag's system property set to flag. */
    private fun dispatcher(flag: String?, owner: String, getter: String): Any {
        val loader = loaders.getOrPut(flag) {
            URLClassLoader(arrayOf(File("target/classes").toURI().toURL(), Unit::class.java.protectionDomain.codeSource.location), null)
        }
        if (flag == null) System.clearProperty("e.a.scheduler") else System.setProperty("e.a.scheduler", flag)
        try {
            val instance = loader.loadClass(owner).getField("INSTANCE").get(null)
            return instance.javaClass.getMethod(getter).invoke(instance)
        } finally {
            System.clearProperty("e.a.scheduler")
        }
    }
}
