package ad;

/** Stand-in for the feedback SDK's own font resource (0: the system font). */
public final class k_2 {
    public static final int a = 0;

    private k_2() {
    }
}
