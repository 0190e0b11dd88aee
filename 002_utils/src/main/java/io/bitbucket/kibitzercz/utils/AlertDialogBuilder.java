package io.bitbucket.kibitzercz.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

// simplifies using of AlertDialog
public class AlertDialogBuilder {
    private AlertDialog.Builder mBuilder = null;
    private Context mContext = null;

    public AlertDialogBuilder(@NonNull Context ctx, @NonNull String title, @NonNull String message) {
        mContext = ctx;
        mBuilder = new AlertDialog.Builder(ctx);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
    }

    public AlertDialogBuilder(@NonNull Context ctx, int idTitle, int idMessage) {
        this(ctx, ctx.getString(idTitle), ctx.getString(idMessage));
    }

    public AlertDialog create() {
        return mBuilder.create();
    }

    // show plain message with desired confirmation text
    public void showMessage(@NonNull String okText) { showMessage(okText, null); }
    public void showMessage(int idOkText) { showMessage(mContext.getString(idOkText), null); }

    // show plain message with desired confirmation text and listening button click
    public void showMessage(@NonNull String okText, DialogInterface.OnClickListener onOK) {
        mBuilder.setNeutralButton(okText, onOK);
        create().show();
    }
    public void showMessage(int idOkText, DialogInterface.OnClickListener onOK) {
        showMessage(mContext.getString(idOkText), onOK);
    }

    // show dialog with Yes and No button with desired answers
    public void showYesNo(@NonNull String yesText, DialogInterface.OnClickListener onYes,
                          @NonNull String noText, DialogInterface.OnClickListener onNo) {
        mBuilder.setPositiveButton(yesText, onYes);
        mBuilder.setNegativeButton(noText, onNo);
        create().show();
    }
    public void showYesNo(int idYesText, DialogInterface.OnClickListener onYes,
                          int idNoText, DialogInterface.OnClickListener onNo) {
        showYesNo(mContext.getString(idYesText), onYes,
                     mContext.getString(idNoText), onNo);
    }

    // show dialog with Yes, No and Cancel buttons with desired answers
    public void showYesNoCancel(@NonNull String yesText, DialogInterface.OnClickListener onYes,
                                @NonNull String noText, DialogInterface.OnClickListener onNo,
                                @NonNull String cancelText, DialogInterface.OnClickListener onCancel) {
        mBuilder.setPositiveButton(yesText, onYes);
        mBuilder.setNegativeButton(noText, onNo);
        mBuilder.setNeutralButton(cancelText, onCancel);
        create().show();
    }
    public void showYesNoCancel(int idYesText, DialogInterface.OnClickListener onYes,
                                int idNoText, DialogInterface.OnClickListener onNo,
                                int idCancelText, DialogInterface.OnClickListener onCancel) {
        showYesNoCancel(mContext.getString(idYesText), onYes,
                mContext.getString(idNoText), onNo,
                mContext.getString(idCancelText), onCancel);
    }

}
