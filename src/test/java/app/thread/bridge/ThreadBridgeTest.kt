/*
 * Checks that ThreadBridge reports live threads and thread names, and that setIsViewModel records
 * its flag under isViewModel in a Koin definition's properties.
 */
package app.thread.bridge

import app.di.di.viewmodel.ext.setIsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.scope.ScopeDefinition

class ThreadBridgeTest {

    @Test
    fun forwardsToTheThreadTracker() {
        assertTrue(ThreadBridge.getActiveCount() >= 1)
        // A null name falls back to the calling thread's name.
        assertEquals(Thread.currentThread().name, ThreadBridge.resolveName(null))
        assertEquals("worker", ThreadBridge.resolveName("worker"))
    }

    @Test
    fun viewModelFlagIsStoredInTheDefinitionsProperties() {
        val definition = ScopeDefinition.rootDefinition().saveNewDefinition("value")
        definition.setIsViewModel()
        assertEquals(true, definition.properties.getOrNull<Boolean>("isViewModel"))
    }
}
