/*
 * Navigates by swapping one fragment at a time into a container of a single FragmentActivity,
 * keyed by the integer constants 0 to 4. initWithContainer must run first: it stores the container
 * id and the activity that every other method reads, then shows the home fragment.
 * setActualFragment builds a new fragment through getFragmentForMenuSection and replaces the
 * container, optionally recording the step on the back stack. handleBack decides what Back does
 * from the fragment now in the container. On home it asks for a second press within three seconds
 * before finishing the activity.
 */
package com.zaldelio.playyoursong.managers;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.zaldelio.playyoursong.R;
import com.zaldelio.playyoursong.fragments.GameFragment;
import com.zaldelio.playyoursong.fragments.HomeFragment;
import com.zaldelio.playyoursong.fragments.ResultsFragment;
import com.zaldelio.playyoursong.fragments.SongsFragment;
import com.zaldelio.playyoursong.fragments.SplashFragment;

public class FragmentsManager {
	
	/**
	 * getFragmentForMenuSection switches on the literal values 0 to 4, so these constants must
	 * keep those values.
	 */
	public static int FRAGMENT_HOME = 0;
	public static int FRAGMENT_SONGS = 1;
	public static final int FRAGMENT_GAME  = 2;
	public static int FRAGMENT_RESULTS = 3;
	public static int FRAGMENT_SPLASH = 4;
	
	private static final String TAG = "FragmentsManager";
	/**
	 * Milliseconds that the exit flag stays set after the first Back on home.
	 */
	private static final long TIME_TO_WAIT_EXIT = 3000;
	
	private static int containerId;
	private static GameFragment actualFragment;
	private static FragmentActivity fragmentActivity;
	/**
	 * Set by the first Back on home and cleared by the delayed Runnable, so only a second press
	 * inside that window finishes the activity.
	 */
	private static boolean exit = false;
	
	public static void initWithContainer(int containerId, FragmentActivity fragmentActivity) {
		FragmentsManager.containerId = containerId;
		FragmentsManager.fragmentActivity = fragmentActivity;
		
		// Home is added with allowBack true, so this first transaction also sits on the back
		// stack.
		setActualFragment(FRAGMENT_HOME,true);
	}
	
	/**
	 * Go to the fragment 
	 */
	public static void setActualFragment(int position,boolean allowBack) {
		FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().replace(containerId, getFragmentForMenuSection(position));
		
		// Without a back stack entry, a later pop skips back past this screen.
		if( allowBack ) {
			fragmentTransaction.addToBackStack(null);
		}
		
		try {
			// commit throws IllegalStateException once the activity has saved its state; the
			// exception is printed and the navigation is dropped.
			fragmentTransaction.commit();
		} catch( Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get an instance of fragment specified for the position (menu item)
	 */
	public static Fragment getFragmentForMenuSection( int position ) {
		
		Fragment fragment;
		switch (position) {
		case 0:
			fragment = new HomeFragment();
			break;
		case 1:
			fragment = new SongsFragment();
			break;
		case 2:
			fragment = new GameFragment();
			break;
		case 3:
			fragment = new ResultsFragment();
			break;
		case 4:
			fragment = new SplashFragment();
			break;
		

		// Any unknown position falls back to home, for example 7 gives a HomeFragment.
		default:
			fragment = new HomeFragment();
			break;
		}
		 
		return fragment;
	}


	/**
	 * Return the class of the fragment that is set in the container id
	 */
	@SuppressWarnings("unchecked")
	private static Class<? extends Fragment> actualFragmentClass() {
		// Throws NullPointerException when the container holds no fragment.
		return (Class<? extends Fragment>) fragmentActivity.getSupportFragmentManager().findFragmentById(containerId).getClass();
	}

	/**
	 * return if the actual fragment (fragment instance in the container), is
	 * the expected fragment
	 */
	public static boolean actualFragmentIs(int fragment) {
		boolean res;
		
		FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
		Fragment f = fragmentManager.findFragmentById(containerId);

		// Compares by instanceof, so an empty container or an unknown constant gives false.
		if( fragment == FRAGMENT_HOME) {
			res = (f instanceof HomeFragment);
		} else if( fragment == FRAGMENT_SONGS) {
			res = (f instanceof SongsFragment);
		} else if( fragment == FRAGMENT_GAME) {
			res = (f instanceof GameFragment);
		} else if( fragment == FRAGMENT_RESULTS) {
			res = (f instanceof ResultsFragment);
		} else if( fragment == FRAGMENT_SPLASH) {
			res = (f instanceof SplashFragment);
		} else {
			res = false;
		}
		
		return res;
	}

	/**
	 * return the actual fragment in the container
	 */
	public static Fragment getActualFragment(){
		
		FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
		return fragmentManager.findFragmentById(containerId);
	}
	
	/**
	 * allow to handle the back of the fragments.
	 */
	public static void handleBack() {
		FragmentManager fm = fragmentActivity.getSupportFragmentManager();
		
		if( actualFragmentIs(FRAGMENT_HOME) ) {
			
			checkToFinishApp();
				
		} else if( actualFragmentIs(FragmentsManager.FRAGMENT_GAME) ) {
			
			GameFragment gameFragment = (GameFragment) getActualFragment();
			// The game fragment decides for itself what Back does.
			gameFragment.didPressBack();	
			
		} else if( actualFragmentIs(FragmentsManager.FRAGMENT_RESULTS) ) {
			// Pops two entries: after home, songs, game and results, each added with allowBack,
			// this returns to songs.
			for (int i=0;i<2;i++){
				fm.popBackStack();
			}
			
		} else {
			fm.popBackStack();
		}

	}
	
	
	/**
	 * Pops one entry, with none of the per-fragment cases in handleBack.
	 */
	public static void goBack() {
		FragmentManager fm = fragmentActivity.getSupportFragmentManager();
		fm.popBackStack();
	}
	/**
	 * Check to finish the application when press back in home fragment
	 */
		private static void checkToFinishApp() {

			if( exit ) {
				fragmentActivity.finish();	
			} else {
				Toast.makeText(fragmentActivity,fragmentActivity.getString(R.string.back_again_to_exit), Toast.LENGTH_SHORT).show();
				
				exit = true;
				// new Handler() uses the calling thread's Looper, so this must run on a thread
				// that has one, such as the main thread.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						exit  = false;
					}
				}, TIME_TO_WAIT_EXIT);
			}
		}

}
