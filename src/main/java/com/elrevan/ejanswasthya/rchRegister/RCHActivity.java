/*
 * A menu screen that sends the user on to one of several register screens. onCreate binds four
 * buttons to this activity's single onClick. onClick compares the clicked view against the stored
 * button fields and either starts the matching activity or opens a two-choice dialog. Creating the
 * screen resets the session's refresh value to 0; the ANC and child list screens opened from here
 * set it to 2 and 4. The two dialog helpers below it follow the same pattern, offering a choice
 * between a registration screen and a check-up screen.
 */
package com.elrevan.ejanswasthya.rchRegister;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.activity.FpEcActivity;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.viewAndApprove.AncUaActivity;
import com.elrevan.ejanswasthya.viewAndApprove.AncvisitUaActivity;
import com.elrevan.ejanswasthya.viewAndApprove.PncUaActivity;
import com.elrevan.ejanswasthya.viewAndApprove.PncvisitUaActivity;

public class RCHActivity extends AppCompatActivity implements View.OnClickListener {

    Button ecRch;
    SessionManager session;
    Button ancRch;
    Button pncRch;
    Button ccRch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rch_main);
        setTitle(getResources().getString(R.string.RCH));

        session = new SessionManager(this);

        // Resets the shared refresh value each time this menu is created. RchAncActivity and
        // RchChildActivity overwrite it with their own values (2 and 4) when they open.
        session.setRefreshMwp(0);
        ecRch = (Button) findViewById(R.id.ecRch);
        ancRch = (Button) findViewById(R.id.ancRch);
        pncRch = (Button) findViewById(R.id.pncRch);
        ccRch = (Button) findViewById(R.id.ccRch);
        // All four buttons share this activity as their listener, so onClick has to tell them
        // apart by which view was clicked.
        ecRch.setOnClickListener(this);
        ancRch.setOnClickListener(this);
        pncRch.setOnClickListener(this);
        ccRch.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // The views are compared by reference against the fields filled in onCreate. A view that
        // matches none of them falls through and nothing happens.
        if (v == ecRch) {
            startActivity(new Intent(this, RchEcActivity.class));
        } else if (v == ancRch) {
            // This button opens FpEcActivity, not a list from this package.
            startActivity(new Intent(this, FpEcActivity.class));
        } else if (v == pncRch) {
            womenCare();
        } else if (v == ccRch) {
            startActivity(new Intent(this, RchChildActivity.class));
        }
    }





    /**
     * Opens a dialog whose choices map by index to screens: 0 opens RchAncActivity and 1 opens
     * RchPncActivity. The order of the items array must stay in step with the branches in the
     * click listener.
     */
    public void womenCare(){


        final CharSequence[] items = {
                getResources().getString(R.string.anclist),
                getResources().getString(R.string.pnclist)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(RCHActivity.this);
        builder.setTitle(R.string.selectOption);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The dialog passes the index of the tapped entry in items; any other index starts
                // nothing.
                if(item == 0){
                    Intent i = new Intent(RCHActivity.this, RchAncActivity.class);
                    startActivity(i);

                }else if(item == 1){
                    Intent i = new Intent(RCHActivity.this, RchPncActivity.class);
                    startActivity(i);

                }



            }
        });
        builder.show();
    }


    /**
     * Opens a dialog with the same index mapping: entry 0 (registration) opens AncUaActivity and
     * entry 1 (check-up) opens AncvisitUaActivity.
     */
    public void ancButtonClick(){
        final CharSequence[] items = {
                getResources().getString(R.string.label_ANCRegistration),
                getResources().getString(R.string.label_ANCCheckUp)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(RCHActivity.this);
        builder.setTitle(R.string.selectOption);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0){
                    Intent i = new Intent(RCHActivity.this, AncUaActivity.class);
                    startActivity(i);

                }else if(item == 1){
                    Intent i = new Intent(RCHActivity.this, AncvisitUaActivity.class);
                    session.isAnm();
                    startActivity(i);

                }
            }
        });
        builder.show();
    }

    /**
     * Opens a dialog where entry 0 (registration) opens PncUaActivity and entry 1 (check-up) opens
     * PncvisitUaActivity.
     */
    public void pncButtonClick(){
        final CharSequence[] items = {
                getResources().getString(R.string.label_PNCRegistration),
                getResources().getString(R.string.label_PNCCheckUp)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(RCHActivity.this);
        builder.setTitle(R.string.selectOption);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0){
                    Intent i = new Intent(RCHActivity.this, PncUaActivity.class);
                    startActivity(i);

                }else if(item == 1){
                    Intent i = new Intent(RCHActivity.this, PncvisitUaActivity.class);
                    if (session.getUserType().equals("aww")){
                    }
                    startActivity(i);

                }
            }
        });
        builder.show();
    }
    /**
     * Back ends this activity with finish(); the session refresh value is left as it is.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
