/*
 * Holds parsed markup: the autocomplete flag, the plain text and the required words.
 */
package torbevia.intentmarkup

data class IntentMarkup(val autocomplete: Boolean, val text: String, val musts: List<MustWord>)
