/*
 * Turns an XML markup fragment into an IntentMarkup. parse wraps the fragment in a markup root
 * and, if asked, checks it with the shared validator. It then builds a DOM with a per-thread
 * builder and reads the first intent element, falling back to the whole text with autocomplete on
 * when there is none.
 */
package torbevia.intentmarkup

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import torbevia.intentmarkup.validation.IntentMarkupValidator
import torbevia.intentmarkup.validation.XmlValidation

class IntentMarkupParser {

    companion object {
        /**
         * Each thread gets its own builder because a DocumentBuilder instance is not thread-safe,
         * while the companion is shared by every parser.
         */
        private val DOCUMENT_BUILDER = ThreadLocal.withInitial {
            val factory = DocumentBuilderFactory.newInstance()
            // markup never needs a DTD, so doctype declarations (and with them external entities) are refused
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            factory.newDocumentBuilder()
        }

        @JvmStatic
        fun getDocumentBuilder(): DocumentBuilder = DOCUMENT_BUILDER.get()

        private val validator = IntentMarkupValidator()
    }

    fun parse(xml: String, validate: Boolean = true): IntentMarkup {
        val documentBuilder = getDocumentBuilder()
        // The wrapper gives the fragment the single root that XML requires, so plain text or
        // several sibling elements still parse.
        val xmlWrapper = "<markup>$xml</markup>"
        if (validate) {
            val validation = validator.validate(xmlWrapper)
            // A validation failure is thrown before the try block, so it is not wrapped a second
            // time below.
            if (validation is XmlValidation.Failure) {
                throw RuntimeException(validation.message)
            }
        }

        try {
            val inputStream = ByteArrayInputStream(xmlWrapper.toByteArray(StandardCharsets.UTF_8))
            val document = documentBuilder.parse(inputStream)
            val markup = document.find("markup")
            val intent = markup.findAll("intent").firstOrNull()

            if (intent != null) {
                // For example, <intent>play <must>jazz</must></intent> gives text "play jazz",
                // because textContent joins nested text, plus one MustWord for "jazz".
                val musts = intent
                        .findAll("must")
                        .map { MustWord(it.textContent, it.isTrue("fuzzy", false)) }
                val autocomplete = intent.isTrue("autocomplete", true)
                return IntentMarkup(autocomplete, intent.textContent, musts)
            }

            return IntentMarkup(true, markup.textContent, emptyList())
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Reads the whole stream as UTF-8 but does not close it, so the caller still owns it.
     */
    fun parse(stream: InputStream, validate: Boolean = true): IntentMarkup = parse(InputStreamReader(stream, StandardCharsets.UTF_8).readText(), validate)
}
