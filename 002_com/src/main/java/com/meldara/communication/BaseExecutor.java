/*
 * Runs CommTask callbacks off the main thread and reports their outcome on it. Pool tasks run
 * concurrently on a cached thread pool, while queue tasks are drained one by one by a LinkedTask;
 * both build a TaskResult that dispatchResult() posts to TaskHandler on the main looper, which
 * calls onSuccess or onError. Submissions also travel as handler messages, so enqueueTask() and
 * submitToPool() run on the main thread. A single-thread scheduler separately runs plain Runnables
 * after a delay or at a fixed rate.
 */
package com.meldara.communication;

import com.meldara.gpsmanager.rio.BaseTask;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class BaseExecutor {
	private class TaskResult {
		Exception error;
		CommTask task;
		Object value;
	}

	class LinkedTask extends AsyncTask<Object, TaskResult, CommTask> {

		@Override
		protected CommTask doInBackground(Object... arg0) {
			CommTask task = null;
			// Each task is taken under the BaseExecutor lock but run outside it, so enqueueTask()
			// can append while one runs; tasks without a callback are skipped, and the last task
			// taken is returned.
			while (running) {
				synchronized (BaseExecutor.this) {
					if (taskQueue.isEmpty()) break;
					task = taskQueue.removeFirst();
				}
				if (task == null
						|| task.callback == null
						) continue;

				TaskResult result = new TaskResult();
				result.task = task;
				try {
					result.value = result.task.callback.execute(task.param);
				} catch (Exception e) {
					result.error = e;
				}
				publishProgress(result);
			}
			return task;
		}

		@Override
		protected void onPostExecute(CommTask result) {
			super.onPostExecute(result);
			running = false;
			// A task queued after the loop found the queue empty still gets its run.
			if (taskQueue != null && !taskQueue.isEmpty()) {
				asyncTask = new LinkedTask();
				running = true;
				asyncTask.execute();
				return;
			}
			// With nothing left the list is dropped; enqueueTask() creates a new one on the next
			// submission.
			if (taskQueue != null) {
				taskQueue.clear();
				taskQueue = null;
			}
		}

		@Override
		protected void onProgressUpdate(TaskResult... result) {
			TaskResult res = result[0];
			dispatchResult(res);
		}

	}

	private class TaskCallable implements Callable {
		private TaskResult result = new TaskResult();

		public TaskCallable(CommTask task) {
			result.task = task;
		}

		public TaskResult runTask() {
			try {
				// Pool threads are reused, so the priority is lowered for each task; a thrown
				// exception is stored as the result's error instead of escaping.
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				result.value = result.task.callback.execute(result.task.param);
			} catch (Exception e) {
				result.error = e;
			}
			return result;
		}

		@Override
		public Object call() {
			return runTask();
		}
	}

	private class TaskFuture extends FutureTask<TaskResult> {
		private CommTask task;

		public TaskFuture(CommTask task, TaskCallable callable) {
			super(callable);
			this.task = task;
		}

		@Override
		protected void done() {
			TaskResult result;
			try {
				// get() throws when the future was cancelled or the callable failed outside
				// runTask(); that exception is reported as an error for the same task.
				result = get();
			} catch (Exception e) {
				result = new TaskResult();
				result.task = task;
				result.error = e;
			}
			dispatchResult(result);
		}
	}

	@SuppressLint("HandlerLeak")
	private class TaskHandler extends Handler {
		public TaskHandler() {
			super(Looper.getMainLooper());
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: // 成功执行结果
					TaskResult tr = (TaskResult) msg.obj;
					try {
						// An exception thrown by onSuccess is handed to the same callback's
						// onError.
						tr.task.callback.onSuccess(tr.value, tr.task.param);
					} catch (Exception e) {
						tr.task.callback.onError(e, tr.task.param);
					}
					break;
				case 2: // 执行发生异常
					tr = (TaskResult) msg.obj;
					tr.task.callback.onError(tr.error, tr.task.param);
					break;
				case 3: // 任务插入线程池
					CommTask task = (CommTask) msg.obj;
					submitToPool(task);
					break;
				case 4: // 任务加入到链表当中
					task = (CommTask) msg.obj;
					enqueueTask(task);
					break;
			}
		}
	}


	private TaskHandler handler = new TaskHandler();
	private ExecutorService executor;
	private LinkedList<CommTask> taskQueue;
	private boolean running = false;
	private LinkedTask asyncTask;

	public BaseExecutor() {
	}

	private void dispatchResult(TaskResult result) {
		if (handler != null && result != null) {
			Message msg = handler.obtainMessage();
			msg.obj = result;
			// A result without an error becomes message 1 for onSuccess, any error message 2 for
			// onError.
			if (result.error == null) msg.what = 1;
			else msg.what = 2;
			msg.sendToTarget();
		}
	}

	/**
	 * 把任务插入任务链表
	 * @param task
	 */
	private void enqueueTask(CommTask task) {
		if (task == null
				|| task.callback == null
				) return;
		if (taskQueue == null) taskQueue = new LinkedList<>();
		synchronized (this) {
			taskQueue.add(task);
		}
		// Only one LinkedTask drains the list at a time; running is set before execute(), so
		// another enqueue meanwhile just appends.
		if (!running) {
			asyncTask = new LinkedTask();
			running = true;
			asyncTask.execute();
		}
	}

	/**
	 * 把任务插入线程池
	 * @param task
	 */
	private void submitToPool(CommTask task) {
		if (task == null
				|| task.callback == null
				) return;
		TaskCallable callable = new TaskCallable(task);
		TaskFuture future = new TaskFuture(task, callable);
		getExecutor().submit(future);
	}



	public ExecutorService getExecutor() {
		// The pool is created lazily, and again after stop() nulls it; setThreadPool() can replace
		// it with a caller's pool.
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}

	/**
	 * 将任务放到线程池中
	 * @param task
	 */
	public void postTask(final CommTask task) {
			// Going through message 3 means tasks reach the pool from the main thread in posting
			// order, though they may finish in any order.
			if (handler != null) {
				final Message msg = handler.obtainMessage();
				msg.obj = task;
				msg.what = 3;
				msg.sendToTarget();
			}
	}



	/*
	 * The forms TaskManager calls: a BaseTask's listener runs onBGThread on a worker thread, then
	 * onUIThread or onException on the main thread.
	 */
	private ScheduledExecutorService scheduler;

	private static CommTask toCommTask(final BaseTask task) {
		return new CommTask(new CommTask.Callback() {
			@Override
			public Object execute(Object... params) {
				return task.listener.onBGThread(params);
			}

			@Override
			public void onSuccess(Object result, Object... params) {
				task.listener.onUIThread(result, params);
			}

			@Override
			public void onError(Exception e, Object... params) {
				task.listener.onException(e, params);
			}
		}, task.params);
	}

	/** Runs in the thread pool; tasks may finish in any order. */
	public void connectInPool(BaseTask task) {
		postTask(toCommTask(task));
	}

	/** Runs after the tasks queued before it, one at a time. */
	public void connectInQueue(BaseTask task) {
		Message msg = handler.obtainMessage(4, toCommTask(task));
		msg.sendToTarget();
	}

	private ScheduledExecutorService getScheduler() {
		if (scheduler == null) {
			// All scheduled Runnables share one thread, so a slow one delays the others; at a
			// fixed rate an overrunning run delays the next start rather than overlapping it.
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		return scheduler;
	}

	public void connectInSche(Runnable runnable, long delay) {
		getScheduler().schedule(runnable, delay, TimeUnit.MILLISECONDS);
	}

	public void connectAtRate(Runnable runnable, long delay, long rate) {
		getScheduler().scheduleAtFixedRate(runnable, delay, rate, TimeUnit.MILLISECONDS);
	}

	public ExecutorService getThreadPool() {
		return getExecutor();
	}

	public void setThreadPool(ExecutorService threadPool) {
		executor = threadPool;
	}

	/** Drops queued tasks and stops the pool and the timers. */
	public void stop() {
		// Clearing running ends the LinkedTask loop after its current task; shutdownNow interrupts
		// running work, and later calls recreate the pool and scheduler lazily.
		running = false;
		if (taskQueue != null) {
			synchronized (this) {
				taskQueue.clear();
			}
		}
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
		if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
	}
}
