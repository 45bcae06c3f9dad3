/*
 * Shows a loading dialog that the user cannot cancel, with a main message and a second line for
 * progress text. The setters may be called before or after the dialog is shown: they always store
 * the main message, and they update the views only while the dialog is showing.
 */
package com.elrevan.ejanswasthya.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;

public class LoadDialog extends Dialog {
	private String message, message2;

	/**
	 * Looked up in onCreate, so they stay null until the dialog is first shown.
	 */
	private TextView dMessage, dProgress;

	// ================ CONSTRUCTOR =============================================
	public LoadDialog(Context context, String msg1, String msg2) {
		super(context);
		message = msg1;
		message2 = msg2;
	}

	// ============== METHODS ==================================================
	public void setMessage(String msg1, String msg2) {
		message = msg1;
		// The isShowing check keeps the views from being touched before onCreate has found them;
		// msg2 is not stored and appears only in this case.
		if (isShowing()) {
			dMessage.setText(message);
			dProgress.setVisibility(View.VISIBLE);
			dProgress.setText(msg2);
		}
	}
	public void setProgress(String msg1, int progress, int total){
		int progress1 = 0;
		// Integer percent: progress 3 of total 8 gives 300 / 8 = 37, shown as "37%"; a total of 0
		// or less shows "0%".
		if (total > 0)
			progress1 = (progress * 100) / total;
		message = msg1;		
		if (isShowing()) {
			dMessage.setText(message);
			dProgress.setVisibility(View.VISIBLE);
			dProgress.setText(progress1+"%");
		}
	}
	// ================= INHERITED METHODS ==========================================
	public void setTitle(String msg1) {
		// Shows only the message and hides the progress line.
		message = msg1;
		if (isShowing()) {
			dMessage.setText(message);
			dProgress.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back presses and taps outside the dialog do not close it.
		setCancelable(false);
		setContentView(R.layout.dialog_loading);
		dMessage = (TextView) findViewById(R.id.dialogText);
		dProgress = (TextView) findViewById(R.id.tvProgress);
		dMessage.setText(message);
		// message2 is set as text but stays hidden until setMessage or setProgress makes the line
		// visible.
		dProgress.setVisibility(View.GONE);
		dProgress.setText(message2);

	}
}
