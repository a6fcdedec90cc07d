/*
 * An Android activity that lets the user browse storage and return a path to its caller. The start
 * directory comes from the "startpath" extra and the file-or-directory mode from the "fileOrDir"
 * extra; both are read in onCreate. currentPath holds the path being shown and is shared by the
 * breadcrumb, the list click handler and the OK button. Pressing OK returns currentPath's absolute
 * path under "fileselected", while Cancel finishes without setting a result.
 */
package com.jalvenex.drs.recipeio.file.chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.drsapplib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileChooser extends Activity implements AdapterView.OnItemClickListener {
    private static final String D_LOG = FileChooser.class.getName();

    /**
     * Intent extra key for the starting directory; a missing value falls back to ".".
     */
    private static final String START_PATH = "startpath";
    /**
     * Intent extra key for the mode; a missing value defaults to true (file mode).
     */
    private static final String TRUE_FOR_FILE_FALSE_FOR_DIR = "fileOrDir";

    private static final String FILEPATH_SELECTED = "fileselected";

    private ListView fileList;
    private TextView breadcrumb;
    private TextView selected;

    protected File currentPath;
    protected ArrayList<String> mFileList;
    private boolean fileOrDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call in setViews and setButtons.
        setContentView(R.layout.filelister);

        setStartPathFromIntent();
        // finish() does not end onCreate, so a chooser that found no directory stops here.
        if (isFinishing()) {
            return;
        }
        // The steps after this depend on order: setViews must run before setBreadCrumb, and the
        // breadcrumb reads currentPath, which setStartPathFromIntent set.
        fileOrDir = getIntent().getBooleanExtra(TRUE_FOR_FILE_FALSE_FOR_DIR, true);
        setViews();
        setTitle();
        setButtons();
        setBreadCrumb();
    }

    private void setTitle() {
        String fileDir = "directory";
        if (fileOrDir == true) {
            fileDir = "file";
        }

        String titleString = "Select a " + fileDir;
        ((TextView)findViewById(R.id.tv_filetitle)).setText(titleString);
    }

    /**
     * A false result from setDirectory means storage was not ready or the directory could not be
     * created, and the activity then finishes.
     */
    private void setStartPathFromIntent() {        
        String startPath = getIntent().getStringExtra(START_PATH);
        if (startPath == null) {
            startPath = ".";
        }

        boolean dirFound = setDirectory(startPath);
        if (!dirFound) {
            finish();
        }
    }

    private void setViews() {
        breadcrumb = (TextView) findViewById(R.id.tv_breadcrumb);

        fileList = (ListView) findViewById(R.id.lv_files);
        fileList = (ListView) findViewById(R.id.lv_files);

        selected = (TextView) findViewById(R.id.tv_file_selected);
        fileList.setOnItemClickListener(this);
    }

    private void setButtons() {
        Button ok = (Button) findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPath is returned as is. In directory mode it is the directory being
                // shown, and in file mode it is the last entry clicked.
                Log.d(D_LOG, "clicked ok for " + currentPath.getAbsolutePath());
                Intent intent = new Intent();
                intent.putExtra(FILEPATH_SELECTED, currentPath.getAbsolutePath());
                setResult(RESULT_OK, intent);
                done();
            }            
        });

        Button cancel = (Button) findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult is called here, so the caller receives the default RESULT_CANCELED.
                Log.d(D_LOG, "clicked cancel for " + currentPath.getAbsolutePath());
                done();                
            }            
        });
    }

    private void done() {
        this.finish();
    }

    public void refreshRoot() {
        getFiles(currentPath);
        displayFiles();
        setBreadCrumb();
    }

    private void setBreadCrumb() {
        breadcrumb.setText(currentPath.getAbsolutePath());
    }

    /**
     * Returns true when storage is ready and the path already exists (as a file or directory) or
     * mkdirs creates it. When storage is not ready, currentPath is left untouched. For example, a
     * missing "/sdcard/recipes" is created and the method returns true.
     */
    private boolean setDirectory(String path) {
        boolean result = false;
        boolean ready = FileDirectories.storageReady();
        if (ready) {
            boolean made = true;
            currentPath = new File(path);
            if (!currentPath.exists()) {
                made = currentPath.mkdirs();
            }

            if (!made) {
                Log.e(D_LOG, "error making directory " + path);
            }
            else {
                result = true;
            }            
        }
        return result;
    }

    /**
     * Walks the tree below file depth-first, recursing into each subdirectory whose listing can be
     * read. A non-directory ends that branch.
     */
    @SuppressWarnings("unused")
    private void getFiles(File file) {
        if (file.isDirectory()) {
            File[] childs = file.listFiles();
            // listFiles() returns null for unreadable directories
            if (childs != null) {
                for (File child : childs) {
                    getFiles(child);
                }
            }
        }
        else {
            String path = file.getName();
        }
    }

    private void displayFiles() {
        ArrayAdapter<String> fileAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mFileList);
        // The adapter wraps mFileList itself and the list is sorted in place before it is
        // attached. Entries therefore show case-insensitively, for example "apple", "Banana",
        // "cherry".
        Collections.sort(mFileList, String.CASE_INSENSITIVE_ORDER);
        fileList.setAdapter(fileAdapter);        
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String fileName = mFileList.get(position);
        Log.d(D_LOG, "filelist: " + fileName);
        Log.d(D_LOG, "currentPath: " + currentPath);
        // The child path joins currentPath and the clicked name with "/". For example,
        // "/sdcard/recipes" and "soup.xml" give "/sdcard/recipes/soup.xml".
        String fName = currentPath + "/" + fileName;
        Log.d(D_LOG, "changed to: " + fName);

        File possibleCurrentPath = new File(fName);

        Log.d(D_LOG, "possibleCurrentPath: " + possibleCurrentPath.getName());
        selected.setText(possibleCurrentPath.getName());
        // In file mode the chooser moves into the clicked entry whether or not it is a directory.
        // In directory mode only the label changes, and currentPath stays put.
        if (fileOrDir == true) {
            currentPath = possibleCurrentPath;
            refreshRoot();
        } else {
            Log.d(D_LOG, "this should be a directory, so just select it");
        }
    }

}
