package com.solletor.cloud;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.File;

/**
 * Plays one video over the current activity and follows the activity's resume, pause and
 * destroy. The view goes when the video ends or on destroy.
 */
public class VideoViewManager {
	static private VideoViewManager instanceManager = new VideoViewManager();
	public static VideoViewManager GetInstance() {
		return instanceManager;
	}
	private Activity currentActive = null;
	private VideoView videoView = null;

	/**
	 * false when no activity is set or the file does not exist; true means playing was posted to
	 * the UI thread.
	 */
	public static boolean play(String path)
	{
		return instanceManager.Play(path);
	}
	private boolean Play(final String path)
	{
		if (currentActive == null || !new File(path).exists())
			return false;
		currentActive.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				destroy();
				videoView = new VideoView(currentActive);
				videoView.setVideoPath(path);
				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						destroy();
					}
				});
				currentActive.addContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				videoView.start();
			}
		});
		return true;
	}
	public void setCurrentActive(Activity currentActive) {
		this.currentActive = currentActive;
	}
	public void resume()
	{
		if (videoView != null)
			videoView.start();
	}
	public void pause()
	{
		if (videoView != null)
			videoView.pause();
	}
	/**
	 * Stops the video and takes its view out of the activity.
	 */
	public void destroy()
	{
		if (videoView == null)
			return;
		videoView.stopPlayback();
		ViewGroup parent = (ViewGroup) videoView.getParent();
		if (parent != null)
			parent.removeView(videoView);
		videoView = null;
	}
}
