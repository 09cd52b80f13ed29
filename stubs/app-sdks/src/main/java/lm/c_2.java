package lm;

/** Stand-in for the feedback SDK's fonts: the font resource its forms use. */
public class c_2 {
    public final int font;

    public c_2(int font) {
        this.font = font;
    }
}
