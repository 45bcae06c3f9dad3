/*
 * Lists YouTube videos from StringWithTag items, using the label as the row title and the tag's
 * text as the video id. It reuses the item_video_view layout but hides the spinner, download
 * button and progress text, since nothing is downloaded here. A tap needs network access and a
 * non-empty id. playVideo then opens the YouTube app when one handles the vnd.youtube scheme, and
 * otherwise sends a view intent for the watch page.
 */
package com.elrevan.ejanswasthya.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppPermission;

import java.util.List;

public class YtVideoPlayer extends RecyclerView.Adapter<YtVideoPlayer.MyViewHolder> {
    private LayoutInflater inflater;
    private Activity context;
    private List<StringWithTag> videoList;

    protected void finalize() throws Throwable {
        super.finalize();
    }

    public YtVideoPlayer(Activity context, List<StringWithTag> videoList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_view, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final StringWithTag selected = videoList.get(position);
        // The tag's text becomes the id that playVideo uses; for example, a tag of "abc123" gives
        // that id.
        final String key = selected.tag.toString();
        final AppPermission appPermission = new AppPermission(context);
        // These controls are hidden on every bind as well as in the holder constructor, so a
        // reused row never shows download controls.
        holder.progressVid.setVisibility(View.GONE);
        holder.btnDownload.setVisibility(View.GONE);
        holder.tittle.setText(selected.toString());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked before the id, so an offline tap on a row with an empty id
                // shows the no-internet dialog, not the toast.
                if (appPermission.isNetworkAvailable()) {
                    if (key.isEmpty()) {
                        Toast.makeText(context, "Unable to play Video", Toast.LENGTH_SHORT).show();
                    } else
                        playVideo(key);
                } else {
                    appPermission.noInternetDialog();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        ImageButton btnDownload;
        TextView tittle, tvProgress;
        ProgressBar progressVid;
        public View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tittle = (TextView) itemView.findViewById(R.id.listText);
            tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);
            icon = (ImageView) itemView.findViewById(R.id.iconImage);
            btnDownload = (ImageButton) itemView.findViewById(R.id.btnDownload);
            progressVid = (ProgressBar) itemView.findViewById(R.id.progressVid);
            // Hidden at creation because this adapter never starts downloads. tvProgress is hidden
            // only here, since bind does not touch it.
            progressVid.setVisibility(View.GONE);
            btnDownload.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            mView = itemView;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * For the id "abc123" it first tries "vnd.youtube:abc123". When resolveActivity finds no app
     * for that scheme, it sends a view intent for the YouTube watch URL with the same id as its v
     * parameter.
     */
    public void playVideo(String videoId) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        PackageManager pManger = context.getPackageManager();
        Intent webIntent = null;
        if (appIntent.resolveActivity(pManger) == null) {
            webIntent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + videoId));
            ContextCompat.startActivity(context, webIntent, null);
        } else {
            ContextCompat.startActivity(context, appIntent, null);
        }
    }

    /**
     * Ids equal positions; for example, the first row has id 0.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position gets its own view type, so holders are reused only for the position that
     * created them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
