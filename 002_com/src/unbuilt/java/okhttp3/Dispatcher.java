package okhttp3;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.internal.Util;

/**
 * Policy on when async calls are executed.
 * 异步调用何时执行的策略
 */
public final class Dispatcher {
  /**
   * These limits are read only under this object's lock.
   */
  private int maxRequests = 64;
  private int maxRequestsPerHost = 5;
  @Nullable private Runnable idleCallback;

  @Nullable private ExecutorService executorService;

  /** Ready calls in the order they'll be run.
   * 准备好的调用，按照它们将被运行的顺序
   *  */
  private final Deque<v.a_2> readyAsyncCalls = new ArrayDeque<>();

  /** Running asynchronous calls.
   * 运行中的异步调用
   *  */
  private final Deque<v.a_2> runningAsyncCalls = new ArrayDeque<>();

  /** Running synchronous calls.
   *  运行的同步调用
   *  */
  private final Deque<v> runningSyncCalls = new ArrayDeque<>();

  public Dispatcher() {
  }

  public synchronized ExecutorService executorService(){
    if (executorService==null){
      // With zero core threads and a SynchronousQueue, each execute hands off to an idle thread or
      // starts a new one. Waiting happens in readyAsyncCalls, so maxRequests is the real cap.
      executorService = new ThreadPoolExecutor(0,Integer.MAX_VALUE,60, TimeUnit.SECONDS,
              new SynchronousQueue<Runnable>(),Util.threadFactory("OkHttp Dispatcher",false));
    }
    return executorService;
  }

  synchronized void enqueue(v.a_2 call){
    // A call starts at once only if both limits allow it. Otherwise it waits until finished()
    // promotes it.
    if (runningAsyncCalls.size() < maxRequests && runningCallsForHost(call)
            < maxRequestsPerHost){
      runningAsyncCalls.add(call);
      executorService().execute(call);
    }else{
      readyAsyncCalls.add(call);
    }
  }

  /**
   * Promotes eligible calls from {@link #readyAsyncCalls} to {@link #runningAsyncCalls}.
   * 把符合条件的调用从 readyAsyncCalls 提升到 runningAsyncCalls
   */
  private void promoteCalls(){
    // Called only from finished() inside synchronized(this). Callers must hold the lock.
    if (runningAsyncCalls.size() >= maxRequests) return;// Already running max capacity. 已经达到最大容量
    if (readyAsyncCalls.isEmpty()) return; // No ready calls to promote. 没有可提升的就绪调用
    // Runs in queue order but skips calls at their per-key limit, so later calls can start ahead
    // of them.
    for (Iterator<v.a_2> i = readyAsyncCalls.iterator();i.hasNext();){
      v.a_2 call = i.next();
      if (runningCallsForHost(call) < maxRequestsPerHost){
        i.remove();
        runningAsyncCalls.add(call);
        executorService().execute(call);
      }

      if (runningAsyncCalls.size() >= maxRequests) return; // Reached max capacity. 达到最大容量
    }
  }

  /** Returns the number of running calls to the same host as {@code call}.
   *  返回 与 call 相同 host 的运行调用的数量
   *  */
  private int runningCallsForHost(v.a_2 call){
    int result =0;
    // Only async calls are counted. runningSyncCalls does not count toward this limit.
    for (v.a_2 c : runningAsyncCalls){
      if (c.a().equals(call.a())){
        result++;
      }
    }
    return  result;
  }

  /** Signals completion of an async call. */
  void finished(v.a_2 call) {
    finished(runningAsyncCalls, call, true);
  }

  private <T> void finished(Deque<T> calls, T call, boolean promoteCalls){
    int runningCallsCount;
    Runnable idleCallback;
    synchronized (this){
      // Finishing a call twice, or one never added, fails here.
      if (!calls.remove(call))throw new AssertionError("Call wasn't in-flight!");
      if (promoteCalls) promoteCalls();
      runningCallsCount = runningCallsCount();
      idleCallback = this.idleCallback;
    }

    // The callback is read under the lock but run outside it, so it can call back into this
    // dispatcher.
    if (runningCallsCount == 0 && idleCallback != null){
      idleCallback.run();
    }
  }

  /** Returns the number of running calls.返回运行调用的数量 */
  public synchronized int runningCallsCount(){
    return runningAsyncCalls.size() + runningSyncCalls.size();
  }
}
