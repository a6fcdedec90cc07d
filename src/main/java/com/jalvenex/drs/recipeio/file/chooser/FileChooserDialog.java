/*
 * A browsing panel built from the filelister layout and wrapped in an AlertDialog by makeDialog.
 * currentPath is the directory whose direct children are listed, and selectedFile is the last
 * entry picked; the constructor sets both to the starting path. Callers adjust the listeners and
 * mode through the setters and then call makeDialog, which reads the title and listeners at that
 * moment. They read getFileSelected afterwards. Tapping an entry selects it and, in file mode,
 * enters it if it is a directory, while tapping the breadcrumb moves up one level.
 */
package com.jalvenex.drs.recipeio.file.chooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileChooserDialog implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String D_LOG = FileChooserDialog.class.getName();

    private static final String START_PATH = "startpath";
    private static final String TRUE_FOR_FILE_FALSE_FOR_DIR = "fileOrDir";

    private static final String FILEPATH_SELECTED = "fileselected";

    private ListView fileList;
    private TextView breadcrumb;
    private TextView fileselected;

    protected File currentPath;
    protected File selectedFile;
    protected ArrayList<String> mFileList;

    private String titleString;
    private Button ok;
    private Button cancel;
    private String extensionMustHaveFilter = "";

    private Activity context;

    private View mainView;

    private DialogInterface.OnClickListener onOk;
    private DialogInterface.OnClickListener onCancel;

    private boolean fileOrDir;

    /**
     * The constructor throws a RuntimeException when the start directory cannot be found or
     * created. The initial selection is the starting path, so pressing OK without tapping anything
     * yields that directory.
     */
    public FileChooserDialog(Activity context, String startingPath) {
        this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();
        mainView = inflater.inflate(R.layout.filelister, null);
        setStartPathFromIntent(startingPath);

        DialogInterface.OnClickListener defaultListener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing by default
            }
        };
        setOnOk(defaultListener);
        setOnCancel(defaultListener);
        // The default is directory mode, titled "Select a directory".
        setFileOrDir(false);
        setExtensionMustHaveFilter("");
        setViews();
        setTitle();
        setButtons();
        setBreadCrumb();
        refreshRoot();
        setSelectedCurrent(new File(startingPath));
    }

    public void setExtensionMustHaveFilter(String extensionMustHaveFilter) {
        this.extensionMustHaveFilter = extensionMustHaveFilter;
    }

    public void setOnOk(DialogInterface.OnClickListener ok) {
        this.onOk = ok;
    }

    public void setOnCancel(DialogInterface.OnClickListener cancel) {
        this.onCancel = cancel;
    }

    /**
     * This updates the title immediately. It has to be called before makeDialog, because the
     * dialog copies the title when it is built.
     */
    public void setFileOrDir(boolean fileOrDir) {
        this.fileOrDir = fileOrDir;
        setTitle();
    }

    private void setTitle() {
        String fileDir = "directory";
        // true gives "Select a file or directory", and false gives "Select a directory".
        if (fileOrDir) {
            fileDir = "file or directory";
        }

        titleString = "Select a " + fileDir;
    }

    private String getTitle() {
        return titleString;
    }

    private void setStartPathFromIntent(String startPath) {
        if (startPath == null) {
            startPath = ".";
        }

        // The first failure triggers one creation attempt through FileUtil followed by a second
        // check. A second failure is fatal.
        boolean dirFound = setDirectory(startPath);
        if (!dirFound) {
            FileUtil.createDirIfdoesntExist(startPath);
            if (!setDirectory(startPath)) {
                throw new RuntimeException("the directory is still not found: " + startPath);
            }
        }
    }

    private void setViews() {
        breadcrumb = (TextView) mainView.findViewById(R.id.tv_breadcrumb);

        fileList = (ListView) mainView.findViewById(R.id.lv_files);
        fileList.setOnItemClickListener(this);

        fileselected = (TextView) mainView.findViewById(R.id.tv_file_selected);

        breadcrumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateUp();
              }           
        });        
    }

    private void navigateUp() {
        Log.d(D_LOG, "navigate up one");
        // At the filesystem root getParentFile returns null and nothing changes. For example,
        // "/sdcard/recipes" moves to "/sdcard", which becomes both the listed directory and the
        // selection.
        File parent = currentPath.getParentFile();
        if (parent != null && parent.exists()) {
            currentPath = parent;
            setSelectedCurrent(parent);
            refreshRoot();
        }
    }

    private void setButtons() {
        ok = (Button) mainView.findViewById(R.id.tv_ok);
        cancel = (Button) mainView.findViewById(R.id.tv_cancel);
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
     * Returns true when storage is ready and the path exists or mkdirs creates it. When storage is
     * not ready, currentPath keeps its previous value.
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

    private void getFiles(File file) {
        // A fresh list is built on each call and holds only the names of the direct children. A
        // null path, a non-directory or an unreadable directory leaves the list empty.
        mFileList = new ArrayList<String>();
        if (file != null) {
            if (file.isDirectory()) {
                File[] childs = file.listFiles();
                // listFiles() returns null for unreadable directories
                if (childs != null) {
                    for (File child : childs) {
                        mFileList.add(child.getName());
                    }
                }
            }
            else {
                String path = file.getName();
            }
        }
    }

    private void displayFiles() {
        ArrayAdapter<String> fileAdapter = new ArrayAdapter<String>(context, R.layout.listedfile, R.id.tv_listfiletext, mFileList);
        // The sort happens in place on the list the adapter wraps, so the adapter positions match
        // the indexes in mFileList.
        Collections.sort(mFileList, String.CASE_INSENSITIVE_ORDER);
        fileList.setAdapter(fileAdapter);        
    }

    public File getFileSelected() {
        return selectedFile;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File possibleCurrentPath = getFileFromSelection(position);

        // The selection is updated in both modes. Only file mode may also change the listed
        // directory, and only when the entry is a directory, so tapping a plain file just selects
        // it.
        setSelectedCurrent(possibleCurrentPath);

        if (fileOrDir == true) {
            if (possibleCurrentPath.isDirectory()) {
                currentPath = possibleCurrentPath;
                refreshRoot();
            }
        } else {
            Log.d(D_LOG, "this should be a directory, so just select it");
        }
    }

    private File getFileFromSelection(int position) {
        String fileName = mFileList.get(position);
        // Relies on mFileList being in the same sorted order the adapter shows, so the position
        // maps to the name the user saw.
        String fName = currentPath + "/" + fileName;
        Log.d(D_LOG, "changed to: " + fName);

        File possibleCurrentPath = new File(fName);
        return possibleCurrentPath;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        File possibleCurrentPath = getFileFromSelection(position);

        // A long press on a directory selects it and reloads the listing of currentPath, which is
        // not changed. Returning false reports the press as not consumed.
        if (possibleCurrentPath.isDirectory()) {
            Log.d(D_LOG, "exploring: " + possibleCurrentPath.getAbsoluteFile());
            setSelectedCurrent(possibleCurrentPath.getAbsoluteFile());
            refreshRoot();
        }
        return false;
    }

    /**
     * The label and the selectedFile field are set together, so the displayed name always matches
     * what getFileSelected returns.
     */
    private void setSelectedCurrent(File selectedFile) {
        fileselected.setText(selectedFile.getName());
        this.selectedFile = selectedFile;
    }

    public boolean isAnythingSelected() {
        return true;
    }

    public AlertDialog makeDialog() {
        FrameLayout frame = new FrameLayout(context);
        // The panel gets a fixed height of 200 pixels inside the frame. A view can have only one
        // parent, so a second makeDialog call on the same instance fails in addView.
        frame.addView(mainView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200));
        frame.setScrollContainer(true);
        // The OK and Cancel listeners in effect now are bound to the buttons, and replacing them
        // later does not affect this dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(frame)
                .setCancelable(true)
                .setPositiveButton(context.getResources().getString(R.string.d_ok), onOk)
                .setNegativeButton(context.getResources().getString(R.string.d_cancel), onCancel)
                .create(); 
        return dialog;
    }
}
