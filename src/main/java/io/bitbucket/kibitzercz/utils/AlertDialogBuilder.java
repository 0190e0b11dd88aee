/*
 * Wraps AlertDialog.Builder so that a dialog with a title, a message and one, two or three buttons
 * can be shown in one call. The constructors set the title and message, taking either strings or
 * resource ids resolved through the context. Each show method adds its buttons to the same
 * builder, then creates and shows the dialog at once. The static ShowAlertDialog helpers build a
 * one-off instance, log and return false when the context is null, and return true once the dialog
 * is shown. The integer overloads only resolve ids to strings and pass them to the string
 * versions.
 */
package io.bitbucket.kibitzercz.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Wrapper for AlertDialog.Builder, allows just to call one or two functions instead of the
 * null filled sequence of calls using null as some parameters, adds error checking
 */
public class AlertDialogBuilder {
    /**
     * Kept only to turn string resource ids into button labels in the int overloads.
     */
    private Context mContext;
    /**
     * Holds the title, the message and every button set so far. Builder setters persist, so
     * showing twice from one instance keeps the buttons from the earlier call.
     */
    private AlertDialog.Builder mBuilder;

    public AlertDialogBuilder(@NonNull Context ctx, @NonNull String title, @NonNull String message) {
        this.mContext = ctx;
        mBuilder = new AlertDialog.Builder(ctx);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
    }

    public AlertDialogBuilder(@NonNull Context ctx, int idTitle, int idMessage) {
        // Ids are resolved here with getString, so an unknown id throws during construction rather
        // than at show time.
        this(ctx, ctx.getString(idTitle), ctx.getString(idMessage));
    }

    /**
     * When ctx is null this returns false without touching resources. Otherwise it shows a dialog
     * with a single neutral OK button that has no listener.
     */
    public static boolean ShowAlertDialog(Context ctx, String funcName, int idTitle, int idMessage, int idOkText) {
        if (ctx == null) {
            Log.e(Utils.stringOrDefault(funcName, "ShowAlertDialog"),
                "failed to show alert dialog [" + idTitle + ", " + idMessage + "], context si null");
            return false;
        }

        AlertDialogBuilder b = new AlertDialogBuilder(ctx, ctx.getString(idTitle), ctx.getString(idMessage));
        b.showMessage(idOkText);

        return true;
    }

    /**
     * Works like the int variant but takes literal text and an optional onOK listener, which is
     * attached to the neutral button.
     */
    public static boolean ShowAlertDialog(Context ctx, String funcName,
                                          String title, String message, String okText, DialogInterface.OnClickListener onOK)
    {
        if (ctx == null) {
            Log.e(Utils.stringOrDefault(funcName, "ShowAlertDialog"),
                "failed to show alert dialog ['" + title + "', '" + message + "'], context si null");
            return false;
        }

        AlertDialogBuilder b = new AlertDialogBuilder(ctx, title, message);
        b.showMessage(okText, onOK);

        return true;
    }

    public AlertDialog create() {
        return mBuilder.create();
    }

    public void showMessage(@NonNull String okText) {
        showMessage(okText, null);
    }

    public void showMessage(int idOkText) {
        showMessage(mContext.getString(idOkText), null);
    }

    public void showMessage(@NonNull String okText, DialogInterface.OnClickListener onOK) {
        // The single OK button takes the neutral slot, which is the same slot showYesNoCancel uses
        // for Cancel.
        mBuilder.setNeutralButton(okText, onOK);
        create().show();
    }

    public void showMessage(int idOkText, DialogInterface.OnClickListener onOK) {
        showMessage(mContext.getString(idOkText), onOK);
    }

    public void showYesNo(@NonNull String yesText, DialogInterface.OnClickListener onYes,
                          @NonNull String noText, DialogInterface.OnClickListener onNo) {
        mBuilder.setPositiveButton(yesText, onYes);
        mBuilder.setNegativeButton(noText, onNo);
        create().show();
    }

    public void showYesNo(int idYesText, DialogInterface.OnClickListener onYes,
                          int idNoText, DialogInterface.OnClickListener onNo) {
        showYesNo(mContext.getString(idYesText), onYes, mContext.getString(idNoText), onNo);
    }

    public void showYesNoCancel(@NonNull String yesText, DialogInterface.OnClickListener onYes,
                                @NonNull String noText, DialogInterface.OnClickListener onNo,
                                @NonNull String cancelText, DialogInterface.OnClickListener onCancel) {
        mBuilder.setPositiveButton(yesText, onYes);
        mBuilder.setNegativeButton(noText, onNo);
        // Cancel goes in the neutral slot. The platform's dialog layout decides where the three
        // buttons appear.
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
