/*
 * Tests the ResolveDeeplink module by routing its plain-HTTP requests through a local
 * MockWebServer that acts as the JVM proxy, then checking the resolved URL, the failure log and
 * URL matching. Each resolve call sets the proxy properties and then runs the module synchronously
 * through Host.call.
 */
package expo.modules.resolvedeeplink

import host.Host
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ResolveDeeplinkModuleTest {
  @get:Rule
  val server = MockWebServer()
  private val url = "http://app.onlineportal.vendor.example/uni/login"
  private val failure = "https://vendor.example/deeplink-resolve-failure"

  private fun resolve(url: String): Any? {
    // The standard http.proxyHost/http.proxyPort properties send every plain-http request to the
    // mock server, so the vendor host never has to exist.
    System.setProperty("http.proxyHost", server.hostName)
    System.setProperty("http.proxyPort", "${server.port}")
    return Host.call(listOf("ResolveDeeplink", "resolveDeeplink", url)).value
  }

  @Test
  fun resolvesRedirectToLocation() {
    server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "https://vendor.example/a"))
    assertEquals("https://vendor.example/a", resolve(url))
    // Because the request goes through a proxy, its request line carries the full absolute URL.
    assertEquals("GET $url HTTP/1.1", server.takeRequest().requestLine)
  }

  @Test
  fun resolvesFailureUrlOrNull() {
    server.enqueue(MockResponse())
    // A plain 200 with no Location header yields the failure URL and exactly one log entry.
    assertEquals(failure, resolve(url))
    assertEquals("Couldn't redirect from $url", ShadowLog.getLogsForTag("ResolveDeeplink").single().msg)
    server.enqueue(MockResponse().setResponseCode(302))
    assertEquals(failure, resolve(url))
    // A host outside the portal domain gives null without any request, which is why the server
    // counts only two.
    assertNull(resolve("http://app.vendor.example/uni/login"))
    assertEquals(2, server.requestCount)
  }

  @Test
  fun matchesPortalUrlsOnly() {
    val portal = ".onlineportal.vendor.example"
    val urls = listOf("https://a$portal/uni/b", "http://$portal/uni/", "https://a.vendor.example/uni/b",
      "https://a$portal/b", "see https://a$portal/uni/b", "https://a$portal/uni/\nb")
    // Only an http(s) URL on the portal domain with a path under /uni/ matches; leading text,
    // another path or an embedded newline rejects it.
    assertEquals(listOf(true, true, false, false, false, false), urls.map(URLHelper::isValidDeeplinkUrl))
  }
}
