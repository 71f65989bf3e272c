package com.meldara.communication;

/**
 * Shared executor for BackgroundTasks: each runs in BaseExecutor's thread pool.
 */
class TaskExecutor {
    private static TaskExecutor instance;
    private final BaseExecutor executor = new BaseExecutor();

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(BackgroundTask task, Object... params) {
        executor.postTask(new CommTask(task, params));
    }
}
