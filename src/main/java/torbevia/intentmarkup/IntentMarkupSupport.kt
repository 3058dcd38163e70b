/*
 * Reads the library version from the classpath resource /config.properties. It returns the version
 * key, or a built-in default when that key is absent.
 */
package torbevia.intentmarkup

import java.io.IOException
import java.io.InputStream
import java.util.Properties

class IntentMarkupSupport {

    companion object {

        private fun getResourceAsStream(resource: String): InputStream? {
            return IntentMarkupSupport::class.java.getResourceAsStream(resource)
        }

        @Throws(IOException::class)
        fun getIntentMarkupVersion(): String {
            val prop = Properties()
            getResourceAsStream("/config.properties").use { prop.load(it) }
            return prop.getOrDefault("version", "1.9.0") as String
        }
    }

}
