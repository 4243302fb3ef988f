/*
 * Tapping this text view opens a non-cancelable input dialog prefilled with the view's current
 * text. Each edit is validated according to the chosen MInputType, and the trimmed result is
 * written back as the view's own text. The dialog's field, hint and confirm button are looked up
 * after the dialog is shown. From then on the text watcher drives them: while the input is invalid
 * it disables confirm and shows a hint.
 */
package com.lorvotor.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvotor.util.DialogUtil;

import net.welrevex.zhlf.R;

import org.minetec.util.CharSeqUtil;
import org.minetec.view.SweetDialog;

public class InputTextView extends TextView {
    /**
     * Read when the dialog opens and again on every edit, so a change made while the dialog is
     * open affects validation but not the keyboard type or length limit.
     */
    private MInputType mCurrentState = MInputType.NUMBER;
    private EditText input;
    private TextView errHintTv;
    private Button ensureBtn;
    private Context context;
    private SweetDialog dialog;

    public InputTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public InputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setmCurrentState(MInputType mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    private void initView() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

    }

    private void showDialog() {
        dialog = DialogUtil.createInpDefault(context, new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // NUMBER accepts only what CharSeqUtil.isPositiveNumber allows, PHONE only what
                // isMobilePhone allows, and CHINESE only text that isAllChinese accepts; valid
                // input hides the hint and re-enables confirm.
                if (mCurrentState == MInputType.NUMBER) {
                    if (!CharSeqUtil.isPositiveNumber(s.toString())) {
                        ensureBtn.setEnabled(false);
                        errHintTv.setText("请输入有效正整数！");
                        errHintTv.setVisibility(View.VISIBLE);
                    } else {
                        errHintTv.setVisibility(View.GONE);
                        ensureBtn.setEnabled(true);
                    }
                } else if (mCurrentState == MInputType.PHONE) {
                    if (!CharSeqUtil.isMobilePhone(s.toString())) {
                        ensureBtn.setEnabled(false);
                        errHintTv.setText("请输入有效手机号码！");
                        errHintTv.setVisibility(View.VISIBLE);
                    } else {
                        errHintTv.setVisibility(View.GONE);
                        ensureBtn.setEnabled(true);
                    }
                } else if (mCurrentState == MInputType.CHINESE) {
                    if (!CharSeqUtil.isAllChinese(s.toString())) {
                        ensureBtn.setEnabled(false);
                        errHintTv.setText("只能输入汉字！");
                        errHintTv.setVisibility(View.VISIBLE);
                    } else {
                        errHintTv.setVisibility(View.GONE);
                        ensureBtn.setEnabled(true);
                    }
                }
            }

        }, new DialogUtil.OnResultCallback<CharSequence>() {

            @Override
            public void onResult(CharSequence result) {
                // The result is trimmed before display, so leading or trailing spaces typed in the
                // dialog are dropped.
                InputTextView.this.setText(result.toString().trim());
            }
        });
        // Back press or an outside touch cannot dismiss this dialog.
        dialog.setCancelable(false);
        dialog.show();
        // These views exist only after show(). The watcher dereferences errHintTv and ensureBtn,
        // so they are bound before the field is prefilled below.
        input = (EditText) dialog.getView(R.id.et_dialog_inp);
        errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
        ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
        input.setText(getText());
        // NUMBER and PHONE both get a numeric keyboard, and PHONE is also capped at 11 characters;
        // CHINESE keeps the layout's own input type.
        if (mCurrentState == MInputType.NUMBER) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);

        } else if (mCurrentState == MInputType.PHONE) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
    }

    public enum MInputType {
        PHONE, NUMBER, CHINESE
    }
}
