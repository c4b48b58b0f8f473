/*
 * Wraps one process-wide greenrobot EventBus behind register, unregister and post. Its subscriber
 * methods come from AnnotationIndex, which scans a class reflectively for the app's two subscriber
 * annotations instead of using a generated index. getInstance and getDefault both return the same
 * wrapper, so every caller shares one bus and one registry. Subscribers must be registered before
 * a post to receive it, and unregistered to stop receiving.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * The app's message bus (greenrobot EventBus). Subscribers mark their methods with {@link Subscribe}
 * or {@link EventSubscriber}; an index hands those methods to EventBus.
 * EventBusHelper is another name for this bus: both post to and register on the same one.
 */
public class MessageBus {
    /**
     * Posting an event nobody listens for is silent: no log line is written and no
     * NoSubscriberEvent is posted in its place.
     */
    private static final EventBus BUS = EventBus.builder()
            .addIndex(new AnnotationIndex())
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();
    private static final MessageBus INSTANCE = new MessageBus();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public static MessageBus getDefault() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public void unregister(Object subscriber) {
        BUS.unregister(subscriber);
    }

    public void post(Object event) {
        BUS.post(event);
    }

    /** Finds the methods a class marks with the app's subscriber annotations. */
    static final class AnnotationIndex implements SubscriberInfoIndex {
        /**
         * getDeclaredMethods lists only methods declared on this class itself; inherited methods
         * are not examined here.
         */
        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethodInfo> methods = new ArrayList<>();
            for (Method method : subscriberClass.getDeclaredMethods()) {
                ThreadMode mode = threadModeOf(method);
                // An annotated method is skipped without notice unless it is public and takes
                // exactly one parameter, whose type becomes the event type.
                if (mode == null || !Modifier.isPublic(method.getModifiers())
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                // The three-argument SubscriberMethodInfo uses the library's default priority and
                // no stickiness.
                methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0], mode));
            }
            // Returns null rather than an empty info when no method qualifies.
            if (methods.isEmpty()) {
                return null;
            }
            return new SimpleSubscriberInfo(subscriberClass, false,
                    methods.toArray(new SubscriberMethodInfo[0]));
        }

        private static ThreadMode threadModeOf(Method method) {
            // When a method carries both annotations, the thread mode of Subscribe wins.
            Subscribe b = method.getAnnotation(Subscribe.class);
            if (b != null) {
                return b.threadMode();
            }
            EventSubscriber c = method.getAnnotation(EventSubscriber.class);
            return c != null ? c.threadMode() : null;
        }
    }
}
