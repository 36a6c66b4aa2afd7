/*
 * Holds one process-wide mutable string, created lazily on first access.
 */
package config

class ConfigStore private constructor() {
    var value: String = ""

    companion object {
        val instance get() = INSTANCE_LAZY.value
        private val INSTANCE_LAZY = lazy {
            ConfigStore()
        }
    }
}
