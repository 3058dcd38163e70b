/*
 * Checks that IntentMarkupSupport reports the version string expected of this build.
 */
package torbevia.intentmarkup

import kotlin.test.Test
import kotlin.test.assertEquals

class IntentMarkupSupportTest {

    @Test
    fun reportsTheBuiltVersion() {
        assertEquals("1.9.0", IntentMarkupSupport.getIntentMarkupVersion())
    }
}
