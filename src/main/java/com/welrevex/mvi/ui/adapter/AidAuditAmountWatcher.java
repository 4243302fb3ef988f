/*
 * Watches the subsidy amount field of one audit row, warning when the entry differs from the
 * adapter's standard amount, then storing the text and forwarding it to the adapter's listener.
 */
package com.welrevex.mvi.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrevex.mvi.databinding.ViewAuditItemBinding;
import com.welrevex.mvi.entity.AidAudit;
import com.welrevex.mvi.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Class: AidAuditAmountWatcher
 * Description: 补贴金额输入变化监听器
 * Parameters:
 *   binding -> ViewAuditItemBinding 实例
 *   adapter -> 适配器实例
 *   audit -> 审核项数据对象
 */
public final class AidAuditAmountWatcher implements TextWatcher {
    public final ViewAuditItemBinding binding;
    public final AidAuditAdapter adapter;
    public final AidAudit audit;

    public AidAuditAmountWatcher(ViewAuditItemBinding binding, AidAuditAdapter adapter, AidAudit audit) {
        this.binding = binding;
        this.adapter = adapter;
        this.audit = audit;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = String.valueOf(s);
        // Clears any earlier warning first, so an amount corrected back to the standard shows no
        // error.
        binding.inputLayout.setErrorEnabled(false);
        // 0 is the fallback, so 0 also stands in for text the call cannot turn into a number.
        int amount = AppUtils.toIntOrDefault(text, 0);
        // Zero input never warns; with a standard of 500, typing 450 shows the lower label and a
        // difference of 50.
        if (amount != adapter.getSelectedIndex() && amount != 0) {
            String label = amount > adapter.getSelectedIndex() ? "高于" : "低于";
            binding.inputLayout.setError("补贴金额为" + adapter.getSelectedIndex() + "元，录入的实际补贴金额" + label + "标准 " + Math.abs(amount - adapter.getSelectedIndex()) + " 元");
        }
        AidAudit item = audit;
        // The raw text is stored even when a warning is shown.
        item.setSelValue(String.valueOf(s));
        Function2<String, String, Unit> callback = adapter.getValueChangeListener();
        // The listener is optional; without one the change stays only in the item.
        if (callback != null) {
            callback.invoke(item.getCode(), String.valueOf(s));
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
