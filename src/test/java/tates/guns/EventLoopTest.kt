/*
 * Tests d0 through a subclass that counts shutdown calls and a z task that logs its number, and
 * tests which dispatcher a0 exposes for each value of the e.a.scheduler property. The property
 * tests load e.a from target/classes in separate class loaders, because r reads the property only
 * once per loaded class.
 */
package tates.guns

import e.a.d0
import e.a.z
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.File
import java.net.URLClassLoader

class EventLoopTest {
    /**
     * Counts shutdown() calls instead of shutting anything down.
     */
    private class Loop : d0() {
        var shutdowns = 0

        override fun shutdown() {
            shutdowns++
        }
    }

    private class Task(private val log: MutableList<Int>, private val number: Int) : z<Unit>() {
        override fun run() {
            log.add(number)
        }
    }

    @Test
    fun useCountShutsDownOnlyAtZeroAfterAnOrdinaryUser() {
        val loop = Loop()
        loop.S(true)
        loop.P(true)
        // After one S(true) and one P(true), shutdown must not have been called.
        assertEquals(0, loop.shutdowns)
        loop.S(true)
        loop.S(false)
        // 4294967297 is 1 in the upper 32 bits plus 1 in the lower ones, after one S(false) and
        // one more S(true).
        assertEquals((1L shl 32) + 1, loop.a_4)
        loop.P(false)
        assertEquals(0, loop.shutdowns)
        // Only this final P(true) may call shutdown, and exactly once.
        loop.P(true)
        assertEquals(1, loop.shutdowns)
    }

    @Test
    fun tasksRunFirstInFirstOutAlsoAfterTheBufferGrows() {
        val loop = Loop()
        val log = ArrayList<Int>()
        // U() must return false while nothing is queued.
        assertFalse(loop.U())
        (0 until 5).forEach { loop.R(Task(log, it)) }
        // Three tasks run, then 35 more are queued, so 37 wait at once and the log must still read
        // 0 to 39 in order.
        repeat(3) { loop.U() }
        (5 until 40).forEach { loop.R(Task(log, it)) }
        // Runs tasks until U() returns false.
        while (loop.U()) Unit
        assertEquals((0 until 40).toList(), log)
        assertFalse(loop.U())
    }

    @Test
    fun a0TakesTheDispatcherItsFlagNames() {
        // assertSame compares identity: with the property unset a0's getA must return z0.b_2's
        // g_3, and with "off" it must return j_2's b_4.
        assertSame(dispatcher(null, "e.a.z0.b_2", "getG_3"), dispatcher(null, "e.a.a0", "getA"))
        assertSame(dispatcher("off", "e.a.j_2", "getB_4"), dispatcher("off", "e.a.a0", "getA"))
    }

    private val loaders = HashMap<String?, ClassLoader>()

    /** A dispatcher of a fresh copy of e.a, loaded with the flag's system property set to flag. */
    private fun dispatcher(flag: String?, owner: String, getter: String): Any {
        // One loader per flag value, so both sides of each assertSame come from the same loaded
        // classes.
        val loader = loaders.getOrPut(flag) {
            // A null parent keeps the test's own copies of e.a out, so each loader initializes its
            // own; the jar holding Unit, Kotlin's runtime, is added since the parent no longer
            // supplies it.
            URLClassLoader(arrayOf(File("target/classes").toURI().toURL(), Unit::class.java.protectionDomain.codeSource.location), null)
        }
        // Set before INSTANCE is first read, which is when the loaded object initializes.
        if (flag == null) System.clearProperty("e.a.scheduler") else System.setProperty("e.a.scheduler", flag)
        try {
            // A Kotlin object keeps its single instance in the static field INSTANCE, and its
            // properties are read through getters such as getA.
            val instance = loader.loadClass(owner).getField("INSTANCE").get(null)
            return instance.javaClass.getMethod(getter).invoke(instance)
        } finally {
            // Cleared afterwards so later tests see the property unset.
            System.clearProperty("e.a.scheduler")
        }
    }
}
