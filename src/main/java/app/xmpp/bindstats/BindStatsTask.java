/*
 * Queued task that turns a tracker's recorded bind outcome into a stats event: it first detaches
 * the tracker from its manager, skips trackers with no recorded change or reason 11, then picks an
 * event code. Reason 21 or 17 on unbind maps directly, other unbind reasons go through
 * ErrorConverter, and binded means success. The event is stamped with connection and manager data
 * and handed to the shared stats holder.
 */
package app.xmpp.bindstats;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.a_2;
import com.xiaomi.push.thrift.b_2;

class BindStatsTask extends XMPushService.h {
  final BindTracker tracker;

  BindStatsTask(final BindTracker tracker, int id) {
    super(id);
    this.tracker = tracker;
  }

  @Override
  public void a() {
    tracker.manager.b(tracker);
    if (!tracker.stateChanged || tracker.errorCode == 11)
      return;
    b_2 event = StatsHelper.Holder.INSTANCE.createEvent();
    switch (tracker.state) {
      case unbind:
        switch (tracker.errorCode) {
          case 21:
            event.b=a_2.BIND_TIMEOUT.a();
            break;
          case 17:
            event.b=a_2.BIND_TCP_READ_TIMEOUT.a();
            break;
          default:
            try {
              // bindError throws NullPointerException for a null exception, so a missing last
              // error ends up in the catch below.
              ErrorConverter.ErrorInfo error = ErrorConverter.bindError(StatsHelper.getLastErrorRecord().getException());
              event.b=error.code.a();
              event.c(error.description);
            } catch (NullPointerException npe) {
              // Dropping the event keeps one with no code from being recorded.
              event = null;
            }
            break;
        }
        break;
      case binded:
        event.b=a_2.BIND_SUCCESS.a();
        break;
      default:
        break;
    }
    if (event != null) {
      event.b(tracker.connection.b());
      event.d(tracker.manager.b);
      event.c = 1;
      try {
        // A non-numeric value skips this field and the event is still added.
        event.a((byte) Integer.parseInt(tracker.manager.h));
      } catch (NumberFormatException e) {
      }
      StatsHelper.Holder.INSTANCE.addEvent(event);
    }
  }

  @Override
  public String b() {
    return "Handling bind stats";
  }
}
