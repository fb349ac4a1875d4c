/*
 * Immutable holder for a profiling outcome: status, its description and a session UUID, all
 * non-null strings.
 */
package expo.modules.threatmetrix

data class ProfilingResult(
  val status: String, val status_description: String, val threatmetrix_session_uuid: String
)
