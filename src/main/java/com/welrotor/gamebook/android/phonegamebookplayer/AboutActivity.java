/*
 * Shows the about screen, underlining its three mail addresses and one link so they read as
 * tappable, and turns taps on them into an email chooser or a browser view. mailClick and URLClick
 * take the tapped View, and mailClick relies on that view being a TextView that holds an address.
 * On pause it saves the shared progress and stats, but only once a gamebook instance exists.
 */
package com.welrotor.gamebook.android.phonegamebookplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class AboutActivity extends Activity {

	private TextView mailView1;
	private TextView mailView2;
	private TextView mailView3;
	private TextView linkView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		mailView1 = findViewById(R.id.mailView1);
		mailView2 = findViewById(R.id.mailView2);
		mailView3 = findViewById(R.id.mailView3);
		linkView = findViewById(R.id.linkView);

		// OR-ing keeps every paint flag the view already had and only adds the underline.
		mailView1.setPaintFlags(mailView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		mailView2.setPaintFlags(mailView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		mailView3.setPaintFlags(mailView3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		linkView.setPaintFlags(linkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public void mailClick(View view) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("plain/text");

		// The recipient is the tapped view's own text, and the subject is a string resource, a
		// space and the current gamebook title.
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{((TextView)view).getText().toString()});
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_mail_pre_subject) +" "+ GamebookManager.getGamebookTitle());
		i.putExtra(Intent.EXTRA_TEXT, "");

		// When no app can handle the send intent, a short toast is shown instead of the activity
		// failing.
		try {
			startActivity(Intent.createChooser(i, "Send email"));
		}
		catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.about_mail_error, Toast.LENGTH_SHORT).show();
		}
	}

	public void URLClick(View view) {
		// The target address comes from a string resource, so it can change without touching code.
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_facebookPageURL)));
		startActivity(browse);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving is skipped while no gamebook instance is loaded.
		if(ProgressManager.getGamebookInstance() != null){
			ProgressManager.saveProgress(getApplicationContext());
			StatsManager.saveStats(getApplicationContext());
		}
	}
}
