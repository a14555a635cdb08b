package prefs;

import androidx.preference.Preference;

/**
 * A preference click handler that a Preference accepts as its click listener; the click counts as
 * handled.
 */
public interface PreferenceClickHandler extends Preference.OnPreferenceClickListener {
    void handleClick(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        handleClick(preference);
        return true;
    }
}
