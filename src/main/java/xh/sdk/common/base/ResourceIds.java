/*
 * Holder class that cannot be instantiated, because its constructor is private, and that declares
 * no members.
 */
package xh.sdk.common.base;

public final class ResourceIds {

    private ResourceIds() {
    }
}
