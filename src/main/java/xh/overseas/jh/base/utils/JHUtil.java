package xh.overseas.jh.base.utils;

public class JHUtil {

    // The request's "time" field: the current Unix time in seconds, as the current SDK sends it.
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
