package app.events;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.firebase.components.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;

import app.pubsub.EventSubscriber;

/**
 * Queues every posted event until flushPending() runs, then hands each event to the handlers
 * registered for exactly event.getType(), each on its own executor. Subtypes are not matched.
 */
class EventBus implements Publisher, EventSubscriber {

    private final Executor executor;
    /**
     * The outer HashMap is guarded by this. The inner maps are concurrent because publish() iterates
     * them outside the lock while subscribe() may add to them.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribers = new HashMap<>();
    /**
     * Non-null while queueing. flushPending() sets it to null and nothing sets it back, so
     * queueing happens only once.
     */
    private Queue<Event<?>> pendingQueue = new ArrayDeque<>();

    /**
     * Creates the event bus. Posted events are queued until {@link #flushPending()} is called.
     * @param defaultExecutor the executor used for handlers that are subscribed without their own executor
     */
    EventBus(Executor defaultExecutor) {
        this.executor = defaultExecutor;
    }

    @SuppressWarnings("unchecked")
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> subscribersFor(Event<?> event) {
        Map<EventHandler<Object>, Executor> eventSubscribers = subscribers.get(event.getType());
        return eventSubscribers == null ? Collections.<Map.Entry<EventHandler<Object>, Executor>>emptySet() : eventSubscribers.entrySet();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void notifySubscriber(Map.Entry<EventHandler<Object>, Executor> subscriber, Event<?> event) {
        ((EventHandler) subscriber.getKey()).handle(event);
    }

    @Override
    public <T> void subscribe(Class<T> eventType, EventHandler<? super T> subscriber) {
        // Uses the executor given to the constructor.
        subscribe(eventType, executor, subscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> void subscribe(Class<T> eventType, Executor executor, EventHandler<? super T> subscriber) {
        Preconditions.checkNotNull(eventType);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(executor);
        // The inner map for a type is created on its first subscription.
        if (!subscribers.containsKey(eventType)) {
            subscribers.put(eventType, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }

        // The handler is the key, so subscribing the same handler twice for one type replaces its
        // executor and does not deliver twice.
        subscribers.get(eventType).put((EventHandler<Object>) subscriber, executor);
    }

    /**
     * Posts all queued events and stops queueing further events.
     */
    void flushPending() {
        Queue<Event<?>> queue;
        // The field is nulled before the queue is replayed. Otherwise publish() would add to the
        // queue being iterated here. A second call finds null and does nothing.
        synchronized (this) {
            queue = pendingQueue;

            if (queue != null) {
                pendingQueue = null;
            }
        }

        if (queue != null) {
            // Queued events replay in posting order. Events that other threads post meanwhile go
            // out directly and may run first.
            for (Event<?> event : queue) {
                publish(event);
            }
        }
    }

    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);

        // The check and the add share the lock, so no event lands in a queue that flushPending()
        // has already taken.
        synchronized (this) {
            if (pendingQueue != null) {
                pendingQueue.add(event);
                return;
            }
        }

        for (final Map.Entry<EventHandler<Object>, Executor> subscriber : subscribersFor(event)) {
            // No order is defined between handlers, since each runs on its own executor.
            subscriber.getValue().execute(() -> notifySubscriber(subscriber, event));
        }
    }
}
