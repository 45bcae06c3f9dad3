/*
 * Builds one page of a paged form: it inflates fragment_pnc3, binds four number pickers, three
 * drop-down spinners and nine yes/no radio pairs, and wires previous and next buttons that move
 * the host activity's pager. onCreateView must run before onClick can do anything, because onClick
 * compares the clicked view against the button fields that onCreateView assigns. Navigation always
 * goes through PNCCActivity.setViewPager: next passes 4 and previous passes 2.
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
import com.elrevan.ejanswasthya.app.SessionManager;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.shawnlin.numberpicker.NumberPicker;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class PNCFragment3 extends Fragment implements View.OnClickListener {
    AwesomeValidation formValidation;
    /**
     * A new SessionManager is built from the fragment's context on each onCreateView, so it is
     * null until the view is first created.
     */
    SessionManager session;
    Button pncPrevButton, pncNextButton;
    /**
     * There are nine yes/no pairs; every button gets this fragment as its click listener in
     * onCreateView.
     */
    RadioButton iSeizureYes, iSeizureNo, breathSpeedYes, breathSpeedNo, ribsRustingYes, ribsRustingNo, noseBloomingYes, noseBloomingNo,
            groaningYes, groaningNo, pockYes, pockNo, looseMotionYes, looseMotionNo, irritatedYes,
            irritatedNo, eyeRustYes, eyeRustNo;
    MaterialBetterSpinner IBloodGroupSpinner,IskinPinchSpinner,IConditionSpinner;

    NumberPicker IweightPicker;
    NumberPicker IBreathCount;
    NumberPicker IBodyTemp;
    NumberPicker ILooseMotiondayPicker;

    /**
     * Matches the clicked view by reference against the two navigation buttons. Next passes 4 to
     * setViewPager and previous passes 2. Any other view routed here, such as a radio button,
     * matches neither branch and returns without effect. The cast throws ClassCastException if the
     * host is not a PNCCActivity, and getActivity() returns null once the fragment is detached.
     */
    @Override
    public void onClick(View v) {
        if (v == pncNextButton) {
            ((PNCCActivity) getActivity()).setViewPager(4);
        }else if (v == pncPrevButton) {
            ((PNCCActivity) getActivity()).setViewPager(2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still lets the root's layout parameters resolve.
        View view = inflater.inflate(R.layout.fragment_pnc3, container, false);

        // Built with the BASIC style; no validation rules are added to it in this class.
        formValidation = new AwesomeValidation(ValidationStyle.BASIC);

        session = new SessionManager(getContext());

        // findViewById returns null if fragment_pnc3 lacks an id, and the later setOnClickListener
        // call on that field would then throw NullPointerException.
        pncNextButton = (Button)view.findViewById(R.id.pncNextButton);
        pncPrevButton = (Button)view.findViewById(R.id.pncPrevButton);

        // No range or starting value is set on these pickers here, so what they show depends on
        // their layout declaration.
        IweightPicker = (NumberPicker) view.findViewById(R.id.IweightPicker);
        IBreathCount = (NumberPicker) view.findViewById(R.id.IBreathCount);
        IBodyTemp = (NumberPicker) view.findViewById(R.id.IBodyTemp);
        ILooseMotiondayPicker = (NumberPicker) view.findViewById(R.id.ILooseMotiondayPicker);

        IBloodGroupSpinner = (MaterialBetterSpinner) view.findViewById(R.id.IBloodGroupSpinner);
        // Each spinner uses a plain ArrayAdapter with the platform's one-line dropdown row, so
        // entries are listed in array order, index 0 first.
        String[] bloodArray = getResources().getStringArray(R.array.blood_array);
        ArrayAdapter<String> bloodGroupAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line,bloodArray);
        IBloodGroupSpinner.setAdapter(bloodGroupAdapter);
        // Selecting an entry calls this listener, whose body is empty.
        IBloodGroupSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        // Unlike the other two spinners, these options are three single string resources read with
        // getString, which needs the fragment attached to a context, as it is during onCreateView.
        IskinPinchSpinner = (MaterialBetterSpinner) view.findViewById(R.id.IskinPinchSpinner);
        // The skin pinch answers are the same three that the child care page offers.
        String[] skinPinchArray = {getString(R.string.pinch1), getString(R.string.pinch2), getString(R.string.pinch3)};
        ArrayAdapter<String> skinPinchAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line,skinPinchArray);
        IskinPinchSpinner.setAdapter(skinPinchAdapter);
        IskinPinchSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        IConditionSpinner = (MaterialBetterSpinner) view.findViewById(R.id.IConditionSpinner);
        String[] conditionArray = getResources().getStringArray(R.array.infantCondition_array);
        ArrayAdapter<String> conditionAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line,conditionArray);
        IConditionSpinner.setAdapter(conditionAdapter);
        IConditionSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        // Registering the fragment as listener sends each radio click to onClick, where it falls
        // past both button checks.
        iSeizureYes = (RadioButton) view.findViewById(R.id.iSeizureYes);
        iSeizureYes.setOnClickListener(this);
        iSeizureNo = (RadioButton) view.findViewById(R.id.iSeizureNo);
        iSeizureNo.setOnClickListener(this);

        breathSpeedYes = (RadioButton) view.findViewById(R.id.breathSpeedYes);
        breathSpeedYes.setOnClickListener(this);
        breathSpeedNo = (RadioButton) view.findViewById(R.id.breathSpeedNo);
        breathSpeedNo.setOnClickListener(this);

        ribsRustingYes = (RadioButton) view.findViewById(R.id.ribsRustingYes);
        ribsRustingYes.setOnClickListener(this);
        ribsRustingNo = (RadioButton) view.findViewById(R.id.ribsRustingNo);
        ribsRustingNo.setOnClickListener(this);

        noseBloomingYes = (RadioButton) view.findViewById(R.id.noseBloomingYes);
        noseBloomingYes.setOnClickListener(this);
        noseBloomingNo = (RadioButton) view.findViewById(R.id.noseBloomingNo);
        noseBloomingNo.setOnClickListener(this);

        groaningYes = (RadioButton) view.findViewById(R.id.groaningYes);
        groaningYes.setOnClickListener(this);
        groaningNo = (RadioButton) view.findViewById(R.id.groaningNo);
        groaningNo.setOnClickListener(this);

        pockYes = (RadioButton) view.findViewById(R.id.pockYes);
        pockYes.setOnClickListener(this);
        pockNo = (RadioButton) view.findViewById(R.id.pockNo);
        pockNo.setOnClickListener(this);

        looseMotionYes = (RadioButton) view.findViewById(R.id.looseMotionYes);
        looseMotionYes.setOnClickListener(this);
        looseMotionNo = (RadioButton) view.findViewById(R.id.looseMotionNo);
        looseMotionNo.setOnClickListener(this);

        irritatedYes = (RadioButton) view.findViewById(R.id.irritatedYes);
        irritatedYes.setOnClickListener(this);
        irritatedNo = (RadioButton) view.findViewById(R.id.irritatedNo);
        irritatedNo.setOnClickListener(this);

        eyeRustYes = (RadioButton) view.findViewById(R.id.eyeRustYes);
        eyeRustYes.setOnClickListener(this);
        eyeRustNo = (RadioButton) view.findViewById(R.id.eyeRustNo);
        eyeRustNo.setOnClickListener(this);


        // The navigation listeners are set after every lookup, so a missing radio id makes
        // onCreateView throw before the buttons become active.
        pncNextButton.setOnClickListener(this);
        pncPrevButton.setOnClickListener(this);

        // The fields keep references to this view's children until the next onCreateView replaces
        // them.
        return view;
    }
}
