// Stand-in for the React Native app: runs `<module name> <function> <arguments...>` under Robolectric.
package host

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.resolvedeeplink.ResolveDeeplinkModule
import expo.modules.threatmetrix.ThreatmetrixModule
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Host {
    @Test
    fun start() = call(System.getProperty("host.args").split("\n")).run { println(code?.let { "$it: $value" } ?: value) }

    companion object {
        fun call(args: List<String>): Promise {
            val module = listOf(ResolveDeeplinkModule(), ThreatmetrixModule()).first { it.definition().name == args[0] }
            module.appContext = AppContext(RuntimeEnvironment.getApplication())
            // Blocks until the module settles the promise, while a JavaScript caller receives the
            // result asynchronously.
            return module.definition().call(args[1], args.drop(2)).await()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("host.args", args.joinToString("\n"))
            exitProcess(JUnitCore.runClasses(Host::class.java).run { failures.forEach { println(it.trace) }; failureCount })
        }
    }
}
