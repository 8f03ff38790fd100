package xh.overseas.jh.channel;

public final class R {
    private R(){

    }
}
