/*
 * Binds the registration fragment to the timer service. On connection it keeps the service's
 * binder and marks the service bound. When the connection is lost, it stops the timer through that
 * binder and clears the flag.
 */
package com.brivevex.tutu.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivevex.tutu.services.TimerService;
import com.brivevex.tutu.utils.LogUtils;

class RegisterServiceConnection implements ServiceConnection {
  final FragmentRegister register;

  RegisterServiceConnection(FragmentRegister register) {
    this.register = register;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    register.timerBinder = (TimerService.TimerBinder) binder;
    LogUtils.error(register.tag, "绑定成功……");
    register.serviceBound = true;
  }


  @Override
  public void onServiceDisconnected(ComponentName name) {
    register.timerBinder.stopTimerService();
    register.serviceBound = false;
  }
}
