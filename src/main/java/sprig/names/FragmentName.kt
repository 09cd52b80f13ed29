/*
 * Wraps a fragment name string as a distinct type, so other strings cannot be passed in its place.
 */
package sprig.names

@JvmInline
value class FragmentName(val name: String)
