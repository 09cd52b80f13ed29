/*
 * Wraps an event name string in its own type, usually with no extra allocation.
 */
package sprig.names

@JvmInline
value class EventName(val name: String)
