/*
 * Holds the history screen's views, each passed once to the constructor and kept in a final field,
 * so a binding never points at different views after it is built. The constructor stores every
 * argument as given and checks none of them, including for null.
 */
package com.pelrarex.messageeditor;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of activity_history.
 */
public final class HistoryBinding {
    public final CoordinatorLayout rootView;
    public final TextView emptyView;
    public final ImageView historyBack;
    public final TextView historyClearall;
    public final RecyclerView listHistory;
    public final FrameLayout topAdContainerHistory;

    /**
     * Arguments must follow field order; historyBack and historyClearall differ in type, but
     * nothing else guards against a swap.
     */
    public HistoryBinding(CoordinatorLayout rootView, TextView emptyView, ImageView historyBack,
            TextView historyClearall, RecyclerView listHistory, FrameLayout topAdContainerHistory) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.historyBack = historyBack;
        this.historyClearall = historyClearall;
        this.listHistory = listHistory;
        this.topAdContainerHistory = topAdContainerHistory;
    }
}
