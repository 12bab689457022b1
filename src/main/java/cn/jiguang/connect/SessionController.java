/*
 * Keeps one process-wide push session alive. A singleton owns a handler thread and runs a
 * PushConnection on a single-thread executor. Static callbacks for login, logout, heartbeat reply
 * and heartbeat timeout update the shared loggedIn flag and the attempt and timeout counters.
 * Delayed handler messages then drive later heartbeats and reconnects.
 * PushConnection.connectionHandle names the live connection, and 0 means none. init must succeed
 * before any method that touches handler or context; close and destroy tear the session down.
 */
package cn.jiguang.connect;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.sdk.core.config.AppConfig;
import app.sdk.core.connect.ConnectCleaner;
import app.connect.ConnectManager;
import app.sdk.core.connect.ConnectTrace;
import app.connect.ConnectionPolicy;
import app.sdk.core.protocol.packet.ConnectPacket;
import app.sdk.core.protocol.packet.codec.PacketEncoder;
import app.sdk.core.state.ConnectStateTracker;
import app.sdk.log.Logger;
import app.sdk.report.store.ReportStore;
import app.dimen.BroadcastHelper;
import app.dimen.StringUtils;
import cn.jiguang.api.ErrorResponse;
import cn.jiguang.api.buffer.OutputBuffer;
import cn.jiguang.service.Protocol;
import lib.text.chars.convert.CharArrays;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class SessionController {

   /**
    * Lookup table filled once in the static block; every log call in this class uses index 1 as
    * its tag.
    */
   final static String[] strings;
   /**
    * Static, so it is shared by all callers; set by onLoginSuccess and cleared by onLogout and
    * close.
    */
   static boolean loggedIn;
   private static Object lock = new Object();
   private static SessionController instance = null;

   PushConnection connection;

   ExecutorService executor;

   /**
    * Held weakly, so the Service can be collected; each use checks get() for null before calling
    * stopSelf.
    */
   private WeakReference<Service> serviceRef;
   Context context;

   /**
    * Only the value 102 is checked, and connect refuses to start while it is set.
    */
   private int mode;

   private HandlerThread handlerThread;
   CommandHandler handler;

   private boolean initialized = false;

   /**
    * Raised only in onLogout and reset on login success and in close; it is the exponent of the
    * scheduleReconnect back-off.
    */
   int reconnectAttempts = 0;

   /**
    * Missed heartbeat replies since the last reply or login; a count above 1 lets tryConnect
    * reconnect even while logged in.
    */
   int heartbeatTimeouts = 0;

   /**
    * Time of the last matching heartbeat reply; sendHeartbeat skips unforced sends within 30
    * seconds of it.
    */
   long lastHeartbeatTime;

   static {
      String[] decoded = new String[54];
      for (int index = 0; index < decoded.length; index++) {
         decoded[index] = decode("");
      }
      strings = decoded;
      loggedIn = false;
   }

   // XORs every char with a repeating five-value key; the first char is always processed
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int position = 0;
      do {
         int slot = position % 5;
         chars[position] = (char) (chars[position] ^ (slot == 0 ? 53 : slot == 1 ? 2 : slot == 2 ? 46 : slot == 3 ? 82 : 109));
         position++;
      } while (position < chars.length);
      return CharArrays.toText(chars);
   }

   private SessionController() {
   }

   // Called from the handler when an expected heartbeat reply is overdue
   static void onHeartbeatTimeout(SessionController controller) {
      // When the connection policy is unavailable, nothing is counted or rescheduled.
      if (!ConnectionPolicy.getInstance().isAvailable()) {
         Logger.trace(strings[1], strings[33]);
         return;
      }
      controller.heartbeatTimeouts++;
      Logger.debug(strings[1], strings[36] + controller.heartbeatTimeouts);
      Logger.verbose(strings[1], strings[32]);
      // A handle exists but login has not finished, so the code retries message 1005 in 10 s
      // instead of dropping the connection.
      if (hasPendingSession()) {
         Logger.debug(strings[1], strings[35]);
         controller.handler.sendEmptyMessageDelayed(1005, 10000L);
         return;
      }
      // First miss while logged in: count 1 retries in 5 s. A second miss makes the count 2, which
      // falls through to stop the connection and reconnect.
      if (loggedIn && controller.heartbeatTimeouts <= 1) {
         Logger.debug(strings[1], strings[34]);
         controller.handler.sendEmptyMessageDelayed(1005, 5000L);
         return;
      }
      PushConnection current = controller.connection;
      if (current != null) {
         current.stop();
      }
      controller.scheduleReconnect();
   }

   public final void tryConnect() {
      Logger.verbose(strings[1], strings[41]);
      // Nothing happens while a login is still pending on an existing handle.
      if (hasPendingSession()) {
         Logger.debug(strings[1], strings[43]);
      } else if (!loggedIn || this.heartbeatTimeouts > 1) {
         // Pending reconnect (1011) and 1005 messages are removed first, so an older timer does
         // not fire again after this fresh connect.
         this.handler.removeMessages(1011);
         this.handler.removeMessages(1005);
         this.connect();
      } else {
         Logger.debug(strings[1], strings[42]);
      }
   }

   public static SessionController getInstance() {
      // Creation is guarded by the lock, so concurrent first calls share one instance.
      synchronized (lock) {
         if (instance == null) {
            instance = new SessionController();
         }
      }
      return instance;
   }

   static void onLoginSuccess(SessionController controller, long handle) {
      Logger.debug(strings[1], strings[53] + handle);
      loggedIn = true;
      // A successful login clears both counters, so the next reconnect back-off starts again at 3
      // s.
      controller.reconnectAttempts = 0;
      controller.heartbeatTimeouts = 0;
      ConnectManager.setChannelState(controller.context.getApplicationContext(), ConnectAction.CONNECT);
      // Schedules message 1005 for 15 s later and message 1032 for 2 s later on the handler
      // thread.
      controller.handler.sendEmptyMessageDelayed(1005, 15000L);
      ServiceBridge.getInstance().onConnected();
      controller.handler.sendEmptyMessageDelayed(1032, 2000L);
      ReportStore.upload(controller.context);
      ConnectTrace.clear();
      ConnectTrace.recordState(controller.context, handle, 1);
   }

   static void onLoginFailed(SessionController controller, long handle, int code) {
      Logger.debug(strings[1], strings[15] + handle + strings[16] + code);
   }

   static void shutdownExecutor(SessionController controller, ExecutorService service) {
      controller.shutdownExecutor(service);
   }

   // Sends a heartbeat packet unless one went out within the last 30 seconds and it is not forced
   static void sendHeartbeat(SessionController controller, boolean force) {
      // Unforced call 10 s after the last reply: 10000 is less than 30000, so it returns without
      // sending.
      if (!force && System.currentTimeMillis() - controller.lastHeartbeatTime < 30000L) {
         Logger.trace(strings[1], strings[51]);
         return;
      }
      Logger.debug(strings[1], strings[50]);
      // Any queued 1005 is dropped, because a send happens now or the session is not usable.
      controller.handler.removeMessages(1005);
      // Sends only while the connection is not closing and login has completed.
      if (!PushConnection.closing.get() && loggedIn) {
         Long uid = AppConfig.getUid();
         int sid = AppConfig.getSid();
         long requestId = AppConfig.nextRequestId();
         Logger.info(strings[1], strings[52] + requestId + strings[48]);
         long uidValue = uid;
         // Layout: 2-byte length, two 1-byte fields, 8-byte uid, 4-byte sid, 8-byte request id and
         // a 1-byte field, for 25 bytes in total.
         OutputBuffer buffer = new OutputBuffer(20480);
         buffer.writeU16(0);
         buffer.writeU8(4);
         buffer.writeU8(2);
         buffer.writeU64(uidValue);
         buffer.writeU32((long) sid);
         buffer.writeU64(requestId);
         buffer.writeU8(1);
         // the leading field holds the total length
         buffer.writeU16At(buffer.position(), 0);
         byte[] packet = PacketEncoder.encode(buffer.toByteArray(), 1);
         if (packet != null) {
            Protocol.SendData(PushConnection.connectionHandle.get(), packet, 3);
         } else {
            Logger.error(strings[1], strings[49]);
         }
         // Message 1022 is armed for 10 s unless one is already queued; onHeartbeatResponse
         // cancels it when the reply arrives.
         if (!controller.handler.hasMessages(1022)) {
            controller.handler.sendEmptyMessageDelayed(1022, 10000L);
         }
         return;
      }
      Logger.trace(strings[1], strings[47]);
   }

   static void onLogout(SessionController controller, long handle) {
      Logger.debug(strings[1], strings[44] + handle);
      loggedIn = false;
      ServiceBridge.getInstance().onDisconnected();
      // With no handle and the config locked, it returns before any counter reset, trace or
      // reconnect.
      if (PushConnection.connectionHandle.get() == 0L && AppConfig.isLocked(controller.context)) {
         Logger.info(strings[1], strings[45]);
         return;
      }
      ConnectTrace.clear();
      ConnectTrace.recordState(controller.context, handle, -1);
      controller.heartbeatTimeouts = 0;
      ConnectManager.setChannelState(controller.context.getApplicationContext(), ConnectAction.DISCONNECT);
      controller.shutdownExecutor(controller.executor);
      if (BroadcastHelper.isNetworkConnected(controller.context.getApplicationContext())) {
         // scheduleReconnect reads the count before the increment below, so the first reconnect
         // after a logout waits 2^0 × 3000 = 3000 ms.
         controller.scheduleReconnect();
      }
      controller.reconnectAttempts++;
   }

   static void onHeartbeatResponse(SessionController controller, long handle) {
      Logger.debug(strings[1], strings[20] + handle);
      // Replies for a handle other than the current one are ignored, so a stale connection cannot
      // reset the timeout count.
      if (handle != PushConnection.connectionHandle.get()) {
         Logger.info(strings[1], strings[21]);
         return;
      }
      if (controller.handler.hasMessages(1022)) {
         controller.handler.removeMessages(1022);
      }
      controller.lastHeartbeatTime = System.currentTimeMillis();
      controller.heartbeatTimeouts = 0;
      ConnectTrace.clear();
      ConnectTrace.recordState(controller.context, handle, 19);
   }

   // Backs off exponentially, capped at half the configured reconnect limit
   final void scheduleReconnect() {
      Logger.debug(strings[1], strings[39] + this.reconnectAttempts);
      // Nothing is scheduled when the network is down or ConnectManager reports a day has elapsed.
      if (BroadcastHelper.isNetworkConnected(this.context.getApplicationContext()) && !ConnectManager.isOneDayElapsed()) {
         int networkType = BroadcastHelper.getNetworkType(this.context.getApplicationContext());
         // Delay is 2^attempts × 3000 ms: 0 attempts gives 3000, 3 attempts gives 24000. With a
         // limit of 20 the cap is 20 × 1000 / 2 = 10000, so 24000 becomes 10000.
         int delay = (int)(Math.pow(2.0D, (double)this.reconnectAttempts) * 3.0D * 1000.0D);
         int maxDelay = AppConfig.getReconnectLimit() * 1000 / 2;
         if (delay > maxDelay) {
            delay = maxDelay;
         }

         // After 5 or more attempts, reconnects continue only when the network type is 1.
         if (this.reconnectAttempts >= 5 && networkType != 1) {
            Logger.info(strings[1], strings[40]);
         } else if (!this.handler.hasMessages(1011)) {
            Logger.debug(strings[1], strings[37] + delay);
            this.handler.sendEmptyMessageDelayed(1011, (long)delay);
         } else {
            Logger.info(strings[1], strings[38]);
         }
      }

   }

   public final void setMode(int mode) {
      this.mode = mode;
   }

   public final void setService(Service service) {
      // A null argument keeps any earlier reference.
      if (service != null) {
         this.serviceRef = new WeakReference<>(service);
      }

   }

   public final void init(Context context) {
      // Runs once. A null context leaves initialized false, so a later call can still succeed.
      if (!this.initialized) {
         if (context == null) {
            Logger.info(strings[1], strings[17]);
         } else {
            // The application context is stored, so later getApplicationContext calls on it return
            // the same object.
            this.context = context.getApplicationContext();
            this.handlerThread = new HandlerThread(strings[18]);
            this.handlerThread.start();
            // The handler processes messages on this new thread; every handler use elsewhere
            // depends on this line having run.
            this.handler = new CommandHandler(this, this.handlerThread.getLooper());
            ServiceBridge.getInstance().register(this.context, this.handler);
            this.initialized = true;
         }
      }

   }

   public final void handleAction(Bundle bundle) {
      BroadcastHelper.lock(this.context);
      if (AppConfig.isLocked(this.context)) {
         Logger.notice(strings[1], strings[10]);
         return;
      }
      String action = bundle.getString(strings[7]);
      if (StringUtils.isEmpty(action)) {
         Logger.info(strings[1], strings[9]);
      } else if (action.equals(ConnectAction.CONNECT.name())) {
         Logger.info(strings[1], strings[5]);
         if (PushConnection.connectionHandle.get() == 0L) {
            this.tryConnect();
         } else {
            this.handler.sendEmptyMessage(1006);
         }
      } else if (action.equals(ConnectAction.DISCONNECT.name())) {
         Logger.info(strings[1], strings[6]);
      } else {
         Logger.info(strings[1], strings[8]);
      }

      BroadcastHelper.unlock();
   }

   public final void onResponse(ErrorResponse response, long handle) {
      // Assumes the response is a ConnectPacket; any other type fails the cast.
      int code = ((ConnectPacket)response).getCode();
      if (code == 2) {
         Logger.info(strings[1], strings[23]);
         // Code 2 posts message 7303 through ConnectManager.sendWithTimestamp together with the
         // handle; code 10 sets the session id in the header to -1.
         Message message = Message.obtain(this.handler, 7303);
         ConnectManager.sendWithTimestamp(message, handle);
      } else if (code == 10) {
         Logger.info(strings[1], strings[22]);
         response.getHead().setSessionId(Long.valueOf(-1L));
      } else {
         Logger.notice(strings[1], strings[24] + code);
      }

   }

   public static void sendData(byte[] data, String name, int type) {
      ServiceBridge.getInstance().sendData(data, name, type);
   }

   public static void putValue(String key, Object value) {
      ServiceBridge.getInstance().putValue(key, value);
   }

   public final void sendMessage(String message, Bundle extras) {
      AppConfig.setAppFlag(this.context, false);
      ConnectTrace.clear();
      ConnectTrace.sendMessage(this.context, message, PushConnection.connectionHandle.get(), extras, getInstance().handler);
      // A connection is started only when there is no handle; otherwise the message goes out on
      // the current one.
      if (PushConnection.connectionHandle.get() == 0L) {
         this.connect();
      } else {
         Logger.info(strings[1], strings[46]);
      }

   }

   public final void sendMessageWithTag(String message, Bundle extras, String tag) {
      ConnectTrace.clear();
      ConnectTrace.sendMessage(this.context, message, PushConnection.connectionHandle.get(), extras, getInstance().handler);
      ConnectionPolicy.getInstance();
      // When the policy is not ready, it returns before the try, so the service is not stopped and
      // the session is not closed.
      if (!ConnectionPolicy.isReady()) {
         Logger.info(strings[1], strings[0]);
         return;
      }
      try {
         AppConfig.setAppFlag(this.context, true);
         Logger.info(strings[1], strings[4] + tag);
         if (StringUtils.isEmpty(tag)) {
            // An empty tag is only logged and does not stop the teardown.
            Logger.fatal(strings[1], String.format(strings[3], tag));
         }
      } catch (Exception e) {
         return;
      } finally {
         // The finally block runs on success and after the caught exception, so the service is
         // stopped and close runs in both cases.
         WeakReference<Service> ref = this.serviceRef;
         if (ref != null && ref.get() != null) {
            Logger.info(strings[1], strings[2]);
            this.serviceRef.get().stopSelf();
         }
         this.close();
      }
   }

   public final Handler getHandler() {
      return this.handler;
   }

   public final void handleCommand(Bundle bundle) {
      if (AppConfig.isLocked(this.context)) {
         Logger.debug(strings[1], strings[10]);
      } else {
         BroadcastHelper.lock(this.context);
         if (PushConnection.connectionHandle.get() == 0L) {
            this.tryConnect();
         } else {
            // Delay in milliseconds from the bundle, defaulting to 0.
            int delay = bundle.getInt(strings[30], 0);
            String value = bundle.getString(strings[31]);
            // With no value, message 1005 is sent at once.
            if (StringUtils.isEmpty(value)) {
               this.handler.sendEmptyMessage(1005);
            } else if (delay != 0) {
               this.handler.removeMessages(1005);
               this.handler.removeMessages(1004);
               this.handler.sendEmptyMessageDelayed(1004, (long)delay);
            } else {
               this.handler.removeMessages(1005);
               // With a delay of 0, message 1005 is sent only when no 1004 is already queued.
               if (!this.handler.hasMessages(1004)) {
                  this.handler.sendEmptyMessage(1005);
               }
            }
         }

         BroadcastHelper.unlock();
      }
   }

   public final void close() {
      Logger.info(strings[1], strings[19]);
      Handler current = this.handler;
      if (current != null) {
         // A null token removes every pending message and callback, including heartbeat and
         // reconnect timers.
         current.removeCallbacksAndMessages(null);
      }

      loggedIn = false;
      this.reconnectAttempts = 0;
      this.heartbeatTimeouts = 0;
      ConnectManager.setChannelState(this.context, ConnectAction.DISCONNECT);
      // The connection is stopped only when a handle is live.
      if (this.connection != null && PushConnection.connectionHandle.get() != 0L) {
         this.connection.stop();
      }

      if (this.executor != null && !this.executor.isShutdown()) {
         this.shutdownExecutor(this.executor);
      }

      ConnectStateTracker.getInstance().reset();
   }

   public final void onStateChanged(int state) {
   }

   public static boolean isRunning() {
      return loggedIn;
   }

   /**
    * Synchronized, so two callers cannot both build a connection and executor.
    */
   public final synchronized void connect() {
      Logger.debug(strings[1], strings[29] + android.os.Process.myPid());
      if (!BroadcastHelper.isNetworkConnected(this.context.getApplicationContext())) {
         Logger.warn(strings[1], strings[27]);
      } else if (AppConfig.isLocked(this.context)) {
         Logger.debug(strings[1], strings[10]);
      } else if (this.mode == 102) {
         Logger.error(strings[1], strings[28]);
      } else {
         if (this.connection != null) {
            Logger.debug(strings[1], strings[25] + this.connection.isRunning());
            // A running connection is kept as it is; only a stopped or absent one is replaced.
            if (this.connection.isRunning()) {
               return;
            }
         }

         if (this.executor != null && !this.executor.isShutdown()) {
            Logger.debug(strings[1], strings[26]);
            // Any previous executor is shut down before it is replaced, so only one connection
            // thread remains.
            this.shutdownExecutor(this.executor);
         }

         this.executor = Executors.newSingleThreadExecutor();
         // The new connection reports to the handler created in init.
         this.connection = new PushConnection(this.context.getApplicationContext(), this.handler);
         this.executor.execute(this.connection);
      }
   }

   public static long getSessionId() {
      return PushConnection.connectionHandle.get();
   }

   private void shutdownExecutor(ExecutorService service) {
      Logger.trace(strings[1], strings[14]);
      if (service != null) {
         // The connection is stopped before shutdown, so its task can finish within the waits
         // below.
         PushConnection current = this.connection;
         if (current != null) {
            current.stop();
         }

         service.shutdown();

         try {
            // Worst case is two 100 ms waits, first after shutdown and then after shutdownNow,
            // before it logs and returns.
            if (!service.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
               service.shutdownNow();
               if (!service.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                  Logger.trace(strings[1], strings[13]);
               }
            }
         } catch (InterruptedException e) {
            service.shutdownNow();
            Logger.trace(strings[1], strings[12]);
            // The interrupt flag is restored for the calling thread after being swallowed by
            // awaitTermination.
            Thread.currentThread().interrupt();
         }

         Logger.trace(strings[1], strings[11]);
      }

   }

   // A connection exists but the login has not completed yet
   static boolean hasPendingSession() {
      boolean pending;
      if (PushConnection.connectionHandle.get() != 0L && !loggedIn) {
         pending = true;
      } else {
         pending = false;
      }

      return pending;
   }

   public final void destroy() {
      // Stops the bound service first, then releases helpers, and finally calls close to clear
      // messages, counters and the connection.
      WeakReference<Service> ref = this.serviceRef;
      if (ref != null && ref.get() != null) {
         Logger.info(strings[1], strings[2]);
         this.serviceRef.get().stopSelf();
      }

      BroadcastHelper.release(this.context);
      ConnectCleaner.stopAll();
      ConnectCleaner.release();
      this.close();
   }
}
