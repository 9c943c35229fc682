/*
 * Loads typefaces from the app's assets and applies them to TextViews. Most methods set one font
 * on the whole view, while setRalewayRegularAndBold mixes regular and bold within one string. Each
 * call loads the font file again with Typeface.createFromAsset, and a missing asset makes that
 * call throw.
 */
package com.zaldelio.playyoursong.managers;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.zaldelio.playyoursong.customviews.CustomTypefaceSpan;

public class FontsManager {
	
	public static void setAbelRegular(TextView tv, Context ctx){
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/Abel-Regular.ttf");
		tv.setTypeface(font);
	}



	public static void setHennyPenny(TextView tv, Context ctx){
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/HennyPenny-Regular.otf");
		tv.setTypeface(font);
	}

	public static void setViga(TextView tv, Context ctx){
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/Viga-Regular.ttf");
		tv.setTypeface(font);
	}

	public static void setRalewayExtraBold(TextView tv, Context ctx){
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/Raleway-ExtraBold.ttf");
		tv.setTypeface(font);
	}
	
	public static void setRalewayMedium(TextView tv, Context ctx){
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/Raleway-Medium.ttf");
		tv.setTypeface(font);
	}
	
	public static void setRalewayRegular(TextView tv, Context ctx){
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/Raleway-Regular.ttf");
		tv.setTypeface(font);
	}
	
	public static void setRalewayThin(TextView tv, Context ctx){
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/Raleway-Thin.ttf");
		tv.setTypeface(font);
	}

	/**
	 * Takes a FragmentActivity instead of a Context, so callers must pass an activity.
	 */
	public static void setRalewayBold(TextView tv, FragmentActivity ctx){
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/Raleway-Bold.ttf");
		tv.setTypeface(font);
	}

	/**
	 * Joins both strings and spans each part with its own font: for "Hi " and "Bob", regular
	 * covers 0 to 3 and bold covers 3 to 6. EXCLUSIVE_EXCLUSIVE keeps text inserted later at
	 * either edge outside the span.
	 */
	public static void setRalewayRegularAndBold(String firstString, String secondString, TextView tv, Context ctx) {
		
		Spannable spannable = new SpannableString(firstString + secondString);
		
		spannable.setSpan(new CustomTypefaceSpan("sans-serif",Typeface.createFromAsset(ctx.getAssets(), "fonts/Raleway-Regular.ttf")), 0,  firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
		spannable.setSpan(new CustomTypefaceSpan("sans-serif",Typeface.createFromAsset(ctx.getAssets(), "fonts/Raleway-Bold.ttf")), firstString.length(), firstString.length() + secondString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannable);
	}
}
