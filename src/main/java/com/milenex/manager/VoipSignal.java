package com.milenex.manager;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** VoIP 信令 (与 CallManager 的 Ping/DTMF 相同的 "Type: X" 文本, 每字节 ^0x56) */
final class VoipSignal {
	private VoipSignal() {
	}

	static boolean send(CallManager manager, String type) {
		OutputStream out = manager.outputStream;
		if (out == null || !CallManager.g_isConnecting) return false;
		try {
			byte[] data = ("Type: " + type + "\r\n\r\n").getBytes();
			for (int i = 0; i < data.length; i++) data[i] ^= 0x56;
			DataOutputStream dataOut = new DataOutputStream(out);
			dataOut.write(data);
			dataOut.flush();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 通话结束: 更新通话记录, 通知界面 (结果码见 CallAutoSwitch.sentUpdateUIMesage), 释放通话资源 */
	static void finishCall(CallManager manager, int resultCode, boolean resetAll) {
		try {
			CallManager.UpdateDialEndTimer(manager.getNetworkDelayHistory());
		} catch (Exception e) {
			// no call record
		}
		CallAutoSwitch sw = CallAutoSwitch.getInstance(false);
		if (sw != null && resultCode > 0) sw.sentUpdateUIMesage(resultCode);
		if (resetAll) CallAutoSwitch.resetCallStateInfo();
		else CallManager.ResetP2PNatManager();
	}
}
