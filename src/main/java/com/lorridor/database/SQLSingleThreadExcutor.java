package com.lorridor.database;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the database writes one after another, in the order they were handed in, off the calling thread.
 */
public class SQLSingleThreadExcutor {

    private static SQLSingleThreadExcutor instance;
    /**
     * One worker thread runs tasks in submission order, so two writes never overlap. If a task
     * throws, a new thread takes over for later tasks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Lazily created under the class lock. The executor is never shut down.
     */
    public static synchronized SQLSingleThreadExcutor getInstance() {
        if (instance == null) {
            instance = new SQLSingleThreadExcutor();
        }
        return instance;
    }

    /**
     * Returns at once. The task runs later on the worker thread.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
