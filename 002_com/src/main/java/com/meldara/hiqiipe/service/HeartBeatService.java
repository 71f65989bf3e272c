/*
 * Runs one background thread that, while a flag stays set, sends a heartbeat protocol message
 * every 30 seconds whenever the shared WebFactory connection reports open. Clients bind, fetch the
 * service through the binder and call start; stop or unbinding clears the flag and interrupts the
 * thread.
 */
package com.meldara.hiqiipe.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.meldara.communication.WebFactory;
import com.meldara.communication.protocol.base.ProtocolHeartbeat;

/**
 * Bound service. After start() it sends a heartbeat to the business server at a fixed interval
 * while the connection is open; stop() ends it.
 */
public class HeartBeatService extends Service {
    //@心跳间隔(毫秒)
    private static final long HEART_BEAT_INTERVAL = 30 * 1000;
    //@心跳线程
    private Thread mHeartBeatThread;
    //@是否运行
    private volatile boolean mIsRunning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return new HeartBeatServiceBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding ends the heartbeat loop along with the binding.
        stop();
        return super.onUnbind(intent);
    }

    public class HeartBeatServiceBinder extends Binder {
        public HeartBeatService getHeartBeatService() {
            return HeartBeatService.this;
        }
    }

    //开始发送心跳
    public synchronized void start() {
        // Ends any thread already running so at most one heartbeat loop exists at a time.
        stop();
        mIsRunning = true;
        mHeartBeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRunning) {
                    try {
                        // When the connection is closed nothing is sent, but the loop still sleeps
                        // a full interval before checking again.
                        if (WebFactory.getInstance().isOpen()) {
                            WebFactory.getInstance().sendMsg(new ProtocolHeartbeat());
                        }
                        Thread.sleep(HEART_BEAT_INTERVAL);
                    } catch (InterruptedException e) {
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            Thread.sleep(HEART_BEAT_INTERVAL);
                        } catch (InterruptedException ie) {
                            break;
                        }
                    }
                }
            }
        });
        mHeartBeatThread.start();
    }

    //停止发送心跳
    public synchronized void stop() {
        mIsRunning = false;
        if (mHeartBeatThread != null) {
            // Interrupting wakes a sleeping thread at once, ending the loop through the
            // InterruptedException break instead of after up to 30 seconds.
            mHeartBeatThread.interrupt();
            mHeartBeatThread = null;
        }
    }
}
