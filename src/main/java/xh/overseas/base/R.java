package xh.overseas.base;

public final class R {

    private R() {

    }
}
