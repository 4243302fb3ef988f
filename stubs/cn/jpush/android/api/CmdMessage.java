// Plain stand-in for JPush's command result (cn.jpush, not on Maven Central).
package cn.jpush.android.api;

public class CmdMessage {
    public final int cmd;
    public final int errorCode;
    public final String msg;

    public CmdMessage(int cmd, int errorCode, String msg) {
        this.cmd = cmd;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
