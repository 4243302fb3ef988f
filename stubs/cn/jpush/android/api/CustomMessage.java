// Plain stand-in for JPush's custom (pass-through) message (cn.jpush, not on Maven Central).
package cn.jpush.android.api;

public class CustomMessage {
    public final String title;
    public final String message;

    public CustomMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public String toString() {
        return "CustomMessage{title='" + title + "', message='" + message + "'}";
    }
}
