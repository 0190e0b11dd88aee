/*
 * Exercises AlertDialogBuilder and SimpleMessageDialogFragment under Robolectric. Each test checks
 * that a shown dialog carries the expected title, message and button captions, and that pressing a
 * button runs the listener given for it. Every listener comes from record or recordView, which
 * append a name to the shared clicks list, so each test ends by asserting the exact order of
 * presses. Builder dialogs are read as the latest AlertDialog known to ShadowAlertDialog. Fragment
 * dialogs are looked up by fragment tag once the main looper has applied the pending fragment
 * transaction.
 */
package io.bitbucket.kibitzercz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Host for every dialog; rebuilt in setUp so no dialog or fragment carries over between tests.
     */
    private FragmentActivity activity;
    /**
     * JUnit creates a new instance of the test class for each test method, so this list starts
     * empty in every test.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() drives the activity to a resumed, visible state, which fragment transactions and
        // dialog windows need.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The dialog and button index are ignored; which button was pressed is pinned down instead by
     * the caption check in click.
     */
    private DialogInterface.OnClickListener record(String name) {
        return (dialog, which) -> clicks.add(name);
    }

    /**
     * Variant for the fragment API, whose listeners take a View rather than a DialogInterface.
     */
    private View.OnClickListener recordView(String name) {
        return view -> clicks.add(name);
    }

    private static AlertDialog latest() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails if the call built a dialog without showing it.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private AlertDialog fragmentDialog(String tag) {
        // Showing a DialogFragment commits a transaction that runs later on the main thread;
        // without idling, findFragmentByTag would still return null.
        ShadowLooper.idleMainLooper();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The cast only holds while the fragment builds a framework AlertDialog.
        return (AlertDialog) fragment.getDialog();
    }

    private static void click(AlertDialog dialog, int which, String expectedText) {
        // Checking the caption first ties the slot to its text, so for example a neutral button
        // reading anything but "Close" fails before it is pressed.
        assertEquals(expectedText, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        // Button listeners and dismissal run through posted messages, so idling lets them finish
        // before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    private void assertClicks(String... expected) {
        // A list comparison, so both the order of presses and their count must match.
        assertEquals(Arrays.asList(expected), clicks);
    }

    @Test
    public void showMessageShowsTitleMessageAndNeutralButton() {
        new AlertDialogBuilder(activity, "Title", "Message").showMessage("Close", record("ok"));
        AlertDialog dialog = latest();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_NEUTRAL, "Close");
        assertClicks("ok");
    }

    @Test
    public void builderTakesResourceIds() {
        // The button-label strings are used only as resources with known text, "Yes" for the title
        // and "No" for the message.
        AlertDialog created = new AlertDialogBuilder(activity, R.string.btnYes, R.string.btnNo).create();
        assertEquals("Yes", shadowOf(created).getTitle());
        assertEquals("No", shadowOf(created).getMessage());
    }

    @Test
    public void showYesNoCallsEachButtonsListener() {
        new AlertDialogBuilder(activity, "Title", "Sure?").showYesNo("Sure", record("yes"), "Never", record("no"));
        AlertDialog dialog = latest();
        click(dialog, DialogInterface.BUTTON_POSITIVE, "Sure");
        click(dialog, DialogInterface.BUTTON_NEGATIVE, "Never");
        assertClicks("yes", "no");
    }

    @Test
    public void showYesNoCancelAddsNeutralButton() {
        new AlertDialogBuilder(activity, "Title", "Save?").showYesNoCancel(R.string.btnYes, record("yes"),
                R.string.btnNo, record("no"), R.string.btnCancel, record("cancel"));
        AlertDialog dialog = latest();
        click(dialog, DialogInterface.BUTTON_POSITIVE, "Yes");
        click(dialog, DialogInterface.BUTTON_NEGATIVE, "No");
        click(dialog, DialogInterface.BUTTON_NEUTRAL, "Cancel");
        assertClicks("yes", "no", "cancel");
    }

    @Test
    public void showAlertDialogShowsOrFailsWithoutContext() {
        // A true result means a dialog was shown; the same dialog is then read twice through
        // latest().
        assertTrue(AlertDialogBuilder.ShowAlertDialog(activity, "test", R.string.btnYes, R.string.btnNo, R.string.btnOK));
        assertEquals("Yes", shadowOf(latest()).getTitle());
        click(latest(), DialogInterface.BUTTON_NEUTRAL, "OK");

        assertTrue(AlertDialogBuilder.ShowAlertDialog(activity, "test", "Title", "Message", "Fine", record("ok")));
        assertEquals("Message", shadowOf(latest()).getMessage());
        click(latest(), DialogInterface.BUTTON_NEUTRAL, "Fine");
        assertClicks("ok");

        // Both overloads report a null context by returning false instead of throwing.
        assertFalse(AlertDialogBuilder.ShowAlertDialog(null, null, R.string.btnYes, R.string.btnNo, R.string.btnOK));
        assertFalse(AlertDialogBuilder.ShowAlertDialog(null, "test", "Title", "Message", "Fine", record("ok")));
    }

    @Test
    public void messageDialogFallsBackToOkText() {
        // A null button caption falls back to "OK", as the click below asserts.
        SimpleMessageDialogFragment.showMessageDialog(activity, "Title", "Message", null);
        AlertDialog dialog = fragmentDialog("simplemessage");
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_NEUTRAL, "OK");
        // The dialog closes after the press even though no listener was given.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelableMessageDialogCallsOkListener() {
        // The true argument makes the dialog cancelable, which is checked next.
        SimpleMessageDialogFragment.showMessageDialog(activity, "Title", "Message", "Got it", true, recordView("ok"));
        AlertDialog dialog = fragmentDialog("simplemessage");
        assertTrue(shadowOf(dialog).isCancelable());
        click(dialog, DialogInterface.BUTTON_NEUTRAL, "Got it");
        assertClicks("ok");
    }

    @Test
    public void yesNoDialogCallsListeners() {
        SimpleMessageDialogFragment.showYesNoDialog(activity, "Title", "Sure?", recordView("yes"), recordView("no"));
        // Each kind of fragment dialog uses its own tag: "simplemessage", "YesNo" and
        // "YesNoCancel".
        AlertDialog dialog = fragmentDialog("YesNo");
        // No captions are passed, so "Yes" and "No" are the fragment's defaults.
        click(dialog, DialogInterface.BUTTON_POSITIVE, "Yes");
        click(dialog, DialogInterface.BUTTON_NEGATIVE, "No");
        assertClicks("yes", "no");
    }

    @Test
    public void yesNoCancelDialogCallsListeners() {
        SimpleMessageDialogFragment.showYesNoCancelDialog(activity, "Title", "Save?",
                recordView("yes"), recordView("no"), recordView("cancel"));
        AlertDialog dialog = fragmentDialog("YesNoCancel");
        click(dialog, DialogInterface.BUTTON_POSITIVE, "Yes");
        click(dialog, DialogInterface.BUTTON_NEGATIVE, "No");
        click(dialog, DialogInterface.BUTTON_NEUTRAL, "Cancel");
        assertClicks("yes", "no", "cancel");
    }
}
