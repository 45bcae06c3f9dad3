/*
 * Builds the final page of a child checkup form: a list of vaccine and supplement dose dates, each
 * with a text field, a pick button and a clear button. onCreateView reads the child's birth date
 * and each stored dose value from the hosting CCActivity. It then reveals rows once the child is
 * old enough, fills every field, and decides which buttons show. A single onClick routes every
 * button: pick buttons open one of the nested DatePickerDialog fragments, clear buttons empty a
 * field, and submit and back hand off to CCActivity. Each picker limits the choice to a window
 * measured from the birth date, then writes the chosen yyyy-MM-dd text into its field and into a
 * CCActivity setter. The pickers reach the birth date and the fields only through static members,
 * so onCreateView must have run before any picker opens.
 */
package com.elrevan.ejanswasthya.childCare;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.Codes;
import com.elrevan.ejanswasthya.helper.Helper;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements View.OnClickListener itself, so every pick, clear, back and submit button registers
 * this fragment. onClick then tells the buttons apart by comparing the clicked view's reference
 * with each stored field.
 */
public class CCFragment4 extends Fragment implements View.OnClickListener{

    /**
     * Static so the nested static DialogFragment classes can read it without a reference to this
     * fragment. It is set from CCActivity in onCreateView and keeps its value after the view is
     * gone, so every picker's min and max dates depend on that call having already happened.
     */
    static Date BirthDate;
    /**
     * One table row per dose. Apart from the three birth-dose rows, each starts hidden in
     * onCreateView and is revealed only when the age checks there pass; nothing in this class
     * hides a row again once it is shown.
     */
    TableRow rBCGDate, rHypetitusDate, rpolioBDate,
            rPetavalet1Date, rRotavirus1Date, rPCV1Date, rpolio1Date, rIPV1Date,
            rPetavalet2Date, rPCV2Date,rRotavirus2Date, rpolio2Date,
            rPetavalet3Date, rRotavirus3Date, rPCV3Date,rpolio3Date, rIPV2Date,
            rkhasra1Date, rV1Date, rkhasra2Date, rDPTB1Date, rpolioB1Date,
            rV2Date, rV3Date, rV4Date, rV5Date, rV6Date, rV7Date, rV8Date,
            rV9Date, rDPTB2Date;
    /**
     * Handed to CCActivity.disableEnableControls in viewing mode, so it has to be looked up before
     * that branch runs.
     */
    ScrollView scrollView;
    /**
     * Paired buttons per dose: the plain one opens that dose's date picker and the Clr one empties
     * its text field. Every setVisibility call in onCreateView treats the two members of a pair
     * the same way, so a pair is either fully shown or fully hidden.
     */
    ImageButton ibBCGDate, ibBCGDateClr,
            ibHypetitusDate,ibHypetitusDateClr,
            ibpolioBDate, ibpolioBDateClr,
            ibPetavalet1Date, ibPetavalet1DateClr,
            ibRotavirus1Date, ibRotavirus1DateClr,
            ibPCV1Date, ibPCV1DateClr, ibpolio1Date, ibpolio1DateClr, ibIPV1Date, ibIPV1DateClr,
            ibPetavalet2Date, ibPetavalet2DateClr,ibPCV2Date, ibPCV2DateClr,
            ibRotavirus2Date, ibRotavirus2DateClr, ibpolio2Date, ibpolio2DateClr,
            ibPetavalet3Date, ibPetavalet3DateClr, ibRotavirus3Date, ibRotavirus3DateClr,
            ibPCV3Date, ibPCV3DateClr, ibpolio3Date, ibpolio3DateClr, ibIPV2Date, ibIPV2DateClr,
            ibkhasra1Date, ibkhasra1DateClr, ibV1Date, ibV1DateClr,
            ibkhasra2Date, ibkhasra2DateClr, ibDPTB1Date, ibDPTB1DateClr,
            ibpolioB1Date, ibpolioB1DateClr,
            ibV2Date, ibV2DateClr, ibV3Date, ibV3DateClr, ibV4Date, ibV4DateClr,
            ibV5Date, ibV5DateClr, ibV6Date, ibV6DateClr,
            ibV7Date, ibV7DateClr, ibV8Date, ibV8DateClr,
            ibV9Date, ibV9DateClr, ibDPTB2Date, ibDPTB2DateClr;
    /**
     * The meaning of these two buttons changes with CCActivity's isViewing and isEditing flags;
     * see onClick for the three submit paths.
     */
    Button ccPrevButton, ccSubmitButton;
    /**
     * Created from the fragment's context in onCreateView.
     */
    SessionManager session;
    /**
     * Captured once when the fragment object is constructed, not on each onCreateView. Every age
     * check compares against that same instant, even if the view is rebuilt later on the same
     * instance.
     */
    Date today = new Date();
    /**
     * Fixed file path on device storage, handed to CCActivity.playVideo only after a new checkup
     * record has been created.
     */
    String ccFinVid = "/storage/emulated/0/Download/ejanVideos/imnci.3gp";
    /**
     * Static so the picker dialogs, which are static nested classes, can write the chosen date
     * straight into the matching field. These references are replaced each time onCreateView runs,
     * so a picker always writes into the most recently built view.
     */
    static MaterialEditText etBCGDate, etHypetitusDate, etpolioBDate,
            etPetavalet1Date, etRotavirus1Date, etPCV1Date,etpolio1Date, etIPV1Date,etPetavalet2Date,
            etPCV2Date, etRotavirus2Date, etpolio2Date, etPetavalet3Date, etRotavirus3Date,
            etPCV3Date,  etpolio3Date, etIPV2Date, etkhasra1Date,
            etV1Date, etkhasra2Date, etDPTB1Date, etpolioB1Date,
            etV2Date, etV3Date, etV4Date, etV5Date, etV6Date, etV7Date, etV8Date, etV9Date,
            etDPTB2Date;

    /**
     * Order matters here because a later setVisibility call on the same button replaces an earlier
     * one. The steps run as: look up views, apply age rules, fill fields from CCActivity with
     * their button states, then apply viewing-mode lockdown last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_cc4, container, false);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);
        session = new SessionManager(getContext());
        // Must come before any Helper date calculation below, and before any picker can open,
        // since both read the static BirthDate. The cast also means this fragment only works while
        // hosted by a CCActivity.
        BirthDate = ((CCActivity) getActivity()).getBirthDate();

        // The BCG, Hypetitus and polioB rows are left visible from the start. Every other row
        // below is hidden right after lookup and shown again only if the age checks further down
        // pass.
        rBCGDate = (TableRow)v.findViewById(R.id.rBCGDate);
        rHypetitusDate = (TableRow)v.findViewById(R.id.rHypetitusDate);
        rpolioBDate = (TableRow)v.findViewById(R.id.rpolioBDate);
        rPetavalet1Date = (TableRow)v.findViewById(R.id.rPetavalet1Date);
        // Hidden immediately so that a row whose age mark has not been reached never shows,
        // whatever the layout's default visibility is.
        rPetavalet1Date.setVisibility(View.GONE);
        rRotavirus1Date = (TableRow)v.findViewById(R.id.rRotavirus1Date);
        rRotavirus1Date.setVisibility(View.GONE);
        rPCV1Date = (TableRow)v.findViewById(R.id.rPCV1Date);
        rPCV1Date.setVisibility(View.GONE);
        rpolio1Date = (TableRow)v.findViewById(R.id.rpolio1Date);
        rpolio1Date.setVisibility(View.GONE);
        rIPV1Date = (TableRow)v.findViewById(R.id.rIPV1Date);
        rIPV1Date.setVisibility(View.GONE);
        rPetavalet2Date = (TableRow)v.findViewById(R.id.rPetavalet2Date);
        rPetavalet2Date.setVisibility(View.GONE);
        rPCV2Date = (TableRow)v.findViewById(R.id.rPCV2Date);
        rPCV2Date.setVisibility(View.GONE);
        rRotavirus2Date = (TableRow)v.findViewById(R.id.rRotavirus2Date);
        rRotavirus2Date.setVisibility(View.GONE);
        rpolio2Date = (TableRow)v.findViewById(R.id.rpolio2Date);
        rpolio2Date.setVisibility(View.GONE);
        rPetavalet3Date = (TableRow)v.findViewById(R.id.rPetavalet3Date);
        rPetavalet3Date.setVisibility(View.GONE);
        rRotavirus3Date = (TableRow)v.findViewById(R.id.rRotavirus3Date);
        rRotavirus3Date.setVisibility(View.GONE);
        rPCV3Date = (TableRow)v.findViewById(R.id.rPCV3Date);
        rPCV3Date.setVisibility(View.GONE);
        rpolio3Date = (TableRow)v.findViewById(R.id.rpolio3Date);
        rpolio3Date.setVisibility(View.GONE);
        rIPV2Date = (TableRow)v.findViewById(R.id.rIPV2Date);
        rIPV2Date.setVisibility(View.GONE);
        rkhasra1Date = (TableRow)v.findViewById(R.id.rkhasra1Date);
        rkhasra1Date.setVisibility(View.GONE);
        rV1Date = (TableRow)v.findViewById(R.id.rV1Date);
        rV1Date.setVisibility(View.GONE);
        rkhasra2Date = (TableRow)v.findViewById(R.id.rkhasra2Date);
        rkhasra2Date.setVisibility(View.GONE);
        rDPTB1Date = (TableRow)v.findViewById(R.id.rDPTB1Date);
        rDPTB1Date.setVisibility(View.GONE);
        rpolioB1Date = (TableRow)v.findViewById(R.id.rpolioB1Date);
        rpolioB1Date.setVisibility(View.GONE);
        rV2Date = (TableRow)v.findViewById(R.id.rV2Date);
        rV2Date.setVisibility(View.GONE);
        rV3Date = (TableRow)v.findViewById(R.id.rV3Date);
        rV3Date.setVisibility(View.GONE);
        rV4Date = (TableRow)v.findViewById(R.id.rV4Date);
        rV4Date.setVisibility(View.GONE);
        rV5Date = (TableRow)v.findViewById(R.id.rV5Date);
        rV5Date.setVisibility(View.GONE);
        rV6Date = (TableRow)v.findViewById(R.id.rV6Date);
        rV6Date.setVisibility(View.GONE);
        rV7Date = (TableRow)v.findViewById(R.id.rV7Date);
        rV7Date.setVisibility(View.GONE);
        rV8Date = (TableRow)v.findViewById(R.id.rV8Date);
        rV8Date.setVisibility(View.GONE);
        rV9Date = (TableRow)v.findViewById(R.id.rV9Date);
        rV9Date.setVisibility(View.GONE);
        rDPTB2Date = (TableRow)v.findViewById(R.id.rDPTB2Date);
        rDPTB2Date.setVisibility(View.GONE);

        // Each pick button is registered with this fragment, and onClick maps each one to its own
        // picker class.
        ibBCGDate = (ImageButton) v.findViewById(R.id.ibBCGDate);
        ibBCGDate.setOnClickListener(this);
        ibHypetitusDate = (ImageButton) v.findViewById(R.id.ibHypetitusDate);
        ibHypetitusDate.setOnClickListener(this);
        ibpolioBDate = (ImageButton) v.findViewById(R.id.ibpolioBDate);
        ibpolioBDate.setOnClickListener(this);

        ibPetavalet1Date = (ImageButton) v.findViewById(R.id.ibPetavalet1Date);
        ibPetavalet1Date.setOnClickListener(this);
        ibRotavirus1Date = (ImageButton) v.findViewById(R.id.ibRotavirus1Date);
        ibRotavirus1Date.setOnClickListener(this);
        ibPCV1Date = (ImageButton) v.findViewById(R.id.ibPCV1Date);
        ibPCV1Date.setOnClickListener(this);
        ibpolio1Date = (ImageButton) v.findViewById(R.id.ibpolio1Date);
        ibpolio1Date.setOnClickListener(this);
        ibIPV1Date = (ImageButton) v.findViewById(R.id.ibIPV1Date);
        ibIPV1Date.setOnClickListener(this);

        ibPetavalet2Date = (ImageButton) v.findViewById(R.id.ibPetavalet2Date);
        ibPetavalet2Date.setOnClickListener(this);
        ibPCV2Date = (ImageButton) v.findViewById(R.id.ibPCV2Date);
        ibPCV2Date.setOnClickListener(this);
        ibRotavirus2Date = (ImageButton) v.findViewById(R.id.ibRotavirus2Date);
        ibRotavirus2Date.setOnClickListener(this);
        ibpolio2Date = (ImageButton) v.findViewById(R.id.ibpolio2Date);
        ibpolio2Date.setOnClickListener(this);

        ibPetavalet3Date = (ImageButton) v.findViewById(R.id.ibPetavalet3Date);
        ibPetavalet3Date.setOnClickListener(this);
        ibRotavirus3Date = (ImageButton) v.findViewById(R.id.ibRotavirus3Date);
        ibRotavirus3Date.setOnClickListener(this);
        ibPCV3Date = (ImageButton) v.findViewById(R.id.ibPCV3Date);
        ibPCV3Date.setOnClickListener(this);
        ibpolio3Date = (ImageButton) v.findViewById(R.id.ibpolio3Date);
        ibpolio3Date.setOnClickListener(this);

        ibIPV2Date = (ImageButton) v.findViewById(R.id.ibIPV2Date);
        ibIPV2Date.setOnClickListener(this);
        ibkhasra1Date = (ImageButton) v.findViewById(R.id.ibkhasra1Date);
        ibkhasra1Date.setOnClickListener(this);
        ibV1Date = (ImageButton) v.findViewById(R.id.ibV1Date);
        ibV1Date.setOnClickListener(this);
        ibkhasra2Date = (ImageButton) v.findViewById(R.id.ibkhasra2Date);
        ibkhasra2Date.setOnClickListener(this);
        ibDPTB1Date = (ImageButton) v.findViewById(R.id.ibDPTB1Date);
        ibDPTB1Date.setOnClickListener(this);
        ibpolioB1Date = (ImageButton) v.findViewById(R.id.ibpolioB1Date);
        ibpolioB1Date.setOnClickListener(this);

        ibV2Date = (ImageButton) v.findViewById(R.id.ibV2Date);
        ibV2Date.setOnClickListener(this);
        ibV3Date = (ImageButton) v.findViewById(R.id.ibV3Date);
        ibV3Date.setOnClickListener(this);
        ibV4Date = (ImageButton) v.findViewById(R.id.ibV4Date);
        ibV4Date.setOnClickListener(this);
        ibV5Date = (ImageButton) v.findViewById(R.id.ibV5Date);
        ibV5Date.setOnClickListener(this);
        ibV6Date = (ImageButton) v.findViewById(R.id.ibV6Date);
        ibV6Date.setOnClickListener(this);
        ibV7Date = (ImageButton) v.findViewById(R.id.ibV7Date);
        ibV7Date.setOnClickListener(this);
        ibV8Date = (ImageButton) v.findViewById(R.id.ibV8Date);
        ibV8Date.setOnClickListener(this);
        ibV9Date = (ImageButton) v.findViewById(R.id.ibV9Date);
        ibV9Date.setOnClickListener(this);
        ibDPTB2Date = (ImageButton) v.findViewById(R.id.ibDPTB2Date);
        ibDPTB2Date.setOnClickListener(this);

        // The clear buttons share the same listener, and each one only empties its own text field.
        ibBCGDateClr = (ImageButton) v.findViewById(R.id.ibBCGDateClr);
        ibBCGDateClr.setOnClickListener(this);
        ibHypetitusDateClr = (ImageButton) v.findViewById(R.id.ibHypetitusDateClr);
        ibHypetitusDateClr.setOnClickListener(this);
        ibpolioBDateClr = (ImageButton) v.findViewById(R.id.ibpolioBDateClr);
        ibpolioBDateClr.setOnClickListener(this);

        ibPetavalet1DateClr = (ImageButton) v.findViewById(R.id.ibPetavalet1DateClr);
        ibPetavalet1DateClr.setOnClickListener(this);
        ibRotavirus1DateClr = (ImageButton) v.findViewById(R.id.ibRotavirus1DateClr);
        ibRotavirus1DateClr.setOnClickListener(this);
        ibPCV1DateClr = (ImageButton) v.findViewById(R.id.ibPCV1DateClr);
        ibPCV1DateClr.setOnClickListener(this);
        ibpolio1DateClr = (ImageButton) v.findViewById(R.id.ibpolio1DateClr);
        ibpolio1DateClr.setOnClickListener(this);
        ibIPV1DateClr = (ImageButton) v.findViewById(R.id.ibIPV1DateClr);
        ibIPV1DateClr.setOnClickListener(this);

        ibPetavalet2DateClr = (ImageButton) v.findViewById(R.id.ibPetavalet2DateClr);
        ibPetavalet2DateClr.setOnClickListener(this);
        ibPCV2DateClr = (ImageButton) v.findViewById(R.id.ibPCV2DateClr);
        ibPCV2DateClr.setOnClickListener(this);
        ibRotavirus2DateClr = (ImageButton) v.findViewById(R.id.ibRotavirus2DateClr);
        ibRotavirus2DateClr.setOnClickListener(this);
        ibpolio2DateClr = (ImageButton) v.findViewById(R.id.ibpolio2DateClr);
        ibpolio2DateClr.setOnClickListener(this);

        ibPetavalet3DateClr = (ImageButton) v.findViewById(R.id.ibPetavalet3DateClr);
        ibPetavalet3DateClr.setOnClickListener(this);
        ibRotavirus3DateClr = (ImageButton) v.findViewById(R.id.ibRotavirus3DateClr);
        ibRotavirus3DateClr.setOnClickListener(this);
        ibPCV3DateClr = (ImageButton) v.findViewById(R.id.ibPCV3DateClr);
        ibPCV3DateClr.setOnClickListener(this);
        ibpolio3DateClr = (ImageButton) v.findViewById(R.id.ibpolio3DateClr);
        ibpolio3DateClr.setOnClickListener(this);

        ibIPV2DateClr = (ImageButton) v.findViewById(R.id.ibIPV2DateClr);
        ibIPV2DateClr.setOnClickListener(this);
        ibkhasra1DateClr = (ImageButton) v.findViewById(R.id.ibkhasra1DateClr);
        ibkhasra1DateClr.setOnClickListener(this);
        ibV1DateClr = (ImageButton) v.findViewById(R.id.ibV1DateClr);
        ibV1DateClr.setOnClickListener(this);
        ibkhasra2DateClr = (ImageButton) v.findViewById(R.id.ibkhasra2DateClr);
        ibkhasra2DateClr.setOnClickListener(this);
        ibDPTB1DateClr = (ImageButton) v.findViewById(R.id.ibDPTB1DateClr);
        ibDPTB1DateClr.setOnClickListener(this);
        ibpolioB1DateClr = (ImageButton) v.findViewById(R.id.ibpolioB1DateClr);
        ibpolioB1DateClr.setOnClickListener(this);

        ibV2DateClr = (ImageButton) v.findViewById(R.id.ibV2DateClr);
        ibV2DateClr.setOnClickListener(this);
        ibV3DateClr = (ImageButton) v.findViewById(R.id.ibV3DateClr);
        ibV3DateClr.setOnClickListener(this);
        ibV4DateClr = (ImageButton) v.findViewById(R.id.ibV4DateClr);
        ibV4DateClr.setOnClickListener(this);
        ibV5DateClr = (ImageButton) v.findViewById(R.id.ibV5DateClr);
        ibV5DateClr.setOnClickListener(this);
        ibV6DateClr = (ImageButton) v.findViewById(R.id.ibV6DateClr);
        ibV6DateClr.setOnClickListener(this);
        ibV7DateClr = (ImageButton) v.findViewById(R.id.ibV7DateClr);
        ibV7DateClr.setOnClickListener(this);
        ibV8DateClr = (ImageButton) v.findViewById(R.id.ibV8DateClr);
        ibV8DateClr.setOnClickListener(this);
        ibV9DateClr = (ImageButton) v.findViewById(R.id.ibV9DateClr);
        ibV9DateClr.setOnClickListener(this);
        ibDPTB2DateClr = (ImageButton) v.findViewById(R.id.ibDPTB2DateClr);
        ibDPTB2DateClr.setOnClickListener(this);

        // These lookups replace the static field references, so pickers opened from this view
        // write into these widgets and not into an older view's.
        etBCGDate = (MaterialEditText) v.findViewById(R.id.etBCGDate);
        etHypetitusDate = (MaterialEditText) v.findViewById(R.id.etHypetitusDate);
        etpolioBDate = (MaterialEditText) v.findViewById(R.id.etpolioBDate);
        etPetavalet1Date = (MaterialEditText) v.findViewById(R.id.etPetavalet1Date);
        etRotavirus1Date = (MaterialEditText) v.findViewById(R.id.etRotavirus1Date);
        etPCV1Date = (MaterialEditText) v.findViewById(R.id.etPCV1Date);
        etpolio1Date = (MaterialEditText) v.findViewById(R.id.etpolio1Date);
        etIPV1Date = (MaterialEditText) v.findViewById(R.id.etIPV1Date);
        etPetavalet2Date = (MaterialEditText) v.findViewById(R.id.etPetavalet2Date);
        etPCV2Date = (MaterialEditText) v.findViewById(R.id.etPCV2Date);
        etRotavirus2Date = (MaterialEditText) v.findViewById(R.id.etRotavirus2Date);
        etpolio2Date = (MaterialEditText) v.findViewById(R.id.etpolio2Date);
        etPetavalet3Date = (MaterialEditText) v.findViewById(R.id.etPetavalet3Date);
        etRotavirus3Date = (MaterialEditText) v.findViewById(R.id.etRotavirus3Date);
        etPCV3Date = (MaterialEditText) v.findViewById(R.id.etPCV3Date);
        etpolio3Date = (MaterialEditText) v.findViewById(R.id.etpolio3Date);
        etIPV2Date = (MaterialEditText) v.findViewById(R.id.etIPV2Date);
        etkhasra1Date = (MaterialEditText) v.findViewById(R.id.etkhasra1Date);
        etV1Date = (MaterialEditText) v.findViewById(R.id.etV1Date);
        etkhasra2Date = (MaterialEditText) v.findViewById(R.id.etkhasra2Date);
        etDPTB1Date = (MaterialEditText) v.findViewById(R.id.etDPTB1Date);
        etpolioB1Date = (MaterialEditText) v.findViewById(R.id.etpolioB1Date);
        etV2Date = (MaterialEditText) v.findViewById(R.id.etV2Date);
        etV3Date = (MaterialEditText) v.findViewById(R.id.etV3Date);
        etV4Date = (MaterialEditText) v.findViewById(R.id.etV4Date);
        etV5Date = (MaterialEditText) v.findViewById(R.id.etV5Date);
        etV6Date = (MaterialEditText) v.findViewById(R.id.etV6Date);
        etV7Date = (MaterialEditText) v.findViewById(R.id.etV7Date);
        etV8Date = (MaterialEditText) v.findViewById(R.id.etV8Date);
        etV9Date = (MaterialEditText) v.findViewById(R.id.etV9Date);
        etDPTB2Date = (MaterialEditText) v.findViewById(R.id.etDPTB2Date);

        //Display only dates untill child's 1 year
        if(today.after(Helper.Years(BirthDate, 1))){
            // Once today is after Helper.Years(BirthDate, 1), the three birth-dose pick and clear
            // pairs are hidden. The else branch forces them visible regardless of the layout's
            // default.
            ibBCGDate.setVisibility(View.GONE);
            ibBCGDateClr.setVisibility(View.GONE);
            ibHypetitusDateClr.setVisibility(View.GONE);
            ibHypetitusDate.setVisibility(View.GONE);
            ibpolioBDate.setVisibility(View.GONE);
            ibpolioBDateClr.setVisibility(View.GONE);
        } else {
            ibBCGDate.setVisibility(View.VISIBLE);
            ibBCGDateClr.setVisibility(View.VISIBLE);
            ibHypetitusDateClr.setVisibility(View.VISIBLE);
            ibHypetitusDate.setVisibility(View.VISIBLE);
            ibpolioBDate.setVisibility(View.VISIBLE);
            ibpolioBDateClr.setVisibility(View.VISIBLE);
        }

        //Display only dates untill child's 6 weeks
        if(today.after(Helper.Days(BirthDate,42))){
            // Once today passes the 42-day mark, the first pentavalent, rotavirus, PCV and IPV
            // rows appear with no check on any earlier dose.
            rPetavalet1Date.setVisibility(View.VISIBLE);
            rRotavirus1Date.setVisibility(View.VISIBLE);
            rPCV1Date.setVisibility(View.VISIBLE);
            rIPV1Date.setVisibility(View.VISIBLE);
        }if(today.after(Helper.Days(BirthDate,42))){
            // The first polio row also needs the 42-day mark, and is further gated by
            // Codes.showNext on the stored polio-1 value itself.
            if(Codes.showNext(((CCActivity) getActivity()).getPolio1Date()))
            rpolio1Date.setVisibility(View.VISIBLE);
        }

        //Display only dates untill child's 10 weeks
        if(today.after(Helper.Days(BirthDate,70))){
            // From the 70-day mark, each second-dose row appears only if Codes.showNext accepts
            // the value of the dose before it, here pentavalent 2 on pentavalent 1.
            if(Codes.showNext(((CCActivity)getActivity()).getPentavalent1Date()))
                rPetavalet2Date.setVisibility(View.VISIBLE);
        }if(today.after(Helper.Days(BirthDate,70))){
            // Rotavirus 2 and PCV 2 are both gated on the rotavirus 1 value; the PCV 1 value is
            // not consulted for either.
            if(Codes.showNext(((CCActivity)getActivity()).getRotaVirus1Date())){
                rRotavirus2Date.setVisibility(View.VISIBLE);
                rPCV2Date.setVisibility(View.VISIBLE);
            }
        }if(today.after(Helper.Days(BirthDate,70))){
            // The second polio row needs only the 70-day mark, with no showNext check.
            rpolio2Date.setVisibility(View.VISIBLE);
        }

        //Display only dates untill child's 14 weeks
        if(today.after(Helper.Days(BirthDate,98))){
            // From the 98-day mark the third-dose rows follow the same pattern, each keyed to the
            // dose before it: pentavalent 3 on pentavalent 2.
            if(Codes.showNext(((CCActivity)getActivity()).getPentavalent2Date()))
                rPetavalet3Date.setVisibility(View.VISIBLE);
        }if(today.after(Helper.Days(BirthDate,98))){
            // Rotavirus 3 and PCV 3 both depend on the rotavirus 2 value.
            if(Codes.showNext(((CCActivity)getActivity()).getRotaVirus2Date())) {
                rRotavirus3Date.setVisibility(View.VISIBLE);
                rPCV3Date.setVisibility(View.VISIBLE);
            }
        }
        if(today.after(Helper.Days(BirthDate,98))){
            // The second IPV row depends on the IPV 1 value.
            if(Codes.showNext(((CCActivity)getActivity()).getIpv1Date()))
            rIPV2Date.setVisibility(View.VISIBLE);
        }if(today.after(Helper.Days(BirthDate,98))){
            // The third polio row depends on the polio 2 value.
            if(Codes.showNext(((CCActivity)getActivity()).getPolio2Date()))
            rpolio3Date.setVisibility(View.VISIBLE);
        }

        //Display only dates untill child's 9 months
        if(today.after(Helper.Days(BirthDate,270))){
            // From the 270-day mark, the first khasra row and the first vitamin row show with no
            // earlier-dose check.
            rkhasra1Date.setVisibility(View.VISIBLE);
        }if(today.after(Helper.Days(BirthDate,270))){
            rV1Date.setVisibility(View.VISIBLE);
        }if(today.after(Helper.Months(BirthDate,16))){
            // After 16 months the V1 pair is hidden again, the same bound the V1Date picker uses
            // as its maximum.
            ibV1Date.setVisibility(View.GONE);
            ibV1DateClr.setVisibility(View.GONE);
        }

        //Display only dates untill child's 16 months
        if(today.after(Helper.Days(BirthDate,480))){
            // From the 480-day mark the first DPT booster row shows unconditionally.
            rDPTB1Date.setVisibility(View.VISIBLE);
        }
        if(today.after(Helper.Days(BirthDate,480))){
            // The polio booster row and the second khasra row both hinge on the first khasra
            // value, so one showNext result reveals both.
            if(Codes.showNext(((CCActivity)getActivity()).getKhasraDate())) {
                rpolioB1Date.setVisibility(View.VISIBLE);
                rkhasra2Date.setVisibility(View.VISIBLE);

            }
        }if(today.after(Helper.Days(BirthDate,480))){
            // The second vitamin row hinges on the first vitamin value.
            if(Codes.showNext(((CCActivity)getActivity()).getVitaminA1Date()))
                rV2Date.setVisibility(View.VISIBLE);

        }if(today.after(Helper.Months(BirthDate,22))){
            // After 22 months the V2 pair is hidden, matching the V2Date picker's maximum.
            ibV2Date.setVisibility(View.GONE);
            ibV2DateClr.setVisibility(View.GONE);

        }

        //Display only dates untill child's 22months
        if(today.after(Helper.Days(BirthDate,660))){
            // From V3 onward each vitamin dose repeats one pattern. Its row appears 180 days after
            // the previous dose's row mark, if showNext accepts the previous vitamin value, and
            // its buttons hide six months after the previous cut-off. For V3: the row shows from
            // day 660 (480 + 180) gated on the V2 value, and the buttons go after 28 months (22 +
            // 6).
            if(Codes.showNext(((CCActivity)getActivity()).getVitaminA2Date()))
                rV3Date.setVisibility(View.VISIBLE);

        }if(today.after(Helper.Months(BirthDate,28))){
            // 28 months is also the V3Date picker's maximum.
            ibV3Date.setVisibility(View.GONE);
            ibV3DateClr.setVisibility(View.GONE);

        }if(today.after(Helper.Days(BirthDate,840))) {
            // V4: the row shows from day 840 (660 + 180), gated on the third vitamin value.
            if (Codes.showNext(((CCActivity) getActivity()).getVitaminA3Date()))
                rV4Date.setVisibility(View.VISIBLE);
        } if(today.after(Helper.Months(BirthDate,34))) {
            // V4's buttons go after 34 months (28 + 6).
            ibV4Date.setVisibility(View.GONE);
            ibV4DateClr.setVisibility(View.GONE);
        }if(today.after(Helper.Days(BirthDate,1020))) {
            // V5: the row shows from day 1020, gated on the fourth vitamin value; its buttons are
            // cut at 40 months.
            if (Codes.showNext(((CCActivity) getActivity()).getVitaminA4Date()))
                rV5Date.setVisibility(View.VISIBLE);
        } if(today.after(Helper.Months(BirthDate,40))) {
            ibV5Date.setVisibility(View.GONE);
            ibV5DateClr.setVisibility(View.GONE);
        }if(today.after(Helper.Days(BirthDate,1200))) {
            // V6: the row shows from day 1200, gated on the fifth vitamin value; its buttons are
            // cut at 46 months.
            if (Codes.showNext(((CCActivity) getActivity()).getVitaminA5Date()))
                rV6Date.setVisibility(View.VISIBLE);
        } if(today.after(Helper.Months(BirthDate,46))) {
            ibV6Date.setVisibility(View.GONE);
            ibV6DateClr.setVisibility(View.GONE);
        }if(today.after(Helper.Days(BirthDate,1380))) {
            // V7: the row shows from day 1380, gated on the sixth vitamin value; its buttons are
            // cut at 52 months.
            if (Codes.showNext(((CCActivity) getActivity()).getVitaminA6Date()))
                rV7Date.setVisibility(View.VISIBLE);
        } if(today.after(Helper.Months(BirthDate,52))) {
            ibV7Date.setVisibility(View.GONE);
            ibV7DateClr.setVisibility(View.GONE);
        }

        //Display only dates untill child's 52months
        if(today.after(Helper.Days(BirthDate,1560))) {
            // V8: the row shows from day 1560, gated on the seventh vitamin value; its buttons are
            // cut at 58 months.
            if (Codes.showNext(((CCActivity) getActivity()).getVitaminA7Date()))
                rV8Date.setVisibility(View.VISIBLE);
        } if(today.after(Helper.Months(BirthDate,58))) {
            ibV8Date.setVisibility(View.GONE);
            ibV8DateClr.setVisibility(View.GONE);
        }
        // V9: the row shows from day 1740, gated on the eighth vitamin value; its buttons hide
        // after 64 months, the V9Date picker's maximum.
        if(today.after(Helper.Days(BirthDate,1740))) {
            if (Codes.showNext(((CCActivity) getActivity()).getVitaminA8Date()))
                rV9Date.setVisibility(View.VISIBLE);
        } if(today.after(Helper.Months(BirthDate,64))) {
            ibV9Date.setVisibility(View.GONE);
            ibV9DateClr.setVisibility(View.GONE);
        }

        //Display only dates untill child's 60months
        if(today.after(Helper.Days(BirthDate,1800))) {
            // The second DPT booster row needs the 1800-day mark and a showNext on the first
            // booster value. No age check in this method hides the DPTB2 buttons.
            if (Codes.showNext(((CCActivity) getActivity()).getDptBooster1Date()))
                rDPTB2Date.setVisibility(View.VISIBLE);
        }

        //Hide the date buttons whose allowed ranges have passed
        if(today.after(Helper.Years(BirthDate,1))) {
            // Infant-dose cut-off: after one year the pentavalent 1, rotavirus 1, PCV 1, IPV 1 and
            // IPV 2 pairs are hidden.
            ibPetavalet1Date.setVisibility(View.GONE);
            ibPetavalet1DateClr.setVisibility(View.GONE);
            ibRotavirus1Date.setVisibility(View.GONE);
            ibRotavirus1DateClr.setVisibility(View.GONE);
            ibPCV1Date.setVisibility(View.GONE);
            ibPCV1DateClr.setVisibility(View.GONE);
            ibIPV1Date.setVisibility(View.GONE);
            ibIPV1DateClr.setVisibility(View.GONE);
            ibIPV2Date.setVisibility(View.GONE);
            ibIPV2DateClr.setVisibility(View.GONE);
        }if(today.after(Helper.Years(BirthDate,5))) {
            // Five-year cut-off for the remaining polio, second- and third-dose, khasra, DPT
            // booster 1 and polio booster pairs. The vitamin pairs and the DPTB2 pair appear in
            // neither cut-off list.
            ibpolio1Date.setVisibility(View.GONE);
            ibpolio1DateClr.setVisibility(View.GONE);
            ibPetavalet2Date.setVisibility(View.GONE);
            ibPetavalet2DateClr.setVisibility(View.GONE);
            ibRotavirus2Date.setVisibility(View.GONE);
            ibRotavirus2DateClr.setVisibility(View.GONE);
            ibPCV2Date.setVisibility(View.GONE);
            ibPCV2DateClr.setVisibility(View.GONE);
            ibpolio2Date.setVisibility(View.GONE);
            ibpolio2DateClr.setVisibility(View.GONE);
            ibPetavalet3Date.setVisibility(View.GONE);
            ibPetavalet3DateClr.setVisibility(View.GONE);
            ibRotavirus3Date.setVisibility(View.GONE);
            ibRotavirus3DateClr.setVisibility(View.GONE);
            ibPCV3Date.setVisibility(View.GONE);
            ibPCV3DateClr.setVisibility(View.GONE);
            ibpolio3Date.setVisibility(View.GONE);
            ibpolio3DateClr.setVisibility(View.GONE);
            ibkhasra1Date.setVisibility(View.GONE);
            ibkhasra1DateClr.setVisibility(View.GONE);
            ibDPTB1Date.setVisibility(View.GONE);
            ibDPTB1DateClr.setVisibility(View.GONE);
            ibpolioB1Date.setVisibility(View.GONE);
            ibpolioB1DateClr.setVisibility(View.GONE);
            ibkhasra2Date.setVisibility(View.GONE);
            ibkhasra2DateClr.setVisibility(View.GONE);
        }


        // Each block below fills one field from its CCActivity getter through Codes.imnciDate,
        // then sets that field's button pair from Codes.showBtn on the same converted value. Both
        // branches set identical text; only the buttons differ. Every one of the 31 pairs is set
        // here outright, so this result replaces the age-based choice made above, and only the
        // viewing branch later can change it again.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getBcg0Date()))){
            etBCGDate.setText(Codes.imnciDate(((CCActivity)getActivity()).getBcg0Date()));
            ibBCGDate.setVisibility(View.VISIBLE);
            ibBCGDateClr.setVisibility(View.VISIBLE);
        } else {
            etBCGDate.setText(Codes.imnciDate(((CCActivity)getActivity()).getBcg0Date()));
            ibBCGDate.setVisibility(View.GONE);
            ibBCGDateClr.setVisibility(View.GONE);
        }
        // The Hypetitus field is filled from getHeb0Date, the same value the HypetitusDate picker
        // writes through setHeb0Date.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getHeb0Date()))){
            etHypetitusDate.setText(Codes.imnciDate(((CCActivity)getActivity()).getHeb0Date()));
            ibHypetitusDate.setVisibility(View.VISIBLE);
            ibHypetitusDateClr.setVisibility(View.VISIBLE);
        } else {
            etHypetitusDate.setText(Codes.imnciDate(((CCActivity)getActivity()).getHeb0Date()));
            ibHypetitusDate.setVisibility(View.GONE);
            ibHypetitusDateClr.setVisibility(View.GONE);
        }
        // The polioB field reads getPolioBirthDate, the value the polioBDate picker writes.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPolioBirthDate()))){
            etpolioBDate.setText(Codes.imnciDate(((CCActivity)getActivity()).getPolioBirthDate()));
            ibpolioBDate.setVisibility(View.VISIBLE);
            ibpolioBDateClr.setVisibility(View.VISIBLE);
        } else {
            etpolioBDate.setText(Codes.imnciDate(((CCActivity)getActivity()).getPolioBirthDate()));
            ibpolioBDate.setVisibility(View.GONE);
            ibpolioBDateClr.setVisibility(View.GONE);
        }
        // The Petavalet fields read the pentavalent getters one to one, so a picked pentavalent
        // date shows here the next time the view is built.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPentavalent1Date()))){
            etPetavalet1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPentavalent1Date()));
            ibPetavalet1Date.setVisibility(View.VISIBLE);
            ibPetavalet1DateClr.setVisibility(View.VISIBLE);
        } else {
            etPetavalet1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPentavalent1Date()));
            ibPetavalet1Date.setVisibility(View.GONE);
            ibPetavalet1DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPentavalent2Date()))){
            etPetavalet2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPentavalent2Date()));
            ibPetavalet2Date.setVisibility(View.VISIBLE);
            ibPetavalet2DateClr.setVisibility(View.VISIBLE);
        } else {
            etPetavalet2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPentavalent2Date()));
            ibPetavalet2Date.setVisibility(View.GONE);
            ibPetavalet2DateClr.setVisibility(View.GONE);
        }
        // The Petavalet3 field is filled from the stored pentavalent third-dose value.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPentavalent3Date()))){
            etPetavalet3Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPentavalent3Date()));
            ibPetavalet3Date.setVisibility(View.VISIBLE);
            ibPetavalet3DateClr.setVisibility(View.VISIBLE);
        } else {
            etPetavalet3Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPentavalent3Date()));
            ibPetavalet3Date.setVisibility(View.GONE);
            ibPetavalet3DateClr.setVisibility(View.GONE);
        }
        // The rotavirus fields read the RotaVirus getters, dose for dose.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getRotaVirus1Date()))){
            etRotavirus1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getRotaVirus1Date()));
            ibRotavirus1Date.setVisibility(View.VISIBLE);
            ibRotavirus1DateClr.setVisibility(View.VISIBLE);
        } else {
            etRotavirus1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getRotaVirus1Date()));
            ibRotavirus1Date.setVisibility(View.GONE);
            ibRotavirus1DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getRotaVirus2Date()))){
            etRotavirus2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getRotaVirus2Date()));
            ibRotavirus2Date.setVisibility(View.VISIBLE);
            ibRotavirus2DateClr.setVisibility(View.VISIBLE);
        } else {
            etRotavirus2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getRotaVirus2Date()));
            ibRotavirus2Date.setVisibility(View.GONE);
            ibRotavirus2DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getRotaVirus3Date()))){
            etRotavirus3Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getRotaVirus3Date()));
            ibRotavirus3Date.setVisibility(View.VISIBLE);
            ibRotavirus3DateClr.setVisibility(View.VISIBLE);
        } else {
            etRotavirus3Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getRotaVirus3Date()));
            ibRotavirus3Date.setVisibility(View.GONE);
            ibRotavirus3DateClr.setVisibility(View.GONE);
        }
        // The PCV, polio and IPV fields follow the same one-to-one getter mapping.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPcv1Date()))){
            etPCV1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPcv1Date()));
            ibPCV1Date.setVisibility(View.VISIBLE);
            ibPCV1DateClr.setVisibility(View.VISIBLE);
        } else {
            etPCV1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPcv1Date()));
            ibPCV1Date.setVisibility(View.GONE);
            ibPCV1DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPolio1Date()))){
            etpolio1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPolio1Date()));
            ibpolio1Date.setVisibility(View.VISIBLE);
            ibpolio1DateClr.setVisibility(View.VISIBLE);
        } else {
            etpolio1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPolio1Date()));
            ibpolio1Date.setVisibility(View.GONE);
            ibpolio1DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getIpv1Date()))){
            etIPV1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getIpv1Date()));
            ibIPV1Date.setVisibility(View.VISIBLE);
            ibIPV1DateClr.setVisibility(View.VISIBLE);
        } else {
            etIPV1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getIpv1Date()));
            ibIPV1Date.setVisibility(View.GONE);
            ibIPV1DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPcv2Date()))){
            etPCV2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPcv2Date()));
            ibPCV2Date.setVisibility(View.VISIBLE);
            ibPCV2DateClr.setVisibility(View.VISIBLE);
        } else {
            etPCV2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPcv2Date()));
            ibPCV2Date.setVisibility(View.GONE);
            ibPCV2DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPolio2Date()))){
            etpolio2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPolio2Date()));
            ibpolio2Date.setVisibility(View.VISIBLE);
            ibpolio2DateClr.setVisibility(View.VISIBLE);
        } else {
            etpolio2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPolio2Date()));
            ibpolio2Date.setVisibility(View.GONE);
            ibpolio2DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPcv3Date()))){
            etPCV3Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPcv3Date()));
            ibPCV3Date.setVisibility(View.VISIBLE);
            ibPCV3DateClr.setVisibility(View.VISIBLE);
        } else {
            etPCV3Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPcv3Date()));
            ibPCV3Date.setVisibility(View.GONE);
            ibPCV3DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPolio3Date()))){
            etpolio3Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPolio3Date()));
            ibpolio3Date.setVisibility(View.VISIBLE);
            ibpolio3DateClr.setVisibility(View.VISIBLE);
        } else {
            etpolio3Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPolio3Date()));
            ibpolio3Date.setVisibility(View.GONE);
            ibpolio3DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getIpv2Date()))){
            etIPV2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getIpv2Date()));
            ibIPV2Date.setVisibility(View.VISIBLE);
            ibIPV2DateClr.setVisibility(View.VISIBLE);
        } else {
            etIPV2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getIpv2Date()));
            ibIPV2Date.setVisibility(View.GONE);
            ibIPV2DateClr.setVisibility(View.GONE);
        }
        // The first khasra field uses getKhasraDate, which also gates the polio booster and second
        // khasra rows above.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getKhasraDate()))){
            etkhasra1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getKhasraDate()));
            ibkhasra1Date.setVisibility(View.VISIBLE);
            ibkhasra1DateClr.setVisibility(View.VISIBLE);
        } else {
            etkhasra1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getKhasraDate()));
            ibkhasra1Date.setVisibility(View.GONE);
            ibkhasra1DateClr.setVisibility(View.GONE);
        }
        // The V fields map one to one onto the VitaminA getters, from V1 with getVitaminA1Date up
        // to V9 with getVitaminA9Date.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA1Date()))){
            etV1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA1Date()));
            ibV1Date.setVisibility(View.VISIBLE);
            ibV1DateClr.setVisibility(View.VISIBLE);
        } else {
            etV1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA1Date()));
            ibV1Date.setVisibility(View.GONE);
            ibV1DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getKhasra2Date()))){
            etkhasra2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getKhasra2Date()));
            ibkhasra2Date.setVisibility(View.VISIBLE);
            ibkhasra2DateClr.setVisibility(View.VISIBLE);
        } else {
            etkhasra2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getKhasra2Date()));
            ibkhasra2Date.setVisibility(View.GONE);
            ibkhasra2DateClr.setVisibility(View.GONE);
        }
        // DPTB1 reads getDptBooster1Date, which also gates the DPTB2 row earlier in this method.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getDptBooster1Date()))){
            etDPTB1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getDptBooster1Date()));
            ibDPTB1Date.setVisibility(View.VISIBLE);
            ibDPTB1DateClr.setVisibility(View.VISIBLE);
        } else {
            etDPTB1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getDptBooster1Date()));
            ibDPTB1Date.setVisibility(View.GONE);
            ibDPTB1DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getPolioBooster1Date()))){
            etpolioB1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPolioBooster1Date()));
            ibpolioB1Date.setVisibility(View.VISIBLE);
            ibpolioB1DateClr.setVisibility(View.VISIBLE);
        } else {
            etpolioB1Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getPolioBooster1Date()));
            ibpolioB1Date.setVisibility(View.GONE);
            ibpolioB1DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA2Date()))){
            etV2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA2Date()));
            ibV2Date.setVisibility(View.VISIBLE);
            ibV2DateClr.setVisibility(View.VISIBLE);
        } else {
            etV2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA2Date()));
            ibV2Date.setVisibility(View.GONE);
            ibV2DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA3Date()))){
            etV3Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA3Date()));
            ibV3Date.setVisibility(View.VISIBLE);
            ibV3DateClr.setVisibility(View.VISIBLE);
        } else {
            etV3Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA3Date()));
            ibV3Date.setVisibility(View.GONE);
            ibV3DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA4Date()))){
            etV4Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA4Date()));
            ibV4Date.setVisibility(View.VISIBLE);
            ibV4DateClr.setVisibility(View.VISIBLE);
        } else {
            etV4Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA4Date()));
            ibV4Date.setVisibility(View.GONE);
            ibV4DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA5Date()))){
            etV5Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA5Date()));
            ibV5Date.setVisibility(View.VISIBLE);
            ibV5DateClr.setVisibility(View.VISIBLE);
        } else {
            etV5Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA5Date()));
            ibV5Date.setVisibility(View.GONE);
            ibV5DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA6Date()))){
            etV6Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA6Date()));
            ibV6Date.setVisibility(View.VISIBLE);
            ibV6DateClr.setVisibility(View.VISIBLE);
        } else {
            etV6Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA6Date()));
            ibV6Date.setVisibility(View.GONE);
            ibV6DateClr.setVisibility(View.GONE);
        }
        // V8 and V9 are filled here and V7 after DPTB2. Each block touches only its own field and
        // pair, so the order among these blocks has no effect on the result.
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA8Date()))){
            etV8Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA8Date()));
            ibV8Date.setVisibility(View.VISIBLE);
            ibV8DateClr.setVisibility(View.VISIBLE);
        } else {
            etV8Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA8Date()));
            ibV8Date.setVisibility(View.GONE);
            ibV8DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA9Date()))){
            etV9Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA9Date()));
            ibV9Date.setVisibility(View.VISIBLE);
            ibV9DateClr.setVisibility(View.VISIBLE);
        } else {
            etV9Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA9Date()));
            ibV9Date.setVisibility(View.GONE);
            ibV9DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getDptBooster2Date()))){
            etDPTB2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getDptBooster2Date()));
            ibDPTB2Date.setVisibility(View.VISIBLE);
            ibDPTB2DateClr.setVisibility(View.VISIBLE);
        } else {
            etDPTB2Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getDptBooster2Date()));
            ibDPTB2Date.setVisibility(View.GONE);
            ibDPTB2DateClr.setVisibility(View.GONE);
        }
        if(Codes.showBtn(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA7Date()))){
            etV7Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA7Date()));
            ibV7Date.setVisibility(View.VISIBLE);
            ibV7DateClr.setVisibility(View.VISIBLE);
        } else {
            etV7Date.setText(Codes.imnciDate(((CCActivity)getActivity()).getVitaminA7Date()));
            ibV7Date.setVisibility(View.GONE);
            ibV7DateClr.setVisibility(View.GONE);
        }


        // Looked up only now, after the field setup; the viewing branch below relies on
        // ccPrevButton already being assigned.
        ccPrevButton = (Button) v.findViewById(R.id.ccPrevButton);
        ccPrevButton.setOnClickListener(this);
        ccSubmitButton = (Button) v.findViewById(R.id.ccSubmitButton);
        ccSubmitButton.setOnClickListener(this);
        //Disable this fragment for viewing purpose
        if (((CCActivity) getActivity()).isViewing) {
            // In viewing mode, submit is relabelled with the complete string and back is hidden.
            // Every pick and clear pair is hidden, and disableEnableControls(false, scrollView) is
            // called on the form's scroll container. This branch runs last, so nothing earlier in
            // the method can show a button again.
            ccSubmitButton.setText(this.getString(R.string.complete));
            ccPrevButton.setVisibility(View.GONE);
            ibBCGDate.setVisibility(View.GONE);
            ibBCGDateClr.setVisibility(View.GONE);
            ibHypetitusDateClr.setVisibility(View.GONE);
            ibHypetitusDate.setVisibility(View.GONE);
            ibpolioBDate.setVisibility(View.GONE);
            ibpolioBDateClr.setVisibility(View.GONE);
            ibPetavalet1Date.setVisibility(View.GONE);
            ibPetavalet1DateClr.setVisibility(View.GONE);
            ibRotavirus1Date.setVisibility(View.GONE);
            ibRotavirus1DateClr.setVisibility(View.GONE);
            ibPCV1Date.setVisibility(View.GONE);
            ibPCV1DateClr.setVisibility(View.GONE);
            ibIPV1Date.setVisibility(View.GONE);
            ibIPV1DateClr.setVisibility(View.GONE);
            ibIPV2Date.setVisibility(View.GONE);
            ibIPV2DateClr.setVisibility(View.GONE);
            ibpolio1Date.setVisibility(View.GONE);
            ibpolio1DateClr.setVisibility(View.GONE);
            ibPetavalet2Date.setVisibility(View.GONE);
            ibPetavalet2DateClr.setVisibility(View.GONE);
            ibRotavirus2Date.setVisibility(View.GONE);
            ibRotavirus2DateClr.setVisibility(View.GONE);
            ibPCV2Date.setVisibility(View.GONE);
            ibPCV2DateClr.setVisibility(View.GONE);
            ibpolio2Date.setVisibility(View.GONE);
            ibpolio2DateClr.setVisibility(View.GONE);
            ibPetavalet3Date.setVisibility(View.GONE);
            ibPetavalet3DateClr.setVisibility(View.GONE);
            ibRotavirus3Date.setVisibility(View.GONE);
            ibRotavirus3DateClr.setVisibility(View.GONE);
            ibPCV3Date.setVisibility(View.GONE);
            ibPCV3DateClr.setVisibility(View.GONE);
            ibpolio3Date.setVisibility(View.GONE);
            ibpolio3DateClr.setVisibility(View.GONE);
            ibkhasra1Date.setVisibility(View.GONE);
            ibkhasra1DateClr.setVisibility(View.GONE);
            ibDPTB1Date.setVisibility(View.GONE);
            ibDPTB1DateClr.setVisibility(View.GONE);
            ibpolioB1Date.setVisibility(View.GONE);
            ibpolioB1DateClr.setVisibility(View.GONE);
            ibkhasra2Date.setVisibility(View.GONE);
            ibkhasra2DateClr.setVisibility(View.GONE);
            ibV1DateClr.setVisibility(View.GONE);
            ibV2DateClr.setVisibility(View.GONE);
            ibV3DateClr.setVisibility(View.GONE);
            ibV4DateClr.setVisibility(View.GONE);
            ibV5DateClr.setVisibility(View.GONE);
            ibV6DateClr.setVisibility(View.GONE);
            ibV7DateClr.setVisibility(View.GONE);
            ibV8DateClr.setVisibility(View.GONE);
            ibV9DateClr.setVisibility(View.GONE);
            ibDPTB2DateClr.setVisibility(View.GONE);
            ibV1Date.setVisibility(View.GONE);
            ibV2Date.setVisibility(View.GONE);
            ibV3Date.setVisibility(View.GONE);
            ibV4Date.setVisibility(View.GONE);
            ibV5Date.setVisibility(View.GONE);
            ibV6Date.setVisibility(View.GONE);
            ibV7Date.setVisibility(View.GONE);
            ibV8Date.setVisibility(View.GONE);
            ibV9Date.setVisibility(View.GONE);
            ibDPTB2Date.setVisibility(View.GONE);
            ((CCActivity) getActivity()).disableEnableControls(false, scrollView);
        }


        // The fragment manager attaches this view, and every field assigned above points into it.
        return v;
    }

    /**
     * One listener serves all buttons. The chain compares the clicked view by reference with each
     * stored button, so a button must be assigned in onCreateView before its click can match
     * anything.
     */
    @Override
    public void onClick(View v) {
        if (v == ccSubmitButton) {
            // The three submit outcomes come from CCActivity flags: isViewing ends the activity,
            // and otherwise isEditing chooses between creating a new checkup and approving an
            // existing one.
            final CCActivity activity = (CCActivity) getActivity();
            if(activity.isViewing) {
                activity.finish();
            } else if(!activity.isEditing){
                    // createChildCheckup reports success as a Boolean. Only on true does the flow
                    // go on to the video, the child care update and the success step, in that
                    // order.
                    Boolean ccInserted = activity.createChildCheckup();
                    if ( ccInserted){
                        activity.playVideo(ccFinVid);
                        activity.updateChildCare();
                        activity.RegistrationSuccess();
                    }
                else {
                    // A failed insert only shows the ccError toast, and the page stays open for
                    // another try.
                    Toast.makeText(getActivity(), getString(R.string.ccError), Toast.LENGTH_LONG).show();
                }
            } else {
                if(activity.isEditing){

                    // The editing path approves the record and then reports success; no insert
                    // happens on this path.
                    activity.approveChildcare();
                    activity.approveSuccess();
                }
            }


        } else if (v==ccPrevButton) {
            // goes back to Fragment 3
            final CCActivity activity = (CCActivity) getActivity();
            activity.setViewPager(2);
        }

      //BCG and Hypetitus dates pickers starts here

        else if (v== ibBCGDate) {
            // Each pick button creates a new picker instance and shows it through the activity's
            // support fragment manager, under a tag matching its class name. The picker later
            // reads and writes only static members and the activity, never this fragment instance.
            CCFragment4.BCGDate f = new CCFragment4.BCGDate();
            f.show(getActivity().getSupportFragmentManager(), "BCGDate");
        }
        else if (v==ibHypetitusDate) {
            CCFragment4.HypetitusDate f = new CCFragment4.HypetitusDate();
            f.show(getActivity().getSupportFragmentManager(), "HypetitusDate");
        }
        else if (v==ibpolioBDate) {
            CCFragment4.polioBDate f = new CCFragment4.polioBDate();
            f.show(getActivity().getSupportFragmentManager(), "polioBDate");
        }
        else if (v==ibPetavalet1Date) {
            CCFragment4.Petavalet1Date f = new CCFragment4.Petavalet1Date();
            f.show(getActivity().getSupportFragmentManager(), "Petavalet1Date");
        }
        else if (v==ibRotavirus1Date) {
            CCFragment4.Rotavirus1Date f = new CCFragment4.Rotavirus1Date();
            f.show(getActivity().getSupportFragmentManager(), "Rotavirus1Date");
        }
        else if (v==ibPCV1Date) {
            CCFragment4.PCV1Date f = new CCFragment4.PCV1Date();
            f.show(getActivity().getSupportFragmentManager(), "PCV1Date");
        }
        else if (v==ibpolio1Date) {
            CCFragment4.polio1Date f = new CCFragment4.polio1Date();
            f.show(getActivity().getSupportFragmentManager(), "polio1Date");
        }
        else if (v==ibIPV1Date) {
            CCFragment4.IPV1Date f = new CCFragment4.IPV1Date();
            f.show(getActivity().getSupportFragmentManager(), "IPV1Date");
        }
        else if (v==ibPetavalet2Date) {
            CCFragment4.Petavalet2Date f = new CCFragment4.Petavalet2Date();
            f.show(getActivity().getSupportFragmentManager(), "Petavalet2Date");
        }
        else if (v==ibPCV2Date) {
            CCFragment4.PCV2Date f = new CCFragment4.PCV2Date();
            f.show(getActivity().getSupportFragmentManager(), "PCV2Date");
        }
        else if (v==ibRotavirus2Date) {
            CCFragment4.Rotavirus2Date f = new CCFragment4.Rotavirus2Date();
            f.show(getActivity().getSupportFragmentManager(), "Rotavirus2Date");
        }
        else if (v==ibpolio2Date) {
            CCFragment4.polio2Date f = new CCFragment4.polio2Date();
            f.show(getActivity().getSupportFragmentManager(), "polio2Date");
        }
        else if (v==ibPetavalet3Date) {
            CCFragment4.Petavalet3Date f = new CCFragment4.Petavalet3Date();
            f.show(getActivity().getSupportFragmentManager(), "Petavalet3Date");
        }
        else if (v==ibRotavirus3Date) {
            CCFragment4.Rotavirus3Date f = new CCFragment4.Rotavirus3Date();
            f.show(getActivity().getSupportFragmentManager(), "Rotavirus3Date");
        }
        else if (v==ibPCV3Date) {
            CCFragment4.PCV3Date f = new CCFragment4.PCV3Date();
            f.show(getActivity().getSupportFragmentManager(), "PCV3Date");
        }
        else if (v==ibpolio3Date) {
            CCFragment4.polio3Date f = new CCFragment4.polio3Date();
            f.show(getActivity().getSupportFragmentManager(), "polio3Date");
        }
        else if (v==ibIPV2Date) {
            CCFragment4.IPV2Date f = new CCFragment4.IPV2Date();
            f.show(getActivity().getSupportFragmentManager(), "IPV2Date");
        }
        else if (v==ibkhasra1Date) {
            CCFragment4.khasra1Date f = new CCFragment4.khasra1Date();
            f.show(getActivity().getSupportFragmentManager(), "khasra1Date");
        }
        else if (v==ibV1Date) {
            CCFragment4.V1Date f = new CCFragment4.V1Date();
            f.show(getActivity().getSupportFragmentManager(), "V1Date");
        }
        else if (v==ibkhasra2Date) {
            CCFragment4.khasra2Date f = new CCFragment4.khasra2Date();
            f.show(getActivity().getSupportFragmentManager(), "khasra2Date");
        }
        else if (v==ibDPTB1Date) {
            CCFragment4.DPTB1Date f = new CCFragment4.DPTB1Date();
            f.show(getActivity().getSupportFragmentManager(), "DPTB1Date");
        }
        else if (v==ibpolioB1Date) {
            CCFragment4.polioB1Date f = new CCFragment4.polioB1Date();
            f.show(getActivity().getSupportFragmentManager(), "polioB1Date");
        }
        else if (v==ibV2Date) {
            CCFragment4.V2Date f = new CCFragment4.V2Date();
            f.show(getActivity().getSupportFragmentManager(), "V2Date");
        }
        else if (v==ibV3Date) {
            CCFragment4.V3Date f = new CCFragment4.V3Date();
            f.show(getActivity().getSupportFragmentManager(), "V3Date");
        }
        else if (v==ibV4Date) {
            CCFragment4.V4Date f = new CCFragment4.V4Date();
            f.show(getActivity().getSupportFragmentManager(), "V4Date");
        }
        else if (v==ibV5Date) {
            CCFragment4.V5Date f = new CCFragment4.V5Date();
            f.show(getActivity().getSupportFragmentManager(), "V5Date");
        }
        else if (v==ibV6Date) {
            CCFragment4.V6Date f = new CCFragment4.V6Date();
            f.show(getActivity().getSupportFragmentManager(), "V6Date");
        }
        else if (v==ibV7Date) {
            CCFragment4.V7Date f = new CCFragment4.V7Date();
            f.show(getActivity().getSupportFragmentManager(), "V7Date");
        }
        else if (v==ibV8Date) {
            CCFragment4.V8Date f = new CCFragment4.V8Date();
            f.show(getActivity().getSupportFragmentManager(), "V8Date");
        }
        else if (v==ibV9Date) {
            CCFragment4.V9Date f = new CCFragment4.V9Date();
            f.show(getActivity().getSupportFragmentManager(), "V9Date");
        }
        else if (v==ibDPTB2Date) {
            CCFragment4.DPTB2Date f = new CCFragment4.DPTB2Date();
            f.show(getActivity().getSupportFragmentManager(), "DPTB2Date");
        }

        else if (v==ibBCGDateClr) {
            // Clearing empties only the text field. The value the picker stored in CCActivity is
            // not touched by this branch.
            etBCGDate.setText("");
        }

        else if (v==ibHypetitusDateClr) {
            etHypetitusDate.setText("");
        }
        else if (v==ibpolioBDateClr) {
            etpolioBDate.setText("");
        }
        else if (v==ibPetavalet1DateClr) {
            etPetavalet1Date.setText("");
        }
        else if (v==ibRotavirus1DateClr) {
            etRotavirus1Date.setText("");
        }
        else if (v==ibPCV1DateClr) {
            etPCV1Date.setText("");
        }
        else if (v==ibpolio1DateClr) {
            etpolio1Date.setText("");
        }
        else if (v==ibIPV1DateClr) {
            etIPV1Date.setText("");
        }
        else if (v==ibPetavalet2DateClr) {
            etPetavalet2Date.setText("");
        }
        else if (v==ibPCV2DateClr) {
            etPCV2Date.setText("");
        }
        else if (v==ibRotavirus2DateClr) {
            etRotavirus2Date.setText("");
        }
        else if (v==ibpolio2DateClr) {
            etpolio2Date.setText("");
        }
        else if (v==ibPetavalet3DateClr) {
            etPetavalet3Date.setText("");
        }
        else if (v==ibRotavirus3DateClr) {
            etRotavirus3Date.setText("");
        }
        else if (v==ibPCV3DateClr) {
            etPCV3Date.setText("");
        }
        else if (v==ibpolio3DateClr) {
            etpolio3Date.setText("");
        }
        else if (v==ibIPV2DateClr) {
            etIPV2Date.setText("");
        }
        else if (v==ibkhasra1DateClr) {
            etkhasra1Date.setText("");
        }
        else if (v==ibV1DateClr) {
            etV1Date.setText("");
        }
        else if (v==ibkhasra2DateClr) {
            etkhasra2Date.setText("");
        }
        else if (v==ibDPTB1DateClr) {
            etDPTB1Date.setText("");
        }
        else if (v==ibpolioB1DateClr) {
            etpolioB1Date.setText("");
        }
        else if (v==ibV2DateClr) {
            etV2Date.setText("");
        }
        else if (v==ibV3DateClr) {
            etV3Date.setText("");
        }
        else if (v==ibV4DateClr) {
            etV4Date.setText("");
        }
        else if (v==ibV5DateClr) {
            etV5Date.setText("");
        }
        else if (v==ibV6DateClr) {
            etV6Date.setText("");
        }
        else if (v==ibV7DateClr) {
            etV7Date.setText("");
        }
        else if (v==ibV8DateClr) {
            etV8Date.setText("");
        }
        else if (v==ibV9DateClr) {
            etV9Date.setText("");
        }
        else if (v==ibDPTB2DateClr) {
            etDPTB2Date.setText("");
        }

    }

    /**
     * Builds a yyyy-MM-dd string from a year, a zero-based month and a day by loading them into a
     * Calendar and formatting its time; for example (2021, 0, 9) gives 2021-01-09. Static so the
     * static picker classes can call it.
     */
    public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        // Starts from the current instant and replaces only month, day and year. The time of day
        // carries over but is dropped by the format.
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based like DatePicker's month, so no adjustment is made. Set
        // fields are combined only when getTime runs, so the order of these three calls does not
        // change the result.
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.YEAR, year);
        Date date = calendar.getTime();
        String dateFormat = "yyyy-MM-dd";
        // Built without a Locale argument, so the default locale is used.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

//pickers starts here
    @SuppressLint("ValidFragment")
    public static class BCGDate extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * BCGDate picker: opens on today's date with choices limited from BirthDate up to
     * Helper.Years(BirthDate, 1). The static BirthDate must already be set by onCreateView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Today's year, month and day seed the dialog's starting date; every picker class below
        // does the same.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
        // Max is set before min here, and both take epoch milliseconds from the Date values. When
        // today lies past the maximum, DatePicker moves the shown date back to that maximum.
        dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 1).getTime());
        dpd.getDatePicker().setMinDate(BirthDate.getTime());
        // Turns off the calendar view that some picker styles show beside the spinners. Only the
        // BCG and Hypetitus pickers make this call.
        dpd.getDatePicker().setCalendarViewShown(false);
        return dpd;
    }
    /**
     * The picked date is formatted once, and the same string goes to the static field and to
     * CCActivity, so the screen and the activity hold the same value. Each picker's onDateSet
     * below does the same two writes with its own field and setter.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String date = formatDate(year, month, day);
        etBCGDate.setText(date);
        ((CCActivity)getActivity()).setBcg0Date(date);
    }
}
    /**
     * HypetitusDate: the window runs from BirthDate to Helper.Days(BirthDate, 1), one day past
     * birth. The choice goes to the field and to setHeb0Date, the value this field is filled from
     * in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public static class HypetitusDate extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMaxDate(Helper.Days(BirthDate, 1).getTime());
            dpd.getDatePicker().setMinDate(BirthDate.getTime());
            dpd.getDatePicker().setCalendarViewShown(false);
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etHypetitusDate.setText(date);
            ((CCActivity)getActivity()).setHeb0Date(date);
        }
    }
    /**
     * polioBDate: window from BirthDate to 15 days after it, with min set before max; the result
     * goes to setPolioBirthDate.
     */
    @SuppressLint("ValidFragment")
    public static class polioBDate extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(BirthDate.getTime());
            dpd.getDatePicker().setMaxDate(Helper.Days(BirthDate, 15).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etpolioBDate.setText(date);
            ((CCActivity)getActivity()).setPolioBirthDate(date);
        }
    }
    /**
     * Petavalet1Date: window from the 42-day mark to one year, the same span in which its row is
     * revealed and before its one-year button cut-off. Writes setPentavalent1Date, which gates the
     * second pentavalent row.
     */
    @SuppressLint("ValidFragment")
    public static class Petavalet1Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 42).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 1).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etPetavalet1Date.setText(date);
            ((CCActivity)getActivity()).setPentavalent1Date(date);
        }
    }
    /**
     * Rotavirus1Date: the same 42-day to one-year window. Writes setRotaVirus1Date, the value that
     * gates both the rotavirus 2 and PCV 2 rows.
     */
    @SuppressLint("ValidFragment")
    public static class Rotavirus1Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 42).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 1).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etRotavirus1Date.setText(date);
            ((CCActivity)getActivity()).setRotaVirus1Date(date);
        }
    }
    /**
     * PCV1Date: 42 days to one year; writes setPcv1Date.
     */
    @SuppressLint("ValidFragment")
    public static class PCV1Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 42).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 1).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etPCV1Date.setText(date);
            ((CCActivity)getActivity()).setPcv1Date(date);
        }
    }
    /**
     * polio1Date: 42 days to five years, matching the five-year button cut-off for this dose;
     * writes setPolio1Date, which also gates the row's own reveal.
     */
    @SuppressLint("ValidFragment")
    public static class polio1Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 42).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etpolio1Date.setText(date);
            ((CCActivity)getActivity()).setPolio1Date(date);
        }
    }
    /**
     * IPV1Date: 42 days to one year; writes setIpv1Date, which gates the IPV 2 row.
     */
    @SuppressLint("ValidFragment")
    public static class IPV1Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 42).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 1).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etIPV1Date.setText(date);
            ((CCActivity)getActivity()).setIpv1Date(date);
        }
    }
    /**
     * Petavalet2Date: 70 days to five years; writes setPentavalent2Date, which gates the third
     * pentavalent row.
     */
    @SuppressLint("ValidFragment")
    public static class Petavalet2Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 70).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etPetavalet2Date.setText(date);
            ((CCActivity)getActivity()).setPentavalent2Date(date);
        }
    }
    /**
     * Rotavirus2Date: 70 days to five years; writes setRotaVirus2Date, the gate for the rotavirus
     * 3 and PCV 3 rows.
     */
    @SuppressLint("ValidFragment")
    public static class Rotavirus2Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 70).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etRotavirus2Date.setText(date);
            ((CCActivity)getActivity()).setRotaVirus2Date(date);
        }
    }
    /**
     * PCV2Date: 70 days to five years; writes setPcv2Date.
     */
    @SuppressLint("ValidFragment")
    public static class PCV2Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 70).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etPCV2Date.setText(date);
            ((CCActivity)getActivity()).setPcv2Date(date);
        }
    }
    /**
     * polio2Date: 70 days to five years; writes setPolio2Date, the gate for the polio 3 row.
     */
    @SuppressLint("ValidFragment")
    public static class polio2Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 70).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etpolio2Date.setText(date);
            ((CCActivity)getActivity()).setPolio2Date(date);
        }
    }
    /**
     * Petavalet3Date: 98 days to five years; writes setPentavalent3Date.
     */
    @SuppressLint("ValidFragment")
    public static class Petavalet3Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 98).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etPetavalet3Date.setText(date);
            ((CCActivity)getActivity()).setPentavalent3Date(date);
        }
    }
    /**
     * Rotavirus3Date: 98 days to five years; writes setRotaVirus3Date.
     */
    @SuppressLint("ValidFragment")
    public static class Rotavirus3Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 98).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etRotavirus3Date.setText(date);
            ((CCActivity)getActivity()).setRotaVirus3Date(date);
        }
    }
    /**
     * PCV3Date: 98 days to five years; writes setPcv3Date.
     */
    @SuppressLint("ValidFragment")
    public static class PCV3Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 98).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etPCV3Date.setText(date);
            ((CCActivity)getActivity()).setPcv3Date(date);
        }
    }
    /**
     * polio3Date: 98 days to five years; writes setPolio3Date.
     */
    @SuppressLint("ValidFragment")
    public static class polio3Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 98).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etpolio3Date.setText(date);
            ((CCActivity)getActivity()).setPolio3Date(date);
        }
    }
    /**
     * IPV2Date: 98 days to five years; writes setIpv2Date.
     */
    @SuppressLint("ValidFragment")
    public static class IPV2Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 98).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etIPV2Date.setText(date);
            ((CCActivity)getActivity()).setIpv2Date(date);
        }
    }
    /**
     * khasra1Date: 270 days to five years; writes setKhasraDate, the value that gates the polio
     * booster and second khasra rows.
     */
    @SuppressLint("ValidFragment")
    public static class khasra1Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 270).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etkhasra1Date.setText(date);
            ((CCActivity)getActivity()).setKhasraDate(date);
        }
    }
    /**
     * V1Date: 270 days to 16 months, the first of the vitamin windows; writes setVitaminA1Date,
     * the gate for the V2 row.
     */
    @SuppressLint("ValidFragment")
    public static class V1Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 270).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Months(BirthDate, 16).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etV1Date.setText(date);
            ((CCActivity)getActivity()).setVitaminA1Date(date);
        }
    }
    /**
     * khasra2Date: 480 days to five years; writes setKhasra2Date.
     */
    @SuppressLint("ValidFragment")
    public static class khasra2Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 480).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etkhasra2Date.setText(date);
            ((CCActivity)getActivity()).setKhasra2Date(date);
        }
    }
    /**
     * DPTB1Date: 480 days to seven years; writes setDptBooster1Date, the gate for the DPT booster
     * 2 row.
     */
    @SuppressLint("ValidFragment")
    public static class DPTB1Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 480).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 7).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etDPTB1Date.setText(date);
            ((CCActivity)getActivity()).setDptBooster1Date(date);
        }
    }
    /**
     * polioB1Date: 480 days to five years; writes setPolioBooster1Date.
     */
    @SuppressLint("ValidFragment")
    public static class polioB1Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 480).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 5).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etpolioB1Date.setText(date);
            ((CCActivity)getActivity()).setPolioBooster1Date(date);
        }
    }
    /**
     * V2Date: 480 days to 22 months; writes setVitaminA2Date, the gate for the V3 row.
     */
    @SuppressLint("ValidFragment")
    public static class V2Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 480).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Months(BirthDate, 22).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etV2Date.setText(date);
            ((CCActivity)getActivity()).setVitaminA2Date(date);
        }
    }
    /**
     * V3Date: 660 days to 28 months, each vitamin window after this one moving on by 180 days and
     * six months; writes setVitaminA3Date.
     */
    @SuppressLint("ValidFragment")
    public static class V3Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 660).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Months(BirthDate, 28).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etV3Date.setText(date);
            ((CCActivity)getActivity()).setVitaminA3Date(date);
        }
    }
    /**
     * V4Date: 840 days to 34 months; writes setVitaminA4Date.
     */
    @SuppressLint("ValidFragment")
    public static class V4Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 840).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Months(BirthDate, 34).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etV4Date.setText(date);
            ((CCActivity)getActivity()).setVitaminA4Date(date);
        }
    }
    /**
     * V5Date: 1020 days to 40 months; writes setVitaminA5Date.
     */
    @SuppressLint("ValidFragment")
    public static class V5Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 1020).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Months(BirthDate, 40).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etV5Date.setText(date);
            ((CCActivity)getActivity()).setVitaminA5Date(date);
        }
    }
    /**
     * V6Date: 1200 days to 46 months; writes setVitaminA6Date.
     */
    @SuppressLint("ValidFragment")
    public static class V6Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 1200).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Months(BirthDate, 46).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etV6Date.setText(date);
            ((CCActivity)getActivity()).setVitaminA6Date(date);
        }
    }
    /**
     * V7Date: 1380 days to 52 months; writes setVitaminA7Date, the gate for the V8 row.
     */
    @SuppressLint("ValidFragment")
    public static class V7Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 1380).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Months(BirthDate, 52).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etV7Date.setText(date);
            ((CCActivity)getActivity()).setVitaminA7Date(date);
        }
    }
    /**
     * V8Date: 1560 days to 58 months; writes setVitaminA8Date, the gate for the V9 row.
     */
    @SuppressLint("ValidFragment")
    public static class V8Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 1560).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Months(BirthDate, 58).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etV8Date.setText(date);
            ((CCActivity)getActivity()).setVitaminA8Date(date);
        }
    }
    /**
     * V9Date: 1740 days to 64 months; writes setVitaminA9Date, which is read back through
     * getVitaminA9Date when the V9 field is filled.
     */
    @SuppressLint("ValidFragment")
    public static class V9Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 1740).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Months(BirthDate, 64).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etV9Date.setText(date);
            ((CCActivity)getActivity()).setVitaminA9Date(date);
        }
    }
    /**
     * DPTB2Date: 1800 days to seven years, the latest window on the page; writes
     * setDptBooster2Date.
     */
    @SuppressLint("ValidFragment")
    public static class DPTB2Date extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), this, year, month, day);
            dpd.getDatePicker().setMinDate(Helper.Days(BirthDate, 1800).getTime());
            dpd.getDatePicker().setMaxDate(Helper.Years(BirthDate, 7).getTime());
            return dpd;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = formatDate(year, month, day);
            etDPTB2Date.setText(date);
            ((CCActivity)getActivity()).setDptBooster2Date(date);
        }
    }
}
