/*
 * Runs one push connection session on its own thread: it opens a native connection handle, copies
 * server details from ConnectManager into AppConfig, registers or logs in, and then blocks in a
 * receive loop that passes each received payload to MessageDispatcher. The handle is kept in the
 * static connectionHandle, so run, closeConnection, stop and outside callers all read the same
 * value, and 0 means no open connection. stop() can be called from another thread; it sets the
 * volatile stopped flag, which run checks between phases, and calls Protocol.Stop. Outcomes are
 * reported to the Handler as numbered messages.
 */
package cn.jiguang.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.dimen.BroadcastHelper;
import core.client.log.Logger;
import core.client.sdk.SdkConfig;
import core.client.sdk.config.AppConfig;
import app.connect.ConnectManager;
import app.connect.ConnectionPolicy;
import app.connect.ReportCache;
import core.client.sdk.device.DeviceInfoProvider;
import core.client.sdk.inbound.message.dispatch.MessageDispatcher;

import cn.jiguang.service.Protocol;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.helper.AppHelper;

public final class PushConnection implements Runnable {
    private Context context;
    private Handler handler;
    /**
     * Volatile because stop() writes it from a thread other than the one executing run(), which
     * polls it before connecting and on every loop pass.
     */
    private volatile boolean stopped = false;
    /**
     * True from construction, even before run starts, until stop() clears it or closeConnection
     * closes a non-zero handle.
     */
    private boolean running;
    /**
     * Static, so every instance and outside code share one native handle; closeConnection stores
     * whatever Protocol.Close returns back into it.
     */
    public static AtomicLong connectionHandle;
    /**
     * Set true just before Protocol.Close and reset just after it, so other code can tell that a
     * close is in progress.
     */
    public static AtomicBoolean closing;

    /**
     * Holds 30 log tags and messages, built once in the static initializer; slot 1 is the tag used
     * by most log calls in this class, and slot 12 is used while server addresses are applied.
     */
    private static final String[] strings;

    static {
        // The loop below is a small state machine: i2 is the state and i is the slot to fill.
        // State -1 (the default case) fills slot 0, states 0 through 27 fill slots 1 through 28,
        // and state 28 fills slot 29 and leaves, so all 30 slots are written in order.
        String[] strArr = new String[30];
        int i = 0;
        int i2 = -1;
        String str = "";
        decode:
        while (true) {
            char[] toCharArray = str.toCharArray();
            int length = toCharArray.length;
            int i5 = 0;
            // XOR every character with a rotating five-entry key; the first character is always processed
            do {
                int i3;
                // The key index is the character position modulo 5, so position 7 uses case 2 and
                // is XORed with 40.
                switch (i5 % 5) {
                    case 0:
                        i3 = 23;
                        break;
                    case 1:
                        i3 = 118;
                        break;
                    case 2:
                        i3 = 40;
                        break;
                    case 3:
                        i3 = 80;
                        break;
                    default:
                        i3 = 91;
                        break;
                }
                toCharArray[i5] = (char) (i3 ^ toCharArray[i5]);
                i5++;
            } while (i5 < length);
            String intern = AppHelper.internChars(toCharArray);
            switch (i2) {
                case 0:
                    strArr[i] = intern;
                    i2 = 1;
                    str = "";
                    i = 2;
                    continue;
                case 1:
                    strArr[i] = intern;
                    i2 = 2;
                    str = "";
                    i = 3;
                    continue;
                case 2:
                    strArr[i] = intern;
                    str = "";
                    i2 = 3;
                    i = 4;
                    continue;
                case 3:
                    strArr[i] = intern;
                    str = "";
                    i2 = 4;
                    i = 5;
                    continue;
                case 4:
                    strArr[i] = intern;
                    str = "";
                    i2 = 5;
                    i = 6;
                    continue;
                case 5:
                    strArr[i] = intern;
                    str = "";
                    i2 = 6;
                    i = 7;
                    continue;
                case 6:
                    strArr[i] = intern;
                    str = "";
                    i2 = 7;
                    i = 8;
                    continue;
                case 7:
                    strArr[i] = intern;
                    str = "";
                    i2 = 8;
                    i = 9;
                    continue;
                case 8:
                    strArr[i] = intern;
                    str = "";
                    i2 = 9;
                    i = 10;
                    continue;
                case 9:
                    strArr[i] = intern;
                    str = "";
                    i2 = 10;
                    i = 11;
                    continue;
                case 10:
                    strArr[i] = intern;
                    str = "";
                    i2 = 11;
                    i = 12;
                    continue;
                case 11:
                    strArr[i] = intern;
                    str = "";
                    i2 = 12;
                    i = 13;
                    continue;
                case 12:
                    strArr[i] = intern;
                    str = "";
                    i2 = 13;
                    i = 14;
                    continue;
                case 13:
                    strArr[i] = intern;
                    str = "";
                    i2 = 14;
                    i = 15;
                    continue;
                case 14:
                    strArr[i] = intern;
                    str = "";
                    i2 = 15;
                    i = 16;
                    continue;
                case 15:
                    strArr[i] = intern;
                    str = "";
                    i2 = 16;
                    i = 17;
                    continue;
                case 16:
                    strArr[i] = intern;
                    str = "";
                    i2 = 17;
                    i = 18;
                    continue;
                case 17:
                    strArr[i] = intern;
                    str = "";
                    i2 = 18;
                    i = 19;
                    continue;
                case 18:
                    strArr[i] = intern;
                    str = "";
                    i2 = 19;
                    i = 20;
                    continue;
                case 19:
                    strArr[i] = intern;
                    str = "";
                    i2 = 20;
                    i = 21;
                    continue;
                case 20:
                    strArr[i] = intern;
                    str = "";
                    i2 = 21;
                    i = 22;
                    continue;
                case 21:
                    strArr[i] = intern;
                    str = "";
                    i2 = 22;
                    i = 23;
                    continue;
                case 22:
                    strArr[i] = intern;
                    str = "";
                    i2 = 23;
                    i = 24;
                    continue;
                case 23:
                    strArr[i] = intern;
                    str = "";
                    i2 = 24;
                    i = 25;
                    continue;
                case 24:
                    strArr[i] = intern;
                    str = "";
                    i2 = 25;
                    i = 26;
                    continue;
                case 25:
                    strArr[i] = intern;
                    str = "";
                    i2 = 26;
                    i = 27;
                    continue;
                case 26:
                    strArr[i] = intern;
                    str = "";
                    i2 = 27;
                    i = 28;
                    continue;
                case 27:
                    strArr[i] = intern;
                    str = "";
                    i2 = 28;
                    i = 29;
                    continue;
                case 28:
                    strArr[i] = intern;
                    break decode;
                default:
                    strArr[i] = intern;
                    str = "";
                    i2 = 0;
                    i = 1;
                    continue;
            }
        }
        strings = strArr;
        // The handle starts at 0 (no connection) and closing starts false.
        connectionHandle = new AtomicLong(0);
        closing = new AtomicBoolean(false);
    }

    public PushConnection(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.running = true;
    }

    @Override
    public final void run() {
        Logger.trace(strings[1], String.valueOf(strings[13]) + Thread.currentThread().getId());
        // Device information is initialised with the context before the native connection is
        // created.
        DeviceInfoProvider.getInstance().init(this.context);
        // If the native library is missing, InitConn throws UnsatisfiedLinkError and run returns
        // without closing anything, because no handle was stored.
        try {
            connectionHandle.set(Protocol.InitConn());
            Logger.info(strings[1], String.valueOf(strings[10]) + connectionHandle.get());
        } catch (UnsatisfiedLinkError e) {
            Logger.error(strings[1], strings[15], e);
            return;
        }
        // When the info is null or its address list is empty, AppConfig is left unchanged and the
        // session goes on with the existing configuration. initConnection below still receives the
        // null info.
        ConnectionInfo serverInfo = ConnectManager.getServerInfo(this.context);
        if (serverInfo != null) {
            int size = serverInfo.addresses.size();
            if (size != 0) {
                AppConfig.setToken(serverInfo.token);
                // Address index 1 supplies the host and port, and index 2 supplies the backup and
                // report endpoint; index 0 is not read here. With exactly two addresses, the host
                // and port come from the second one, and the alert for a missing third address is
                // logged.
                if (size > 1) {
                    try {
                        // A ServerAddress parse failure is only logged, so the previous host and
                        // port stay in AppConfig.
                        ServerAddress serverAddress = new ServerAddress(serverInfo.addresses.get(1));
                        AppConfig.setHost(serverAddress.host);
                        AppConfig.setPort(serverAddress.port);
                    } catch (Exception e) {
                        Logger.info(strings[12], String.valueOf(strings[14]), e);
                    }
                } else {
                    Logger.alert(strings[12], strings[11]);
                }
                if (size > 2) {
                    ReportCache.setEndpoint(serverInfo.addresses.get(2));
                    AppConfig.setBackup(serverInfo.addresses.get(2));
                } else {
                    Logger.alert(strings[12], strings[19]);
                }
                String str = serverInfo.endpoint;
                if (str != null) {
                    AppConfig.setExtra(str);
                }
            }
        }
        // A stop requested while server info was being fetched is honoured here, after the handle
        // exists, so the handle is still closed.
        if (this.stopped) {
            Logger.notice(strings[1], strings[24]);
            closeConnection();
            return;
        }
        if (!ConnectManager.initConnection(this, connectionHandle.get(), serverInfo)) {
            closeConnection();
            return;
        }
        // connected becomes true only after a 0 login result, a non-zero handle and approval from
        // ConnectionPolicy. i counts the remaining login attempts.
        boolean connected = false;
        int i = 2;
        // only result 108 repeats the login, at most twice
        while (!this.stopped) {
            if (i <= 0) {
                Logger.warn(strings[1], strings[3]);
                break;
            }
            Logger.info(strings[1], String.valueOf(strings[5]) + i);
            boolean isReady = AppConfig.isReady();
            // When the device is not ready, registration runs first. On failure the handle is
            // closed, message 1001 is posted after 100 ms only if AppConfig.canRetry allows it,
            // and the loop breaks with connected still false.
            if (!isReady) {
                if (!ConnectManager.registerDevice(this.context, connectionHandle.get())) {
                    if (AppConfig.canRetry()) {
                        Logger.verbose(strings[1], strings[9]);
                        this.handler.sendEmptyMessageDelayed(1001, 100);
                    } else {
                        Logger.verbose(strings[1], strings[8]);
                    }
                    closeConnection();
                } else {
                    // After a successful registration, if ConnectManager reports that a day has
                    // elapsed, its state is reset and message 1031 is posted after 100 ms.
                    if (ConnectManager.isOneDayElapsed()) {
                        ConnectManager.resetState();
                        this.handler.sendEmptyMessageDelayed(1031, 100);
                    }
                    isReady = true;
                }
            }
            if (isReady) {
                // A negative result skips both branches and breaks without connecting. A positive
                // result is reported with message 7306 and the handle, and 0 is treated as a
                // successful login.
                int pushLog = ConnectManager.pushLog(this.context, connectionHandle.get());
                if (pushLog >= 0) {
                    if (pushLog > 0) {
                        long j = connectionHandle.get();
                        Logger.verbose(strings[1], String.valueOf(strings[6]) + pushLog);
                        ConnectManager.sendWithTimestamp(Message.obtain(this.handler, 7306), j);
                        // Code 108 broadcasts a login failure and repeats the login. Code 102
                        // resets the AppConfig connection and posts message 1003, after which the
                        // loop breaks and the handle is closed.
                        if (pushLog == 108) {
                            BroadcastHelper.onLoginFailed(this.context);
                            i--;
                            continue;
                        }
                        if (pushLog == 102) {
                            AppConfig.resetConnection();
                            this.handler.sendEmptyMessageDelayed(1003, 100);
                        }
                    } else if (0 != connectionHandle.get()) {
                        long j2 = connectionHandle.get();
                        Logger.debug(strings[1], String.valueOf(strings[7]) + j2);
                        ConnectManager.sendWithTimestamp(Message.obtain(this.handler, 7304), j2);
                        // Even after a successful login, ConnectionPolicy can veto the session.
                        // The warning is then logged and the loop breaks with connected false.
                        if (ConnectionPolicy.getInstance().canConnect(this.context)) {
                            connected = true;
                            break;
                        }
                        Logger.warn(strings[1], strings[2]);
                    } else {
                        Logger.notice(strings[1], strings[4]);
                    }
                }
            }
            break;
        }
        if (!connected) {
            closeConnection();
            return;
        }
        // One 8192-byte buffer is reused for every receive. Each payload is copied into an array
        // of exactly RecvPush bytes before dispatch, so later receives cannot overwrite data the
        // dispatcher holds.
        byte[] bArr = new byte[8192];
        while (!this.stopped) {
            Logger.warn(strings[1], strings[18]);
            int RecvPush = Protocol.RecvPush(connectionHandle.get(), bArr, 86400);
            Logger.warn(strings[1], new StringBuilder(String.valueOf(strings[17])).append(RecvPush).append(strings[16]).append(connectionHandle.get()).append(strings[22]).append(SdkConfig.pushEnabled).toString());
            // If the handle reads 0 after the receive, run returns immediately without calling
            // closeConnection.
            if (0 == connectionHandle.get()) {
                Logger.alert(strings[1], strings[21]);
                return;
            }
            // A positive result is the payload length. The payload is dispatched and the loop
            // waits for the next one.
            if (RecvPush > 0) {
                byte[] data = new byte[RecvPush];
                System.arraycopy(bArr, 0, data, 0, RecvPush);
                MessageDispatcher.dispatch(this.context, data);
                continue;
            }
            // any result other than -994 ends the receive loop
            if (RecvPush != -994) {
                Logger.warn(strings[1], String.valueOf(strings[20]) + RecvPush);
                break;
            }
            // A result of -994 is only logged and the loop receives again, so the loop ends only
            // on stop, a zero handle or another non-positive result.
            Logger.info(strings[1], strings[23]);
        }
        // A stop is only logged here; both a stop and an error result reach the same
        // closeConnection call.
        if (this.stopped) {
            Logger.warn(strings[1], String.valueOf(strings[25]) + connectionHandle.get());
        }
        closeConnection();
    }

    /**
     * Closes the native connection only when the handle is non-zero, stores Close's return value
     * as the new handle, clears running and, if ConnectionPolicy is enabled, posts message 7301
     * with that handle. An exception from Close is logged, and the later steps still run. With a
     * zero handle it only logs.
     */
    private void closeConnection() {
        Logger.warn(strings[1], String.valueOf(strings[26]) + connectionHandle.get());
        if (0 != connectionHandle.get()) {
            try {
                closing.set(true);
                connectionHandle.set(Protocol.Close(connectionHandle.get()));
                Logger.warn(strings[1], String.valueOf(strings[28]) + connectionHandle.get());
                closing.set(false);
            } catch (Exception e) {
                Logger.debug(strings[1], strings[29], e);
            }
            this.running = false;
            if (ConnectionPolicy.getInstance().isEnabled()) {
                ConnectManager.sendWithTimestamp(Message.obtain(this.handler, 7301), connectionHandle.get());
            }
            return;
        }
        Logger.info(strings[1], strings[27]);
    }

    /**
     * Can be called from any thread. It sets stopped before calling Protocol.Stop, so the next
     * check in run exits its loop. It does not close the handle itself; run's closeConnection does
     * that.
     */
    public final void stop() {
        Logger.warn(strings[1], String.valueOf(strings[0]) + connectionHandle.get());
        this.stopped = true;
        this.running = false;
        Protocol.Stop(connectionHandle.get());
    }

    /**
     * Reads the volatile flag, so the result reflects stop() calls made on other threads.
     */
    public final boolean isStopped() {
        return this.stopped;
    }

    public final boolean isRunning() {
        return this.running;
    }
}
