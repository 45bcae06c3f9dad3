/*
 * Screen that lists the areas for which a microplan can be opened. On creation it opens the
 * DataSource, loads every Awc, keeps only the areas that pass a filter, and hands them to
 * MchnAreaSelector, whose row tap moves on to the next screen. Back simply closes the screen.
 */
package com.elrevan.ejanswasthya.mchn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.Awc;

import java.util.ArrayList;
import java.util.List;

public class MchnAreaActivity extends AppCompatActivity{
    RecyclerView arealistView;
    List<Awc> awcList,areaList;
    DataSource mDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mchn_area);
        setTitle(getString(R.string.selectArea));

        mDataSource = new DataSource(this);
        mDataSource.open();

        arealistView = (RecyclerView) findViewById(R.id.mchnAreaList);
        awcList	= mDataSource.getAllAwc();
        areaList = new ArrayList<>();
        // An area is kept when getIsCtype() is 0, or when getIsMchn() is 0. Otherwise it is kept
        // only if singleMchn(awcId) returns true; for example, ctype 1, mchn 1 and singleMchn
        // false leaves it out.
        for(Awc awc : awcList){
            if(awc.getIsCtype()==0){
                areaList.add(awc);
            }else{
                if(awc.getIsMchn()==0){
                    areaList.add(awc);
                }else{
                    if(mDataSource.singleMchn(awc.getAwcId())){
                        areaList.add(awc);
                    }
                }

            }
        }
        MchnAreaSelector lmAdapter = new MchnAreaSelector(this,areaList);
        arealistView.setAdapter(lmAdapter);

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
