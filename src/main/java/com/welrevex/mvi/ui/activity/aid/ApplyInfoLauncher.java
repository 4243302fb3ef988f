/*
 * Starts AidApplyInfoActivity from a view-model activity, turning four optional string arguments
 * into intent extras keyed by their parameter names.
 */
package com.welrevex.mvi.ui.activity.aid;

import android.content.Intent;

import com.welrevex.mvi.base.BaseCommonVmActivity;
import com.welrevex.mvi.ext.MviExtKtKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ApplyInfoLauncher {
    public ApplyInfoLauncher(int i) {
        this();
    }

    /**
     * 打开 AidApplyInfoActivity，只放入非空参数
     */
    public static void startApplyInfo(final BaseCommonVmActivity vmActivity, final String applyID, final String editCode, final String selCode, final String disableID) {
        // linkedMapOf keeps insertion order, so extras are added as applyID, editCode, selCode,
        // disableID.
        LinkedHashMap<String, String> params = MapsKt.linkedMapOf(
                new Pair<>("applyID", applyID),
                new Pair<>("editCode", editCode),
                new Pair<>("selCode", selCode),
                new Pair<>("disableID", disableID));
        Intent intent = new Intent(vmActivity, AidApplyInfoActivity.class);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            // Null arguments are skipped, so the receiver finds the extra absent; with editCode
            // null only three extras are added.
            if (value != null) {
                String key = entry.getKey();
                MviExtKtKt.putPairExtras(intent, new Pair<>(key, value));
            }
        }
        // Launched only after every non-null pair has been put on the intent.
        vmActivity.startActivity(intent);
    }

    private ApplyInfoLauncher() {}
}
