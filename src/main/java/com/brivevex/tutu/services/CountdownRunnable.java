/*
 * Counts a TimerService down on its own thread. It sets the state to 1, then each second lowers
 * remainTime and passes the new value to the listener. It stops when remainTime reaches 0 or the
 * state becomes 2, and then sets the state to 2.
 */
package com.brivevex.tutu.services;

import com.brivevex.tutu.utils.LogUtils;

 class CountdownRunnable implements Runnable {
    final TimerService timerService;

    CountdownRunnable(TimerService timerService) {
        this.timerService = timerService;
    }

    @Override
    public void run() {
        timerService.state = 1;
        while (timerService.remainTime > 0
                && timerService.state != 2) { // 不是停止或者拔出服务都可以走到这
            try {
                Thread.sleep(1000);
                timerService.remainTime--;
                if (timerService.listener != null) {
                    LogUtils.i("TimerService", " 计时剩余时间…… " + timerService.remainTime);
                    timerService.listener.onRemainTimeChanged(timerService.remainTime);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i("TimerService", " Service计时完毕……");
        timerService.state = 2;
    }
}
