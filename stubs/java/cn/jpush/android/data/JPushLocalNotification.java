// Stand-in for the JPush SDK (not available from a registry).
// A local notification: id, builder, when to fire and the extras JSON.
package cn.jpush.android.data;

public class JPushLocalNotification {
    private long notificationId;
    private long broadcastTime;
    private String extras;

    public void setBuilderId(int builderId) {
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getExtras() {
        return extras;
    }
}
