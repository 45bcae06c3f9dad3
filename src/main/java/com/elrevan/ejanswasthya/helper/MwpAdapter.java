/*
 * Binds a list of Mwp records to RecyclerView rows and sends taps on them to the matching care
 * screens. onBindViewHolder picks the date label, visit counter, warning badge and stripe color
 * from the record type ("ANC", "PNC" or "IMNCI"). For ANC records it also compares the current
 * date with what Helper.Days returns for the expected delivery date and 15. A row tap chooses a
 * visit, registration or child-care screen from the record type, the next visit number and the
 * SessionManager role; the edit button opens a registration screen in edit mode. The row-tap
 * launchers finish the host, so the adapter's context must be an Activity.
 */
package com.elrevan.ejanswasthya.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.anc.ANCCActivity;
import com.elrevan.ejanswasthya.anc.ANCRActivity;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.childCare.CCActivity;
import com.elrevan.ejanswasthya.childCare.CRActivity;
import com.elrevan.ejanswasthya.modal.Mwp;
import com.elrevan.ejanswasthya.pnc.PNCCActivity;
import com.elrevan.ejanswasthya.pnc.PNCRActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Keeps the rows, the context and its inflater, and a SessionManager built from that context.
 * Binding reads the session role when a row is bound, and the click listeners read it again when
 * tapped.
 */
public class MwpAdapter extends RecyclerView.Adapter<MwpAdapter.MyViewHolder> {
    /**
     * The constructor assigns the caller's list itself rather than a copy, so rows show that
     * list's contents at bind time.
     */
    private List<Mwp> ecList = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    private SessionManager session;
    /**
     * When true, the edit button may be shown; the rules are near the end of onBindViewHolder.
     */
    private boolean isEditing;
    /**
     * Turns each record's stored photo bytes into the Bitmap shown in the row icon.
     */
    com.elrevan.ejanswasthya.helper.mConverter converter = new com.elrevan.ejanswasthya.helper.mConverter();
    /**
     * Caches a row's views once per inflated item so that binding only sets text, colors and
     * listeners. Taps are handled by listeners set in onBindViewHolder, not by this onClick.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tittle,stittle,husText, dateView, typeView, countView, warnView, ecNumberView;
        ImageView icon;
        View colorView, mView;
        ImageButton btnMwpEdit;

        /**
         * Finds every child view by id in mwp_listitem; mView keeps the whole row so that a tap
         * anywhere on it is caught.
         */
        public MyViewHolder(View v) {
            super(v);
            tittle = v.findViewById(R.id.listText);
            stittle = v.findViewById(R.id.listsubText);
            husText = v.findViewById(R.id.husText);
            dateView = v.findViewById(R.id.dateView);
            typeView = v.findViewById(R.id.typeView);
            countView = v.findViewById(R.id.countView);
            warnView = v.findViewById(R.id.warnView);
            ecNumberView = v.findViewById(R.id.ecNumberView);
            icon = (ImageView) v.findViewById(R.id.iconImage);
            colorView = (View) v.findViewById(R.id.colorView);
            //Edit Button
            btnMwpEdit = (ImageButton)v.findViewById(R.id.btnMwpEdit);
            mView = v;
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Only defers to the superclass.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }

    /**
     * The context must be an Activity because the row-tap launchers cast it in order to finish it.
     * The same context supplies the inflater, strings, colors and SessionManager.
     */
    public MwpAdapter(Context context, List<Mwp> ecList, boolean isEditing) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.ecList = ecList;
        this.isEditing = isEditing;
        session = new SessionManager(context);
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView adds the row to the parent itself.
     */
    @Override
    public MwpAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.mwp_listitem, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Sets the fields again on every bind because holders are reused. The ANC branch overwrites
     * typeView, which was filled from the record type just above.
     */
    @Override
    public void onBindViewHolder(MwpAdapter.MyViewHolder viewHolder, int i) {
        //binding each view in each row
        final Mwp selectedEc = ecList.get(i);
        // Both dates are read as yyyy-MM-dd strings; lmpDate is shown as it is, and exDDate is
        // parsed only for ANC records.
        String lmpDate = selectedEc.getLmpDate();
        String exDDate = selectedEc.getExDDate();
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // One more than the stored ANC number, so 5 means the stored number is 4; the counter
        // itself shows the stored number.
        int anCNumaber = selectedEc.getAncNumber() + 1;

        viewHolder.tittle.setText(selectedEc.getwName());
        viewHolder.husText.setText("w/o "+selectedEc.gethName());
        viewHolder.stittle.setText(context.getString(R.string.label_ecnumber) + ": " + String.valueOf(selectedEc.getEcNumber()));
        viewHolder.typeView.setText(selectedEc.getType());
        viewHolder.ecNumberView.setText(String.valueOf(selectedEc.getEcNumber()));
        // The three types are matched by exact string. Any other type gets only the name, husband
        // and EC number text set above, and its date, counter and color are left as the holder had
        // them.
        if (selectedEc.getType().equals("ANC")) {
            Date preEd = null;
            try {
                // A null or empty date, or one that fails to parse, leaves preEd null when it is
                // passed to Helper.Days.
                if (exDDate != null && !exDDate.isEmpty()) {
                    preEd = format.parse(exDDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When the current time is after the date Helper.Days returns, the row is marked as
            // delivery pending. The expected delivery date is shown in red, the counter is hidden,
            // and the type label reads PNC although the record is ANC.
            if (today.after(Helper.Days(preEd, 15))) {
                viewHolder.dateView.setText(context.getString(R.string.label_ExceptedDeliveryDate) + ": " + exDDate);
                viewHolder.countView.setVisibility(View.GONE);
                viewHolder.warnView.setVisibility(View.VISIBLE);
                viewHolder.warnView.setText("Delivery \nPending");
                viewHolder.warnView.setTextColor(context.getResources().getColor(R.color.red));
                viewHolder.typeView.setText("PNC");
                // On API 23 and above, colors are read through Context.getColor; older versions
                // use Resources.getColor.
                if (Build.VERSION.SDK_INT >= 23) {
                    viewHolder.colorView.setBackgroundColor(context.getColor(R.color.pink));
                    viewHolder.typeView.setTextColor(context.getColor(R.color.red));
                    viewHolder.dateView.setTextColor(context.getColor(R.color.red));
                } else {
                    viewHolder.colorView.setBackgroundColor(context.getResources().getColor(R.color.pink));
                    viewHolder.typeView.setTextColor(context.getResources().getColor(R.color.red));
                    viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.red));
                }
            } else {
                // Example: a stored ANC number of 4 gives anCNumaber 5. The row then shows the
                // expected delivery date, a yellow "Anc Complete" badge and the PNC label; this
                // branch does not set the stripe color.
                if (anCNumaber == 5) {
                    viewHolder.dateView.setText(context.getString(R.string.label_ExceptedDeliveryDate) + ": " + exDDate);
                    viewHolder.countView.setVisibility(View.GONE);
                    viewHolder.warnView.setVisibility(View.VISIBLE);
                    viewHolder.warnView.setText("Anc \nComplete");
                    viewHolder.warnView.setTextColor(context.getResources().getColor(R.color.yellow));
                    viewHolder.typeView.setText("PNC");
                } else {
                    // Any other count shows the menstruation date, the stored ANC number in the
                    // counter, and a light pink stripe.
                    viewHolder.dateView.setText(context.getString(R.string.label_menstruationdate) + ": " + lmpDate);
                    viewHolder.countView.setVisibility(View.VISIBLE);
                    viewHolder.countView.setText(String.valueOf(selectedEc.getAncNumber()));
                    viewHolder.typeView.setText(selectedEc.getType());
                    if (Build.VERSION.SDK_INT >= 23) {
                        viewHolder.colorView.setBackgroundColor(context.getColor(R.color.lightPink));
                    } else {
                        viewHolder.colorView.setBackgroundColor(context.getResources().getColor(R.color.lightPink));
                    }
                }
            }

        } else if (selectedEc.getType().equals("PNC")) {
            // PNC rows show the delivery date and the stored PNC number; warnView is not changed
            // here.
            viewHolder.dateView.setText(context.getString(R.string.label_deliveryDate) + ": " + selectedEc.getDeliveryDate());
            viewHolder.countView.setVisibility(View.VISIBLE);
            viewHolder.countView.setText(String.valueOf(selectedEc.getPncNumber()));
            if (Build.VERSION.SDK_INT >= 23) {
                viewHolder.colorView.setBackgroundColor(context.getColor(R.color.colorPrimaryLight));
            } else {
                viewHolder.colorView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
            }
        } else if (selectedEc.getType().equals("IMNCI")){
            // IMNCI rows are titled with the child's name, and the second line joins the mother's
            // and husband's names with a bar.
            viewHolder.dateView.setText(context.getString(R.string.label_cBirthDate) + ": " + selectedEc.getBirthDate());
            viewHolder.tittle.setText(selectedEc.getcName());
            viewHolder.husText.setText(selectedEc.getwName()+" | "+selectedEc.gethName());
            viewHolder.countView.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 23) {
                viewHolder.colorView.setBackgroundColor(context.getColor(R.color.colorAccentLight));
            } else {
                viewHolder.colorView.setBackgroundColor(context.getResources().getColor(R.color.colorAccentLight));
            }
        }
        //Hide Edit Button
        if (session.isAnm() == true){
            // The ANM role sees the edit button on every row whenever isEditing is true. Other
            // users see it only on rows whose user id matches the session's.
            if(isEditing == true){
                viewHolder.btnMwpEdit.setVisibility(View.VISIBLE);
            }else{
                viewHolder.btnMwpEdit.setVisibility(View.GONE);
            }
        }else{
            if(isEditing == true){
                if (session.getUserId() == selectedEc.getUserId()){
                    viewHolder.btnMwpEdit.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.btnMwpEdit.setVisibility(View.GONE);
                }
            }else{
                viewHolder.btnMwpEdit.setVisibility(View.GONE);
            }
        }

        // A null photo falls back to the bundled pic drawable.
        byte[] photo = selectedEc.getwPhoto();
        if(photo == null) {
            viewHolder.icon.setImageResource(R.drawable.pic);
        }else {
            viewHolder.icon.setImageBitmap(converter.getImage(photo));
        }
        // The listener captures selectedEc, so a tap acts on the record bound here. It works out
        // the next visit numbers and dates again at the time of the tap.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String selectedECCode = selectedEc.getEcCode();
                // Next visit numbers are the stored number plus one, so a stored 0 gives 1.
                int ancNumber  = selectedEc.getAncNumber()+1;
                int pncNumber  = selectedEc.getPncNumber()+1;
                String tempEdd = selectedEc.getExDDate();
                Date today = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if(selectedEc.getType().equals("ANC")) {
                    Date preEd = null;
                    try {
                        if (tempEdd != null && !tempEdd.isEmpty()) {
                            preEd = format.parse(tempEdd);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // For the ANM role, an ANC row opens PNC registration once the next visit
                    // would be 5 or the delivery date check has passed, matching the "Anc
                    // Complete" and "Delivery Pending" badges. Otherwise it opens the next ANC
                    // visit with isViewing false.
                    if (session.isAnm() == true){
                        if (ancNumber == 5 || today.after(Helper.Days(preEd, 15))){
                            openPncrForm(selectedECCode);
                        }else{
                            openAncForm(selectedECCode,selectedEc.getLmpDate(),selectedEc.getaRegdDate(), ancNumber, false);
                        }

                    }else{
                        // Other users open the ANC visit form with isViewing true.
                        if(ancNumber > 0){
                            openAncForm(selectedECCode,selectedEc.getLmpDate(),selectedEc.getaRegdDate(), ancNumber,true);
                        }else{
                            Helper.dialogWarn(context, context.getString(R.string.message), context.getString(R.string.nothingToShow));
                        }
                    }
                }else if(selectedEc.getType().equals("PNC")){
                    // The ANM and ASHA roles go on to the next PNC visit with isViewing false;
                    // other users open it with isViewing true.
                    if (session.isAnm() == true || session.isAsha() == true){
                        // Next visit 8 means the PNC visits are done. openChildForm then starts
                        // the child registration activity.
                        if (pncNumber == 8){
                            openChildForm(selectedECCode);
                        }else{
                            openPncForm(selectedECCode,selectedEc.getDeliveryDate(),pncNumber, false);
                        }
                    }else{
                        if (pncNumber > 0) {
                            openPncForm(selectedECCode, selectedEc.getDeliveryDate(), pncNumber,true);
                        }else{
                            Helper.dialogWarn(context, context.getString(R.string.message), context.getString(R.string.nothingToShow));
                        }
                    }
                }else if(selectedEc.getType().equals("IMNCI")){
                    // The ANM and ASHA roles open the child-care screen with isViewing false, and
                    // other users with true; the record id is sent along with the EC code.
                    if (session.isAnm() == true || session.isAsha() == true){
                        openCCForm(selectedECCode,selectedEc.getId(),false);
                    }else{
                        openCCForm(selectedECCode,selectedEc.getId(),true);
                    }
                }
            }
        });
        //onclickList for edit button
        viewHolder.btnMwpEdit.setOnClickListener(new View.OnClickListener() {
            // Opens the registration screen for the record's type, sending the record id and
            // isEditing true.
            @Override
            public void onClick(View view) {
                String selectedECCode = selectedEc.getEcCode();
                int itemId =  selectedEc.getId();
                if(selectedEc.getType().equals("ANC")){
                    openAncFormEdit(selectedECCode,itemId);
                }else if(selectedEc.getType().equals("PNC")) {
                    openPncFormEdit(selectedECCode, itemId);
                }else if(selectedEc.getType().equals("IMNCI")) {
                    openChildFormEdit(selectedECCode, itemId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }

    /**
     * This launcher sends the code as "ecCode" and the registration date as "regdDate", while the
     * other launchers use "ec_code". Its isEditing parameter goes into the "isViewing" extra.
     */
    public void openAncForm(String selectedECCode, String lmpDate, String aRegdDate, int ancNumber, boolean isEditing){
        Intent intent = new Intent(context, ANCCActivity.class);
        intent.putExtra("ecCode", selectedECCode);
        intent.putExtra("lmpDate", lmpDate);
        intent.putExtra("regdDate", aRegdDate);
        intent.putExtra("ancnumber", ancNumber);
        intent.putExtra("isViewing", isEditing);
        // FLAG_ACTIVITY_NEW_TASK lets ContextCompat start the screen from this context. The host
        // Activity is then finished, so going back does not return to this list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        ((Activity)context).finish();
    }

    /**
     * Same pattern for the PNC visit screen, with the delivery date as "dDate" and the next visit
     * as "pncNo".
     */
    public void openPncForm(String selectedECCode, String deliveryDate, int pncNumber, boolean isEditing){
        Intent intent = new Intent(context, PNCCActivity.class);
        intent.putExtra("ec_code", selectedECCode);
        intent.putExtra("dDate", deliveryDate);
        intent.putExtra("pncNo", pncNumber);
        intent.putExtra("isViewing", isEditing);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        ((Activity)context).finish();
    }

    /**
     * Opens PNC registration with only the EC code and then finishes the host.
     */
    public void openPncrForm(String selectedECCode){
        Intent intent = new Intent(context, PNCRActivity.class);
        intent.putExtra("ec_code", selectedECCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        ((Activity)context).finish();
    }

    public void openChildForm(String selectedECCode){
        Intent intent = new Intent(context, CRActivity.class);
        intent.putExtra("ec_code", selectedECCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        ((Activity)context).finish();
    }

    /**
     * Sends the record id so the child-care screen can find that record.
     */
    public void openCCForm(String selectedECCode, int itemId, boolean isEditing){
        Intent intent = new Intent(context, CCActivity.class);
        intent.putExtra("ec_code", selectedECCode);
        intent.putExtra("id", itemId);
        intent.putExtra("isViewing", isEditing);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        ((Activity)context).finish();
    }

    /**
     * The edit launchers do not finish the host, so closing the edit screen returns to this list.
     */
    public void openAncFormEdit(String selectedECCode, int itemId){
        Intent intent = new Intent(context, ANCRActivity.class);
        intent.putExtra("ec_code", selectedECCode);
        intent.putExtra("id", itemId);
        intent.putExtra("isEditing",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
    }

    public void openPncFormEdit(String selectedECCode, int itemId){
        Intent intent = new Intent(context, PNCRActivity.class);
        intent.putExtra("ec_code", selectedECCode);
        intent.putExtra("id", itemId);
        intent.putExtra("isEditing",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
    }

    public void openChildFormEdit(String selectedECCode, int itemId){
        Intent intent = new Intent(context, CRActivity.class);
        intent.putExtra("ec_code", selectedECCode);
        intent.putExtra("id", itemId);
        intent.putExtra("isEditing",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
    }

    /**
     * Positions serve as ids, so an item's id changes when rows shift.
     */
    @Override
    public long getItemId(int position) {
        //id of the view will be the position of the list item
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        //view type is same as the position of the item in the list
        return position;
    }

}
