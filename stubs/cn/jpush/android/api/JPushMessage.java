// Plain stand-in for JPush's tag/alias operation result (cn.jpush, not on Maven Central).
package cn.jpush.android.api;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushMessage {
    private final int sequence;
    private final int errorCode;
    private final Set<String> tags;
    private final String alias;
    private final String checkTag;
    private final boolean tagCheckStateResult;
    private final String mobileNumber;

    public JPushMessage(int sequence, int errorCode, Set<String> tags, String alias, String checkTag,
                        boolean tagCheckStateResult, String mobileNumber) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.tags = tags == null ? new LinkedHashSet<>() : tags;
        this.alias = alias;
        this.checkTag = checkTag;
        this.tagCheckStateResult = tagCheckStateResult;
        this.mobileNumber = mobileNumber;
    }

    public int getSequence() { return sequence; }
    public int getErrorCode() { return errorCode; }
    public Set<String> getTags() { return tags; }
    public String getAlias() { return alias; }
    public String getCheckTag() { return checkTag; }
    public boolean getTagCheckStateResult() { return tagCheckStateResult; }
    public String getMobileNumber() { return mobileNumber; }
}
