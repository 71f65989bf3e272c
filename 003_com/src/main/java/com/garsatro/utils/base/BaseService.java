package com.garsatro.utils.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.garsatro.utils.L;
import com.meldara.gpsmanager.rio.U;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台服务类
 * @Title BaseService.java
 */
public abstract class BaseService extends Service {
    // 本地绑定的Binder
    private final IBinder mBinder = new LocalBinder();
    // 广播接收器
    private BroadcastReceiver mReceiver;
    // 线程处理池
    private BaseExecutor mConnectionTask;
    // 是否常驻，销毁后自动重启
    private boolean isResident;
    
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
    
    /**
     * Registers a receiver whose action is this subclass's simple name, so
     * sendTask(SomeService.class, ...) reaches it. Two services with the same simple name in
     * different packages would both get the task.
     */
    @Override
    public void onCreate() {
        // 添加广播接收器
        IntentFilter filter = new IntentFilter(getClassName());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent receive) {
                if (!U.notNull(receive)) return;
                try {
                    if (receive.hasExtra("async_task") && receive.hasExtra("async_flag")) {
                        // A payload that is not a BaseSerializable throws ClassCastException,
                        // which is logged below. Exceptions thrown by onReceiveTask are logged the
                        // same way and never reach the system.
                        BaseSerializable task = (BaseSerializable) receive.getExtras().getSerializable("async_task");
                        int action = receive.getExtras().getInt("async_flag");
                        if (U.notNull(task))
                            onReceiveTask(action, task.params);
                    }
                }
                catch (Exception e) {
                    L.e(e);
                }
            }
        };
        // From API 33 a runtime receiver must declare its export state. NOT_EXPORTED limits
        // delivery to broadcasts from this app. Below API 33 the same limit comes from a
        // signature permission that the manifest declares and this app holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mReceiver, filter,
                getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        
        // 创建线程池
        mConnectionTask = new BaseExecutor();
        
        super.onCreate();
    }
    
    /**
     * 子服务划分任务入口
     */
    protected void onReceiveTask(int action, Object[] params) {
        
    }
    
    /**
     * 发送异步消息
     * 
     * @param cls 目标组件的类
     * @param action 指定的消息标识
     * @param params 传递的参数对象
     */
    protected void sendTask(Class cls, int action, Object... params) {
        // The action is the target class's simple name, matching the filter built in onCreate. The
        // intent names no package, so every receiver registered for that action gets it.
        BaseSerializable task = new BaseSerializable(params);
        // 发送异步广播消息
        Intent send = new Intent(cls.getSimpleName()).putExtra("async_task", task).putExtra(
                "async_flag", action);
        sendBroadcast(send);
    }
    
    /**
     * 获取类名
     */
    private String getClassName() {
        Class cls = getClass();
        return cls.getSimpleName();
    }
    
    /**
     * 将本地绑定的服务返回 (Service)
     */
    public class LocalBinder extends Binder {
        /**
         * Package-private, so only classes in com.garsatro.utils.base can get the service back from the
         * binder.
         */
        BaseService getService() {
            return BaseService.this;
        }
    }
    
    /**
     * 清理服务所占用的资源
     */
    @Override
    public void onDestroy() {
        // 销毁线程处理池
        mConnectionTask = null;
        
        // Pairs with the registerReceiver in onCreate, so the receiver does not outlive the
        // service.
        unregisterReceiver(mReceiver);
        mReceiver = null;
        super.onDestroy();
        
        // 重新启动服务
        try {
            // Runs after super.onDestroy. With isResident set, every destroy requests a new
            // instance of the same class.
            if (isResident())
                startService(new Intent(this, getClass()));
        }
        catch (Exception e) {
            L.e(e);
        }
    }
    
    /**
     * 判断服务是否常驻（销毁后重新启动）
     */
    public boolean isResident() {
        return isResident;
    }
    
    public void setResident(boolean isResident) {
        this.isResident = isResident;
    }
    
    /**
     * 得到ThreadPool
     * 
     * @see {@link BaseExecutor#getThreadPool()}
     */
    protected ExecutorService getThreadPool() {
        // Returns null once the service has been destroyed.
        return U.notNull(mConnectionTask) ? mConnectionTask.getThreadPool() : null;
    }
    
    /**
     * 设置ThreadPool
     * 
     * @see {@link BaseExecutor#setThreadPool(ExecutorService)}
     */
    protected void setThreadPool(ExecutorService service) {
        if (!U.notNull(mConnectionTask))
            return;
        mConnectionTask.setThreadPool(service);
    }
    
    /**
     * 设置ThreadPool size
     * 
     * @param size 线程池size
     */
    protected void setThreadPoolSize(int size) {
        // Executors.newFixedThreadPool throws IllegalArgumentException for a size below 1.
        setThreadPool(Executors.newFixedThreadPool(size));
    }
    
    /**
     * 开启一个异步线程
     * 
     * @param listener 监听对象
     * @param params 传递参数
     */
    protected void async(BaseTaskListener listener, Object... params) {
        // After onDestroy the executor field is null, so async, sync, delay and repeat silently do
        // nothing.
        if (!U.notNull(mConnectionTask))
            return;
        BaseTask task = new BaseTask(listener, params);
        mConnectionTask.connectInPool(task);
    }
    
    /**
     * 开启一个同步线程
     * 
     * @param listener 监听对象
     * @param params 传递参数
     */
    protected void sync(BaseTaskListener listener, Object... params) {
        if (!U.notNull(mConnectionTask))
            return;
        BaseTask task = new BaseTask(listener, params);
        mConnectionTask.connectInQueue(task);
    }
    
    /**
     * 运行一次定时任务
     * 
     * @param command 要执行的线程
     * @param milesecond 经过指定时间后执行
     */
    protected void delay(Runnable command, long milesecond) {
        if (!U.notNull(mConnectionTask))
            return;
        mConnectionTask.connectInSche(command, milesecond);
    }
    
    /**
     * 运行多次定时任务
     * 
     * @param command 要执行的线程
     * @param startMils 初始化时延时的毫秒数
     * @param repeatMils 重复周期执行的毫秒数
     */
    protected void repeat(Runnable command, long startMils, long repeatMils) {
        if (!U.notNull(mConnectionTask))
            return;
        mConnectionTask.connectAtRate(command, startMils, repeatMils);
    }
}
