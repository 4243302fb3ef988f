/*
 * Shows a menu of five tiles that all share one click listener. Only the training tile opens
 * another screen, MeetingListActivity; the other four show a toast that the feature is not yet
 * available.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;

import net.welrevex.zhlf.R;

public class AccurateInfoActivity extends BaseActivity {
	/**
	 * Tile containers, looked up and wired in init.
	 */
	private LinearLayout achievementsLl, trainLl, facilitiesLl, fundsLl, analysisLl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_accurate);
		((TextView)findViewById(R.id.tv_head_title)).setText("精准管理");
        // Runs after setContentView, because init finds views in that layout.
        init();
	}

	@Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Binds each tile to the shared listener; any tile id missing from the layout would make
     * setOnClickListener throw on null.
     */
    private void init() {
		trainLl = (LinearLayout) findViewById(R.id.ll_train);
		trainLl.setOnClickListener(clickListener);
		
		achievementsLl = (LinearLayout) findViewById(R.id.ll_achievements);
		achievementsLl.setOnClickListener(clickListener);
		
		facilitiesLl = (LinearLayout) findViewById(R.id.ll_facilities);
		facilitiesLl.setOnClickListener(clickListener);
		
		fundsLl = (LinearLayout) findViewById(R.id.ll_funds);
		fundsLl.setOnClickListener(clickListener);
		
		analysisLl = (LinearLayout) findViewById(R.id.ll_analysis);
		analysisLl.setOnClickListener(clickListener);
	}
    
	/**
	 * Picks a target activity per tile id; no navigation happens when cls stays null.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
        Class<?> cls;
        @Override
        public void onClick(View v) {
        	// Reset on every click so a target from an earlier click is never reused.
        	cls = null;
            switch (v.getId()) {
                case R.id.ll_train:
                	cls = MeetingListActivity.class;
                	break;
                case R.id.ll_achievements:
                // These four ids fall through to the same toast and leave cls null.
                case R.id.ll_facilities:
                case R.id.ll_funds:
                case R.id.ll_analysis:
                	Toast.makeText(AccurateInfoActivity.this, "功能暂未开放", Toast.LENGTH_SHORT).show();
                	break;
                default:
                    break;
            }
            
            if(cls != null){
                Intent intent = new Intent(AccurateInfoActivity.this, cls);
                startActivity(intent);
            }
        }
    };
}
