/*
 * Process-wide event bus built on an RxJava PublishSubject. post pushes an object to everyone
 * subscribed at that moment, and the typed toObservable filters events by class.
 */
package app.core.base;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus. BaseActivity and BaseFragment subscribe to {@link #toObservable()} and
 * hand every posted object to their succeed(Object).
 */
public class EventBus {
    /**
     * Volatile so the double-checked locking in getDefault publishes a fully built instance to
     * other threads.
     */
    public static volatile EventBus sDefault;

    /**
     * Serialized so post may be called from several threads at once; being a PublishSubject, it
     * gives late subscribers no earlier events.
     */
    public final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    public Observable<Object> observe() {
        return bus;
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType drops events of other classes and casts the rest, so subscribers see only
        // instances of the type.
        return bus.ofType(type);
    }
}
