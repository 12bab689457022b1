package com.jalreren.Receiver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cysabex.tool.AppLogs;

/**
 * Handles the IM packets that ImClientRecever hands to ImTalkManager / ImCallManager (message
 * code = ImReceiveType, obj = the packet text) with ImReceiveExplanation, on the manager's thread.
 */
public class ImTalkHandler extends Handler {
	final ImReceiveExplanation explanation = new ImReceiveExplanation();

	public ImTalkHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		String body = msg.obj == null ? null : msg.obj.toString();
		try {
			switch (ImReceiveType.valueOfDefault(msg.what)) {
			case SERVER_MESSAGE:
				explanation.ServerMsg501(body);
				break;
			case DIALOGIZE_RECEVER:
				explanation.ClientMsg502(body);
				break;
			case DIALOGIZE_CLIENT_ACK:
				explanation.ClientMsg503(body);
				break;
			case DIALOGIZE_SERVER_ACK:
				explanation.ClientMsg504(body);
				break;
			case DIALOGIZE_RECEVER_CLUSTER_NO_EXTIST:
				explanation.ClientMsg506(body);
				break;
			case FRIEND_LIST:
				explanation.FriendListDown2001(body);
				break;
			case FRIEND_LAST_LOGIN_DATA:
				explanation.LoginDate2002(body);
				break;
			case MISU_PLACARD:
				explanation.ClientMsg3001(body);
				break;
			case P2P_MUTUAL:
				explanation.Nat6001(body);
				break;
			case P2P_PING_TIMER_OUT:
				explanation.Nat6002(body);
				break;
			default:
				// TRANSFER ("MsgInput:" typing state) and FRIEND_ADD_TIP have no handler in ImReceiveExplanation.
				AppLogs.PrintAiliaoLog("Unhandled IM message " + msg.what);
				break;
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
	}
}
