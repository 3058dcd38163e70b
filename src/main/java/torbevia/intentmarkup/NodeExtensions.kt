/*
 * Extension functions that look up a DOM node's direct children by node name and read a boolean
 * attribute; none of them descends past one level. When called from Java, they are static methods
 * of the class named in JvmName.
 */
@file:JvmName("IntentMarkupParserKt")

package torbevia.intentmarkup

import org.w3c.dom.Node

/**
 * Only direct children are searched, and the first match wins. No match throws.
 */
fun Node.find(tag: String):Node {
    val nodeList = childNodes
    // childNodes also holds text nodes, whose nodeName is "#text", so a tag name never matches
    // them.
    for (i in 0 until nodeList.length) {
        val node = nodeList.item(i)

        if (node.nodeName == tag) {
            return node
        }
    }
    throw RuntimeException("An error occurred while parsing GQL file. Check validity.")
}

/**
 * Returns the direct children whose name is any of the tags, in document order. Returns an empty
 * list if none match.
 */
fun Node.findAll(vararg tags: String):List<Node> {
    val result = ArrayList<Node>()
    val nodeList = childNodes

    for (i in 0 until nodeList.length) {
        val node = nodeList.item(i)
        // Names are compared exactly, so matching is case-sensitive.
        if (tags.contains(node.nodeName)) {
            result.add(node)
        }
    }
    return result
}

/**
 * Only the exact lowercase value "true" is true. A missing attribute yields defaultValue.
 */
fun Node.isTrue(name: String, defaultValue: Boolean = false): Boolean {
    val attrNode = this.attributes.getNamedItem(name)
    val value = attrNode?.textContent
    // A present attribute such as "1" or "True" yields false, not defaultValue.
    return value?.let { it == "true" } ?: defaultValue
}
