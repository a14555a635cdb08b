/*
 * Implements several unrelated callback interfaces in one class, and the kind field picks the
 * behavior inside the methods that serve more than one use. apply and onConsentInfoUpdateFailure
 * ignore kind. onApplyWindowInsets uses kinds 1 to 5, c uses 7 to 10 and b uses 17 to 24, and each
 * has a default branch for every other value. The ConsentHolder constructor always sets kind 0,
 * which falls to the default branch of each switch.
 */
package com.pelrarex.messageeditor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import databinding.ActivityBindings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class MultiDispatcher implements ConsentInformation.OnConsentInfoUpdateFailureListener, x5.o_2, OnApplyWindowInsetsListener, f2.m_2, j5.c0_2, n3.f_2 {

    public final int kind;

    public MultiDispatcher(ConsentHolder originHost) {
        this.kind = 0;
    }

    public MultiDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        // Selects each transport_contexts row referenced by at least one events row; distinct
        // removes duplicates when a context has many events.
        Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            List contexts = new ArrayList();
            // Each row goes through a new builder. Column 1 goes to E, column 2 goes through
            // q3.a_2.b into n_3, and column 3 is Base64-decoded with default flags into m, or set
            // to null when the column is null.
            while (cursor.moveToNext()) {
                f4.e_2 builder = g3.i.a();
                builder.E(cursor.getString(1));
                builder.n_3 = q3.a_2.b(cursor.getInt(2));
                String extras = cursor.getString(3);
                builder.m = extras == null ? null : Base64.decode(extras, 0);
                contexts.add(builder.e());
            }
            return contexts;
        } finally {
            // The finally block closes the cursor even when building a row throws.
            cursor.close();
        }
    }

    @Override
    public void c(f2.l_2 listener, f2.n_2 transition) {
        // Kinds 7 to 10 call c, d, e or b on the listener, the first three with the transition;
        // every other kind calls f.
        switch (kind) {
            case 7:
                listener.c(transition);
                break;
            case 8:
                listener.d(transition);
                break;
            case 9:
                listener.e(transition);
                break;
            case 10:
                listener.b();
                break;
            default:
                listener.f();
                break;
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // A failed consent update is only logged with its error code and message; no retry happens
        // here.
        Log.w("GDPR_DEBUG_CHECK", error.getErrorCode() + ": " + error.getMessage());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        HistoryBinding historyBinding;
        ActivityBindings mainState;
        // Kinds 1, 3 and 5 set only the top padding, to the mask-1 top inset. Kinds 2 and 4, and
        // every other kind, set the side paddings from systemBars and the bottom to the larger of
        // ime and systemBars.
        switch (kind) {
            case 1:
                historyBinding = History.binding;
                Insets insets = windowInsets.getInsets(1);
                int top = insets.top;
                view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsets;
            case 2:
                historyBinding = History.binding;
                Insets ime = windowInsets.getInsets(8);
                Insets systemBars = windowInsets.getInsets(519);
                // Example: with ime.bottom 800 and systemBars.bottom 48 the bottom padding is 800;
                // once ime.bottom is 0 it drops to 48. The insets are returned unchanged, so child
                // views still receive them.
                int bottomPadding = Math.max(ime.bottom, systemBars.bottom);
                view.setPadding(systemBars.left, view.getPaddingTop(), systemBars.right, bottomPadding);
                return windowInsets;
            case 3:
                mainState = MainActivity.binding;
                Insets insets2 = windowInsets.getInsets(1);
                int topPadding = insets2.top;
                view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsets;
            case 4:
                mainState = MainActivity.binding;
                Insets ime2 = windowInsets.getInsets(8);
                Insets systemBars2 = windowInsets.getInsets(519);
                int bottomPadding2 = Math.max(ime2.bottom, systemBars2.bottom);
                view.setPadding(systemBars2.left, view.getPaddingTop(), systemBars2.right, bottomPadding2);
                return windowInsets;
            case 5:
                FrameLayout container = SettingsActivity.topAdContainer;
                Insets insets3 = windowInsets.getInsets(1);
                int topPadding2 = insets3.top;
                view.setPadding(view.getPaddingLeft(), topPadding2, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsets;
            default:
                FrameLayout container2 = SettingsActivity.topAdContainer;
                Insets ime3 = windowInsets.getInsets(8);
                Insets systemBars3 = windowInsets.getInsets(519);
                int bottomPadding3 = Math.max(ime3.bottom, systemBars3.bottom);
                view.setPadding(systemBars3.left, view.getPaddingTop(), systemBars3.right, bottomPadding3);
                return windowInsets;
        }
    }

    @Override
    public Object b() {
        // Each call returns a new empty collection of the type chosen by kind; kinds outside 17 to
        // 24 get a new x5.n_2 built with true.
        switch (kind) {
            case 17:
                return new LinkedHashMap();
            case 18:
                return new TreeMap();
            case 19:
                return new ConcurrentHashMap();
            case 20:
                return new ConcurrentSkipListMap();
            case 21:
                return new ArrayList();
            case 22:
                return new LinkedHashSet();
            case 23:
                return new TreeSet();
            case 24:
                return new ArrayDeque();
            default:
                return new x5.n_2(true);
        }
    }
}
