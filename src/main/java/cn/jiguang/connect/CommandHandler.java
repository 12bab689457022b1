/*
 * Turns message codes posted to the given Looper into calls on a SessionController, ServiceBridge
 * and other helpers, one message at a time on that looper's thread. Each message's Bundle is first
 * checked for a module name. Messages with no name, or with AppConfigHolder.moduleName, go through
 * the switch on msg.what. Any other name sends the whole Bundle to ModuleDispatcher. Some codes
 * reschedule other codes on this same handler, and any exception thrown while handling is
 * swallowed, so one failing command does not stop later messages from being processed.
 */
package cn.jiguang.connect;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.helper.AppHelper;
import sdk.base.log.Logger;
import sdk.base.report.cache.ReportStore;
import sdk.base.service.AppConfigHolder;
import app.connect.ConnectionPolicy;
import sdk.base.service.module.ModuleDispatcher;
import sdk.base.service.module.ModuleNotifier;
import sdk.base.util.AndroidUtils;
import sdk.base.util.TextUtil;

final class CommandHandler extends Handler {

    /**
     * Filled once by the static block through decrypt. Index 0 is the log tag in every Logger
     * call, 4 is the Bundle key for the long id, and 14 is the Bundle key for the module name.
     */
    private static final String[] STRINGS;
    /**
     * Target of most commands; its context and executor fields are also read here.
     */
    final SessionController controller;

    static {
        // 解密字符串常量
        String[] values = new String[15];
        values[0] = decrypt("");
        values[1] = decrypt("");
        values[2] = decrypt("");
        values[3] = decrypt("");
        values[4] = decrypt("");
        values[5] = decrypt("");
        values[6] = decrypt("");
        values[7] = decrypt("");
        values[8] = decrypt("");
        values[9] = decrypt("");
        values[10] = decrypt("");
        values[11] = decrypt("");
        values[12] = decrypt("");
        values[13] = decrypt("");
        values[14] = decrypt("");
        STRINGS = values;
    }

    /**
     * XORs each char with a key chosen by position mod 5 from five fixed values, e.g. index 7
     * gives 7 % 5 = 2, so key 54; the result is passed through AppHelper.internChars.
     */
    private static String decrypt(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (length > index);
        return AppHelper.internChars(chars);
    }

    /**
     * Binding to the given looper serializes every command on that looper's thread.
     */
    public CommandHandler(SessionController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        Logger.debug(STRINGS[0], new StringBuilder(STRINGS[6]).append(msg
                .toString()).toString());

        try {
            // 判断处理的模块
             String module = "";
             Bundle data = msg.getData();
             if(data != null) {
                 module = data.getString(STRINGS[14]);
             }
             // Empty or matching module name means the command is handled locally; anything else
             // goes to the dispatcher below.
             if ((TextUtil.isEmpty(module) || module.equals(AppConfigHolder.moduleName))) {

                 switch (msg.what) {
                     case 7301:
                         // Bundle.getLong returns 0 when the key is absent, so a message without
                         // the id passes 0 to the controller.
                         controller.onHeartbeat(msg.getData().getLong(STRINGS[4]));
                         break;
                     case 1010:
                         // Starts the connection on the controller's own executor.
                         controller.startConnect(controller.executor);
                         break;
                     case 1011:
                         controller.tryConnect();
                         break;
                     case 1032:
                         // Refreshes the ConnectionPolicy singleton from the controller's context.
                         ConnectionPolicy.getInstance().update(controller.context);
                         break;
                     case 1004:
                         // 1004 and 1005 both call connect and differ only in the boolean flag.
                         controller.connect(true);
                         break;
                     case 1005:
                         controller.connect(false);
                         break;
                     case 7306:
                         // Passes msg.arg2 along with the long id from the Bundle.
                         controller.onSocketCreated(msg.getData().getLong(STRINGS[4]),
                                 msg.arg2);
                         break;
                     case 7303:
                         controller.checkAvailable(msg
                                 .getData().getLong(STRINGS[4]));
                         break;
                     case 7304:
                         controller.disconnect(msg
                                 .getData().getLong(STRINGS[4]));
                         break;
                     case 1022:
                         controller.destroyConnect();
                         break;
                     case 1031:
                         AndroidUtils.updateState(
                                 controller.context.getApplicationContext());
                         break;
                     case 7307:
                         // Only clears the shared PushConnection.active flag; no controller call.
                         PushConnection.active.set(false);
                         break;
                     case 1001:
                         // Refreshes device state before notifying modules, so they are told
                         // ConnectState.current after the refresh.
                         Logger.info(STRINGS[0], STRINGS[10]);
                         AndroidUtils.updateState(
                                 controller.context.getApplicationContext());
                         ModuleNotifier.notifyModules(controller.context, ConnectState.current);
                         break;
                     case 1003: {
                         controller.start();
                         break;
                     }
                     case 1006: {
                         // Debounces retries by dropping pending 1011 and 1010 and queueing a
                         // single 1011 three seconds later. For example, 1006 at t=0 and again at
                         // t=2s leaves one 1011 at t=5s.
                         removeMessages(1011);
                         removeMessages(1010);
                         sendEmptyMessageDelayed(1011, 3000L);
                         break;
                     }
                     case 1007: {
                         // Unlike 1006, pending 1010 messages are not removed, so repeated 1007
                         // messages each queue a 1010 at 200 ms.
                         sendEmptyMessageDelayed(1010, 200L);
                         break;
                     }
                     case 1002: {
                         // Flushes cached reports using the controller's context.
                         ReportStore.flush(
                                 controller.context);
                         break;
                     }
                     case 7404:
                         // Expects a ServiceObserver in msg.obj; a null object and an object of
                         // the wrong type each log their own warning and change nothing.
                         if (msg.obj != null) {
                             if (msg.obj instanceof ServiceObserver) {
                                 ServiceBridge.getInstance().addObserver((ServiceObserver) msg.obj);
                             } else {
                                 Logger.warn(STRINGS[0], STRINGS[13]);
                             }
                         } else {
                             Logger.warn(STRINGS[0], STRINGS[5]);

                         }
                         break;
                     case 7403:
                         // Same checks as 7404, but removes the observer instead of adding it.
                         if (msg.obj != null) {
                             if (msg.obj instanceof ServiceObserver) {
                                 ServiceBridge.getInstance().removeObserver((ServiceObserver) msg.obj);
                             } else {
                                 Logger.warn(STRINGS[0], STRINGS[11]);
                             }
                         } else {
                             Logger.warn(STRINGS[0], STRINGS[12]);
                         }
                        break;
                     case 7401:
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            Logger.error(STRINGS[0], STRINGS[2]);
                         } else {
                             // Missing keys come back as 0 or null and are still passed to
                             // sendData.
                             int status = bundle.getInt(STRINGS[1]);
                             byte[] pkg = bundle.getByteArray(STRINGS[8]);
                             String action = bundle.getString(STRINGS[9]);
                             ServiceBridge.getInstance().sendData(pkg, action, status);

                         }
                         break;
                     case 7402:
                         bundle = msg.getData();
                         if (bundle == null) {
                             Logger.error(STRINGS[0], STRINGS[7]);
                         } else {
                             // msg.obj is passed to bind whatever its type, with the long id
                             // defaulting to 0 if absent.
                             String action = bundle.getString(STRINGS[9]);
                             ServiceBridge.getInstance().bind(
                                     msg.getData().getLong(STRINGS[4]), action,
                                     msg.obj);
                        }
                        break;
                default:
                        // Unknown codes are only logged, with the code appended to the message.
                        Logger.warn(STRINGS[0], new StringBuilder(STRINGS[3])
                                .append(msg.what).toString());
                        break;
                 }
            } else {
                // Hands the full Bundle to the dispatcher for the named module.
                ModuleDispatcher.getInstance().dispatch(controller.context, module, data);
            }
        } catch (Exception e) {
            // 处理消息时的异常被忽略
        }
    }
}
