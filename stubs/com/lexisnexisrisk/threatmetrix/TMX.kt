// Stand-in for the ThreatMetrix SDK, a device-profiling service that no registry here serves.
package com.lexisnexisrisk.threatmetrix

import android.content.Context
import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.TMXProfilingConnections
import kotlin.concurrent.thread

class TMXConfig {
    internal var org = ""
    internal var server = ""
    fun setOrgId(orgId: String) = apply { org = orgId }
    fun setFPServer(fpServer: String) = apply { server = fpServer }
    fun setContext(context: Context) = this
    fun setProfilingConnections(connections: TMXProfilingConnections) = this
}

class TMXProfilingOptions {
    internal var session = ""
    fun setSessionID(sessionID: String) = apply { session = sessionID }
}

enum class TMXStatusCode(val desc: String) { OK("Profiling completed") }

class TMXResult(val status: TMXStatusCode, val sessionID: String)

fun interface TMXEndNotifier { fun complete(result: TMXResult) }

object TMXProfiling {
    fun getInstance() = this
    fun init(config: TMXConfig) = require(config.org.isNotEmpty() && config.server.isNotEmpty()) { "orgId and fpServer are required" }
    /**
     * Always reports OK for the given session from a new thread without contacting any server,
     * unlike the real SDK.
     */
    fun profile(options: TMXProfilingOptions, notifier: TMXEndNotifier) = thread { notifier.complete(TMXResult(TMXStatusCode.OK, options.session)) }
}
