/*
 * Lists downloadable videos and PDFs and decides each row by whether the file at the item's path
 * exists. A file that is present opens in VideoPlayActivity or PdfViewActivity according to its
 * MIME type, and a missing one shows a download button. Starting a download shows the row's
 * spinner, hands the item to Downloader and marks it downloaded in the database, and a local
 * receiver for the "Video" action on each row later hides the spinner. Bind and the attach-state
 * listener share the receivers list: bind swaps a row's receiver, and the listener unregisters
 * every receiver on detach and registers them again on attach.
 */
package com.elrevan.ejanswasthya.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.activity.VideoPlayActivity;
import com.elrevan.ejanswasthya.app.AppPermission;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.modal.AppVideo;
import com.elrevan.ejanswasthya.utility.PdfViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Activity context;
    private List<AppVideo> videoList = Collections.emptyList();
    /**
     * Holds every receiver currently bound to a row so the attach-state listener can handle them
     * together. Bind removes a holder's old receiver from it before adding the new one.
     */
    private List<BroadcastReceiver> receivers = new ArrayList<>();

    protected void finalize() throws Throwable {
        super.finalize();
    }

    public VideoAdapter(Activity context, List<AppVideo> videoList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.videoList = videoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_view, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final AppVideo selected = videoList.get(position);
        final String path = selected.getUri();
        final AppPermission appPermission = new AppPermission(context);
        holder.tittle.setText(selected.getName());

        // Existence is checked at bind and again at click time, so a file that appears after the
        // row was bound still opens without a rebind.
        final File video = new File(path);
        if (video.exists()) {
            holder.btnDownload.setVisibility(View.GONE);
        } else {
            holder.btnDownload.setVisibility(View.VISIBLE);
        }

        // The holder's receiver replaces the previous one on each bind and is unregistered when
        // the list leaves its window; it hides the spinner when a "Video" broadcast carries this
        // item's id under "vdoId", with 0 when absent.
        if (holder.videoReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(holder.videoReceiver);
            receivers.remove(holder.videoReceiver);
        }
        holder.videoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int vId = intent.getIntExtra("vdoId", 0);
                int videoId = selected.getVideoId();
                // The default of 0 means a broadcast without vdoId matches only an item whose
                // video id is 0.
                if (videoId == vId)
                    holder.progressVid.setVisibility(View.GONE);
            }
        };
        receivers.add(holder.videoReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(holder.videoReceiver, new IntentFilter("Video"));

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types must match exactly: "video/mp4" and "video/3gpp" play, "application/pdf"
                // opens the viewer, and any other type, such as "video/webm", does nothing when
                // the file exists.
                if (video.exists()) {
                    if (selected.getType().equals("video/mp4") || selected.getType().equals("video/3gpp")) {
                        playVideo(path);
                    } else if (selected.getType().equals("application/pdf")) {
                        openPdf(path);
                    }

                } else Toast.makeText(context, context.getString(R.string.dowloadVideos), Toast.LENGTH_SHORT).show();
            }
        });

        holder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appPermission.isNetworkAvailable()) {
                    // The spinner stays until a matching broadcast arrives. The button comes back
                    // only when a later bind finds the file still missing.
                    holder.progressVid.setVisibility(View.VISIBLE);
                    holder.btnDownload.setVisibility(View.GONE);
                    Downloader.downLoadFile(context, selected.getLocation(), selected.getName(), selected.getExtension(), selected.getVideoId());
                    // The data source is opened for the download click only and closed after.
                    DataSource mDataSource = new DataSource(context);
                    mDataSource.open();
                    // The database row is addressed by getId, while the download and the broadcast
                    // use getVideoId. The flag is written as soon as downLoadFile returns.
                    mDataSource.updateVidDownloaded(selected.getId(), 1);
                    mDataSource.close();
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

    /**
     * The list leaves its window when the screen is destroyed; every row's receiver goes with it.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Unregistering before registering leaves each receiver with a single registration
                // when the list is attached again.
                for (BroadcastReceiver receiver : receivers) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("Video"));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                for (BroadcastReceiver receiver : receivers)
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        ImageButton btnDownload;
        TextView tittle, tvProgress;
        ProgressBar progressVid;
        public View mView;
        /**
         * Receiver registered by this holder's most recent bind; it is null until the first bind.
         */
        BroadcastReceiver videoReceiver;

        public MyViewHolder(View itemView) {
            super(itemView);
            tittle = (TextView) itemView.findViewById(R.id.listText);
            tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);
            icon = (ImageView) itemView.findViewById(R.id.iconImage);
            btnDownload = (ImageButton) itemView.findViewById(R.id.btnDownload);
            progressVid = (ProgressBar) itemView.findViewById(R.id.progressVid);
            mView = itemView;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Hands the file path to VideoPlayActivity in the "path" extra and starts it in a new task.
     */
    public void playVideo(String path) {
        Intent videoIntent = new Intent(context, VideoPlayActivity.class);
        videoIntent.putExtra("path", path);
        videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, videoIntent, null);
    }

    /**
     * Uses the same extra and flag as playVideo, but starts PdfViewActivity.
     */
    public void openPdf(String path) {
        Intent videoIntent = new Intent(context, PdfViewActivity.class);
        videoIntent.putExtra("path", path);
        videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, videoIntent, null);
    }

    /**
     * Starts no activity. It sends a local "showManual" broadcast with show set to true and the
     * path, so any registered receiver can display the file.
     */
    public void playPdf(String path) {
        Intent pdfIntent = new Intent("showManual");
        pdfIntent.putExtra("show", true);
        pdfIntent.putExtra("path", path);
        Log.i("playPdf: ", path);
        LocalBroadcastManager.getInstance(context).sendBroadcast(pdfIntent);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder, along with the receiver it carries, is
     * reused only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
