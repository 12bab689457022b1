package com.obdario.control.reciver;

import android.content.BroadcastReceiver;

/**
 * 广播接收基础类: base of the newer part's in-app broadcast receivers.
 */
public abstract class ReceiverBase extends BroadcastReceiver {
}
