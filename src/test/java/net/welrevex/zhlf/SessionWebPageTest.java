/*
 * Logs in and opens the web screen with a title, a URL and the cookie-sync flag as extras. It
 * waits until a WebView has been placed in the container. It then checks two things: the WebView
 * loaded exactly the URL passed in, and the cookie manager holds, for that URL, the session id the
 * view model received under the ASP.NET_SessionId name.
 */
package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import net.welrevex.zhlf.ui.activity.AgentWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page opened with the session cookie: the page loads once Get_Session_Id has answered. */
@RunWith(RobolectricTestRunner.class)
public class SessionWebPageTest {
    @Test
    public void pageLoadsWithTheServersSessionCookie() {
        ZhlfLogin.login("overseer01", "Abc12345");
        String url = "http://www.app-server.example:801/Themes/Manages/Default/Pages/Mobile/RealtimeUpdate.html";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class)
                .putExtra("param_web_title", "实时动态").putExtra("param_web_url", url).putExtra("param_sync_cookie", true);
        AgentWebActivity a = Robolectric.buildActivity(AgentWebActivity.class, i).setup().get();
        FrameLayout container = a.findViewById(R.id.webContainer);
        // The WebView appears in the container only once the screen has set it up, so its presence
        // is the sign that loading has begun.
        ZhlfLogin.await(() -> container.getChildCount() > 0);
        WebView web = (WebView) container.getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Reads the id from the same view model the screen used, so the cookie is compared with
        // the id the server returned rather than a value fixed in the test.
        String sid = a.getCommonViewModel().getSessionId().getValue().getData();
        assertTrue(CookieManager.getInstance().getCookie(url).contains("ASP.NET_SessionId=" + sid));
    }
}
