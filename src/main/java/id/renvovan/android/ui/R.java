package id.renvovan.android.ui;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int title_activity_callback = 2132083452;
        public static int title_activity_invoke = 2132083453;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_RenvovanAndroid = 2132149341;
    }
}
