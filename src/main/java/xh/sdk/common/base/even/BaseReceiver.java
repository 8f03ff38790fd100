/*
 * Base class for objects that receive SDK events. Each instance registers a weak reference to
 * itself in a shared list when constructed, and its annotated methods are later scanned into a map
 * from event id to dispatcher. visit walks that list, drops receivers that have been
 * garbage-collected and passes the live ones to a Visitor; SDKEventPublisher's visitor scans each
 * receiver and then calls handle. detach takes an instance out of the list.
 */
package xh.sdk.common.base.even;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;

public class BaseReceiver {

    /**
     * 接收类
     */
    public static CopyOnWriteArrayList<WeakReference<BaseReceiver>> receivers
            = new CopyOnWriteArrayList<>();
    /**
     * 事件分发器
     */
    public Map<Integer, IEventDispatcher> dispatchers = new ConcurrentHashMap<>();
    /**
     * 当前类引用
     */
    public final WeakReference<BaseReceiver> selfRef = new WeakReference<>(this);

    /**
     * Set on every return path of scanSubscriber, so the publisher scans each receiver only once.
     */
    public boolean scanned;
    public BaseReceiver() {
        // 在构造器中添加到容器
        receivers.add(0, selfRef);
    }

    /**
     * Iterating a CopyOnWriteArrayList works on a snapshot, so receivers added or detached while a
     * visit is running do not disturb this loop.
     */
    public static void visit(Visitor<BaseReceiver> visitor, int event, Object... args) {

        Collection<WeakReference<BaseReceiver>> deads = null;
        for (WeakReference<BaseReceiver> ref : receivers) {
            BaseReceiver receiver = ref.get();
            if (receiver == null) {
                // 先收集已回收的引用，遍历结束后再统一移除
                if (deads == null) {
                    deads = new ArrayList<>();
                }
                deads.add(ref);

                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + ref.getClass().getSimpleName());
                continue;
            }
            visitor.visit(receiver, event, args);
        }

        if (deads != null) {
            // Dead references are removed in one batch after the loop, which copies the backing
            // array once instead of once per dead entry.
            receivers.removeAll(deads);
        }
    }

    /**
     * Walks from child up through its superclasses, stopping before except or at the top, and
     * collects each level's declared methods. For C extends B extends BaseReceiver the result is
     * C's methods, then B's. It returns an empty list when nothing is found.
     */
    public static List<Method> collectMethods(Class<?> child, Class<?> except) {
        List<Method> result = null;
        Class<?> target = child;
        while (target != except && target != null) {
            Method[] mds = target.getDeclaredMethods();
            if (mds.length > 0) {
                if (result == null) {
                    result = new ArrayList<>(mds.length);
                }
                result.addAll(Arrays.asList(mds));
            }
            target = target.getSuperclass();
        }
        return result == null ? Collections.<Method>emptyList() : result;
    }

    /**
     * Only classes between the runtime class and BaseReceiver are scanned, so annotated methods
     * declared on BaseReceiver itself are ignored.
     */
    public void scanSubscriber(Object obj) {
        // 获取当前类及其父类声明的方法
        List<Method> methods = collectMethods(getClass(), BaseReceiver.class);
        if (methods.isEmpty()) {
            scanned = true;
            return;
        }

        for (Method m :
                methods) {
            final Subscribe subscribe = m.getAnnotation(Subscribe.class);
            if (subscribe == null) { // 未使用订阅的方法
                continue;
            }
            // 可以匹配多个sdk事件
            int[] events = subscribe.event();
            // One dispatcher is shared by all the events that this method's annotation lists.
            final EventDispatcher dispatcher = new EventDispatcher(obj, m);
            for (int event : events) {
                // The first registration for an event wins. Because subclass methods are collected
                // first, a subclass method beats a superclass method for the same event. Within
                // one class the winner follows getDeclaredMethods order, which Java does not
                // specify.
                if (!dispatchers.containsKey(event)) {
                    dispatchers.put(event, dispatcher);
                }
            }
        }
        scanned = true;
    }

    /**
     * Returns false when nothing is subscribed to the event. True only means a dispatcher was
     * called, not that the method ran, because dispatch's own result is discarded.
     */
    public boolean handle(int event, Object... args) {
        // 获取事件对应的分发器
        IEventDispatcher dispatcher = dispatchers.get(event);
        if (dispatcher == null) {
            return false;
        }
        dispatcher.dispatch(args);
        return true;
    }

    /**
     * 从集合移除此类
     */
    public void detach() {
        // After detach, visit no longer reaches this instance, but its dispatchers map is kept.
        receivers.remove(selfRef);
    }

    public boolean hasScanned() {
        return scanned;
    }

    public interface Visitor<T> {
        void visit(T target, int event, Object... args);
    }
}
