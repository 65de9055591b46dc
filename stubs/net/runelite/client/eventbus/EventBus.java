// Stand-in for the host's EventBus: posts an event to each registered @Subscribe method that takes it.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class EventBus {
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object object) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    subscribers.add(new Subscriber(object, method));
                }
            }
        }
    }

    public void unregister(Object object) {
        subscribers.removeIf(subscriber -> subscriber.object() == object);
    }

    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            if (subscriber.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    subscriber.method().invoke(subscriber.object(), event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private record Subscriber(Object object, Method method) {
    }
}
