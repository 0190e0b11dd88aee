/*
 * Shows simple alert dialogs through a DialogFragment: a one-button message, a Yes/No question or
 * a Yes/No/Cancel question. Each static show method puts the non-empty title, text and button
 * label into the arguments Bundle, stores the click listeners in static fields and shows a new
 * fragment under a tag that names the dialog kind. onCreateDialog reads the arguments back and
 * picks the buttons by that tag, so the tag strings in both places must match. The listeners live
 * in static fields, so all instances share them and each show call replaces those set before it.
 */
package io.bitbucket.kibitzercz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View.OnClickListener;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

@Deprecated
public class SimpleMessageDialogFragment extends DialogFragment {

	/**
	 * PARAM_TITLE, PARAM_MESSAGE and PARAM_BUTTON are the Bundle keys that the show methods write
	 * and onCreateDialog reads back.
	 */
	static public String PARAM_TITLE = "title";
	static public String PARAM_MESSAGE = "message";
	static public String PARAM_BUTTON = "button";
	static public String PARAM_ACTIONID = "action";
	static public String PARAM_ACTIONPARAM = "parameter";
	static public String VALUE_PARAMETER = "valueParam";

	/**
	 * Static state shared by every instance: the show methods set it and the button callbacks read
	 * it, so it outlives any single dialog.
	 */
	private static Activity mActivity = null;
	private static Handler mHandler = null;
	private static OnClickListener mOkClickListener = null;
	private static OnClickListener mYesClickListener = null;
	private static OnClickListener mNoClickListener = null;
	private static OnClickListener mCancelClickListener = null;
	/**
	 * onCreateDialog applies this to every dialog, but only the six-argument showMessageDialog
	 * assigns it, so the other show methods use whatever value it already holds (false at first).
	 */
	private static boolean bCancelable = false;

	/**
	 * Show dialog 
	 * @param a - activity
	 * @param title - title
	 * @param text - text
	 * @param textButton - 'OK' text
	 */
	public static void showMessageDialog(FragmentActivity a, String title, String text, String textButton)
	{
		String funcName = "Message";
		// Logs the title and text joined by " | ", for example "Error | Disk full".
		Utils.debugLogI(funcName, title + " | " + text);
        SimpleMessageDialogFragment dialog = new SimpleMessageDialogFragment ();
   	    Bundle args = new Bundle();
   	    // Null or empty strings stay out of the Bundle, so onCreateDialog uses its defaults: no
   	    // title, an empty message and the R.string.btnOK label.
   	    if (!Utils.isNullOrEmpty(title))
   	    	args.putString(PARAM_TITLE, title);
   	    if (!Utils.isNullOrEmpty(text))
   	    	args.putString(PARAM_MESSAGE, text);
   	    if (!Utils.isNullOrEmpty(textButton))
   	    	args.putString(PARAM_BUTTON, textButton);
		// Clears the listeners left by any earlier call, so the OK button of this dialog fires
		// none of them.
		mHandler = null;
		mOkClickListener = null;
		mNoClickListener = null;
		mYesClickListener = null;
   	    dialog.setArguments(args);		// set args
        // The tag "simplemessage" matches neither Yes/No tag, so onCreateDialog builds the single
        // OK button.
        dialog.show(a.getSupportFragmentManager(), "simplemessage"); // show it
	}

	/**
	 * Show message dialog 
	 * @param a - activity
	 * @param title - title
	 * @param text - text
	 * @param textButton - 'OK' text
	 * @param bCancelable - can be cancelled by user
	 * @param onOk - onOkClick
	 */
	public static void showMessageDialog(FragmentActivity a, String title, String text, String textButton, boolean bCancelable, OnClickListener onOk)
	{
        SimpleMessageDialogFragment dialog = new SimpleMessageDialogFragment ();
   	    Bundle args = new Bundle();
   	    if (!Utils.isNullOrEmpty(title))
   	    	args.putString(PARAM_TITLE, title);
   	    if (!Utils.isNullOrEmpty(text))
   	    	args.putString(PARAM_MESSAGE, text);
   	    if (!Utils.isNullOrEmpty(textButton))
   	    	args.putString(PARAM_BUTTON, textButton);
		mHandler = null;
		mOkClickListener = onOk;
		mNoClickListener = null;
		mYesClickListener = null;
		SimpleMessageDialogFragment.bCancelable = bCancelable;
		// Sets cancelability on the fragment; onCreateDialog also applies the static flag to the
		// AlertDialog itself.
		dialog.setCancelable(bCancelable);
   	    dialog.setArguments(args);		// set args
        dialog.show(a.getSupportFragmentManager(), "simplemessage"); // show it
	}
	/**
	 * Show Yes/No dialog 
	 * @param a - activity
	 * @param title - title
	 * @param text - text
	 * @param onYes - onYesClick
	 * @param onNo - onNoClick
	 */
	public static void showYesNoDialog(FragmentActivity a, String title, String text, OnClickListener onYes, OnClickListener onNo)
	{
        SimpleMessageDialogFragment dialog = new SimpleMessageDialogFragment ();
   	    Bundle args = new Bundle();
   	    if (!Utils.isNullOrEmpty(title))
   	    	args.putString(PARAM_TITLE, title);
   	    if (!Utils.isNullOrEmpty(text))
   	    	args.putString(PARAM_MESSAGE, text);
		mHandler = null;
		mOkClickListener = null;
		mYesClickListener = onYes;
		mNoClickListener = onNo;
   	    dialog.setArguments(args);		// set args
        // onCreateDialog tests for the tag "YesNo" to add the Yes and No buttons.
        dialog.show(a.getSupportFragmentManager(), "YesNo"); // show it
	}

	/**
	 * Show Yes/No/Cancel dialog
	 * @param a - activity
	 * @param title - title
	 * @param text - text
	 * @param onYes - onYesClick
	 * @param onNo - onNoClick
	 * @param onCancel - onCancelClick
	 */
	public static void showYesNoCancelDialog(FragmentActivity a, String title, String text, OnClickListener onYes, OnClickListener onNo, OnClickListener onCancel)
	{
        SimpleMessageDialogFragment dialog = new SimpleMessageDialogFragment ();
   	    Bundle args = new Bundle();
   	    if (!Utils.isNullOrEmpty(title))
   	    	args.putString(PARAM_TITLE, title);
   	    if (!Utils.isNullOrEmpty(text))
   	    	args.putString(PARAM_MESSAGE, text);
		mHandler = null;
		mOkClickListener = null;
		mYesClickListener = onYes;
		mNoClickListener = onNo;
		mCancelClickListener = onCancel;
   	    dialog.setArguments(args);		// set args
        dialog.show(a.getSupportFragmentManager(), "YesNoCancel"); // show it
	}

	/**
	 * Create dialog
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Keeps this fragment instance across configuration changes such as rotation instead of
		// recreating it.
		setRetainInstance(true);
		mActivity = getActivity();
		Bundle args = getArguments();

		String title = args.getString(PARAM_TITLE, null);
		String message = args.getString(PARAM_MESSAGE, "");
		// Uses R.string.btnOK when no label was passed; only the single-button branch uses this
		// label.
		String btnOK = args.getString(PARAM_BUTTON, mActivity.getString(R.string.btnOK));	// button title
		AlertDialog.Builder b = new AlertDialog.Builder(mActivity);
		if (!Utils.isNullOrEmpty(title))
			b.setTitle(title);
		b.setMessage(message);
		// The tag given in the show method picks the buttons; any other tag falls through to the
		// single OK button.
		if (getTag().equals("YesNo")) {
		    b.setPositiveButton(getString(R.string.btnYes), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	// The listener is called with null as its View, because no view is involved.
		        	if (mYesClickListener != null)
		        		mYesClickListener.onClick(null);
		        }
		    });
		    b.setNegativeButton(getString(R.string.btnNo), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	if (mNoClickListener != null)
		        		mNoClickListener.onClick(null);
		        }
		    });
		}
		else
		if (getTag().equals("YesNoCancel")) {
		    b.setPositiveButton(getString(R.string.btnYes), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	if (mYesClickListener != null)
		        		mYesClickListener.onClick(null);
		        }
		    });
		    b.setNegativeButton(getString(R.string.btnNo), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	if (mNoClickListener != null)
		        		mNoClickListener.onClick(null);
		        }
		    });
		    // Cancel is the neutral button, so it can sit beside the positive Yes and the negative
		    // No.
		    b.setNeutralButton(getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	if (mCancelClickListener != null)
		        		mCancelClickListener.onClick(null);
		        }
		    });
		}
		else
		{
			b.setNeutralButton(btnOK, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	try{
						// Dismisses first and then notifies; a handler, if set, takes precedence
						// over the OK listener and receives message code 0.
						dialog.dismiss();		// dismiss dialog
						if(mHandler != null)
							mHandler.sendEmptyMessage(0);
						else if (mOkClickListener != null)
							mOkClickListener.onClick(null);
		        	}catch(Exception ex)
		        	{
		        		// Exceptions from the callback are printed and swallowed, so the click
		        		// itself does not crash.
		        		ex.printStackTrace();
		        	}
		        }
		    });
		}

		AlertDialog d = b.create();
		// When bCancelable is false, neither the back key nor a touch outside closes the dialog,
		// so the user must press a button.
		d.setCancelable(bCancelable);
		d.setCanceledOnTouchOutside(bCancelable);  // can be cancelled
		return d;
	}
}
