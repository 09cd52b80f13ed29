package lm;

/** Stand-in for the feedback SDK's theme, made of its fonts. */
public class e {
    public final c_2 fonts;

    public e(c_2 fonts) {
        this.fonts = fonts;
    }
}
