/*
 * Singleton bridge between native engine code and Android: the native methods pass startup paths,
 * scripts, assets and lifecycle events down, while static lowercase entry points route back up to
 * an activity, an exit listener and CustomFunctionManager. SetActive must be called before
 * browser, camera or gallery requests, which otherwise do nothing or return false. Picking an
 * image is a chain of startActivityForResult calls: open_camera or open_photo stores the target
 * size and output path, onActivityResult hands the image to PhotoActivity, and PhotoActivity's
 * result is finally sent to native code as a success flag.
 */
package com.solletor.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class Engine {
	/**
	 * Target size and output path for the pending image request, copied into the PhotoActivity
	 * intent by onActivityResult.
	 */
	private int outw = 0;
	private int outh = 0;
	private String outpathString = "";
	private Boolean isrun = false;
	private int menResourceId = 0;
	private int bunChooseId = 0;
	private int bunReturnId = 0;
	/**
	 * Request codes onActivityResult uses to tell the three steps of the image flow apart.
	 */
	public static final int CAPTURE_CAMERA_REQUEST = 1001;
	public static final int CAPTURE_IMAGE_REQUEST = 1002;
	public static final int CAPTURE_IMAGE_PROCESS_REQUEST = 1003;
	public void InitSound(Context ctx)
	{
		nativeInitSound(ctx);
	}
	public void InitPath(String version,String datapath,String activeclas)
	{
		nativeInit(version,datapath,activeclas);
	}
	public void InitScript(String init,String main)
	{
		nativeInitScript(init,main);
	}
	public void InitResPath(String respath)
	{
		nativeInitResPath(respath);
	}
	public void OnStart()
	{
		nativeOnStart();
	}
	public void OnStop()
	{
		nativeOnStop();
	}
	public void SetAssetSize(int value)
	{
		nativeSetAssetSize(value);
	}
	public void AddAssetFile(String filepath)
	{
		nativeAddAssetFile(filepath);
	}
	
	public static boolean can_camera()
	{
		return true;
	}
	public static boolean can_photo()
	{
		return true;
	}
	public static void openBrowser(String url)
	{
		Engine.GetInstance().OpenBrowser(url);
	}
	
	private Activity active_ = null;
	/**
	 * Returns the listener's answer, or false when no IEngine listener is set; an EngineListener
	 * set here makes this destroy the Baidu SDK.
	 */
	public static boolean app_exit()
	{	
		return Engine.GetInstance().AppExit();
	}
	private IEngine listener_ = null;
	private boolean AppExit()
	{
		if(listener_ != null)
		{
			return listener_.Exit();
		}
		return false;
	}
	public void OpenBrowser(String url)
	{
		if(active_ != null)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse(url));
		    active_.startActivity(intent);
		}
	}
	
	/**
	 * Always returns true, whether or not any listener was registered for v.
	 */
	public static boolean call_custom_function(int v)
	{
		Engine.GetInstance().CallCustomFunction(v);		
		return true;
	}
	public static boolean call_custom_function(String v)
	{		
		Engine.GetInstance().CallCustomFunction(v);
		return true;
	}
	private void CallCustomFunction(int v)
	{
		CustomFunctionManager.GetInstance().CallCustomFunction(v);
	}
	private void CallCustomFunction(String v)
	{
		CustomFunctionManager.GetInstance().CallCustomFunction(v);
	}
	
	public static boolean open_camera(int outw,int outh,String outpath) {
		if(outpath == null)
			return false;
		return Engine.GetInstance().OpenCamera(outw, outh, outpath);
	}
	/**
	 * The capture writes to a fixed camera.jpg in external storage, which onActivityResult reads
	 * later, so each capture overwrites the last. Size and path are stored before the activity
	 * check, so a false return still leaves them set.
	 */
	private boolean OpenCamera(int outWidth,int outHeight,String outpath)
	{
		if(outpath == null)
			return false;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File out = new File(Environment.getExternalStorageDirectory(),
				"camera.jpg");
		Uri uri = Uri.fromFile(out);
		outpathString = outpath;
		outw = outWidth;
		outh = outHeight;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		if (getActive() == null)
			return false;
		getActive().startActivityForResult(intent, CAPTURE_CAMERA_REQUEST);
		return true;
	}
	public static boolean open_photo(int outw,int outh,String outpath) {		
		if(outpath == null)
			return false;
		return Engine.GetInstance().OpenPhoto(outw, outh, outpath);
	}
	private boolean OpenPhoto(int outWidth,int outHeight,String outpath)
	{
		outw = outWidth;
		outh = outHeight;
		outpathString = outpath;
		if (getActive() == null)
			return false;
		// Lets the user pick any openable image; the result comes back under CAPTURE_IMAGE_REQUEST
		// as a content URI.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		getActive().startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
		return true;
	}
	public void SetActive(Activity active)
	{
		setActive(active);
	}
	/**
	 * Must be forwarded from the activity's own onActivityResult. Camera and gallery images go to
	 * PhotoActivity as type 2 and 1; a cancelled or failed step reports false to native code, and
	 * only RESULT_OK from PhotoActivity reports true.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAPTURE_CAMERA_REQUEST) {
			if (resultCode == Activity.RESULT_OK && getActive()!=null) {				
				Intent intent = new Intent(getActive(), PhotoActivity.class);
				intent.putExtra("file_path", Environment
						.getExternalStorageDirectory().toString()
						+ "/camera.jpg");
				intent.putExtra("out_path", outpathString);
				intent.putExtra("type", 2);
				intent.putExtra("width", outw);
				intent.putExtra("height", outh);
				getActive().startActivityForResult(intent,
						CAPTURE_IMAGE_PROCESS_REQUEST);
			} else {
				nativePhotoResule(false);
			}
		} else if (requestCode == CAPTURE_IMAGE_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					// Resolves the content URI to a file path through the MediaStore DATA column;
					// a null intent, empty cursor, missing file or missing activity all throw here
					// and end in a false result.
					Uri originalUri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActive().managedQuery(originalUri,
							proj, null, null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(column_index);
					File file = new File(path);
					if (!file.exists() || getActive()==null) {
						throw new Exception();
					}
					Intent intent = new Intent(getActive(), PhotoActivity.class);
					intent.putExtra("file_path", path);
					intent.putExtra("out_path", outpathString);
					intent.putExtra("type", 1);
					intent.putExtra("width", outw);
					intent.putExtra("height", outh);
					getActive().startActivityForResult(intent, CAPTURE_IMAGE_PROCESS_REQUEST);
				} catch (Exception e) {
					nativePhotoResule(false);
				}
			} else {
				nativePhotoResule(false);
			}
		} else if (requestCode == CAPTURE_IMAGE_PROCESS_REQUEST) {

			if (resultCode == Activity.RESULT_OK) {
				nativePhotoResule(true);
			} else {
				nativePhotoResule(false);
			}
		}
		// Cleared after every result, unrelated request codes included; PhotoActivity has already
		// received the path through its intent extra.
		outpathString = "";
	}
	/**
	 * Created eagerly when the class loads, so GetInstance never returns null.
	 */
	private static Engine instance = new Engine();
	public static Engine GetInstance()
	{		
		return instance;
	}
	private Engine()
	{
		
	}	
        
    /**
     * Implemented in native code; nativePhotoResule is the only one called from within this class
     * rather than through a public wrapper.
     */
    private native void nativeInit(String version,String datapath,String activeclas);
    private native void nativeInitSound(Context ctx);
    private native void nativeInitScript(String init,String main);
    private native void nativeInitResPath(String respath);
    private native void nativeAddAssetFile(String filepath);
    private native void nativeOnStart();
    private native void nativeOnStop();
    private native void nativePhotoResule(Boolean success);
    private native void nativeSetAssetSize(int value);
	public int getOutw() {
		return outw;
	}
	public void setOutw(int outw) {
		this.outw = outw;
	}
	public int getOuth() {
		return outh;
	}
	public void setOuth(int outh) {
		this.outh = outh;
	}
	public String getOutpathString() {
		return outpathString;
	}
	public void setOutpathString(String outpathString) {
		this.outpathString = outpathString;
	}
	public Boolean getIsrun() {
		return isrun;
	}
	public void setIsrun(Boolean isrun) {
		this.isrun = isrun;
	}
	public Activity getActive() {
		return active_;
	}
	public void setActive(Activity active_) {
		this.active_ = active_;
	}
	public int getMenResourceId() {
		return menResourceId;
	}
	public void setMenResourceId(int menResourceId) {
		this.menResourceId = menResourceId;
	}
	public int getBunChooseId() {
		return bunChooseId;
	}
	public void setBunChooseId(int bunChooseId) {
		this.bunChooseId = bunChooseId;
	}
	public int getBunReturnId() {
		return bunReturnId;
	}
	public void setBunReturnId(int bunReturnId) {
		this.bunReturnId = bunReturnId;
	}
	public IEngine getListenter() {		
		return listener_;
	}

	public void setListenter(IEngine listener) {
		this.listener_ = listener;
	}
	
}
