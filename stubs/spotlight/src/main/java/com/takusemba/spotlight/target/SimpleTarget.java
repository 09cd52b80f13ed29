// Stand-in for the Spotlight library (see stubs/spotlight/pom.xml).
package com.takusemba.spotlight.target;

import android.app.Activity;
import com.takusemba.spotlight.shape.Circle;

/** What a spotlight points at (a point on the screen with its spot) and the text shown beside it. */
public class SimpleTarget {
    public final float x, y, overlayX, overlayY;
    public final Circle shape;
    public final String title, description;

    SimpleTarget(Builder b) {
        x = b.x; y = b.y; overlayX = b.overlayX; overlayY = b.overlayY; shape = b.shape; title = b.title; description = b.description;
    }

    public static class Builder {
        private float x, y, overlayX, overlayY;
        private Circle shape = new Circle(100f);
        private String title = "", description = "";

        public Builder(Activity activity) {
        }

        public Builder setPoint(float x, float y) { this.x = x; this.y = y; return this; }

        public Builder setOverlayPoint(float x, float y) { overlayX = x; overlayY = y; return this; }

        public Builder setShape(Circle shape) { this.shape = shape; return this; }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setDescription(String description) { this.description = description; return this; }

        public SimpleTarget build() { return new SimpleTarget(this); }
    }
}
