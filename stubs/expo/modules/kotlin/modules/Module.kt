// Stand-in for expo-modules-core, which builds only with Android's Gradle plugin.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise

abstract class Module {
    lateinit var appContext: AppContext
    abstract fun definition(): ModuleDefinition
}

class ModuleDefinition {
    var name = ""
    private val functions = HashMap<String, (List<String>, Promise) -> Unit>()
    fun Name(name: String) { this.name = name }
    /**
     * Only one-string functions and three-strings-plus-Promise functions exist here, while Expo's
     * AsyncFunction accepts other argument counts and types.
     */
    fun AsyncFunction(name: String, body: (String) -> Any?) {
        functions[name] = { args, promise -> promise.resolve(body(args[0])) }
    }
    fun AsyncFunction(name: String, body: (String, String, String, Promise) -> Any?) {
        functions[name] = { args, promise -> body(args[0], args[1], args[2], promise) }
    }
    fun call(function: String, args: List<String>) = Promise().apply {
        try {
            functions.getValue(function)(args, this)
        } catch (e: Exception) {
            reject("ERR_FUNCTION_CALL", e.toString(), e)
        }
    }
}

fun ModuleDefinition(block: ModuleDefinition.() -> Unit) = ModuleDefinition().apply(block)
