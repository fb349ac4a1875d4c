/*
 * Tests whether a string fits the single regex used for accepted deeplink URLs.
 */
package expo.modules.resolvedeeplink

class URLHelper {
  companion object {
    fun isValidDeeplinkUrl(url: String): Boolean {
      val pattern = Regex("https?://\\w*\\.onlineportal\\.vendor\\.example/uni/.*")
      // matches needs the whole string to fit, and the subdomain before .onlineportal may be
      // empty.
      return pattern.matches(url)
    }
  }
}
