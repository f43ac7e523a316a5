package app.thread.bridge

import app.di.di.viewmodel.ext.setIsViewModel
import app.di.ext.definition.Definition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ThreadBridgeTest {

    @Test
    fun forwardsToTheThreadTracker() {
        assertTrue(ThreadBridge.getActiveCount() >= 1)
        assertEquals(Thread.currentThread().name, ThreadBridge.resolveName(null))
        assertEquals("worker", ThreadBridge.resolveName("worker"))
    }

    @Test
    fun viewModelFlagIsStoredInTheDefinitionsExtras() {
        val definition = Definition<Any>()
        definition.setIsViewModel()
        assertEquals(true, definition.extras["isViewModel"])
    }
}
