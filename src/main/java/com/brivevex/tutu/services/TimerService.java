/*
 * Bound service that counts down from a total time in seconds and reports each second to a
 * listener. Clients bind to get a TimerBinder, set the total time and listener, and then start the
 * countdown. CountdownRunnable runs it on its own thread, sharing state, remainTime and listener
 * with this service. Stopping, unbinding or destroying sets remainTime to -1, which ends the loop
 * at its next check.
 */
package com.brivevex.tutu.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brivevex.tutu.utils.LogUtils;

public class TimerService extends Service {
    int state = -1; // 当前的状态: -1：未开始；1：计时开始；2：计时结束；3：服务毁灭

    public static interface RemainTimeChangeListener {
        void onRemainTimeChanged(int remainTime);
    }

    // Same listener under the name FragmentRegister uses: each tick goes to onTimeChange.
    public static abstract class OnTimeChangeListener implements RemainTimeChangeListener {
        public abstract void onTimeChange(int remainTime);

        @Override
        public void onRemainTimeChanged(int remainTime) {
            onTimeChange(remainTime);
        }
    }

    /**
     * remainTime is copied from the default 60 only once. So setTotalTime(30) followed by
     * startTimerService still counts from 60, while resumeTimerService, when not running, counts
     * from 30.
     */
    private int totalTime = 60;
    int remainTime = totalTime;
    RemainTimeChangeListener listener;

    public class TimerBinder extends Binder {
        // 获取Service的状态
        public int getTimerServiceState() {
            return state;
        }

        // 设置总共倒计时时间
        public void setTotalTime(int totalTime) {
            TimerService.this.totalTime = totalTime;
        }

        // 获取剩余时间
        public int getRemainTime() {
            return remainTime;
        }

        // 开启计时
        public void startTimerService() {
            LogUtils.i("TimerService", " 开始计时……………");
            TimerService.this.startService();
        }

        // 恢复计时：不在计时中时，从总时间重新开始计时
        public void resumeTimerService() {
            if (TimerService.this.state != 1) {
                LogUtils.i("TimerService", " 重新计时……………");
                // Resets to not started, so the countdown begins afresh from totalTime.
                TimerService.this.state = -1;
                TimerService.this.remainTime = TimerService.this.totalTime;
                TimerService.this.startService();
            }
        }

        // 计时终止
        public void stopTimerService() {
            TimerService.this.state = 2;
            TimerService.this.remainTime = -1;
        }

        // Service自我毁灭
        public void destroyTimerService() {
            TimerService.this.state = 3;
            TimerService.this.remainTime = -1;
            TimerService.this.stopSelf();
        }

        public void setOnRemainTimeChangeListener(RemainTimeChangeListener listener) {
            TimerService.this.setOnRemainTimeChangeListener(listener);
        }
    }

    public void setOnRemainTimeChangeListener(RemainTimeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TimerBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        state = 3;
        remainTime = -1;
        return super.onUnbind(intent);
    }

    /**
     * Overloads rather than overrides Context.startService(Intent): it only starts a countdown
     * thread, and does nothing while the state is 1.
     */
    public void startService() {
        if (state != 1) {
            new Thread(new CountdownRunnable(this)).start();
        }
    }

}
