/*
 * Adapter that lists the members of one family. Each row shows a member's name, age and relation,
 * and a second row for the spouse when getIsSpouseAlive is 1. For ANM or ASHA sessions, anyone
 * over 29 gets a CBAC marker, styled green when DataSource.cbacExists finds a record. Tapping the
 * marker checks again and opens CBACActivity in viewing or new-entry mode. Edit buttons open
 * FamilyActivity. Both kinds of launch broadcast "close_dialog", which dismisses the dialog that
 * FamilyViewer.showFamily opens around this list.
 */
package com.elrevan.ejanswasthya.family;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.modal.FamilyMember;

import java.util.Collections;
import java.util.List;

public class FamilyMemberViewer extends RecyclerView.Adapter<FamilyMemberViewer.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private SessionManager session;
    /**
     * The empty default is replaced by the constructor's data; getItemCount and onBindViewHolder
     * both read this list.
     */
    private List<FamilyMember> FamilyList = Collections.emptyList();

    public FamilyMemberViewer(Context context, List<FamilyMember> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.FamilyList = data;
        session = new SessionManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.family_member_item_view, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Besides caching the views, the holder records the original background and text colours of
     * both CBAC markers when it is created. Binding needs these to undo the green styling after
     * the holder is reused.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView memberName;
        TextView memberAge;
        TextView memberRelation;
        TextView msRelation;
        TextView msName;
        TextView msAge;
        TextView ibCbacH;
        TextView ibCbacS;
        Drawable cbacBgH, cbacBgS;
        ColorStateList cbacColorH, cbacColorS;
        View mView;
        TableRow msRow;
        ImageButton ibEditFam, ibEditFamS;

        MyViewHolder(View itemView) {
            super(itemView);
            msRow = itemView.findViewById(R.id.msRow);
            // The spouse row starts hidden; onBindViewHolder shows it only when getIsSpouseAlive
            // returns 1.
            msRow.setVisibility(View.GONE);
            memberName = itemView.findViewById(R.id.memberName);
            memberAge = itemView.findViewById(R.id.memberAge);
            memberRelation = itemView.findViewById(R.id.memberRelation);
            msRelation = itemView.findViewById(R.id.msRelation);
            msName = itemView.findViewById(R.id.msName);
            msAge = itemView.findViewById(R.id.msAge);
            ibCbacH = itemView.findViewById(R.id.ibCbacHead);
            ibCbacS = itemView.findViewById(R.id.ibCbacSpouse);
            // These are captured before any bind can restyle the markers, so they always hold the
            // layout's own styling.
            cbacBgH = ibCbacH.getBackground();
            cbacColorH = ibCbacH.getTextColors();
            cbacBgS = ibCbacS.getBackground();
            cbacColorS = ibCbacS.getTextColors();
            ibEditFam = itemView.findViewById(R.id.ibEditFam);
            ibEditFamS = itemView.findViewById(R.id.ibEditFamS);
            mView = itemView;

        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final FamilyMember current = FamilyList.get(position);
        // A DataSource is opened for every bind and closed once the markers are set; the row's
        // click listeners below open it again for their own check and close it after.
        final DataSource mDataSource = new DataSource(context);
        mDataSource.open();

        holder.memberName.setText(current.gethName());
        holder.memberRelation.setText(Helper.relationWithHead(current.getHeadRelation(), context));
        // Age, spouse age, numbers and gender are copied into finals because the click listeners
        // created later in this method use them.
        final int age = current.gethAge();
        final int getsAge = current.getsAge();
        final int fNo = current.getFamilyNumber(), mNo = current.getMemberNumber(), awcId = current.getAwcId();
        final String gender = current.gethGender();
        // The spouse's relation label is worked out from the head relation together with the
        // member's own gender.
        holder.msRelation.setText(Helper.spouseRelationWithHead(current.getHeadRelation(), context, gender));
        holder.memberAge.setText(String.valueOf(age));


        // Any value other than 1 hides the spouse row again, which matters when a recycled holder
        // last showed a spouse.
        if (current.getIsSpouseAlive() == 1) {
            holder.msRow.setVisibility(View.VISIBLE);
            holder.msAge.setText(String.valueOf(current.getsAge()));
            holder.msName.setText(current.getsName());

            // The spouse marker uses a strict test: a spouse aged 30 gets a marker, while one aged
            // 29 gets INVISIBLE, which keeps the layout space. The lookup uses
            // Helper.sGender(gender) with the same family and member numbers, and takes the AWC id
            // from the session rather than from the row.
            if (session.isAnm()) {
                if (getsAge > 29) {
                    if (mDataSource.cbacExists(fNo, mNo, Helper.sGender(gender), session.getAwcId())) {
                        holder.ibCbacS.setVisibility(View.VISIBLE);
                        // A recycled view can carry the green styling from an earlier row, so
                        // the no-record branch restores the original styling.
                        holder.ibCbacS.setBackground(context.getResources().getDrawable(R.drawable.border_box_green));
                        holder.ibCbacS.setTextColor(context.getResources().getColor(R.color.green));
                    } else {
                        holder.ibCbacS.setVisibility(View.VISIBLE);
                        holder.ibCbacS.setBackground(holder.cbacBgS);
                        holder.ibCbacS.setTextColor(holder.cbacColorS);
                    }
                } else {
                    holder.ibCbacS.setVisibility(View.INVISIBLE);
                }
            } else if (session.isAsha()) {
                if (getsAge > 29) {
                    if (mDataSource.cbacExists(fNo, mNo, Helper.sGender(gender), session.getAwcId())) {
                        holder.ibCbacS.setVisibility(View.VISIBLE);
                        holder.ibCbacS.setBackground(context.getResources().getDrawable(R.drawable.border_box_green));
                        holder.ibCbacS.setTextColor(context.getResources().getColor(R.color.green));
                    } else {
                        holder.ibCbacS.setVisibility(View.VISIBLE);
                        holder.ibCbacS.setBackground(holder.cbacBgS);
                        holder.ibCbacS.setTextColor(holder.cbacColorS);
                    }
                } else {
                    holder.ibCbacS.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.msRow.setVisibility(View.GONE);
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The member's own marker follows the same over-29 rule, but looks up the record with the
        // member's own gender and the row's awcId.
        if (session.isAnm()) {
            if (age > 29) {
                if (mDataSource.cbacExists(fNo, mNo, gender, awcId)) {
                    holder.ibCbacH.setVisibility(View.VISIBLE);
                    holder.ibCbacH.setBackground(context.getResources().getDrawable(R.drawable.border_box_green));
                    holder.ibCbacH.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.ibCbacH.setVisibility(View.VISIBLE);
                    holder.ibCbacH.setBackground(holder.cbacBgH);
                    holder.ibCbacH.setTextColor(holder.cbacColorH);
                }
            } else {
                holder.ibCbacH.setVisibility(View.INVISIBLE);
            }
        } else if (session.isAsha()) {
            if (age > 29) {
                if (mDataSource.cbacExists(fNo, mNo, gender, awcId)) {
                    holder.ibCbacH.setVisibility(View.VISIBLE);
                    holder.ibCbacH.setBackground(context.getResources().getDrawable(R.drawable.border_box_green));
                    holder.ibCbacH.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.ibCbacH.setVisibility(View.VISIBLE);
                    holder.ibCbacH.setBackground(holder.cbacBgH);
                    holder.ibCbacH.setTextColor(holder.cbacColorH);
                }
            } else {
                holder.ibCbacH.setVisibility(View.INVISIBLE);
            }
        }
        // The DataSource is closed before the listeners run. They capture this same final object
        // and open and close it around their own check.
        mDataSource.close();

        holder.ibCbacH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Existence is checked again at click time, so a record saved after the row was
                // bound still opens in viewing mode (true) rather than as a new entry (false).
                if (session.isAnm() || session.isAsha()) {
                    mDataSource.open();
                    boolean exists = mDataSource.cbacExists(fNo, mNo, gender, awcId);
                    mDataSource.close();
                    if (exists) {
                        // isHead is true only when the head relation equals "SELF";
                        // getHeadRelation must not be null here, or equals throws.
                        openCbac(true, fNo, mNo, awcId, gender, age, current.gethName(), current.gethMobile(), current.gethAadhar(), current.getHeadRelation().equals("SELF"));
                    } else {
                        openCbac(false, fNo, mNo, awcId, gender, age, current.gethName(), current.gethMobile(), current.gethAadhar(), current.getHeadRelation().equals("SELF"));
                    }
                }
            }
        });
        holder.ibCbacS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (session.isAnm() || session.isAsha()) {
                    mDataSource.open();
                    boolean exists = mDataSource.cbacExists(fNo, mNo, Helper.sGender(gender), session.getAwcId());
                    mDataSource.close();
                    if (exists) {
                        // The spouse's form is opened with the member's family and member numbers
                        // and Helper.sGender(gender), together with the spouse's own age, name,
                        // mobile and Aadhaar values.
                        openCbac(true, fNo, mNo, awcId, Helper.sGender(gender), current.getsAge(), current.getsName(), current.getsMobile(), current.getsAadhar(), current.getHeadRelation().equals("SELF"));
                    } else {
                        openCbac(false, fNo, mNo, awcId, Helper.sGender(gender), current.getsAge(), current.getsName(), current.getsMobile(), current.getsAadhar(), current.getHeadRelation().equals("SELF"));
                    }
                }
            }
        });

        // ANM users see the edit button on every row. Other users see it only on rows whose
        // getUserId matches the session's user id. The spouse edit button additionally requires
        // getIsSpouseAlive to be 1.
        if (session.isAnm()) {
            holder.ibEditFam.setVisibility(View.VISIBLE);
            if (current.getIsSpouseAlive() == 1) {
                holder.ibEditFamS.setVisibility(View.VISIBLE);
            } else {
                holder.ibEditFamS.setVisibility(View.INVISIBLE);
            }
        } else {
            if (session.getUserId() == current.getUserId()) {
                holder.ibEditFam.setVisibility(View.VISIBLE);

                if (current.getIsSpouseAlive() == 1) {
                    holder.ibEditFamS.setVisibility(View.VISIBLE);
                } else {
                    holder.ibEditFamS.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.ibEditFam.setVisibility(View.INVISIBLE);
                holder.ibEditFamS.setVisibility(View.INVISIBLE);
            }
        }

        holder.ibEditFam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both edit buttons send the same family number, member number and AWC id, so
                // FamilyActivity receives identical extras from either.
                editFam(current.getFamilyNumber(), current.getMemberNumber(), awcId);
            }
        });
        holder.ibEditFamS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editFam(current.getFamilyNumber(), current.getMemberNumber(), awcId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return FamilyList.size();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is not an
     * Activity. The "close_dialog" broadcast afterwards is what dismisses the FamilyViewer dialog
     * that holds this list.
     */
    private void editFam(int fNo, int memNo, int awcId) {
        Intent intent = new Intent(context, FamilyActivity.class);
        intent.putExtra("familyNo", fNo);
        intent.putExtra("memNo", memNo);
        intent.putExtra("awcId", awcId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        Intent closingIntent = new Intent("close_dialog");
        LocalBroadcastManager.getInstance(context).sendBroadcast(closingIntent);
    }

    /**
     * v becomes the "viewing" extra, and stype is always "FAMILY" from this adapter. As in
     * editFam, the launch is followed by the "close_dialog" broadcast.
     */
    private void openCbac(boolean v, int fNo, int memNo, int awcId, String gender, int age, String name, String mobile, String aadhar, boolean isHead) {
        Intent intent = new Intent(context, CBACActivity.class);
        intent.putExtra("famNo", fNo);
        intent.putExtra("memNo", memNo);
        intent.putExtra("viewing", v);
        intent.putExtra("gender", gender);
        intent.putExtra("name", name);
        intent.putExtra("mobile", mobile);
        intent.putExtra("awcId", awcId);
        intent.putExtra("aadhar", aadhar);
        intent.putExtra("isHead", isHead);
        intent.putExtra("stype", "FAMILY");
        intent.putExtra("age", age);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null);
        Intent closingIntent = new Intent("close_dialog");
        LocalBroadcastManager.getInstance(context).sendBroadcast(closingIntent);
    }
}
