/*
 * Parses markup into a DOM with the parser's document builder and checks the tree against the
 * intentmarkup.xsd schema loaded from the classpath. The outcome is reported as an XmlValidation
 * value. The schema is compiled once for each validator instance.
 */
package torbevia.intentmarkup.validation

import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import javax.xml.XMLConstants
import javax.xml.transform.dom.DOMSource
import javax.xml.validation.SchemaFactory
import org.xml.sax.SAXException
import torbevia.intentmarkup.IntentMarkupParser

class IntentMarkupValidator {

    /**
     * A Schema may be shared between threads, a Validator may not, so each call makes its own.
     */
    private val schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
            .newSchema(IntentMarkupValidator::class.java.getResource("/intentmarkup.xsd"))

    /**
     * Checks the wrapped markup, <markup>…</markup>, against the schema. It never throws: malformed
     * XML and schema errors both come back as a Failure.
     */
    fun validate(xml: String): XmlValidation {
        try {
            // UTF-8 is the encoding an XML parser assumes when there is no declaration, so
            // non-ASCII text reads back unchanged.
            val inputStream = ByteArrayInputStream(xml.toByteArray(StandardCharsets.UTF_8))
            val document = IntentMarkupParser.getDocumentBuilder().parse(inputStream)
            schema.newValidator().validate(DOMSource(document))
            return XmlValidation.Success
        } catch (e: SAXException) {
            // A SAXException may carry no message, so its string form stands in.
            return XmlValidation.Failure(e.message ?: e.toString())
        }
    }
}
