/*
 * Prepares a video-recording screen: it inflates the layout, binds the preview SurfaceView, makes
 * sure an iRoad/video folder exists on external storage, and sets the surface holder to
 * push-buffer type.
 */
package net.welrevex.zhlf.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvotor.base.BaseActivity;

import java.io.File;

import net.welrevex.zhlf.R;

public class RecordVideoActivity extends BaseActivity{
	  private Handler mhandler;
	  private SurfaceView mSurfaceview;
	  private File mRecVedioPath;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        mhandler = new Handler();
        initView();
        mRecVedioPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/iRoad/video/");
        // mkdirs also creates any missing parent folders, and its result is not checked.
        if (!mRecVedioPath.exists()){
        	mRecVedioPath.mkdirs();
        }
        mSurfaceview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
	private void initView() {
		mSurfaceview = (SurfaceView)findViewById(R.id.surfaceView1);
	}

}
