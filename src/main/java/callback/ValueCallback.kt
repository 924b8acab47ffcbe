/*
 * Names a callback type that takes one value, which may be null.
 */
package callback

typealias ValueCallback = (Any?) -> Unit
