/*
 * Shows the overseer home menu and opens the matching activity when one of its tiles is tapped.
 * onCreateView registers one shared click listener on the manager, query and statistics tiles. The
 * listener picks the target activity class from the tapped view's id and always sends a funcModule
 * extra.
 */
package net.welrevex.zhlf.activity.overseer.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvotor.base.BaseFragment;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.QueryActivity;
import net.welrevex.zhlf.activity.overseer.OverSeerStatisticsActivity;
import net.welrevex.zhlf.activity.overseer.OverseerListActivity;
import net.welrevex.zhlf.activity.overseer.PhoneOverBusinessListActivity;

public class OverSeerIndexFragment extends BaseFragment {

    private LinearLayout fileDownLl;
    private LinearLayout disDownLl;
    private LinearLayout auditLl;
    private LinearLayout synchroLl;
    private LinearLayout selfServiceLl;
    private LinearLayout managerLl;
    private LinearLayout queryLl;
    private LinearLayout statisticsLl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_overseer_index, container,false);
        // Only these three layouts get the listener in this fragment, so only their cases can run
        // here.
        managerLl = (LinearLayout) v.findViewById(R.id.ll_overseer_manager);
        managerLl.setOnClickListener(clickListener);
        queryLl = (LinearLayout) v.findViewById(R.id.ll_overseer_query);
        queryLl.setOnClickListener(clickListener);
        statisticsLl = (LinearLayout) v.findViewById(R.id.ll_statistics);
        statisticsLl.setOnClickListener(clickListener);
        return v;
    }

    /**
     * cls and funcModule are fields of the single listener instance, so they keep the values from
     * the previous click rather than starting empty on each tap.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        Class<?> cls;
        String funcModule;
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()){
                case R.id.ll_overseer_manager:
                    cls = OverseerListActivity.class;
                    break;
                case R.id.ll_overseer_query:
                    cls= QueryActivity.class;
                    break;
                case R.id.ll_statistics:
                    cls= OverSeerStatisticsActivity.class;
                    break;
                // The phone and scene tiles open the same business list and differ only in
                // funcModule: "0" for phone and "1" for scene.
                case R.id.ll_phone_overseer:
                    funcModule = "0";
                    cls= PhoneOverBusinessListActivity.class;
                    break;
                case R.id.ll_scene_overseer:
                    funcModule = "1";
                    cls= PhoneOverBusinessListActivity.class;
                    break;
            }
            // cls stays null only when no case has matched yet, and in that case nothing is
            // started.
            if(cls!=null){
                intent.setClass(getActivity(),cls);
                // funcModule is sent on every launch, and it is null unless the phone or scene
                // case assigned it.
                intent.putExtra("funcModule",funcModule);
                startActivity(intent);
            }
        }
    };

}
