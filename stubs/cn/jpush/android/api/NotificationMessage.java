// Plain stand-in for JPush's notification message (cn.jpush, not on Maven Central).
package cn.jpush.android.api;

public class NotificationMessage {
    public final String notificationTitle;
    public final String notificationContent;

    public NotificationMessage(String notificationTitle, String notificationContent) {
        this.notificationTitle = notificationTitle;
        this.notificationContent = notificationContent;
    }

    @Override
    public String toString() {
        return "NotificationMessage{title='" + notificationTitle + "', content='" + notificationContent + "'}";
    }
}
