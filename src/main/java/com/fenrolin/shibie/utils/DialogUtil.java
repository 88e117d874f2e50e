/*
 * Shows a dialog with take-photo, choose and cancel buttons, and sends every tap through one
 * shared click listener to an OnTakePhotoActionListener. Callers construct it with a Context, set
 * the listener and then call showDialogForCammer. Both dismiss and the button callbacks depend on
 * the dialog and the listener that those steps create.
 */
package com.fenrolin.shibie.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenrolin.shibie.R;

/**
 * Each instance keeps its own dialog, context and listener, so nothing outlives the activity.
 */
public class DialogUtil {
    private static String isExit;
    private Dialog dialogs;
    private Context dContext;
    private DialogUtil.OnTakePhotoActionListener takeListener;

    public void setTakeListener(DialogUtil.OnTakePhotoActionListener takeListener) {
        this.takeListener = takeListener;
    }

    public  DialogUtil(Context dContext) {
        this.dContext=dContext;
    }

    /**
     * Each call builds a new Dialog and replaces the field, so dismiss only reaches the dialog
     * shown most recently.
     */
    public void showDialogForCammer() {
        dialogs = new Dialog(dContext, R.style.Dialog);
        View dialogLayout = View.inflate(dContext, R.layout.dialog_cammer_lay, null);
        RelativeLayout relativeLayout = dialogLayout.findViewById(R.id.dialog_lay);
        Button btnCammer = dialogLayout.findViewById(R.id.dialog_takephoto_btn);
        Button btnChoose = dialogLayout.findViewById(R.id.dialog_choose_btn);
        Button btnCancle = dialogLayout.findViewById(R.id.dialog_cancle_btn);
        btnCammer.setOnClickListener(click);
        btnChoose.setOnClickListener(click);
        btnCancle.setOnClickListener(click);
        // The outer layout shares the click listener, so a tap on it cancels the dialog, just as a
        // touch outside does.
        relativeLayout.setOnClickListener(click);

        /*
         * 将布局设置给Dialog
         */
        dialogs.setCanceledOnTouchOutside(true);
        dialogs.setContentView(dialogLayout);
        dialogs.show();//显示对话框
    }

    /**
     * Must follow showDialogForCammer, because dialogs stays null until that method runs.
     */
    public void dismiss() {
        dialogs.dismiss();
    }

    public interface OnTakePhotoActionListener {
        public void onCammer();
        public void onChoose();
    }

    /**
     * The photo and choose taps only notify the listener and leave the dialog open, so the caller
     * must close it with dismiss. The cancel and layout taps cancel the dialog without notifying
     * the listener.
     */
    public View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_takephoto_btn:
                    // takeListener must be set before the first tap, because a null listener
                    // throws here.
                    takeListener.onCammer();
                    break;
                case R.id.dialog_lay:
                case R.id.dialog_cancle_btn:
                    dialogs.cancel();
                    break;
                case R.id.dialog_choose_btn:
                    takeListener.onChoose();
                    break;
            }
        }
    };

}
