/*
 * Success is a single object, so callers can test for it with is or ==. Failures are equal when
 * their messages are.
 */
package torbevia.intentmarkup.validation

/**
 * The result of validating markup. A Failure carries the XML parser's or schema validator's message.
 */
sealed class XmlValidation {
    object Success : XmlValidation()
    data class Failure(val message: String) : XmlValidation()
}
