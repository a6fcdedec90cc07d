/*
 * Camera screen that shows a live preview and, on the camera or search key, takes a JPEG and saves
 * it as photo.jpg in the temp directory. The surface callback opens the camera when the surface is
 * created, sizes and starts the preview when it changes, and releases it when it is destroyed, so
 * the camera field is usable only between those calls. takePicture guards against a second shot
 * with takingPicture and hands the image to photoCallback. photoCallback saves the bytes on a
 * background task, then returns the path and a success flag to the caller before finishing.
 */
package com.jalvenex.drs.recipeio.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.drsapplib.R;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class PictureDemo extends Activity implements Camera.ErrorCallback {

    public static final String PICTURE_DATA = "picture";
    public static final String ACT_RESULT = "result";
    public static final String SUCCESS = "success";
    /**
     * Passed to setResult as the result code, not used as a request code.
     */
    public static final int TAKE_PICTURE_ACTION = 9112;
    private static final String D_LOG = PictureDemo.class.getName();
    private SurfaceView preview = null;
    private SurfaceHolder previewHolder = null;
    private Camera camera = null;
    /**
     * Acts as a gate in takePicture: while another caller holds it, a new shot waits up to 180
     * seconds.
     */
    private ReentrantLock waitForInitLock = new ReentrantLock();
    /**
     * Set when a shot starts and cleared only in onError when the camera server dies, so further
     * key presses are ignored while a shot is under way.
     */
    private boolean takingPicture = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cameralayout);

        preview = (SurfaceView) findViewById(R.id.sv_camera);
        previewHolder = preview.getHolder();
        previewHolder.addCallback(surfaceCallback);
        // Push buffers were required for camera previews on older Android versions; newer versions
        // ignore this setting.
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            // Opens the first back-facing camera; Camera.open returns null when the device has
            // none.
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(previewHolder);
            } catch (Throwable t) {
                Log.e("PictureDemo-surfaceCallback",

                "Exception in setPreviewDisplay()", t);
                Toast.makeText(PictureDemo.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            Camera.Parameters parameters = camera.getParameters();
            // The preview size is the largest supported size that fits the surface passed in, or
            // the first supported size when none fits.
            Camera.Size size = PictureTaker.getBestPreviewSize(width, height, parameters);
            if (size == null) {
                size = parameters.getSupportedPreviewSizes().get(0);
            }
            parameters.setPreviewSize(size.width, size.height);
            // JPEG output matches the photo.jpg name that photoCallback saves to.
            parameters.setPictureFormat(ImageFormat.JPEG);
            camera.setParameters(parameters);
            camera.startPreview();
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // The preview is stopped before release, and the field is set to null so a stale
            // camera object is not kept.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    };


    /**
     * The result must be set before finish so that it reaches the calling activity. Both wait for
     * the save, which reports the fixed path photo.jpg in the temp directory and whether it was
     * written.
     */
    Camera.PictureCallback photoCallback = new Camera.PictureCallback() {
        public void onPictureTaken(final byte[] data, Camera camera) {

            // Every shot writes to this same path, overwriting the previous file.
            final String filename = FileDirectories
                    .getInRootOnCard(FileDirectories.TEMP)
                    + File.separator + "photo.jpg";

            SavePhotoTask savePhotoTask = new SavePhotoTask(filename) {
                @Override
                protected void onPostExecute(String saved) {
                    // saved is null when the write failed, which makes success false; only the
                    // path and that flag go into the result intent.
                    savePictureToIntent(filename, saved != null, data);
                    finish();
                }
            };
            savePhotoTask.execute(data);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // The camera and search keys take a shot and are consumed; all other keys get the default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_CAMERA && keyCode != KeyEvent.KEYCODE_SEARCH) {
            result = super.onKeyDown(keyCode, event);
        } else {
            takePicture();
            result = true;
        }

        return (result);
    }

    private void takePicture() {

        if (takingPicture) {
            return;
        }

        // When the lock is held, waits up to 180 seconds for it before going on.
        if (waitForInitLock.isLocked()) {
            try {
                Log.d(D_LOG, "WAIT: WAIT INIT ");
                waitForInitLock.tryLock(180, TimeUnit.SECONDS);

            } catch (InterruptedException e) {
                Log.e(D_LOG, "interruped");
            }
            waitForInitLock.unlock();
            Log.d(D_LOG, "UNLOCK: (after waiting) WAIT INIT ");

        }

        waitForInitLock.lock();
        // Set before the shot so that errors during capture reach onError.
        camera.setErrorCallback(this);
        takingPicture = true;
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, photoCallback);

        waitForInitLock.unlock();

    }

    private void savePictureToIntent(String fileName, boolean success, byte[] data) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(ACT_RESULT, fileName);
        resultIntent.putExtra(SUCCESS, success);
        // The result code is TAKE_PICTURE_ACTION (9112) rather than RESULT_OK, so callers must
        // check for that value.
        setResult(TAKE_PICTURE_ACTION, resultIntent);
    }

    /**
     * If the camera server dies, the camera is reopened and the preview restarted. Any other error
     * closes the screen.
     */
    public void onError(int error, Camera cam) {

        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
            Log.d(D_LOG, "camera server died");
            // Releases the dead instance, then runs the surface callbacks directly to reopen the
            // camera and restart the preview at the view's current size.
            cam.release();
            camera = null;
            takingPicture = false;
            surfaceCallback.surfaceCreated(previewHolder);
            surfaceCallback.surfaceChanged(previewHolder, ImageFormat.UNKNOWN,
                    preview.getWidth(), preview.getHeight());

        } else {
            Log.d(D_LOG, "unknown error");
            finish();
        }
    }


}
