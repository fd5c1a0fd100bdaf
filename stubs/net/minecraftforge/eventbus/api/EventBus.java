// Stand-in for Forge's event bus: listeners by priority; a lambda listener's event type is found on first post.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Consumer<Event>, Map<Class<?>, Boolean>> accepts = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        // Forge resolves a lambda listener's event type when it is added and fails then if it
        // cannot; here the type stays null, and dispatch works it out on the first post by trying
        // the call.
        add(new Listener(EventPriority.NORMAL, false, null, (Consumer<Event>) listener));
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) {
                continue;
            }
            Object receiver = statics ? null : target;
            add(new Listener(subscribe.priority(), subscribe.receiveCanceled(), method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(receiver, event);
                } catch (InvocationTargetException thrown) {
                    throw thrown.getCause() instanceof RuntimeException runtime ? runtime : new RuntimeException(thrown.getCause());
                } catch (IllegalAccessException denied) {
                    throw new IllegalStateException(denied);
                }
            }));
        }
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (event.isCanceled() && !listener.receiveCanceled()) {
                continue;
            }
            if (listener.type() != null) {
                if (listener.type().isInstance(event)) {
                    listener.call().accept(event);
                }
            } else {
                dispatch(listener.call(), event);
            }
        }
        return event.isCanceled();
    }

    /** A lambda's parameter type is not kept at run time: a cast that fails in its bridge means another event type. */
    private void dispatch(Consumer<Event> call, Event event) {
        Map<Class<?>, Boolean> known = accepts.computeIfAbsent(call, c -> new HashMap<>());
        Boolean fits = known.get(event.getClass());
        if (Boolean.FALSE.equals(fits)) {
            return;
        }
        try {
            call.accept(event);
            known.put(event.getClass(), true);
        } catch (ClassCastException mismatch) {
            StackTraceElement[] trace = mismatch.getStackTrace();
            if (fits != null || trace.length == 0 || !trace[0].getClassName().equals(EventBus.class.getName())) {
                throw mismatch;
            }
            known.put(event.getClass(), false);
        }
    }
}
