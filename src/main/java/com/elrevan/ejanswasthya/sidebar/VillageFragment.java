/*
 * Inflates a layout that holds a material drop-down and fills it from a hard-coded array of three
 * village names through an ArrayAdapter. The view and both fields are rebuilt on every
 * onCreateView call, so nothing carries over between view creations.
 */
package com.elrevan.ejanswasthya.sidebar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.elrevan.ejanswasthya.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class VillageFragment extends Fragment {

    MaterialBetterSpinner villageSpinner;
    /**
     * Holds the options the spinner shows, in display order. It is set only inside onCreateView.
     */
    String[] VILLAGES;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_village, container, false);


        // The spinner shows exactly these literals in this order. Nothing is loaded from
        // elsewhere, so any change to the list has to be made here.
        VILLAGES = new String[] {
                "Village1", "Village2", "Village3"
        };

        villageSpinner = (MaterialBetterSpinner) rootView.findViewById(R.id.villageSpinner);

        // getActivity() supplies the context, and each entry is drawn with the platform's one-line
        // dropdown row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_dropdown_item_1line, VILLAGES);
        villageSpinner.setAdapter(adapter);

        villageSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            }
        });


        return rootView;
    }


}
