/*
 * Tests the string and stream entry points of IntentMarkupParser: the flattened text, must words
 * with their fuzzy flag, and autocomplete. With validation on, schema and syntax errors throw
 * RuntimeExceptions without a cause. With validation off, only malformed XML throws, and it has a
 * cause.
 */
package torbevia.intentmarkup

import java.io.ByteArrayInputStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

class IntentMarkupParserTest {

    private val parser = IntentMarkupParser()

    @Test
    fun parsesString() {
        val markup = parser.parse("<intent>turn <must>on</must> the <must fuzzy=\"true\">lights</must></intent>")
        assertEquals(IntentMarkup(true, "turn on the lights", listOf(MustWord("on", false), MustWord("lights", true))), markup)
        val document = IntentMarkupParser.getDocumentBuilder().parse(ByteArrayInputStream("<markup/>".toByteArray()))
        // StringBuilder gives a tag that is an equal String but a different instance, so find must
        // compare by value.
        assertEquals("markup", document.find(StringBuilder("markup").toString()).nodeName)
    }

    @Test
    fun parsesUtf8Stream() {
        val stream = ByteArrayInputStream("<intent>schalte <must>Lichter</must> über</intent>".toByteArray(Charsets.UTF_8))
        assertEquals(IntentMarkup(true, "schalte Lichter über", listOf(MustWord("Lichter", false))), parser.parse(stream))
    }

    @Test
    fun refusesInvalidMarkupUnlessValidationIsOff() {
        val e = assertFailsWith<RuntimeException> { parser.parse("<song>x</song>") }
        // The message begins with the validator's error code and names the unexpected element.
        assertTrue(e.message!!.startsWith("cvc-complex-type") && "song" in e.message!!, e.message)
        assertNull(e.cause)
        // With validation off, an unknown root element is read as plain text.
        assertEquals(IntentMarkup(true, "x", emptyList()), parser.parse("<song>x</song>", false))
    }

    @Test
    fun readsOnlyTheFirstIntentAndWholeTextWithoutOne() {
        assertEquals(IntentMarkup(true, "just text", emptyList()), parser.parse("just text"))
        // Text outside the first intent is dropped, as is every later intent.
        assertEquals(IntentMarkup(true, "a", emptyList()),
                parser.parse("x <intent>a</intent> <intent autocomplete=\"false\"><must>b</must></intent>"))
    }

    @Test
    fun autocompleteIsOnOnlyWhenAbsentOrTrue() {
        assertTrue(parser.parse("<intent>x</intent>").autocomplete)
        assertFalse(parser.parse("<intent autocomplete=\"false\">x</intent>").autocomplete)
        assertFalse(parser.parse("<intent autocomplete=\"1\">x</intent>").autocomplete)
    }

    @Test
    fun malformedXmlThrowsWithAndWithoutValidation() {
        assertNull(assertFailsWith<RuntimeException> { parser.parse("<intent>x") }.cause)
        assertNotNull(assertFailsWith<RuntimeException> { parser.parse("<intent>x", false) }.cause)
    }
}
