/*
 * These tests drive the engine's camera, gallery and video calls through Android's activity-result
 * round trip. Each photo call starts an activity for result. answer() returns the system's result,
 * photoActivity() runs the PhotoActivity that the game then starts, and madeAndTold() checks that
 * the 64x48 source picture was scaled to the requested 32x24 and that the engine was told true.
 * EngineCalls.clear() runs before each engine call so that the exact-list checks see only that
 * run's answers. Media is registered under the media store's authority, so the game's lookups of
 * picked images resolve to whatever path a test puts in Media.picked.
 */
package com.solletor.cloud;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.meldatra.faerie.cn.baidu.Game;
import com.meldatra.faerie.cn.baidu.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import libgame.EngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PhotoVideoTest {
	/**
	 * The launched game's controller, kept so the video test can pause, resume and destroy the
	 * activity.
	 */
	private ActivityController<WXEntryActivity> game;
	private WXEntryActivity act;
	/**
	 * Target path for the scaled picture, inside the app's files directory; the failing camera
	 * test asserts it is never created.
	 */
	private File out;

	/** The media provider: it scans the camera's file and answers the picker's Uri with a path. */
	public static class Media extends ContentProvider {
		/**
		 * Path returned by query(); a test sets it before answering the gallery pick.
		 */
		static String picked;

		public boolean onCreate() {
			return true;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Answers every method with the same image Uri, whatever the method or argument.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/**
		 * Callers must ask for exactly one column, because MatrixCursor rejects a row whose length
		 * differs from its column count.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(columns);
			rows.addRow(new Object[] { picked });
			return rows;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Before
	public void start() {
		// Registered before launch so the activity's content resolver already sees this provider.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		Game.install();
		game = Game.launch();
		act = game.get();
		out = new File(act.getFilesDir(), "head.png");
	}

	private static File picture(File file) throws Exception {
		try (FileOutputStream o = new FileOutputStream(file)) {
			// A 64x48 JPEG, twice the 32x24 the tests request on each side.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		return file;
	}

	/** The activity result as the system hands it back, then the engine's turn on the GL thread. */
	private void answer(int result, Intent data) {
		// Pops the intent the game started for result and replies to it, then idles so the
		// engine's answer is recorded.
		Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
		shadowOf(act).receiveResult(asked, result, data);
		Game.idle();
	}

	private void photoActivity(int type) {
		Intent photo = shadowOf(act).getNextStartedActivityForResult().intent;
		// The tests expect type 2 after a camera shot and 1 after a gallery pick.
		assertEquals(type, photo.getIntExtra("type", 0));
		Activity done = Robolectric.buildActivity(PhotoActivity.class, photo).setup().get();
		assertTrue(done.isFinishing());
		// Only PhotoActivity's result code goes back; no data intent.
		shadowOf(act).receiveResult(photo, shadowOf(done).getResultCode(), null);
		Game.idle();
	}

	private void madeAndTold() {
		Bitmap made = BitmapFactory.decodeFile(out.getPath());
		assertEquals(32, made.getWidth());
		assertEquals(24, made.getHeight());
		assertEquals(Collections.singletonList("nativePhotoResule(true)"), Game.calls());
	}

	@Test
	public void cameraPictureIsScaledToTheOutPath() throws Exception {
		EngineCalls.clear();
		assertTrue(Engine.open_camera(32, 24, out.getPath()));
		// The shot is written to camera.jpg in external storage before RESULT_OK comes back with
		// no data.
		picture(new File(Environment.getExternalStorageDirectory(), "camera.jpg"));
		answer(Activity.RESULT_OK, null);
		photoActivity(2);
		madeAndTold();
	}

	@Test
	public void galleryPictureIsScaledToTheOutPath() throws Exception {
		File shot = picture(new File(act.getCacheDir(), "pick.jpg"));
		Media.picked = shot.getPath();
		EngineCalls.clear();
		assertTrue(Engine.open_photo(32, 24, out.getPath()));
		// The gallery answer carries a media Uri, which Media.query resolves to the picked file.
		answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		photoActivity(1);
		madeAndTold();
		// Once the picked file is gone, the same pick ends with false and no PhotoActivity step.
		shot.delete();
		EngineCalls.clear();
		Engine.open_photo(32, 24, out.getPath());
		answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(Collections.singletonList("nativePhotoResule(false)"), Game.calls());
	}

	@Test
	public void cancelledOrUnwritableCameraFails() {
		EngineCalls.clear();
		Engine.open_camera(32, 24, out.getPath());
		answer(Activity.RESULT_CANCELED, null);
		// head.png does not exist, so this path has no parent directory and the scaled picture
		// can't be written.
		Engine.open_camera(32, 24, out.getPath() + "/no.png");
		answer(Activity.RESULT_OK, null);
		photoActivity(2);
		// Both the cancelled shot and the unwritable one report false.
		assertEquals(Collections.nCopies(2, "nativePhotoResule(false)"), Game.calls());
		assertFalse(out.exists());
	}

	@Test
	public void videoFollowsTheActivity() throws Exception {
		File movie = new File(act.getCacheDir(), "intro.mp4");
		// Play is refused while the file is missing and accepted once it exists.
		assertFalse(VideoViewManager.play(movie.getPath()));
		movie.createNewFile();
		assertTrue(VideoViewManager.play(movie.getPath()));
		Game.idle();
		// After idling, the video view is the content frame's second child, index 1.
		VideoView view = (VideoView) act.<ViewGroup>findViewById(android.R.id.content).getChildAt(1);
		ShadowVideoView video = shadowOf(view);
		assertEquals(movie.getPath(), video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Pausing and resuming the activity pauses and restarts the video.
		game.pause();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		game.resume();
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Completion takes the view out of the layout.
		video.getOnCompletionListener().onCompletion(null);
		assertNull(view.getParent());
		VideoViewManager.play(movie.getPath());
		Game.idle();
		view = (VideoView) act.<ViewGroup>findViewById(android.R.id.content).getChildAt(1);
		video = shadowOf(view);
		// Destroying the activity stops the video and detaches the view.
		game.pause().stop().destroy();
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertNull(view.getParent());
		// With no active activity, play is refused.
		VideoViewManager.GetInstance().setCurrentActive(null);
		assertFalse(VideoViewManager.play(movie.getPath()));
	}
}
