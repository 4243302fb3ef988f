package net.welrevex.zhlf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J11: a record's service photos, grouped by service (opened as the service-detail tab opens it), and one of them in the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoManagerTest {
    @Test
    public void showsTheServicePhotosAndOpensOne() throws Exception {
        JavaLogin.login("staff09", "Abc12345", false);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoManagerActivity.class).putExtra("disId", "D09").putExtra("serviceUserID", "U19");
        PhotoManagerActivity photos = Robolectric.buildActivity(PhotoManagerActivity.class, open).setup().get();
        ListView groups = photos.findViewById(R.id.lv_content);
        JavaLogin.await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        View row = groups.getAdapter().getView(0, null, groups);
        assertEquals("康复训练", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        GridView grid = row.findViewById(R.id.lv_photo);
        grid.performItemClick(grid, 0, 0);
        Intent look = shadowOf(photos).getNextStartedActivity();
        assertEquals("http://files.example:801/photo/Base/510122198003152713.png", look.getStringExtra("url"));
        LookPhoteActivity viewer = Robolectric.buildActivity(LookPhoteActivity.class, look).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        JavaLogin.await(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());
    }
}
