package expo.modules.resolvedeeplink

import com.fullstory.FS
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import okhttp3.OkHttpClient
import okhttp3.Request

class ResolveDeeplinkModule : Module() {
  // Each module class must implement the definition function. The definition consists of components
  // that describes the module's functionality and behavior.
  override fun definition() = ModuleDefinition {
    // Sets the name of the module that JavaScript code will use to refer to the module. Takes a string as an argument.
    // The module will be accessible from `requireNativeModule('ResolveDeeplink')` in JavaScript.
    Name("ResolveDeeplink")

    // Resolves a portal deeplink to its redirect target without following the redirect.
    AsyncFunction("resolveDeeplink") { url: String ->
      if (URLHelper.isValidDeeplinkUrl(url)) {
        val builder = OkHttpClient.Builder()
        FS.okhttp_addInterceptors(builder)
        // Redirects stay unfollowed so the 3xx response itself, with its Location header, comes
        // back.
        val client = builder.followRedirects(false).build()
        // use closes the response on every return path.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
          if (response.isRedirect) {
            // A redirect without a Location header falls back to the failure URL.
            return@AsyncFunction response.header("Location") ?: "https://vendor.example/deeplink-resolve-failure"
          } else {
            FS.log_i("ResolveDeeplink", "Couldn't redirect from $url")
            return@AsyncFunction "https://vendor.example/deeplink-resolve-failure"
          }
        }
      }
      // URLs failing the pattern resolve to null, and no request is made.
      null
    }
  }
}
