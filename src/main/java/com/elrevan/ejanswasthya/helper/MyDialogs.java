/*
 * Builds an alert dialog with no title bar, picks its layout from a type code, fills in the title
 * and message, and closes when its button is tapped.
 */
package com.elrevan.ejanswasthya.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;

public class MyDialogs extends Dialog{
	private String tittle, message;
    int type;

	public MyDialogs(Activity context, String tittle, String message, int type) {
		super(context);
		this.tittle = tittle;
		this.message = message;
		this.type = type;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if it comes after.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Type 1 picks the danger layout, 2 the warning layout, and any other value the success
		// layout. All three layouts must contain dTitle, dMessage and dSubmit.
		if(type == 1){
			setContentView(R.layout.dialog_alert_danger);
		}else if(type == 2){
			setContentView(R.layout.dialog_alert_warning);
		}else {
			setContentView(R.layout.dialog_alert_success);
		}
        TextView titleView = findViewById(R.id.dTitle);
        TextView messageView = findViewById(R.id.dMessage);
        Button submitButton = (Button)findViewById(R.id.dSubmit);

        titleView.setText(tittle);
        messageView.setText(message);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
	}
	
}
