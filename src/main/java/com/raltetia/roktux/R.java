package com.raltetia.roktux;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

        public static int location = 2130969597;
    }

    public static final class font {

        private font() {
        }

        public static int rokt_icons = 2131296258;
    }

    public static final class styleable {

        private styleable() {
        }

        public static int[] RoktLayoutView = {2130969597};
        public static int RoktLayoutView_location = 0;
    }
}
