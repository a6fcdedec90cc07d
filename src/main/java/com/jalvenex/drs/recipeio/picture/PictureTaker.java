/*
 * An activity that shows a live camera preview, takes a JPEG when the camera or search key is
 * pressed, saves it to a temporary file and returns that file's path in a result Intent if the
 * user keeps it. The surface callbacks drive the camera's life: surfaceCreated opens the camera
 * and attaches the preview, surfaceChanged configures it, starts the preview and releases the lock
 * taken in onCreate, and surfaceDestroyed releases the camera. onKeyDown waits on that lock before
 * taking a picture. onPictureTaken saves the bytes and asks "Keep?", then either finishes with the
 * result or restarts the preview.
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
import android.widget.Button;
import android.widget.Toast;

import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.drs.recipeview.activities.dialog.ConfirmDialog;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drsapplib.R;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class PictureTaker extends Activity implements Camera.PictureCallback,
		SurfaceHolder.Callback, Camera.ErrorCallback {

	public static final int POSITIVE_RESULT = 9122;
	public static final String PICTURE_DATA = "picture";
	/**
	 * Extra key under which savePictureToIntent stores the photo's file path, or "none" after the
	 * camera server died.
	 */
	public static final String ACT_RESULT = "result";
	/**
	 * Extra key for the boolean outcome: true when the user kept the picture, false after the
	 * camera server died.
	 */
	public static final String SUCCESS = "success";
	public static final int TAKE_PICTURE_ACTION = 9112;

	private static final String D_LOG = PictureTaker.class.getName();

	private SurfaceView preview = null;
	private SurfaceHolder previewHolder = null;
	private Camera camera = null;

	/**
	 * Locked in onCreate and unlocked in surfaceChanged once the preview runs; onKeyDown checks it
	 * before any key can reach takePicture.
	 */
	private ReentrantLock waitForInitLock = new ReentrantLock();
	private Button confirm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cameralayout);
		preview = (SurfaceView) findViewById(R.id.sv_camera);
		previewHolder = preview.getHolder();
		previewHolder.addCallback(this);
		// Older platform versions need push-buffer surfaces for a camera preview; newer ones set
		// this type automatically.
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		confirm = (Button) findViewById(R.id.btn_confirmpicture);
		// held until the preview has been set up in surfaceChanged
		waitForInitLock.lock();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// if we are still initializing

		if (waitForInitLock.isLocked()) {
			try {
				Log.d(D_LOG, "WAIT: WAIT INIT ");

				// tryLock waits at most 180 seconds; each acquisition it makes is balanced by the
				// unlock that follows.
				waitForInitLock.tryLock(180, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Log.e(D_LOG, "interruped");
			}
			waitForInitLock.unlock();
			Log.d(D_LOG, "UNLOCK: (after waiting) WAIT INIT ");

		}

		if (keyCode == KeyEvent.KEYCODE_CAMERA
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			// take a picture when the camera or search key is pressed
			takePicture();
			return true;

		}

		// Keys other than camera and search get the activity's default handling.
		return super.onKeyDown(keyCode, event);
	}

	private void takePicture() {
		// Only the JPEG callback is passed, so onPictureTaken receives the compressed image; the
		// shutter and raw callbacks are null.
		camera.takePicture(null, null, this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startCamera();
	}

	private void startCamera() {
		// Camera.open() with no argument opens the first back-facing camera, and returns null if
		// the device has none.
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(previewHolder);
		} catch (Throwable t) {
			Log.e(D_LOG, "Exception in setPreviewDisplay()", t);
			Toast.makeText(this, t.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Relies on the camera that surfaceCreated opened, since the holder calls surfaceCreated
		// before surfaceChanged.
		Camera.Parameters parameters = camera.getParameters();

		Camera.Size size = getBestPreviewSize(width, height, parameters);
		if (size != null) {
			parameters.setPreviewSize(size.width, size.height);
		}

		// JPEG output matches the photo.jpg file name that onPictureTaken writes to.
		parameters.setPictureFormat(ImageFormat.JPEG);
		camera.setErrorCallback(this);
		camera.setParameters(parameters);
		camera.startPreview();

		// Only the holding thread may unlock a ReentrantLock, and a later surfaceChanged call
		// finds the lock already released; this check keeps unlock from throwing
		// IllegalMonitorStateException.
		if (waitForInitLock.isHeldByCurrentThread()) {
			waitForInitLock.unlock();
		}

	}

	/**
	 * Picks the supported preview size with the largest area that fits inside width by height.
	 * Ties keep the first one found, and it returns null if none fits. Example: for an 800x480
	 * surface with 640x480, 800x600 and 320x240 supported, 800x600 is too tall, and 640x480
	 * (307200 pixels) beats 320x240 (76800).
	 */
	static Camera.Size getBestPreviewSize(int width, int height,
			Camera.Parameters parameters) {
		Camera.Size result = null;
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			if (size.width <= width && size.height <= height
					&& (result == null || size.width * size.height > result.width * result.height)) {
				result = size;
			}
		}
		return result;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(D_LOG, "destroyed");
		done(camera);
	}

	/**
	 * Accepts null, so a camera that was never opened is skipped.
	 */
	private void done(Camera cameraIn) {

		if (cameraIn != null) {

			Log.d(D_LOG, "releasing camera");

			cameraIn.release();
		}

		Log.d(D_LOG, "done releasing camera");
	}

	@Override
	public void onPictureTaken(byte[] data, Camera inCamera) {
		// A fixed name in the TEMP directory, so each new picture overwrites the last one.
		final String filename = FileDirectories.getInRootOnCard(FileDirectories.TEMP) + File.separator + "photo.jpg";

		new SavePhotoTask(filename)
				.execute(data);

		final ConfirmDialog confirm = new ConfirmDialog("Keep?", this, "Keep?");

		// The preview stops after takePicture, so "try again" must call startPreview before
		// another shot.
		DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

			@Override
			public void flowDone(boolean canceled) {
				// The result is chosen by the dialog's answer alone; the canceled flag is ignored.
				if (confirm.getBooleanResult()) {
					Log.d(D_LOG, "saved");
					savePictureToIntent(filename, true);
					finish();

				} else {
					Log.d(D_LOG, "decided to try again");
					camera.startPreview();
				}

			}

		}, confirm);

	}

	private void savePictureToIntent(String filename, boolean success) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra(ACT_RESULT, filename);
		resultIntent.putExtra(SUCCESS, success);
		// RESULT_OK is set even when success is false, so callers must read the SUCCESS extra.
		setResult(Activity.RESULT_OK, resultIntent);
	}

	@Override
	public void onError(int type, Camera camera) {
		// When the server dies, the old camera is released and reopened and a failed result is
		// recorded. Other errors finish without calling setResult, so the caller gets the default
		// RESULT_CANCELED.
		if (type == Camera.CAMERA_ERROR_SERVER_DIED) {
			Log.d(D_LOG, "camera server died");
			done(this.camera);
			startCamera();
			savePictureToIntent("none", false);
			finish();
		} else {
			Log.d(D_LOG, "unknown error");
			finish();
		}

	}
}
