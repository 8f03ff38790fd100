package xh.overseas.jh;

public final class R {

    private R() {
    }
}
