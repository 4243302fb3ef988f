/*
 * Extends SweetDialog to end a submission by switching its layout to an error or a success state.
 * The constructors load the error-frame and error-mark animations once. playAnimation later shows
 * one frame, hides the other, runs the matching animation, sets the message and reveals the
 * confirm button. Views are fetched with getView, so the dialog's content must already hold these
 * ids when playAnimation runs.
 */
package com.lorvotor.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.OptAnimationLoader;
import cn.pedant.SweetAlert.SuccessTickView;

import com.pnikosis.materialishprogress.ProgressWheel;

import net.welrevex.zhlf.R;

import org.minetec.view.SweetDialog;

public class SubmitSweetDialog extends SweetDialog{
    private Animation mErrorInAnim;
    private AnimationSet mErrorXInAnim;

    public SubmitSweetDialog(Context context) {
        // The one-argument form applies the sweet_dialog_default style.
        this(context, R.style.sweet_dialog_default);
    }

    public SubmitSweetDialog(Context context, int theme) {
        super(context, theme);

        // error frame pop in
        mErrorInAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.error_frame_in);
        // The cast requires error_x_in to load as an AnimationSet.
        mErrorXInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.error_x_in);
    }

    /**
     * 加载动画
     * @param type 动画类型0为提交不成功1为提交成功
     * @param msg 提示的文字
     */
    public void playAnimation(int type, CharSequence msg) {
        // A type other than 0 or 1 changes neither frame but still updates the message and shows
        // the button.
        if(type == 0) {
            FrameLayout error_fl = (FrameLayout) getView(R.id.fl_error);
            FrameLayout success_fl = (FrameLayout) getView(R.id.fl_success);
            success_fl.setVisibility(View.GONE);
            error_fl.setVisibility(View.VISIBLE);
            ImageView iv = (ImageView) getView(R.id.iv_error);
            error_fl.startAnimation(mErrorInAnim);
            iv.startAnimation(mErrorXInAnim);
        }
        else if(type == 1) {
            FrameLayout error_fl = (FrameLayout) getView(R.id.fl_error);
            FrameLayout success_fl = (FrameLayout) getView(R.id.fl_success);
            error_fl.setVisibility(View.GONE);
            success_fl.setVisibility(View.VISIBLE);
            final ProgressWheel pw = (ProgressWheel) getView(R.id.pw_progressWheel);
            SuccessTickView v = (SuccessTickView) getView(R.id.stv_success);
            v.setVisibility(View.VISIBLE);
            v.startTickAnim();
            // The wheel is stopped and set to full progress so it reads as complete behind the
            // tick.
            pw.stopSpinning();
            pw.setProgress(1);
        }

        // A null message keeps whatever text the dialog already shows.
        if(msg != null) {
            TextView textView = (TextView) getView(R.id.tv_msg);
            textView.setText(msg);
        }
        getView(R.id.btn_ensure).setVisibility(View.VISIBLE);
    }
}
