/*
 * Exposes a JavaScript-callable Expo function that runs a ThreatMetrix device profiling session
 * and returns its outcome through a promise. On a background IO coroutine, it builds connection
 * settings (20-second timeout, 3 retries) and a config holding the org ID, fingerprint server and
 * application context. It then initialises the shared TMXProfiling singleton and starts profiling.
 * The promise is settled later by a completion callback.
 */
package expo.modules.threatmetrix

import com.google.gson.Gson
import com.lexisnexisrisk.threatmetrix.TMXConfig
import com.lexisnexisrisk.threatmetrix.TMXEndNotifier
import com.lexisnexisrisk.threatmetrix.TMXProfiling
import com.lexisnexisrisk.threatmetrix.TMXProfilingOptions
import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.TMXProfilingConnections
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThreatmetrixModule : Module() {
    override fun definition() = ModuleDefinition {
        // Sets the name of the module that JavaScript code will use to refer to the module.
        Name("Threatmetrix")

        // Function for performing a Threatmetrix Profiling request
        AsyncFunction("performProfiling") { sessionUuid: String, orgId: String, fpServer: String, promise: Promise ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val profConnect = TMXProfilingConnections()
                        .setConnectionTimeout(20, TimeUnit.SECONDS)
                        .setRetryTimes(3)
                    val context = appContext.reactContext?.applicationContext
                    if (context != null) {
                        val config = TMXConfig().apply {
                            setOrgId(orgId)
                            setFPServer(fpServer)
                            setContext(context)
                            setProfilingConnections(profConnect)
                        }
                        // The singleton must be initialised before doProfile, which uses the same
                        // instance to profile.
                        TMXProfiling.getInstance().init(config)
                        doProfile(sessionUuid, promise)
                    }
                } catch (e: Exception) {
                    // Exceptions from setup or from starting the profile reject the promise, with
                    // the exception text as the message.
                    promise.reject("Threatmetrix_Module_Error", e.toString(), e);
                }
            }
        }
    }

    /**
     * Returns right after starting profiling; the promise is resolved only when the end notifier
     * fires.
     */
    fun doProfile(sessionUuid: String, promise: Promise) {
        val opts = TMXProfilingOptions().setSessionID(sessionUuid)
        val endNotifier = TMXEndNotifier { result ->
            val status = result.status
            val desc = result.status.desc
            val sessionID = result.sessionID
            // The promise resolves with a JSON string, not an object, holding the status as a
            // string, its description and the session ID.
            promise.resolve(Gson().toJson(ProfilingResult(status.toString(), desc, sessionID)))
        }
        TMXProfiling.getInstance().profile(opts, endNotifier)
    }
}
