/*
 * Checks that a reading-list material made of pictures opens in PreviewImageActivity with one page
 * and the indicator 1/1, both when first built and after the activity is recreated. previewIntent
 * walks the user's route: it signs in, opens the reading list, taps its third row, builds the
 * detail activity from the intent that tap starts, and returns the intent the detail activity
 * starts in turn. Both tests call it, so each signs in and walks the route again.
 */
package net.welrevex.zhlf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.welrevex.zhlf.ui.activity.staff.InformationActivity;
import net.welrevex.zhlf.ui.activity.staff.PreviewImageActivity;
import net.welrevex.zhlf.ui.activity.staff.ReadingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A material made of pictures opens from the reading list in the picture preview. */
@RunWith(RobolectricTestRunner.class)
public class MaterialPreviewTest {
    @Test
    public void pictureMaterialOpensInThePreview() {
        PreviewImageActivity p = Robolectric.buildActivity(PreviewImageActivity.class, previewIntent()).setup().get();
        // The pager adapter holds one page per picture, and the indicator reads the current page
        // over the total, here 1/1.
        assertEquals(1, ((ViewPager) p.findViewById(R.id.vp_image)).getAdapter().getCount());
        assertEquals("1/1", ((TextView) p.findViewById(R.id.tv_indicator)).getText().toString());
    }

    /** Turning the device while the preview is open shows the same pictures again. */
    @Test
    public void previewKeepsItsPicturesWhenTurned() {
        ActivityController<PreviewImageActivity> c = Robolectric.buildActivity(PreviewImageActivity.class, previewIntent()).setup();
        // recreate destroys and rebuilds the activity as a configuration change would, passing its
        // saved state, so the pictures must survive that round trip.
        PreviewImageActivity p = c.recreate().get();
        assertEquals(1, ((ViewPager) p.findViewById(R.id.vp_image)).getAdapter().getCount());
        assertEquals("1/1", ((TextView) p.findViewById(R.id.tv_indicator)).getText().toString());
    }

    /** Opens the picture material from the reading list; returns the preview that its detail starts. */
    private static Intent previewIntent() {
        ZhlfLogin.login("ppc01", "Abc12345");
        ReadingListActivity list = Robolectric.buildActivity(ReadingListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // The list loads asynchronously, and exactly three rows are expected; the third, at index
        // 2, is the picture material.
        ZhlfLogin.await(() -> rows.getAdapter().getItemCount() == 3);
        ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getOnItemClickListener()
                .onItemClick((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter(), rows, 2);
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), info.getComponent().getClassName());
        InformationActivity a = Robolectric.buildActivity(InformationActivity.class, info).setup().get();
        // The detail screen starts the preview only after it has loaded, so the test peeks at the
        // started intents without consuming them and then takes the intent.
        ZhlfLogin.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
