/*
 * Runs the Threatmetrix module's performProfiling through Host.call and checks both the resolved
 * JSON and the rejection for an empty org ID.
 */
package expo.modules.threatmetrix

import host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThreatmetrixModuleTest {
    private fun profile(orgId: String) = Host.call(listOf("Threatmetrix", "performProfiling", "session-1", orgId, "fp.example"))

    @Test
    fun resolvesWithProfilingResultJson() {
        // The session UUID echoes the first argument, "session-1".
        val json = """{"status":"OK","status_description":"Profiling completed","threatmetrix_session_uuid":"session-1"}"""
        assertEquals(json, profile("org-1").value)
    }

    @Test
    fun rejectsEmptyOrgId() {
        val promise = profile("")
        assertEquals("Threatmetrix_Module_Error", promise.code)
        // The rejection message is the IllegalArgumentException text from TMXProfiling.init's
        // check.
        assertEquals("java.lang.IllegalArgumentException: orgId and fpServer are required", promise.value)
    }
}
