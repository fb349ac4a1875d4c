// Stand-in for expo-modules-core, which builds only with Android's Gradle plugin.
package expo.modules.kotlin

import android.content.Context
import java.util.concurrent.CountDownLatch

class AppContext(val reactContext: Context?)

class Promise {
    private val done = CountDownLatch(1)
    var value: Any? = null
    var code: String? = null
    /**
     * Only stores the value for the test to read; Expo sends it back to JavaScript.
     */
    fun resolve(value: Any?) { this.value = value; done.countDown() }
    fun reject(code: String, message: String?, cause: Throwable?) { this.code = code; value = message; done.countDown() }
    fun await() = apply { done.await() }
}
