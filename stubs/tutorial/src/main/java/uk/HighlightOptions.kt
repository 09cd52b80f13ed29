// Stand-in for the tutorial overlay library (see stubs/tutorial/pom.xml).
package uk

/** The hole a target is shown through: a rounded rectangle of [width] by [height] around the target's centre, corners of [radius]. */
class HighlightOptions(val height: Float, val width: Float, val radius: Float)
