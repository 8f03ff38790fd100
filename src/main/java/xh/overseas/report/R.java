package xh.overseas.report;

public final class R {
    private R() {
    }
}
