package fragments;

import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Preference fragment base that gives click handlers the host context and a way to start
 * activities.
 */
public abstract class BaseFragment extends PreferenceFragmentCompat {
    public Context getHostContext() {
        return requireContext();
    }

    public void launchIntent(Intent intent) {
        startActivity(intent);
    }
}
