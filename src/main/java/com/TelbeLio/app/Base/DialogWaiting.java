/*
 * Builds a waiting dialog the user can't dismiss. The static factory inflates a layout with an
 * animated image and a message, puts that layout into a new plain Dialog with the waiting style,
 * and returns it, so callers get a Dialog, not a DialogWaiting. The two constructors only pass
 * their arguments on to Dialog.
 */
package com.TelbeLio.app.Base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeLio.app.R;

public class DialogWaiting extends Dialog {

    public static Dialog createDialogWaiting(Context context, String sMsg) {

        // Inflated with no parent, so the root's XML layout params are dropped; that is why
        // setContentView below passes its own fill-parent params.
        View view = LayoutInflater.from(context).inflate(R.layout.common_dlg_waiting, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_waiting);
        ImageView imgWaiting = (ImageView) view.findViewById(R.id.img_waiting);
        TextView txtView = (TextView) view.findViewById(R.id.txt_name);
        //加载动画
        Animation animWaiting = AnimationUtils.loadAnimation(context, R.anim.waitingloading);
        imgWaiting.setAnimation(animWaiting);
        //显示信息
        txtView.setText(sMsg);
        //创建自定义样式的Dialog
        Dialog waitingDlg = new Dialog(context, R.style.waiting_dialog);
        //Dialog不可取消
        waitingDlg.setCancelable(false);
        //设置布局
        waitingDlg.setContentView(layout, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        // The dialog comes back unshown; the caller must call show() and later dismiss(), since
        // setCancelable(false) stops back presses from closing it.
        return waitingDlg;
    }

    public DialogWaiting(Context context, int theme) {
        super(context, theme);
    }

    public DialogWaiting(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
