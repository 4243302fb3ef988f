/*
 * Defines an EditText that adds a limiting text watcher in every constructor. After each edit, if
 * the text fails CharSeqUtil.isPositiveNumber and is longer than one character, the whole content
 * is replaced by its last character. Text of one character or less is left unchanged even when it
 * fails the check.
 */
package com.lorvotor.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import org.minetec.util.CharSeqUtil;

/**
 * 限制只能输入正数的输入框，不符合时只保留最后输入的字符
 */
public class PositiveNumberEditText extends EditText {

    private Context mContext;

    public PositiveNumberEditText(Context context) {
        super(context);
        mContext = context;
        this.addTextChangedListener(new LimitInputTextWatcher(this));
    }

    public PositiveNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.addTextChangedListener(new LimitInputTextWatcher(this));
    }

    public PositiveNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.addTextChangedListener(new LimitInputTextWatcher(this));
    }

    /**
     * Holds the EditText so it can detach and reattach itself around its own edit.
     */
    class LimitInputTextWatcher implements TextWatcher {

        private EditText et = null;
        // 过滤条件
        private String DEFAULT_REGEX = "^[1-9]{1}[0-9]*$";
        private String regex;

        /**
         * 建议使用第二种带参的构造器
         *
         * @param et 设置输入值的EditText
         */
        public LimitInputTextWatcher(EditText et) {
            this.et = et;
            this.regex = this.DEFAULT_REGEX;
        }

        /**
         * @param et    设置输入值的EditText
         * @param regex 过滤条件
         */
        public LimitInputTextWatcher(EditText et, String regex) {
            this.et = et;
            this.regex = regex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable editable) {
            String value = editable.toString();

            if (!CharSeqUtil.isPositiveNumber(value)) {

                // A one-character value such as "0" is kept even if it fails the check; longer
                // values collapse to their final character.
                if (value.length() > 1) {
                    // 得到最后一个字符
                    String newVal = value.substring(value.length() - 1, value.length());

                    // 重新赋值
                    et.removeTextChangedListener(this);
                    // The watcher is removed first so this replacement does not call
                    // afterTextChanged again on itself, and it is re-added right after.
                    editable.replace(0, editable.length(), newVal.trim());
                    et.addTextChangedListener(this);
                }

            }

        }

        /**
         * 根据输入的内容来清除 str中的不符合条件的字符
         *
         * @param ch  过滤条件
         * @param str 要处理的内容
         * @return 处理完成后的内容
         */
        private String clearLimitStr(String ch, String str) {
            str = str.replaceAll(ch, "");
            return str;
        }
    }


}
