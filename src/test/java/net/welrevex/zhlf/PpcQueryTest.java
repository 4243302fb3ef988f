/*
 * Signs in as a county worker, enters a minimum age of 30 on PpcQueryActivity and submits with
 * tv1. The query screen must finish itself and start PPcListActivity. That list is built from the
 * started intent, and every row's ID number must carry a birth year at least 30 years back.
 */
package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrevex.mvi.ui.activity.ppc.PPcListActivity;

import java.time.Year;
import java.util.Map;

import net.welrevex.zhlf.ui.activity.ppc.PpcQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A county worker asks for persons aged 30 or more; the list the query screen opens shows only them. */
@RunWith(RobolectricTestRunner.class)
public class PpcQueryTest {
    @Test
    public void minimumAgeReachesTheList() {
        ZhlfLogin.login("ppc01", "Abc12345");
        PpcQueryActivity query = Robolectric.buildActivity(PpcQueryActivity.class).setup().get();
        ((EditText) query.findViewById(R.id.etAgeMin)).setText("30");
        query.findViewById(R.id.tv1).performClick();
        assertTrue(query.isFinishing());
        Intent open = shadowOf(query).getNextStartedActivity();
        assertEquals(PPcListActivity.class.getName(), open.getComponent().getClassName());
        // The list activity belongs to the com.welrevex.mvi package, so its view id comes from
        // that package's R.
        RecyclerView rows = Robolectric.buildActivity(PPcListActivity.class, open).setup().get().findViewById(com.welrevex.mvi.R.id.recyclerView);
        ZhlfLogin.await(() -> rows.getAdapter().getItemCount() > 0);
        assertTrue(rows.getAdapter().getItemCount() > 0);
        for (Object row : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            String ident = (String) ((Map<?, ?>) row).get("IdentNum");
            // Characters 6 to 9 of an 18-digit ID number are the birth year, so an ID with 1980
            // there passes when the current year minus 30 is 1980 or more.
            assertTrue(ident, Integer.parseInt(ident.substring(6, 10)) <= Year.now().getValue() - 30);
        }
    }
}
