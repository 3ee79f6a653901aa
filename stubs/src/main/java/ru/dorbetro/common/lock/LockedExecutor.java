/*
 * Stand-in for ru.dorbetro.common, the maker's library that cannot be had.
 */
package ru.dorbetro.common.lock;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs work under a lock held per key, unless a check under the same lock
 * says it is done already.
 */
public class LockedExecutor {

    public interface Check {
        boolean isDone() throws IOException;
    }

    public interface Action {
        void run() throws IOException;
    }

    private final Map<String, Object> locks = new ConcurrentHashMap<>();

    public void execute(String key, Check check, Action action) throws IOException {
        synchronized (locks.computeIfAbsent(key, k -> new Object())) {
            if (!check.isDone()) {
                action.run();
            }
        }
    }
}
