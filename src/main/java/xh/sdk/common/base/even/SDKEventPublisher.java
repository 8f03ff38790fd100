/*
 * Singleton that broadcasts an event id and its arguments to every live BaseReceiver by handing
 * its visitor to BaseReceiver.visit. The visitor scans a receiver the first time it finds it
 * unscanned, then asks it to handle the event.
 */
package xh.sdk.common.base.even;

/**
 * SDK事件发布器
 */
public class SDKEventPublisher implements IEventPublisher {

    public final BaseReceiver.Visitor<BaseReceiver> visitor = (receiver, event, args) -> {
        boolean scaned = receiver.hasScanned();
        if(!scaned){
            // The receiver passes itself as the target, so the dispatchers call its own annotated
            // methods.
            receiver.scanSubscriber(receiver);
        }
        receiver.handle(event, args);
    };

    public static SDKEventPublisher getInstance() {
        return InnerHolder.getInstance();
    }

    @Override
    public void publish(int event, Object... args) {
        BaseReceiver.visit(visitor, event, args);
    }

    private SDKEventPublisher() {
    }

    public static class InnerHolder {
        /**
         * Class initialisation creates INSTANCE exactly once, on the first access to InnerHolder
         * through getInstance.
         */
        public static final SDKEventPublisher INSTANCE = new SDKEventPublisher();

        private InnerHolder() {
        }

        public static SDKEventPublisher getInstance() {
            return INSTANCE;
        }
    }

}
