/*
 * Shows the saved message history. onCreate inflates the layout, checks each required child view
 * in turn, stores them in the static binding, then sets window insets and light status-bar icons.
 * When AdUtils allows ads, it adds an adaptive collapsible banner; otherwise it hides the ad
 * container. It then sets up a reversed RecyclerView and hands loading to HistoryLoader on a
 * single worker thread with a main-looper Handler. Finally it wires the back and clear-all buttons
 * to HistoryClickListener and starts an in-app review request.
 */
package com.pelrarex.messageeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.AdUtils;
import display.EdgeToEdgeHelper;

public class History extends AppCompatActivity {
    public RecyclerView historyList;
    public List<MessageItem> historyItems = new ArrayList<>();
    public SharedPreferences preferences;
    public MessageAdapter historyAdapter;
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    public SharedPreferences adPreferences;

    /**
     * Static, so it outlives the activity and is replaced by each new instance's onCreate; code
     * reading it must run after the assignment below.
     */
    public static HistoryBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdgeHelper.enable(this);

        // Inflated without a parent; the root is cast to CoordinatorLayout further down, so the
        // layout root must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_history, null, false);
        // missingId is moved to each view just before that view is looked up, so when the chain
        // stops it names the first view not found; e.g. with history_back absent, it ends as
        // history_back.
        int missingId = R.id.appBar2;
        HistoryBinding inflated = null;
        // appBar2, history_action_bar and history_title are only checked for presence and are not
        // passed to the binding.
        if ((MaterialToolbar) ViewBindings.findChildViewById(view, R.id.appBar2) != null) {
            missingId = R.id.empty_history;
            TextView emptyHistory = (TextView) ViewBindings.findChildViewById(view, R.id.empty_history);
            if (emptyHistory != null) {
                missingId = R.id.history_action_bar;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.history_action_bar) != null) {
                    missingId = R.id.history_back;
                    ImageView historyBack = (ImageView) ViewBindings.findChildViewById(view, R.id.history_back);
                    if (historyBack != null) {
                        missingId = R.id.history_clearall;
                        TextView historyClearall = (TextView) ViewBindings.findChildViewById(view, R.id.history_clearall);
                        if (historyClearall != null) {
                            missingId = R.id.history_title;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.history_title) != null) {
                                missingId = R.id.list_history;
                                RecyclerView listHistory = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_history);
                                if (listHistory != null) {
                                    CoordinatorLayout rootLayout = (CoordinatorLayout) view;
                                    missingId = R.id.top_ad_container_history;
                                    FrameLayout topAdContainerHistory = (FrameLayout) ViewBindings.findChildViewById(view, R.id.top_ad_container_history);
                                    if (topAdContainerHistory != null) {
                                        inflated = new HistoryBinding(rootLayout, emptyHistory, historyBack,
                                                historyClearall, listHistory, topAdContainerHistory);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A layout lacking any checked view fails here, before setContentView, with the resource
        // name in the message.
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView(view);

        View rootView = findViewById(R.id.root_history);
        View appBar = findViewById(R.id.appBar2);

        // Each view gets its own MultiDispatcher instance for window insets.
        ViewCompat.setOnApplyWindowInsetsListener(appBar, new MultiDispatcher(1));
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new MultiDispatcher(2));

        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.primaryDarkColor));

        // Both branches clear the light status-bar appearance, so icons stay light on the dark
        // primary color; API 30+ uses WindowInsetsController, and older versions use the legacy UI
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = window.getInsetsController();

            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // bannerAd
        adPreferences = getSharedPreferences("ADREMOVEFORTODAY", MODE_PRIVATE);
        System.currentTimeMillis();
        adPreferences.getLong("ADEXPIRETIME", 111L);
        // The banner is built only when AdUtils.shouldShowAds returns true; otherwise the container
        // is hidden.
        if (AdUtils.shouldShowAds(this)) {
            FrameLayout adContainerView = (FrameLayout) binding.topAdContainerHistory;
            String bannerId = getResources().getString(R.string.main_topBanner);
            AdView mAdView = new AdView(this);
            mAdView.setAdUnitId(bannerId);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;
            // Inside onCreate the container is usually not laid out yet, so its width is 0 and the
            // screen width is used; e.g. 1080 px at density 2.75 gives 392 dp after truncation.
            int adWidthPixel = adContainerView.getWidth();
            if (adWidthPixel == 0) {
                adWidthPixel = displayMetrics.widthPixels;
            }
            int adWidth = (int) (adWidthPixel / density);
            // The adaptive size picks a banner height suited to that width in the current
            // orientation.
            AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            mAdView.setAdSize(adSize);
            // Clears any earlier child so the container holds just this banner.
            adContainerView.removeAllViews();
            adContainerView.addView(mAdView);
            Bundle extras = new Bundle();
            // The "collapsible" extra set to "bottom" requests AdMob's collapsible banner format.
            extras.putString("collapsible", "bottom");
            AdRequest mAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            mAdView.loadAd(mAdRequest);

            ((FrameLayout) binding.topAdContainerHistory).setVisibility(View.VISIBLE);
        } else {
            ((FrameLayout) binding.topAdContainerHistory).setVisibility(View.GONE);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // With reverse layout and stack-from-end together, the item with the highest index is
        // drawn at the top and the list fills downward from there.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        historyList = (RecyclerView) binding.listHistory;
        // Fixed size lets RecyclerView skip re-measuring itself when adapter content changes; the
        // cache keeps up to 20 off-screen item views.
        historyList.setHasFixedSize(true);
        historyList.setItemViewCacheSize(20);
        historyList.setDrawingCacheEnabled(true);
        historyList.setLayoutManager(mLayoutManager);

        final Handler mHandler = new Handler(Looper.getMainLooper());
        ExecutorService mExecutor = Executors.newSingleThreadExecutor();
        // The main-looper Handler is handed to the loader so it can post work back to the UI
        // thread.
        mExecutor.execute(new HistoryLoader(this, mHandler, 0));
        // The loader still runs; the thread ends after it.
        mExecutor.shutdown();

        ((ImageView) binding.historyBack).setOnClickListener(new HistoryClickListener(this, 0));

        ((TextView) binding.historyClearall).setOnClickListener(new HistoryClickListener(this, 1));

        Context context = getApplicationContext();

        // Falls back to the activity itself when no application context is returned.
        if (context == null) {
            context = History.this;
        }

        this.reviewManager = ReviewManagerFactory.create(context);
        // The request completes asynchronously, and its result goes to ReviewFlowListener.
        this.reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this, 5));

        // Only a review info already held in reviewInfo is launched.
        ReviewInfo pending = this.reviewInfo;
        // Task completion listeners run later rather than inside this call, so on a new instance
        // reviewInfo is normally still null at this point.
        if (pending != null) {
            this.reviewManager.launchReviewFlow(this, pending).addOnCompleteListener(new ReviewFlowListener(this, 17));
        }
    }
}
