/*
 * Deferred "load next page" step shared by six list activities: the stored index picks which
 * activity type the stored activity is cast to, then its offset grows by one page before a reload.
 */
package com.welrevex.mvi.ui.activity.staff;

import com.welrevex.mvi.base.BaseBindingActivity;
import com.welrevex.mvi.ext.Action;

/**
 * 按 index 选择对应页面，推进分页位置后加载下一批数据
 */
public final class StaffActionTask implements Action {
    public final BaseBindingActivity activity;
    /**
     * Must match the runtime type of activity: 0 CheckDown, 1 DisList, 2 FileDown, 3 Information,
     * 4 TeamList, anything else VillageList; a mismatch throws ClassCastException.
     */
    public final int index;

    public StaffActionTask(BaseBindingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        switch (index) {
            case 0: {
                CheckDownActivity checkDown = (CheckDownActivity) activity;
                // Offset is advanced before loading so the load reads the new value; offset 0 with
                // page size 20 becomes 20.
                checkDown.setPageOffset(checkDown.getPageOffset() + checkDown.getDefaultPageSize());
                checkDown.loadInitialData();
                break;
            }
            case 1: {
                DisListActivity disList = (DisListActivity) activity;
                disList.setPageOffset(disList.getPageOffset() + disList.getDefaultPageSize());
                // This branch alone reloads through loadData rather than loadInitialData.
                disList.loadData();
                break;
            }
            case 2: {
                FileDownActivity fileDown = (FileDownActivity) activity;
                fileDown.setPageOffset(fileDown.getPageOffset() + fileDown.getDefaultPageSize());
                fileDown.loadInitialData();
                break;
            }
            case 3: {
                InformationActivity information = (InformationActivity) activity;
                information.setPageOffset(information.getPageOffset() + information.getDefaultPageSize());
                information.loadInitialData();
                break;
            }
            case 4: {
                TeamListActivity teamList = (TeamListActivity) activity;
                teamList.setPageOffset(teamList.getPageOffset() + teamList.getDefaultPageSize());
                teamList.loadInitialData();
                break;
            }
            // Every index outside 0 to 4, including negatives, lands here.
            default: {
                VillageListActivity villageList = (VillageListActivity) activity;
                villageList.setPageOffset(villageList.getPageOffset() + villageList.getDefaultPageSize());
                villageList.loadInitialData();
                break;
            }
        }
    }
}
