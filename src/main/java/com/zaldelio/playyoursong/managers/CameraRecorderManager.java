/*
 * Keeps one shared camera and MediaRecorder pair that shows a live preview, records video with
 * audio to a file and reports the recorder's audio level. The constructor opens a camera when
 * sharedInstance is built, before any activity exists. init then places a MyCameraSurfaceView
 * preview in the given view. record releases the held camera, reopens and configures it through
 * prepareMediaRecorder, starts recording and notifies the listener; stop and onPause release the
 * recorder and camera again. init must run before record or stop, since both use the preview view.
 */
package com.zaldelio.playyoursong.managers;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraRecorderManager implements MaxAmplitudeListener { 

	private static final String TAG = "CameraRecorderManager";
	/**
	 * Built at class load, so the constructor's camera open runs while activity is still null, and
	 * a failed open shows no toast.
	 */
	public static CameraRecorderManager sharedInstance = new CameraRecorderManager();
	
	private String lastFileNameSaved = "";
	/**
	 * Picks the strategy in getCameraInstance: true searches for a front-facing camera, false
	 * opens the default camera.
	 */
	private boolean useFrontCamera = true;
	/**
	 * Set true only after mediaRecorder.start returns and false in stop; onPause reads it to
	 * choose between stop and a plain release.
	 */
	private boolean recording = false;
	 
	private MediaRecorder mediaRecorder;
	
	private MyCameraSurfaceView myCameraSurfaceView;
	private Camera myCamera;
	
	private Activity activity;
	
	private CameraRecorderManagerListener listener;
	private OpenFailedListener openFailedListener;
	
	
	public CameraRecorderManager() {
		prepareCamera();
	}
	
	
	/**
	 * Replaces myCamera with a newly opened camera, or null when none opens; the toast needs an
	 * activity to be set.
	 */
	public  void prepareCamera() {
            myCamera = getCameraInstance();
            if (myCamera == null) {
            	if( activity!= null ){
            		Toast.makeText(activity, "Fail to get Camera", Toast.LENGTH_LONG).show();
            	}	
            }   
	}
	
	/**
	 * videoView must be a FrameLayout or the cast throws; the preview gets whatever camera is held
	 * now, possibly null.
	 */
	public void init( Activity givenActivity, View videoView ) {
		this.activity 			  = givenActivity;
		myCameraSurfaceView       = new MyCameraSurfaceView(activity, myCamera);
        FrameLayout myCameraPreview = (FrameLayout) videoView;
        myCameraPreview.addView(myCameraSurfaceView);
	}
	
	public Camera getMyCamera() {
		return myCamera;
	}
	
	public boolean isRecording() {
		return recording;
	}
	
	 /**
	  * Reopens the camera, hands it to the preview and configures a new recorder on it. Returns
	  * false only when prepare throws, after releaseMediaRecorder has reset the recorder and
	  * relocked the camera; other exceptions reach the catch in record.
	  */
	 private boolean prepareMediaRecorder() {
		 boolean prepared = true;
		 
		 myCamera = getCameraInstance();
		 
		 myCameraSurfaceView.setmCamera(myCamera);
		 
		 // The recorder left by an earlier release is released before it is replaced.
		 if (mediaRecorder != null) {
			 mediaRecorder.release();
		 }
		 mediaRecorder = new MediaRecorder();       
   
		 // The camera must be unlocked before MediaRecorder.setCamera so the recorder can use it;
		 // releaseMediaRecorder locks it again.
		 myCamera.unlock();                 
		 mediaRecorder.setCamera(myCamera);
		 
		 // Writes a 270-degree rotation into the output file's metadata; the recorded frames
		 // themselves are not rotated.
		 mediaRecorder.setOrientationHint(270);
   
		 //very important for recording. required order  
		 mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		 mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);  
		 
		 // The profile sets output format, encoders, frame size and bit rates, which needs both
		 // sources set first.
		 mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
		 
		 // Every call uses the same path; getLastVideoRecordedFileName returns the empty string
		 // until the first call.
		 lastFileNameSaved = "/sdcard/ca-recording.mp4";
		 
		 mediaRecorder.setOutputFile(lastFileNameSaved );
		 
		 mediaRecorder.setPreviewDisplay(myCameraSurfaceView.getHolder().getSurface());
		 
		 try {
			 mediaRecorder.prepare();  
		 } catch (IllegalStateException e) {  
			 releaseMediaRecorder();              
			 prepared = false;
		 } catch (IOException e) {
			 releaseMediaRecorder();
			 prepared = false;
		 }
   
		 return prepared;
	 }
	
	 /**
	  * Frees the recorder but leaves a new, unconfigured one in the field, then locks the camera
	  * back for this process; does nothing while the field is still null.
	  */
	 private void releaseMediaRecorder() {
		 if (mediaRecorder != null) {              
			 mediaRecorder.reset();               
			 mediaRecorder.release();              
			 mediaRecorder = new MediaRecorder();
			 if(myCamera != null ){
				 myCamera.lock(); // lock camera for later use
			 }
		 }
	 }

	 private void releaseCamera() {
		 if (myCamera != null) {        
			 myCamera.release();        // release the camera for other applications
			 myCamera = null;
		 }
	 }
	 
	 /**
	  * Returns the first front camera that opens, or null if none is found or opening fails. Only
	  * exceptions outside the per-camera open reach openFailedListener.
	  */
	 private Camera getCameraInstance(){
        Camera c = null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        
        try {
	        // A front camera that throws on open is logged and the loop tries the next
	        // front-facing index; with no front camera c stays null.
	        if( useFrontCamera ) {
		        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
		            Camera.getCameraInfo(camIdx, info);
		            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
		                try {
		                    c = Camera.open(camIdx);
		                    break;
		                } catch (RuntimeException e) {
		                    Log.e(TAG,"Camera failed to open: " + e.getLocalizedMessage());
		                }
		            }
		        }
	        } else {
	        	// With no argument, Camera.open opens the first back-facing camera and returns
	        	// null when the device has none.
	        	c = Camera.open();
	        }
            if( c != null ) {
            	// Turns the preview 90 degrees; enableShutterSound exists only from API level 17,
            	// hence the version check.
            	c.setDisplayOrientation(90);
            	if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            		c.enableShutterSound(false);
            	}
            } 
        } catch (Exception e)  {
        	e.printStackTrace();
        	Log.e(TAG,"failed to open Camera");
        	if( openFailedListener != null ) {
        		openFailedListener.didFailOpenCamera();
        	}
        }  
        return c; 
	 }
	 
	 /**
	  * Either branch leaves the camera released and null; while recording, stop also finalizes the
	  * file and tells the listener.
	  */
	 public void onPause() {
		Log.w(TAG, "onPause");
		 if( recording ) {
			Log.w(TAG, "recording" );
			 stop();
		 } else {
			 Log.w(TAG, "recording == false" );
			 releaseMediaRecorder();
			 releaseCamera();
		 }
	 }
	 
	 /**
	  * The camera is opened again only when record calls prepareMediaRecorder.
	  */
	 public void onResume() {
		 
	 }
	 public void record() {
		 try {
			 // Released first so the open inside prepareMediaRecorder does not find the camera
			 // already held.
			 releaseCamera();
			 if (!prepareMediaRecorder()){
				 // A failed prepare finishes the host activity without notifying the listener.
				 Toast.makeText(activity, "Fail in prepareMediaRecorder()!\n - Ended -", Toast.LENGTH_LONG).show();
				 activity.finish();
				 return;
			 }           
			 mediaRecorder.start();     
			 recording = true;
		 } catch (Exception e){
			 e.printStackTrace();
		 }
		 myCameraSurfaceView.setmCamera(myCamera); 
		 
		 if( listener != null) {
			 listener.recordingDidChangeState(recording);
		 }
	 }
	 
		/**
		 * The recorder and camera are released even when stop throws, so myCamera is null after it
		 * and the preview is handed null.
		 */
		public void stop() {
			try {
		    	// MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
		    	// for example right after start; catching it lets the releases below run.
		    	mediaRecorder.stop(); 
			   } catch (Exception e){
				   e.printStackTrace();
			   }
			releaseMediaRecorder();
			releaseCamera();
			recording = false;
			myCameraSurfaceView.setmCamera(myCamera); 
			
			if( listener != null) {
				listener.recordingDidChangeState(false);
			}
	
		}
	 
	 
	 private String getFileName_CustomFormat(){
	        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
	        Date now = new Date();
	        return sdfDate.format(now);
	  }
		
	 public void setListener( CameraRecorderManagerListener listener) {
		 this.listener = listener;
	 }


	/**
	 * Only false has an effect, releasing the recorder and camera.
	 */
	public void enable(boolean enableCamera) {
		 if ( !enableCamera ) {
             releaseMediaRecorder();
             releaseCamera();
		 }
	}
	
	public void setUseFrontCamera( boolean useFrontCamera ) {
		this.useFrontCamera = useFrontCamera;
	}
	public void setActivity(Activity activity) {
		this.activity  = activity;
	}


	public String getLastVideoRecordedFileName() {
		return lastFileNameSaved;
	}
	
	@Override
	public int getMaxAmplitude() {
		// mediaRecorder is null until the first prepareMediaRecorder, so this must follow record.
		return mediaRecorder.getMaxAmplitude();
	}

}
