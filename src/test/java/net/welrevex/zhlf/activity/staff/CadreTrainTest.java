/*
 * Three tests of the 干部培训 meeting screen: saving a meeting with a picked video file, picking a
 * video as a content URI and playing it, and a camera recording that lives through a recreation.
 * Each reaches CadreTrainActivity from AccurateInfoActivity's ll_train row and then
 * MeetingListActivity's add button, following each started intent through the activity's shadow.
 * Dialogs are driven through ShadowDialog.getLatestDialog, and media comes back by handing the
 * captured pick or camera intent to receiveResult.
 */
package net.welrevex.zhlf.activity.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.JavaLogin;
import net.welrevex.zhlf.activity.video.PlayVideoActivity;
import net.welrevex.zhlf.activity.video.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Staff open the meetings from 精准管理's 干部培训 (no home routes to that screen), add a training meeting with its video and save it. */
@RunWith(RobolectricTestRunner.class)
public class CadreTrainTest {
    @Test
    public void addsATrainingMeetingWithItsVideo() throws Exception {
        JavaLogin.login("train01", "Abc12345", false);
        AccurateInfoActivity info = Robolectric.buildActivity(AccurateInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_train).performClick();
        MeetingListActivity list = JavaLogin.open(shadowOf(info).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.lv_content);
        JavaLogin.await(() -> rows.getAdapter().getCount() > 0);
        // The first existing meeting is checked before a new one is added.
        assertEquals("村级专职委员培训", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("Name"));

        list.findViewById(R.id.btn_reserve).performClick();
        CadreTrainActivity train = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        // texts and rowsOfText are parallel: text i is typed into the dialog that row i opens, so
        // name, place and the people count 30 end up in the saved Meeting row.
        String[] texts = {"助残干部培训", "县残联会议室", "30"};
        int[] rowsOfText = {R.id.ll_train_name, R.id.ll_train_address, R.id.ll_train_num};
        for (int i = 0; i < texts.length; i++) {
            train.findViewById(rowsOfText[i]).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.et_dialog_inp)).setText(texts[i]);
            input.findViewById(R.id.btn_ensure).performClick();
        }
        // Both time rows are confirmed with whatever value their dialog opens with.
        for (int row : new int[]{R.id.ll_begin_time, R.id.ll_end_time}) {
            train.findViewById(row).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        }
        train.findViewById(R.id.tv_video_rite).performClick();
        // btn_get_sp starts the pick intent that is captured next and answered below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_sp).performClick();
        Intent pick = shadowOf(train).getNextStartedActivity();
        // A four-byte file in the cache directory stands for the picked video, so a real file
        // exists behind the URI.
        File video = new File(train.getCacheDir(), "rite.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // External storage is reported as mounted while the result is delivered.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(train).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        train.findViewById(R.id.btn_reserve).performClick();
        // Waits until a MeetingFile row exists; the join then expects the meeting's name, place,
        // people count and the file's Field TrainVideo1.
        JavaLogin.await(() -> JavaLogin.sql("SELECT ID FROM MeetingFile") != null);
        assertEquals("助残干部培训|县残联会议室|30|TrainVideo1", JavaLogin.sql(
                "SELECT CONCAT(m.Name, '|', m.Place, '|', m.PeopleNum, '|', f.Field) FROM Meeting m JOIN MeetingFile f ON f.MeetingID = m.ID"));
    }

    /** A video picked from the gallery comes back as a content URI (the usual case); it is kept and its play icon plays it. */
    @Test
    public void playsAVideoPickedAsContent() throws Exception {
        CadreTrainActivity train = newMeeting();
        train.findViewById(R.id.tv_video_rite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_sp).performClick();
        Intent pick = shadowOf(train).getNextStartedActivity();
        Uri video = Uri.parse("content://media/external/video/media/7");
        // The shadow resolver is given a four-byte stream for the content URI, so reading that URI
        // yields those bytes.
        shadowOf(train.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[]{0, 0, 0, 24}));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(train).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        train.findViewById(R.id.iv_play_rite).performClick();
        Intent play = shadowOf(train).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The play intent's pathFile must name a file of length 4, the size of the registered
        // content.
        assertEquals(4, new File(play.getStringExtra("pathFile")).length());
    }

    /** The screen turns while the camera records the meeting video: no second recording starts and the video comes back. */
    @Test
    public void aRecordingSurvivesTheScreenTurning() throws Exception {
        CadreTrainActivity train = newMeeting();
        train.findViewById(R.id.tv_video_rite).performClick();
        // btn_carema starts the Recorder intent, which the next line builds and sets up as its own
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_carema).performClick();
        ActivityController<Recorder> recorder = Robolectric.buildActivity(Recorder.class, shadowOf(train).getNextStartedActivity()).setup();
        Intent camera = shadowOf(recorder.get()).getNextStartedActivity();
        // The output file is taken from the camera intent's EXTRA_OUTPUT URI, so the test writes
        // where the camera would.
        File video = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // recreate stands for the screen turning; the recreated Recorder must start no second
        // camera intent.
        recorder.recreate();
        assertNull(shadowOf(recorder.get()).getNextStartedActivity());
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // The result goes to the recreated instance, which must still return RESULT_OK with the
        // same file under "videoFile".
        shadowOf(recorder.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder.get()).getResultCode());
        assertEquals(video, shadowOf(recorder.get()).getResultIntent().getSerializableExtra("videoFile"));
    }

    /** Signs in as train01 and opens a new meeting from 干部培训's list. */
    private static CadreTrainActivity newMeeting() throws Exception {
        JavaLogin.login("train01", "Abc12345", false);
        AccurateInfoActivity info = Robolectric.buildActivity(AccurateInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_train).performClick();
        MeetingListActivity list = JavaLogin.open(shadowOf(info).getNextStartedActivity());
        list.findViewById(R.id.btn_reserve).performClick();
        CadreTrainActivity train = JavaLogin.open(shadowOf(list).getNextStartedActivity());
        return train;
    }
}
