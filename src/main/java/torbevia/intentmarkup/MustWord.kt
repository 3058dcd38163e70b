/*
 * A word the intent requires, with a flag for fuzzy matching.
 */
package torbevia.intentmarkup

data class MustWord(val text: String, val fuzzy: Boolean)
