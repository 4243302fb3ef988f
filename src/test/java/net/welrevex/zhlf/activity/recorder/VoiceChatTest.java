/*
 * Signs a person in by ID number, opens 语音留言 from the DisIndexActivity home and checks that its
 * list ends up with exactly one message whose content is the committee's text.
 */
package net.welrevex.zhlf.activity.recorder;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lorvotor.bean.DisablerInteractiveChat;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;
import net.welrevex.zhlf.activity.dis.DisIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A disabled person opens 语音留言 from the home and reads the committee's messages. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatTest {
    @Test
    public void showsTheCommitteesMessages() throws Exception {
        DisIndexActivity home = JavaLogin.open(JavaLogin.login("510122198003152713", "Abc12345", true));
        VoiceChatActivity chat = JavaLogin.open(JavaLogin.menu(home, "语音留言"));
        ListView rows = chat.findViewById(R.id.listview);
        // The adapter is checked for null before its count, and the count must be exactly one, so
        // getItem(0) below reads the only message.
        JavaLogin.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("您好，本月上门服务安排在周三", ((DisablerInteractiveChat) rows.getAdapter().getItem(0)).getContent());
    }
}
