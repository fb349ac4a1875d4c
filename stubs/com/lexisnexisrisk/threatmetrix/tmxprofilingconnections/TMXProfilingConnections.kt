// Stand-in for the ThreatMetrix SDK's connection settings.
package com.lexisnexisrisk.threatmetrix.tmxprofilingconnections

import java.util.concurrent.TimeUnit

class TMXProfilingConnections {
    /**
     * Ignores the timeout and retry settings.
     */
    fun setConnectionTimeout(timeout: Long, unit: TimeUnit) = this
    fun setRetryTimes(times: Int) = this
}
