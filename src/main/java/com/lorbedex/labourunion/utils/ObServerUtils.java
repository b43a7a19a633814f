/*
 * Keeps one shared map from flag to a list of callbacks. addObserver, and the step in
 * postNotification that takes a copy of the list, hold the instance lock, while the callbacks
 * themselves run outside it. Nothing removes an observer or a flag's list.
 */
package com.lorbedex.labourunion.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process notifications by name. An observer added for a flag is called, on the posting
 * thread, every time that flag is posted; it stays registered for the life of the process.
 */
public class ObServerUtils {

    private static ObServerUtils instance;

    /**
     * A flag's list is created on its first add and never removed.
     */
    private final Map<String, List<ObserverCallBack>> observers = new HashMap<>();

    private ObServerUtils() {
    }

    public static synchronized ObServerUtils getInstance() {
        if (instance == null) {
            instance = new ObServerUtils();
        }
        return instance;
    }

    public synchronized void addObserver(String flag, ObserverCallBack callBack) {
        List<ObserverCallBack> list = observers.get(flag);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(flag, list);
        }
        // The same callback added twice for one flag is kept only once, compared with equals.
        if (!list.contains(callBack)) {
            list.add(callBack);
        }
    }

    /**
     * Calls every observer of the flag with no data.
     */
    public void postNotification(String flag) {
        List<ObserverCallBack> list;
        synchronized (this) {
            List<ObserverCallBack> registered = observers.get(flag);
            if (registered == null) {
                return;
            }
            // A copy, so that an observer may add observers while being called.
            list = new ArrayList<>(registered);
        }
        // Runs outside the lock, so a callback may call addObserver or postNotification without
        // deadlocking; an observer added during this loop is first called on the next post.
        for (ObserverCallBack callBack : list) {
            // The data is always null here, so the callback's type parameter carries no value on
            // this path.
            callBack.onCall(flag, null);
        }
    }

    /**
     * The map uses this type raw, so one list can hold callbacks of different data types.
     */
    public interface ObserverCallBack<T> {
        void onCall(String flag, T data);
    }
}
