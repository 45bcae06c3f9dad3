/*
 * Builds a later page of the same paged form: it inflates fragment_pnc4, fills one food-choice
 * spinner from a string array, binds fourteen yes/no radio pairs and wires previous and next
 * buttons to the host activity's pager. onCreateView assigns every field that onClick compares
 * against, so it has to run first. Next passes 5 to PNCCActivity.setViewPager and previous passes
 * 3.
 */
package com.elrevan.ejanswasthya.pnc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;

import com.elrevan.ejanswasthya.R;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class PNCFragment4 extends Fragment implements View.OnClickListener {
    /**
     * Created in onCreateView with the BASIC style; no validation rules are added to it in this
     * class.
     */
    AwesomeValidation formValidation;
    Button pncPrevButton, pncNextButton;
    /**
     * Fourteen yes/no pairs, each looked up by an id that matches the field name and given this
     * fragment as its click listener.
     */
    RadioButton radioIfecalbloodYes,radioIfecalbloodNo,radioIpimpleYes,radioIpimpleNo,radioInavelYes,radioInavelNo,radioIcoughYes,radioIcoughNo,radioIfeverYes,radioIfeverNo,
            radioIisBreastfeedingYes,radioIisBreastfeedingNo,radioIbreastfproblemYes,radioIbreastfproblemNo,radioIulcersYes,radioIulcersNo,radioIchinbodyYes,radioIchinbodyNo,
            radioImOpenYes,radioImOpenNo,radioIlowerLipYes,radioIlowerLipNo,radioIerolaYes,radioIerolaNo,radioIbreastFeffectivelyYes,radioIbreastFeffectivelyNo,
            radioIbreastAttachYes,radioIbreastAttachNo;
    /**
     * The only spinner on this page; its entries come from the infantfood_array resource.
     */
    MaterialBetterSpinner IexceptBreastfeedingSpinner;




    /**
     * Compares the clicked view by reference with the two navigation buttons: next passes 5 to
     * setViewPager and previous passes 3. Radio clicks also arrive here but match neither branch,
     * so nothing happens. The cast fails with ClassCastException under a host that is not a
     * PNCCActivity, and getActivity() is null after detachment.
     */
    @Override
    public void onClick(View v) {
        if (v == pncNextButton) {
            ((PNCCActivity) getActivity()).setViewPager(5);
        }else if (v == pncPrevButton) {
            ((PNCCActivity) getActivity()).setViewPager(3);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager inserts the
        // returned view into the container.
        View view = inflater.inflate(R.layout.fragment_pnc4, container, false);

        formValidation = new AwesomeValidation(ValidationStyle.BASIC);

        // A null result here, from an id missing in fragment_pnc4, would surface as a
        // NullPointerException when the listeners are set near the end.
        pncNextButton = (Button)view.findViewById(R.id.pncNextButton);
        pncPrevButton = (Button)view.findViewById(R.id.pncPrevButton);

        IexceptBreastfeedingSpinner = (MaterialBetterSpinner) view.findViewById(R.id.IexceptBreastfeedingSpinner);
        // The adapter lists the array in resource order with the platform's one-line dropdown row,
        // so position 0 is the first item.
        String[] foodArray = getResources().getStringArray(R.array.infantfood_array);
        ArrayAdapter<String> foodAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line,foodArray);
        IexceptBreastfeedingSpinner.setAdapter(foodAdapter);
        // The listener body is empty, so picking a food option starts no action in this class.
        IexceptBreastfeedingSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        // Each button registers this fragment as its listener right after lookup, so clicks on any
        // of them reach onClick.
        radioIfecalbloodYes = (RadioButton) view.findViewById(R.id.radioIfecalbloodYes);
        radioIfecalbloodYes.setOnClickListener(this);
        radioIfecalbloodNo = (RadioButton) view.findViewById(R.id.radioIfecalbloodNo);
        radioIfecalbloodNo.setOnClickListener(this);
        radioIpimpleYes = (RadioButton) view.findViewById(R.id.radioIpimpleYes);
        radioIpimpleYes.setOnClickListener(this);
        radioIpimpleNo = (RadioButton) view.findViewById(R.id.radioIpimpleNo);
        radioIpimpleNo.setOnClickListener(this);
        radioInavelYes = (RadioButton) view.findViewById(R.id.radioInavelYes);
        radioInavelYes.setOnClickListener(this);
        radioInavelNo = (RadioButton) view.findViewById(R.id.radioInavelNo);
        radioInavelNo.setOnClickListener(this);
        radioIcoughYes = (RadioButton) view.findViewById(R.id.radioIcoughYes);
        radioIcoughYes.setOnClickListener(this);
        radioIcoughNo = (RadioButton) view.findViewById(R.id.radioIcoughNo);
        radioIcoughNo.setOnClickListener(this);
        radioIfeverYes = (RadioButton) view.findViewById(R.id.radioIfeverYes);
        radioIfeverYes.setOnClickListener(this);
        radioIfeverNo = (RadioButton) view.findViewById(R.id.radioIfeverNo);
        radioIfeverNo.setOnClickListener(this);
        radioIisBreastfeedingYes = (RadioButton) view.findViewById(R.id.radioIisBreastfeedingYes);
        radioIisBreastfeedingYes.setOnClickListener(this);
        radioIisBreastfeedingNo = (RadioButton) view.findViewById(R.id.radioIisBreastfeedingNo);
        radioIisBreastfeedingNo.setOnClickListener(this);
        radioIbreastfproblemYes = (RadioButton) view.findViewById(R.id.radioIbreastfproblemYes);
        radioIbreastfproblemYes.setOnClickListener(this);
        radioIbreastfproblemNo = (RadioButton) view.findViewById(R.id.radioIbreastfproblemNo);
        radioIbreastfproblemNo.setOnClickListener(this);
        radioIulcersYes = (RadioButton) view.findViewById(R.id.radioIulcersYes);
        radioIulcersYes.setOnClickListener(this);
        radioIulcersNo = (RadioButton) view.findViewById(R.id.radioIulcersNo);
        radioIulcersNo.setOnClickListener(this);
        radioIchinbodyYes = (RadioButton) view.findViewById(R.id.radioIchinbodyYes);
        radioIchinbodyYes.setOnClickListener(this);
        radioIchinbodyNo = (RadioButton) view.findViewById(R.id.radioIchinbodyNo);
        radioIchinbodyNo.setOnClickListener(this);
        radioImOpenYes = (RadioButton) view.findViewById(R.id.radioImOpenYes);
        radioImOpenYes.setOnClickListener(this);
        radioImOpenNo = (RadioButton) view.findViewById(R.id.radioImOpenNo);
        radioImOpenNo.setOnClickListener(this);
        radioIlowerLipYes = (RadioButton) view.findViewById(R.id.radioIlowerLipYes);
        radioIlowerLipYes.setOnClickListener(this);
        radioIlowerLipNo = (RadioButton) view.findViewById(R.id.radioIlowerLipNo);
        radioIlowerLipNo.setOnClickListener(this);
        radioIerolaYes = (RadioButton) view.findViewById(R.id.radioIerolaYes);
        radioIerolaYes.setOnClickListener(this);
        radioIerolaNo = (RadioButton) view.findViewById(R.id.radioIerolaNo);
        radioIerolaNo.setOnClickListener(this);
        radioIbreastFeffectivelyYes = (RadioButton) view.findViewById(R.id.radioIbreastFeffectivelyYes);
        radioIbreastFeffectivelyYes.setOnClickListener(this);
        radioIbreastFeffectivelyNo = (RadioButton) view.findViewById(R.id.radioIbreastFeffectivelyNo);
        radioIbreastFeffectivelyNo.setOnClickListener(this);
        radioIbreastAttachYes = (RadioButton) view.findViewById(R.id.radioIbreastAttachYes);
        radioIbreastAttachYes.setOnClickListener(this);
        radioIbreastAttachNo = (RadioButton) view.findViewById(R.id.radioIbreastAttachNo);
        radioIbreastAttachNo.setOnClickListener(this);



        // The buttons are wired only after every radio lookup succeeds; an earlier failure stops
        // onCreateView before navigation is possible.
        pncNextButton.setOnClickListener(this);
        pncPrevButton.setOnClickListener(this);

        // The returned view's children stay referenced by the fields until the next onCreateView
        // reassigns them.
        return view;
    }
}
