/*
 * Shows a six-page dashboard whose pages can be reached three ways: swiping the pager, tapping a
 * tab in the tab strip, or tapping one of six table layouts that act as buttons. onCreate must
 * build the pager adapter before `setupWithViewPager`, and both before `setUpCustomTabs`, because
 * `getTabAt(0..5)` only returns tabs once the strip has been filled from the adapter. Tab icons
 * switch between normal and active drawables in a tab-selection listener. The six button labels
 * are recoloured only by `setViewPager`. Page indices 0 to 5 are fixed by the order of
 * `AddFragment` calls, and every position check in this class depends on that order.
 */
package com.elrevan.ejanswasthya.dashboard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.Helper;
import com.elrevan.ejanswasthya.helper.MyViewPager;
import com.elrevan.ejanswasthya.helper.SectionStatePagerAdapter;

public class DashboardActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Holds the six dashboard fragments; the cast requires the layout's viewpager view to be a
     * `MyViewPager`.
     */
    private MyViewPager mViewPager;
    /**
     * These six table layouts act as page buttons; `onClick` tells them apart by reference
     * equality, not by id.
     */
    TableLayout dashHome;
    TableLayout dashAnc;
    TableLayout dashPnc;
    TableLayout dashOther;
    TableLayout dashDisease;
    TableLayout dashImnci;

    LinearLayout dashTabs;
    TabLayout tabLayout;

    /**
     * Button labels, one per page; `setViewPager` colours the one for the current page with the
     * primary colour and the rest black.
     */
    TextView tvDashHome,tvDashAnc,tvDashPnc,tvDashImnci,tvDashDisease,tvDashOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated and before any `getString` call below, so the tab
        // titles and page titles are read after it.
        Helper.setLocale(this);
        setContentView(R.layout.dashboard_new);
        Toolbar tollbar=(Toolbar)findViewById(R.id.dashtoolbar);
        setSupportActionBar(tollbar);

        mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        // With six pages, a limit of 5 keeps every other page alive from any position. For
        // example, from page 0 pages 1 to 5 are all within range, so no fragment is destroyed
        // while swiping.
        mViewPager.setOffscreenPageLimit(5);
        // The adapter has to exist before `setupWithViewPager` below, which creates one tab per
        // adapter page.
        setupViewPager(mViewPager);

        dashTabs=(LinearLayout) findViewById(R.id.btmScroll);
        tabLayout = (TabLayout) findViewById(R.id.dashTabs);
        // Fills the tab strip from the pager and keeps both in sync, so a swipe or a
        // `setCurrentItem` call also selects the matching tab and fires the listener added in
        // `setUpCustomTabs`.
        tabLayout.setupWithViewPager(mViewPager);
        setUpCustomTabs();


        dashHome=(TableLayout)findViewById(R.id.dashHome);
        dashHome.setOnClickListener(this);
        dashAnc=(TableLayout)findViewById(R.id.dashAnc);
        dashAnc.setOnClickListener(this);
        dashPnc=(TableLayout)findViewById(R.id.dashPnc);
        dashPnc.setOnClickListener(this);
        dashImnci=(TableLayout)findViewById(R.id.dashImnci);
        dashImnci.setOnClickListener(this);
        dashDisease=(TableLayout)findViewById(R.id.dashDisease);
        dashDisease.setOnClickListener(this);
        dashOther=(TableLayout)findViewById(R.id.dashOther);
        dashOther.setOnClickListener(this);

        tvDashHome=(TextView)findViewById(R.id.tvDashHome);
        tvDashAnc=(TextView)findViewById(R.id.tvDashAnc);
        tvDashPnc=(TextView)findViewById(R.id.tvDashPnc);
        tvDashImnci=(TextView)findViewById(R.id.tvDashImnci);
        tvDashDisease=(TextView)findViewById(R.id.tvDashDisease);
        tvDashOther=(TextView)findViewById(R.id.tvDashOther);

    }

    /**
     * Replaces each of the six tabs' default views with an inflated `dash_tab` view carrying a
     * label and an icon, then installs the listener that swaps icons on selection. It throws if
     * fewer than six tabs exist, because `getTabAt` would return null.
     */
    public void setUpCustomTabs() {

        // A zero-height indicator hides the underline, so the icon swap is the only sign of which
        // tab is selected.
        tabLayout.setSelectedTabIndicatorHeight( 0 );
//1
        final LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dash_tab, null);
        // The label and icon views are final so the anonymous listener below can capture them and
        // change the icons later.
        final TextView tvHome=(TextView)ll.findViewById(R.id.tvDashTab);
        final ImageView ivOne=(ImageView)ll.findViewById(R.id.ivDashTab);
        tvHome.setText(getString(R.string.home));
        // Tab 0 starts with its active icon because the pager opens on page 0, and the listener
        // registered later does not fire for a tab that is already selected.
        ivOne.setImageDrawable(getResources().getDrawable(R.drawable.d_ec_active));
        tabLayout.getTabAt(0).setCustomView(ll);

        //2
        final LinearLayout ll2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dash_tab, null);
        final TextView tvAnc=(TextView)ll2.findViewById(R.id.tvDashTab);
        final ImageView ivTwo=(ImageView)ll2.findViewById(R.id.ivDashTab);
        tvAnc.setText(getString(R.string.ANC));
        ivTwo.setImageDrawable(getResources().getDrawable(R.drawable.d_anc));
        tabLayout.getTabAt(1).setCustomView(ll2);

        //3
        final LinearLayout ll3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dash_tab, null);
        final TextView tvPnc=(TextView)ll3.findViewById(R.id.tvDashTab);
        final ImageView ivThree=(ImageView)ll3.findViewById(R.id.ivDashTab);
        tvPnc.setText(getString(R.string.PNC));
        ivThree.setImageDrawable(getResources().getDrawable(R.drawable.d_pnc));
        tabLayout.getTabAt(2).setCustomView(ll3);

        //4
        final LinearLayout ll4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dash_tab, null);
        final TextView tvImnci=(TextView)ll4.findViewById(R.id.tvDashTab);
        final ImageView ivFour=(ImageView)ll4.findViewById(R.id.ivDashTab);
        tvImnci.setText(getString(R.string.imnci));
        ivFour.setImageDrawable(getResources().getDrawable(R.drawable.d_pnc));
        tabLayout.getTabAt(3).setCustomView(ll4);

        //5
        final LinearLayout ll5 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dash_tab, null);
        final TextView tvDisease=(TextView)ll5.findViewById(R.id.tvDashTab);
        final ImageView ivFive=(ImageView)ll5.findViewById(R.id.ivDashTab);
        tvDisease.setText(getString(R.string.disease));
        ivFive.setImageDrawable(getResources().getDrawable(R.drawable.d_other));
        tabLayout.getTabAt(4).setCustomView(ll5);

        //6
        final LinearLayout ll6 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dash_tab, null);
        final TextView tvOther=(TextView)ll6.findViewById(R.id.tvDashTab);
        final ImageView ivSix=(ImageView)ll6.findViewById(R.id.ivDashTab);
        tvOther.setText(getString(R.string.Other));
        ivSix.setImageDrawable(getResources().getDrawable(R.drawable.d_other));
        tabLayout.getTabAt(5).setCustomView(ll6);


        // Both callbacks branch on position. Position n must refer to the same icon view in each
        // branch and match page n in `setupViewPager`, or the active icon would appear on the
        // wrong tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();

                //selected
                if (position == 0){
                    ivOne.setImageDrawable(getResources().getDrawable(R.drawable.d_ec_active));
                }else if (position ==1){
                    ivTwo.setImageDrawable(getResources().getDrawable(R.drawable.d_anc_active));
                }else if (position ==2){
                    ivThree.setImageDrawable(getResources().getDrawable(R.drawable.d_pnc_active));
                }else if (position ==3){
                    ivFour.setImageDrawable(getResources().getDrawable(R.drawable.d_pnc_active));
                }else if (position ==4){
                    ivFive.setImageDrawable(getResources().getDrawable(R.drawable.d_other_active));
                }else if (position ==5){
                    ivSix.setImageDrawable(getResources().getDrawable(R.drawable.d_other_active));

                }

            }

            // Restores the normal icon of the tab being left, so that at most one tab shows an
            // active icon at any time.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //deselected
                int position = tab.getPosition();
                if (position == 0){
                    ivOne.setImageDrawable(getResources().getDrawable(R.drawable.d_ec));
                }else if (position ==1){
                    ivTwo.setImageDrawable(getResources().getDrawable(R.drawable.d_anc));
                }else if (position ==2){
                    ivThree.setImageDrawable(getResources().getDrawable(R.drawable.d_pnc));
                }else if (position ==3){
                    ivFour.setImageDrawable(getResources().getDrawable(R.drawable.d_pnc));
                }else if (position ==4){
                    ivFive.setImageDrawable(getResources().getDrawable(R.drawable.d_other));

                }else if (position ==5){
                    ivSix.setImageDrawable(getResources().getDrawable(R.drawable.d_other));

                }

            }

            // Reselecting the current tab changes nothing, since its icon is already active.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * The order of these calls sets the page indices: home 0, ANC 1, PNC 2, IMNCI 3, disease 4,
     * other 5.
     */
    public void setupViewPager(ViewPager viewPager) {
        SectionStatePagerAdapter adapter = new SectionStatePagerAdapter(getSupportFragmentManager());
        adapter.AddFragment(new DashHomeFragment(), getString(R.string.home));
        adapter.AddFragment(new DashAncFragment(), getString(R.string.ANC));
        adapter.AddFragment(new DashPncFragment(), getString(R.string.PNC));
        adapter.AddFragment(new DashImnciFragment(), getString(R.string.imnci));
        adapter.AddFragment(new DashDigeaseFragment(), getString(R.string.disease));
        adapter.AddFragment(new DashOtherFragment(), getString(R.string.Other));
        viewPager.setAdapter(adapter);
    }

    /**
     * Moves the pager and recolours the labels. For example, `setViewPager(3)` colours
     * `tvDashImnci` with the primary colour and the other five black. For a number outside 0 to 5
     * no branch matches, so the label colours stay as they were.
     */
    public void setViewPager(int fragmentNumber){
        // Changing the page here also selects the matching tab through the link made by
        // `setupWithViewPager`, so the tab icons follow as well.
        mViewPager.setCurrentItem(fragmentNumber);

        if(fragmentNumber==0){
            tvDashHome.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvDashAnc.setTextColor(getResources().getColor(R.color.black));
            tvDashPnc.setTextColor(getResources().getColor(R.color.black));
            tvDashImnci.setTextColor(getResources().getColor(R.color.black));
            tvDashDisease.setTextColor(getResources().getColor(R.color.black));
            tvDashOther.setTextColor(getResources().getColor(R.color.black));


        }else if(fragmentNumber==1){
            tvDashHome.setTextColor(getResources().getColor(R.color.black));
            tvDashAnc.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvDashPnc.setTextColor(getResources().getColor(R.color.black));
            tvDashImnci.setTextColor(getResources().getColor(R.color.black));
            tvDashDisease.setTextColor(getResources().getColor(R.color.black));
            tvDashOther.setTextColor(getResources().getColor(R.color.black));


        }else if(fragmentNumber==2){
            tvDashHome.setTextColor(getResources().getColor(R.color.black));
            tvDashAnc.setTextColor(getResources().getColor(R.color.black));
            tvDashPnc.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvDashImnci.setTextColor(getResources().getColor(R.color.black));
            tvDashDisease.setTextColor(getResources().getColor(R.color.black));
            tvDashOther.setTextColor(getResources().getColor(R.color.black));

        }
        else if(fragmentNumber==3){
            tvDashHome.setTextColor(getResources().getColor(R.color.black));
            tvDashAnc.setTextColor(getResources().getColor(R.color.black));
            tvDashPnc.setTextColor(getResources().getColor(R.color.black));
            tvDashImnci.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvDashDisease.setTextColor(getResources().getColor(R.color.black));
            tvDashOther.setTextColor(getResources().getColor(R.color.black));

        }
        else if(fragmentNumber==4){
            tvDashHome.setTextColor(getResources().getColor(R.color.black));
            tvDashAnc.setTextColor(getResources().getColor(R.color.black));
            tvDashPnc.setTextColor(getResources().getColor(R.color.black));
            tvDashImnci.setTextColor(getResources().getColor(R.color.black));
            tvDashDisease.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvDashOther.setTextColor(getResources().getColor(R.color.black));

        }else if(fragmentNumber==5){
            tvDashHome.setTextColor(getResources().getColor(R.color.black));
            tvDashAnc.setTextColor(getResources().getColor(R.color.black));
            tvDashPnc.setTextColor(getResources().getColor(R.color.black));
            tvDashImnci.setTextColor(getResources().getColor(R.color.black));
            tvDashDisease.setTextColor(getResources().getColor(R.color.black));
            tvDashOther.setTextColor(getResources().getColor(R.color.colorPrimary));

        }


    }

    /**
     * Maps each button to its page index. The disease button goes to 4 and the other button to 5,
     * following the page order in `setupViewPager` rather than the order of the branches.
     */
    @Override
    public void onClick(View v) {

        if (v==dashHome){
            setViewPager(0);
        }else if(v==dashAnc){
            setViewPager(1);
        }else if(v==dashPnc){
            setViewPager(2);
        }else if(v==dashImnci){
            setViewPager(3);
        }else if(v==dashOther){
            setViewPager(5);
        }else if(v==dashDisease){
            setViewPager(4);
        }
    }

    /**
     * Offers a choice on a dialog: the positive button only closes the dialog and leaves the user
     * on the dashboard, while the negative button ends the activity.
     */
    public void demoDataDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.message);
        alert.setMessage(R.string.mess_demo_data);
        alert.setPositiveButton(R.string.fire, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(R.string.goBack, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



}
