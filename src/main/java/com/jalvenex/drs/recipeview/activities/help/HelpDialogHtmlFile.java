/*
 * Shows a raw HTML resource in a WebView inside an alert dialog whose single neutral OK button
 * only closes it. loadMessage reads the resource once byte by byte and again through
 * ExportContents' encoded reader, and the second read overwrites helpText or sets it to
 * "Unavailable" if it throws. The constructor loads the text before makeEditTextDialog, because
 * that method needs helpText.
 */
package com.jalvenex.drs.recipeview.activities.help;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jalvenex.drs.recipeview.activities.dialog.DialogAndResult;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.reciperepository.export.ExportContents;
import com.jalvenex.remy.util.file.FileUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class HelpDialogHtmlFile extends DialogAndResult {

    private final static String D_LOG = HelpDialogHtmlFile.class.getName();
    private WebView input;
    private String helpText;

    public HelpDialogHtmlFile(String whatModifying, Context finalContext, int fileResource) {

        super(whatModifying);
        loadMessage(finalContext, fileResource);
        AlertDialog dialog = makeEditTextDialog(whatModifying, finalContext);
        setDialog(dialog);
    }

    private void loadMessage(Context finalContext, int resourceName) {
        Log.d(D_LOG, "loading a help message");

        // ByteArrayOutputStream.toString decodes these bytes with the platform default charset.
        helpText = readTextFromResource(finalContext, resourceName);

        InputStream stream = finalContext.getResources().openRawResource(resourceName);
        // A second stream is opened on the same resource, and its contents replace whatever the
        // first read produced.
        BufferedReader reader = new BufferedReader(ExportContents.getEncodedStreamReader(stream));

        try {
            helpText = FileUtil.getContentsOfReader(reader);
            Log.d(D_LOG, "loaded help text: " + helpText);
        } catch (FileNotFoundException e) {
            // Either exception makes the dialog show the word "Unavailable" in place of the help.
            helpText = "Unavailable";
        } catch (IOException e) {
            helpText = "Unavailable";
        }
    }

    /**
     * Copies one byte at a time until read returns -1. On an IOException the stack trace is
     * printed and the bytes read so far are returned, and in that case the stream is not closed.
     */
    private String readTextFromResource(Context context, int resourceID) {
        InputStream raw = context.getResources().openRawResource(resourceID);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        int i;
        try {
            i = raw.read();
            while (i != -1) {
                stream.write(i);
                i = raw.read();
            }
            raw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream.toString();

    }


    private AlertDialog makeEditTextDialog(String whatModifying, Context finalContext) {
        // Set a WebView to show the help text
        FrameLayout frame = new FrameLayout(finalContext);

        input = new WebView(finalContext);
        WebSettings webSettings = input.getSettings();
        // The default encoding and the loadData charset are both set to utf-8 so that non-ASCII
        // help text is decoded the same way.
        webSettings.setDefaultTextEncodingName("utf-8");
        String buttonText;
        buttonText = finalContext.getResources().getString(R.string.d_ok);
        input.loadData(helpText, "text/html", "utf-8");
        frame.addView(input, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frame.setScrollContainer(true);

        // AlertDialog dismisses itself on any button click, so the empty listener is enough to
        // close it; being cancelable, the back key also closes it.
        AlertDialog dialog = new AlertDialog.Builder(finalContext).setTitle(whatModifying).setView(frame).setCancelable(true)
                .setNeutralButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        return dialog;
    }


}
