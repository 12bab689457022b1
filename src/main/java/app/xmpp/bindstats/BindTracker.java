/*
 * Listener that records the first transition out of binding with its reason, and queues a
 * BindStatsTask on the service after every callback. register() attaches it to the manager and
 * captures the service's current connection.
 */
package app.xmpp.bindstats;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.am;

class BindTracker implements am.b_2.a_2 {
  com.xiaomi.smack.a_2 connection;
  private XMPushService service;
  int errorCode;
  boolean stateChanged = false;
  am.c_2 state;
  am.b_2 manager;

  BindTracker(XMPushService service, am.b_2 manager) {
    this.service = service;
    this.state = am.c_2.binding;
    this.manager = manager;
  }

  void register() {
    manager.a(this);
    connection = service.h();
  }

  @Override
  public void a(am.c_2 old, am.c_2 state, int reason) {
    // Later transitions are ignored, so the task only reports the first outcome.
    if (!stateChanged && old == am.c_2.binding) {
      this.state = state;
      this.errorCode = reason;
      stateChanged = true;
    }
    service.a(new BindStatsTask(this, 4));
  }
}
