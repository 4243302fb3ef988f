/*
 * Presents a home menu of four tiles, each opening a different activity through one shared click
 * listener. The listener maps the clicked view's id to a target class and an optional funcModule
 * tag, and for the record tile it also passes the logged-in user's name. The activity starts only
 * once a class has been chosen.
 */
package net.welrevex.zhlf.activity.dis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.manager.AppApplication;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.dis.ApplyItemListActivity;
import net.welrevex.zhlf.activity.dis.InteractiveStaffActivity;
import net.welrevex.zhlf.activity.dis.OrgServiceListActivity;

public class IndexFragment extends BaseFragment {
		
	private LinearLayout disInfoLl;
	private LinearLayout itemApplyLl;
	private LinearLayout interactiveStaffLl;
	private LinearLayout interactiveOrgLl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_dis_index, container,
				false);
		disInfoLl = (LinearLayout) v.findViewById(R.id.ll_dis_info);
		disInfoLl.setOnClickListener(clickListener);
		itemApplyLl = (LinearLayout) v.findViewById(R.id.ll_item_apply);
		itemApplyLl.setOnClickListener(clickListener);
		interactiveStaffLl = (LinearLayout) v.findViewById(R.id.ll_interactive_staff);
		interactiveStaffLl.setOnClickListener(clickListener);
		interactiveOrgLl = (LinearLayout) v.findViewById(R.id.ll_interactive_org);
		interactiveOrgLl.setOnClickListener(clickListener);
		
		setBadge();
		
		return v;
	}
	
	public void setBadge() {
	}
		
	/**
	 * Field initializers run at construction, so the listener already exists when onCreateView
	 * registers it on the tiles.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		// kept across clicks
		Class<?> cls;

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			// Only the record and organisation tiles set a tag; the other two send funcModule as
			// null.
			String funcModule = null;
			switch (view.getId()) {
			case R.id.ll_dis_info:
				// This DisRecordActivity is the one in net.welrevex.zhlf.activity, not the dis package
				// class the record fragments read.
				cls = DisRecordActivity.class;
				funcModule = "dis_info_view";
				AppApplication application = (AppApplication) getActivity().getApplication();
				// Requires a logged-in user on AppApplication; the user name travels as the "key"
				// extra.
				intent.putExtra("key", application.getUser_2().getUserName());
				break;
			case R.id.ll_item_apply:
				cls = ApplyItemListActivity.class;
				break;
			case R.id.ll_interactive_staff:
				cls = InteractiveStaffActivity.class;
				break;
			case R.id.ll_interactive_org:
				cls = OrgServiceListActivity.class;
				funcModule = "dis_Org_Service";
				break;
			default:
				break;
			}
			// cls is null until a tile id has been matched, so in that case no activity is
			// started.
			if (cls != null) {
				intent.setClass(getActivity(), cls);
				//传递功能标识
		        intent.putExtra("funcModule", funcModule);
				startActivity(intent);
			}
		}
	};
}
