/*
 * Exercises a record's photos against the server's data. The first test builds
 * PhotoManagerActivity directly with disId and serviceUserID extras, waits for the grouped rows,
 * and taps the first photo of the first group. It then checks the viewer's url extra and that the
 * viewer's image gets a drawable. The second test reaches a record through JavaLogin's menu
 * helpers and opens its material tab. It deletes a photo and uploads a new one, checking both the
 * rows shown and the MaterialPhoto table through JavaLogin.sql.
 */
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

/** A record's service photos, grouped by service (opened as the service-detail tab opens it), and one of them in the photo viewer; a record's material photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoManagerTest {
    @Test
    public void showsTheServicePhotosAndOpensOne() throws Exception {
        // The login leaves a signed-in user for the screen built below; the intent it returns is
        // not needed.
        JavaLogin.login("staff09", "Abc12345", false);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoManagerActivity.class).putExtra("disId", "D09").putExtra("serviceUserID", "U19");
        PhotoManagerActivity photos = Robolectric.buildActivity(PhotoManagerActivity.class, open).setup().get();
        ListView groups = photos.findViewById(R.id.lv_content);
        // The adapter stays null until the reply arrives, so the wait checks for null before
        // counting.
        JavaLogin.await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        // getView with a null convertView inflates a fresh row from the adapter, so this does not
        // depend on the ListView's layout.
        View row = groups.getAdapter().getView(0, null, groups);
        assertEquals("康复训练", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        GridView grid = row.findViewById(R.id.lv_photo);
        grid.performItemClick(grid, 0, 0);
        Intent look = shadowOf(photos).getNextStartedActivity();
        assertEquals("http://files.example:801/photo/Base/510122198003152713.png", look.getStringExtra("url"));
        LookPhoteActivity viewer = Robolectric.buildActivity(LookPhoteActivity.class, look).setup().get();
        // The viewer's image is taken to be the first child of its content view.
        ImageView shown = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        JavaLogin.await(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());
    }

    /** In a region that keeps material photos, the record's 证明材料 tab shows the person's ID-card photo; it is deleted (long press), and a new one taken is uploaded in its place. */
    @Test
    public void aMaterialPhotoIsReplaced() throws Exception {
        android.app.Activity record = JavaLogin.record(JavaLogin.list(JavaLogin.staffMenu("staff10", "信息录入")));
        android.widget.RadioButton tab = record.findViewById(R.id.rb_x6);
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.setChecked(true);
        JavaLogin.later();
        ListView parts = null;
        // The material list is found by fragment type. If several fragments match, the last one
        // wins; if none match, list stays null.
        for (android.app.Fragment f : record.getFragmentManager().getFragments()) {
            if (f instanceof com.lorvotor.fragment.DisMaterialFragment) parts = f.getView().findViewById(R.id.lv_content);
        }
        // The lambdas below need an effectively final copy of parts.
        ListView list = parts;
        // More than one row is required because row 1 is the one read.
        JavaLogin.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View idCard = list.getAdapter().getView(1, null, list);
        assertEquals("本人身份证", ((TextView) idCard.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, idCard.findViewById(R.id.iv_src1).getVisibility());
        idCard.findViewById(R.id.iv_src1).performLongClick();
        android.app.Dialog sure = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_ensure).performClick();
        // The delete is confirmed on the server: the wait lasts until no MaterialPhoto row remains
        // for D47.
        JavaLogin.await(() -> "0".equals(JavaLogin.sql("SELECT COUNT(*) FROM MaterialPhoto WHERE DisableID = 'D47'")));
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_src1).getVisibility());

        // Without this pause, UIUtils.isFastClick would take the next tap for a double tap.
        JavaLogin.later();
        list.getAdapter().getView(1, null, list).findViewById(R.id.but_sub).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_carema).performClick();
        Intent camera = shadowOf(record).getNextStartedActivity();
        // A 200×200 image of random pixels is written as a JPEG to the EXTRA_OUTPUT path, so the
        // camera result points to a real file. Pixel i goes to x = i % 200, y = i / 200; for
        // example, i = 201 lands at (1, 1), and 40000 covers every pixel.
        java.awt.image.BufferedImage noise = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 40000; i++) noise.setRGB(i % 200, i / 200, (int) (Math.random() * 0xFFFFFF));
        javax.imageio.ImageIO.write(noise, "jpg", new java.io.File(((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
        // RESULT_OK returns the camera intent to the record, which then asks for the upload to be
        // confirmed.
        shadowOf(record).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        JavaLogin.await(() -> "PhotoB1".equals(JavaLogin.sql("SELECT FileName FROM MaterialPhoto WHERE DisableID = 'D47'")));
        assertEquals("PhotoB1", JavaLogin.sql("SELECT FileName FROM MaterialPhoto WHERE DisableID = 'D47'"));
        // The upload's row appears first; the image becomes visible only after the list is
        // refreshed, so this wait is separate.
        JavaLogin.await(() -> list.getAdapter().getView(1, null, list).findViewById(R.id.iv_src1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_src1).getVisibility());
    }
}
