package xh.overseas.jh.base;

public final class R {
    private R() {
    }
}
