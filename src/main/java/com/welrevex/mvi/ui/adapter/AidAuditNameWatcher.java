/*
 * Watches a free-text audit field, copying each edit into the row's item and then passing its code
 * and the new text to the adapter's listener, if one is set.
 */
package com.welrevex.mvi.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrevex.mvi.entity.AidAudit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Class: AidAuditNameWatcher
 * Description: 审核项文本变化监听器，回写选中值并通知适配器回调
 * Parameters:
 *   audit -> 审核项数据对象
 *   adapter -> 适配器实例
 */
public final class AidAuditNameWatcher implements TextWatcher {
    public final AidAudit audit;
    public final AidAuditAdapter adapter;

    public AidAuditNameWatcher(AidAudit audit, AidAuditAdapter adapter) {
        this.audit = audit;
        this.adapter = adapter;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = String.valueOf(s);
        AidAudit item = audit;
        // Written before the callback so the listener sees the item already updated.
        item.setSelValue(text);
        Function2<String, String, Unit> callback = adapter.getValueChangeListener();
        // Listener is optional; when null only the item changes.
        if (callback != null) {
            callback.invoke(item.getCode(), String.valueOf(s));
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
