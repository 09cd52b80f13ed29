package red.infinite.reactnativemlkit.objectdetection;

public final class R {
    private R() {}
}
