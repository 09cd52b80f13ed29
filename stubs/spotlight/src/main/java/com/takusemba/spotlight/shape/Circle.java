// Stand-in for the Spotlight library (see stubs/spotlight/pom.xml).
package com.takusemba.spotlight.shape;

/** A round spot of the given radius, in pixels. */
public class Circle {
    public final float radius;

    public Circle(float radius) {
        this.radius = radius;
    }
}
