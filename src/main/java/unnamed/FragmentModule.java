package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Wraps a fragment and exposes its activity as context and activity.
 */
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both methods return the fragment's activity, which is null while the fragment is detached.
     */
    public Context getContext() {
        return fragment.getActivity();
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }
}
