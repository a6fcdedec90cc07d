/*
 * Screen where the user takes three recipe photos, enters an email and, since free use is off,
 * pays before submitting them for transcription. Each picture button launches the camera through
 * takePhoto and records the slot, and onActivityResult then marks that slot done or clears it. The
 * email field, the photo results and a successful payment each call possiblyEnableSubmit, which
 * turns submit on once ImportPicControl reports every field set. Submit starts an
 * ExecuteSubmitTask: over the network when connected, or by email after a confirm dialog when not.
 */
package com.jalvenex.drs.recipeio.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvenex.drs.preferences.Preferences;
import com.jalvenex.drs.recipeio.web.activity.NetworkConnectionChecker;
import com.jalvenex.drs.recipeview.activities.RecipeActivityLauncher;
import com.jalvenex.drs.recipeview.activities.dialog.ConfirmDialog;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.recipeview.activities.dialog.ProgressWithHenri;
import com.jalvenex.drs.recipeview.activities.dialog.SimpleDialogUtil;
import com.jalvenex.drs.recipeview.activities.dialog.TextInformationDialog;
import com.jalvenex.drs.recipeview.activities.help.HelpDialogHtmlFile;
import com.jalvenex.drsapplib.R;

public class ImportPictureActivity extends Activity {
    /**
     * Slot, 0 to 2, of the photo in progress; it is saved in onSaveInstanceState and restored in
     * onCreate so a camera result can still be matched to its slot after the activity is
     * recreated.
     */
    private int lastImageIndex;
    /**
     * Read by the ImportPicControl constructor to decide whether payment starts out as done.
     */
    static final boolean ALLOW_FREE = false;
    private static final String D_LOG = ImportPictureActivity.class.getName();
    /**
     * Button of the photo in progress; it is null after recreation, and onActivityResult then
     * looks it up again from lastImageIndex.
     */
    private ImageView lastImageView;
    private ImportPicControl control;
    private TextView email;
    private Button submit;
    private HelpDialogHtmlFile helpDialog;

	/**
	 * Stored free-import count at or above which checkOverImportLimit reports the user as over the
	 * limit.
	 */
	private static final int NUM_FREE_IMPORT_LIMIT = 200;
    private ImageButton paidButton;

    private PicturePaymentHandler picPayment;
    private ProgressWithHenri henri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first launch, which leaves the index at its default of 0.
        if (savedInstanceState != null) {
            lastImageIndex = savedInstanceState.getInt("lastImageIndex", 0);
        }
        setContentView(R.layout.importfrompic);
        // Does not stop onCreate: the rest of the setup still runs, and the activity only finishes
        // once the no-network dialog closes.
        finishIfNoNetwork();
        makeHelp();
        this.henri = new ProgressWithHenri(this);
        setupViews();
        // The button ids map to slots 0 to 2 in the same order that viewForIndex uses.
        setButton((ImageButton) findViewById(R.id.btn_pic1), 0);
        setButton((ImageButton) findViewById(R.id.btn_pic2), 1);
        setButton((ImageButton) findViewById(R.id.btn_pic3), 2);

        submit = (Button) this.findViewById(R.id.btn_submit_pictures);
        // Must come after setupViews and after submit is found, because reset hides paidButton and
        // disables submit.
        reset();
        final ImportPictureActivity activity = this;
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Log.d(D_LOG, "clicked submit");
                boolean connected = NetworkConnectionChecker
                        .showInfoDialogIfNotConnected(activity);
                if (connected) {
                    Log.d(D_LOG, "connected... starting normal submit");

                    henri.showHenri("Submitting request...");
                    // The task is handed the current control; when the task ends, reset replaces
                    // the field, but the task keeps the instance it was given.
                    ExecuteSubmitTask submit = new ExecuteSubmitTask(control, activity, henri,
                            false);
                    submit.execute();
                } else {
                    Log.d(D_LOG, "not connected... asking about email");

                    // Without a network, the user is asked whether to send by email instead; the
                    // request is only sent once they confirm.
                    final ConfirmDialog confirm = new ConfirmDialog("send by email", activity,
                            "The network was not connected, would you like to submit via email instead?");
                    DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

                        @Override
                        public void flowDone(boolean canceled) {
                            // The answer is read in flowDone, after the dialog sequence ends, so
                            // the choice has been made by then.
                            if (confirm.getBooleanResult()) {
                                Log.d(D_LOG, "wanted email");
                                ExecuteSubmitTask submit = new ExecuteSubmitTask(control, activity,
                                        henri, true);
                                submit.execute();
                            } else {
                                Log.d(D_LOG, "denied");
                                SimpleDialogUtil.createInfoDialog(activity,
                                        "Not submitted, try again later").show();
                            }

                        }
                    }, confirm);
                    Log.d(D_LOG, "not connected");
                }

            }

        });

        // When the preference reads false, help is shown and the preference is then set, so help
        // appears on the first visit only.
        if (!Preferences.getShowImportHelp(this)) {
            helpDialog.getDialog().show();
            Preferences.setShowImportHelp(this);
        }

    }

    void finishIfNoNetwork() {
        boolean connected = NetworkConnectionChecker.showInfoDialogIfNotConnected(this);
        // When not connected, this dialog finishes the activity once it closes; the log line below
        // runs in both cases.
        if (!connected) {
            TextInformationDialog dialog = new TextInformationDialog("No Network", this,
                    "Import from picture requires a network connection, try again later.");
            DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

                @Override
                public void flowDone(boolean canceled) {
                    finish();
                }
            }, dialog);
        }
        Log.d(D_LOG, "Connected!");
    }

    void reset() {
        // A new control drops the photos, email and paid flag, and the payment handler is
        // recreated alongside it.
        this.control = new ImportPicControl();
        this.picPayment = new PicturePaymentHandler(this);
        // Kept hidden until changeStateNowThatPaymentSuccessful shows it.
        paidButton.setVisibility(View.GONE);
        submit.setEnabled(false);
    }

    private void checkAndHandleOverLimit() {
        // When the stored free-import count has reached the limit, a thank-you dialog is shown and
        // the activity finishes once it closes.
        boolean overLimit = checkOverImportLimit();
        if (overLimit) {
            Log.d(D_LOG, "over the import limit");
            TextInformationDialog dialog = new TextInformationDialog("Thank you", this,
                    "thank you for testing this feature, we will let you know when you can submit more recipe pictures.");
            DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

                @Override
                public void flowDone(boolean canceled) {
                    finish();
                }
            }, dialog);
        }
    }

	private boolean checkOverImportLimit() {
		// For example, a stored count of 200 returns true and 199 returns false.
		return Preferences.getNumFreeImports(this) >= NUM_FREE_IMPORT_LIMIT;
	}

    private void possiblyEnableSubmit() {
        // Only ever enables the button; it is disabled again only by reset.
        if (control.hasAllFields()) {
            submit.setEnabled(true);
        }
    }

    private void setupViews() {
        email = (EditText) this.findViewById(R.id.et_pic_email);
        final Activity activity = this;
        email.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                String textEntered = v.getText().toString();
                Log.d(D_LOG, "entered " + textEntered);
                // The same rule as isEmailSet, so only text that passes here is stored in control.
                boolean isAnEmail = control.validateEmail(textEntered);
                if (isAnEmail) {
                    Log.d(D_LOG, "entered email: " + textEntered);
                    control.setEmail(textEntered);
                    possiblyEnableSubmit();
                } else {
                    Log.d(D_LOG, "invalid");
                    String message = "Please enter a valid email address.";
                    Toast toast = Toast
                            .makeText(activity, message, Toast.LENGTH_SHORT);
                    toast.show();
                    // Clears the field on invalid input; any earlier valid email already in
                    // control stays as it was.
                    email.setText("");
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // still runs.
                return false;
            }
        });

        paidButton = (ImageButton) findViewById(R.id.btn_paid);

    }

    private void setButton(final ImageButton picture, final int which) {
        final Activity activity = this;
        picture.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // A slot that already holds a name asks for confirmation before it is overwritten.
                if (control.isSet(which)) {
                    final ConfirmDialog confirm = new ConfirmDialog(
                            "Do you want to replace?", activity,
                            "Replace?");
                    new DialogFlow().executeAndNotify(new ExecuteWhenFlowDone() {

                        @Override
                        public void flowDone(boolean canceled) {

                            if (confirm.getBooleanResult()) {
                                takePhoto(activity, picture, which);

                            } else {
                                Log.d(D_LOG, "decided not to try again");
                            }

                        }
                    }, confirm);
                } else {
                    takePhoto(activity, picture, which);
                }
            }

        });
    }

    private void takePhoto(Activity finalActivity, ImageView view, int which) {
        Log.d(D_LOG, "taking photo");
        String lastImageFileName = RecipeActivityLauncher
                .launchTakePhoto(finalActivity);
        this.lastImageView = view;
        this.lastImageIndex = which;
        Log.d(D_LOG, "stored at: " + lastImageFileName);
        control.setPicName(lastImageFileName, which);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(D_LOG, "Import activity result " + requestCode + " result "
                + resultCode);
        // Only the camera's request code reaches possiblyEnableSubmit and the super call.
        if (requestCode == RecipeActivityLauncher.PICTURE_ACTIVITY_CODE) {

            // The slot is updated only when the request code is also 101; for any other value,
            // only the log line runs before possiblyEnableSubmit.
            if (requestCode == 101) {

                // Recreation leaves the view null, so it is found again from the restored index.
                if (lastImageView == null) {
                    lastImageView = viewForIndex(lastImageIndex);
                }
                // On cancel, the camera icon returns and the slot is emptied, so this slot now
                // blocks submit.
                if (resultCode == RESULT_CANCELED) {
                    lastImageView.setImageResource(R.drawable.ic_menu_camera);
                    control.clearPicName(lastImageIndex);

                } else {
                    lastImageView.setImageResource(R.drawable.btn_check_on);
                    if (data == null) {
                        Log.d(D_LOG, "null data");
                        // Without data, the name stored in takePhoto stands, and the email text is
                        // copied into control unchecked here; isEmailSet still validates it before
                        // submit is enabled.
                        control.setEmail(email.getText().toString());

                    } else {
                        Log.d(D_LOG, "I'm not sure this will work!!");
                        // TODO: need to test this
                        Uri dataLoc = data.getData();
                        Bitmap bitmap = data.getExtras() == null ? null
                                : (Bitmap) data.getExtras().get("data");
                        // A returned URI replaces the file name stored in takePhoto for this slot.
                        if (dataLoc != null) {
                            control.setPicName(dataLoc.toString(), lastImageIndex);
                        }
                    }
                }

            } else {
                Log.d(D_LOG, "unrecognized request code, ignore this result");

            }
            possiblyEnableSubmit();

            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the slot index so onCreate can restore it when the camera's result comes back to a
        // new instance.
        outState.putInt("lastImageIndex", lastImageIndex);
    }

    private ImageView viewForIndex(int which) {
        int[] ids = {R.id.btn_pic1, R.id.btn_pic2, R.id.btn_pic3};
        // which must be 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
        return (ImageView) findViewById(ids[which]);
    }

    /**
     * Called by PicturePaymentHandler on success. Submit is enabled if every field is set.
     */
    void changeStateNowThatPaymentSuccessful() {
        control.setPaid(true);
        paidButton.setVisibility(View.VISIBLE);
        // May enable submit only when the photos and a valid email are already in place.
        possiblyEnableSubmit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.importfrompicturemenu, menu);
        return true;
    }

    private void makeHelp() {
        Log.d(D_LOG, "help");
        // Builds the dialog once; the menu item and the first-run display both reuse it.
        if (this.helpDialog == null) {
            this.helpDialog = new HelpDialogHtmlFile("Selection Screen Help",
                    this, R.raw.importpicturehelp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.m_helpselect) {
            Log.d(D_LOG, "help");
            helpDialog.getDialog().show();
        } else {
            Log.d(D_LOG, "unknown selection");
        }

        // Returns false even after showing help, so normal menu processing continues.
        return false;
    }

}
