/*
 * Shows each Ecs record as a fplist_item row and opens FamilyPlanActivity with that record's
 * details on tap, then finishes the host activity. onBindViewHolder does the per-row work. It
 * parses the survey date and colors fpIndicator by how today compares with two thresholds. It
 * builds a "using resources" line from the record's numeric resource code, sets the photo, and
 * captures the values the tap needs. The constructor keeps a reference to the caller's list. The
 * Context must be an Activity because openFpForm finishes it.
 */
package com.elrevan.ejanswasthya.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.modal.Ecs;
import com.elrevan.ejanswasthya.workplan.FamilyPlanActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EcFpAdapter extends RecyclerView.Adapter<EcFpAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    mConverter converter = new mConverter();
    List<Ecs> ecList = Collections.emptyList();

    public EcFpAdapter(Context context, List<Ecs> ec){
        this.context = context;
        inflater = LayoutInflater.from(context);
        ecList = ec;
    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.fplist_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        Ecs selectedEc = ecList.get(i);
        // These values are final so the click listener can capture them; they are passed to
        // openFpForm exactly as read here.
        final String ecCode = selectedEc.getEcCode();
        final String wName = selectedEc.getwName();
        final String hName = selectedEc.getmName();
        String surveyDate = selectedEc.getSurveyDate();
        final String ecNo = String.valueOf(selectedEc.getEcNumber());
        final int wChild = selectedEc.getWantChild();
        String resourceId = selectedEc.getResourceId();
        // A new formatter is built per bind; it expects a four-digit year, month and day joined by
        // hyphens.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Defaults to the current time, so an empty, single-space or "0000-00-00" survey date
            // measures the thresholds from now.
            date = new Date();
            if(!(surveyDate.isEmpty() || surveyDate.equals(" ") || surveyDate.equals("0000-00-00"))) {
                // Text that does not fit the pattern throws ParseException. Control then jumps to
                // the catch, and no indicator color is set on this bind.
                date = simpleDateFormat.parse(surveyDate);
            }
            Date today = new Date();
            // Checked from the later threshold down: after Helper.Days(date, 45) gives lightRed,
            // between the 31 and 45 results gives lightYellow, and before the 31 result gives
            // lightGreen. If today equals either threshold exactly, no branch matches and the
            // background is left unchanged.
            if (today.after(Helper.Days(date, 45))){
                holder.fpIndicator.setBackgroundColor(context.getResources().getColor(R.color.lightRed));
            } else if (today.after(Helper.Days(date, 31)) && today.before(Helper.Days(date, 45))) {
                holder.fpIndicator.setBackgroundColor(context.getResources().getColor(R.color.lightYellow));
            } else if (today.before(Helper.Days(date, 31))) {
                holder.fpIndicator.setBackgroundColor(context.getResources().getColor(R.color.lightGreen));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tittle.setText(wName);
        holder.husText.setText("w/o "+ hName);
        holder.countView.setVisibility(View.VISIBLE);
        holder.countView.setText(ecNo);
        // Shows the raw surveyDate text, so an empty or "0000-00-00" value appears as it is, even
        // though the color above was measured from now.
        holder.stittle.setText(context.getString(R.string.lastSurveyDate)+ ": "+ surveyDate);

        SessionManager sessionManager = new SessionManager(context);
        if (sessionManager.isAsha()) {
            holder.rHouse.setVisibility(View.VISIBLE);
            holder.houseNo.setText(String.valueOf(selectedEc.getHouseNo()));
        } else {
            holder.rHouse.setVisibility(View.GONE);
        }
        // rId stays 0 for null, empty or the literal text "null", and 0 falls to the N/A default.
        // Any other text goes to Integer.parseInt, which throws NumberFormatException for
        // non-digits; this method does not catch it.
        int rId = 0;
        if (resourceId !=null && !(resourceId.isEmpty() || resourceId.equals("null"))){
            rId = Integer.parseInt(resourceId);
        }


        // Example: resourceId "12" gives rId 12, and the line becomes the using_resources label,
        // ": " and rss4_12. Codes 2, 3, 5 and 9 through 16 each have their own label string; every
        // other value, 0 included, shows N/A.
        switch (rId) {
            case 9:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss1_9));
                break;
            case 10:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss2_10));
                break;
            case 11:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss3_11));
                break;
            case 12:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss4_12));
                break;
            case 13:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss5_13));
                break;
            case 2:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss11_2));
                break;
            case 3:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss10_3));
                break;
            case 5:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss6_5));
                break;
            case 15:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss8_15));
                break;
            case 16:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss9_16));
                break;
            case 14:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": "
                        +context.getString(R.string.rss7_14));
                break;
            default:
                holder.sstitle.setText(context.getString(R.string.using_resources)+": N/A");
                break;
        }

        // A null photo shows the pic drawable; otherwise the bytes are decoded by the shared
        // converter.
        byte[] img = selectedEc.getwPhoto();
        if (img == null){
            holder.icon.setImageResource(R.drawable.pic);
        } else {
            Bitmap bitmap = converter.getImage(img);
            holder.icon.setImageBitmap(bitmap);
        }
        // The raw resourceId string is passed, not the parsed rId, so the next screen receives
        // null, "null" or "" unchanged.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFpForm(ecNo, ecCode, wName, hName, wChild, resourceId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ecList.size();
    }

    /**
     * Every argument goes into an extra, and the receiver must read the keys ecCode, ecNo, wName,
     * hName, wChild and rId. wChild is an int extra; the others are strings.
     */
    public void openFpForm(String ecNo, String ecCode, String wName, String hName, int wChild, String rId){
        Intent intent = new Intent(context, FamilyPlanActivity.class);
        intent.putExtra("ecCode", ecCode);
        intent.putExtra("ecNo", ecNo);
        intent.putExtra("wName", wName);
        intent.putExtra("hName", hName);
        intent.putExtra("wChild", wChild);
        intent.putExtra("rId", rId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity is started before the host is finished. The cast requires the constructor's
        // Context to be an Activity.
        ContextCompat.startActivity(context, intent, null);
        ((Activity) context).finish();
    }

    @Override
    public long getItemId(int i) {
        // Item ids are simply positions.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position becomes its own view type, so a holder is only reused for the same
        // position. onCreateViewHolder ignores the type.
        return i;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * sstitle is bound to R.id.dateView but carries the resource line. fpIndicator is a plain View
     * used only for its background color.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tittle, stittle, husText, countView, sstitle, houseNo;
        ImageView icon;
        View mView, fpIndicator;
        TableRow rHouse;


        public MyViewHolder(View view){
            super(view);
            houseNo = view.findViewById(R.id.tvHno);
            rHouse = view.findViewById(R.id.rHouse);
            fpIndicator = view.findViewById(R.id.fpIndicator);
            tittle = view.findViewById(R.id.listText);
            stittle = view.findViewById(R.id.listsubText);
            husText = view.findViewById(R.id.husText);
            countView = view.findViewById(R.id.countView);
            sstitle = view.findViewById(R.id.dateView);
            icon = view.findViewById(R.id.iconImage);
            mView = view;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
