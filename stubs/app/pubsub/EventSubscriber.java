/*
 * Stand-in for com.google.firebase.events.Subscriber (firebase-components) with only the two
 * subscribe methods that app.events.EventBus implements; the served interface also declares
 * unsubscribe, which the copied EventBus does not have.
 */
package app.pubsub;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

public interface EventSubscriber {
    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

    <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
