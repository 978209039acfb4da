/*
 * Hosts a RewardPointView in a fragment and loads the rewards page for one user ID. The ID travels
 * in the arguments bundle, so it survives the fragment being rebuilt. onActivityCreated finds the
 * view, wires its status callbacks to the host activity and loads at once if the fragment is
 * visible; setUserVisibleHint also loads when the fragment becomes visible. The loaded flag stops
 * further loads once the view reports onBack. Pause, resume, permission results and destroy are
 * passed on to the view.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.update.listener.UpdateHost;

import com.android.point.widget.RewardPointView;

/**
 * @description 奖励详情页
 */
public class RewardPointFragment extends Fragment {
    /**
     * Set by the view's onBack callback; once it is true, updateStatus no longer reopens the page.
     */
    public boolean loaded;
    public int userId;
    /**
     * When set before onActivityCreated, the view is marked with markAsApp.
     */
    public boolean showOnCreate = false;
    public RewardPointView pointView;

    /** For the system, which rebuilds the fragment with its arguments */
    public RewardPointFragment() {
    }

    @SuppressLint("ValidFragment")
    public RewardPointFragment(int userId) {
        this.userId = userId;
        Bundle args = new Bundle();
        // Stored under userId so onActivityCreated can restore it when the no-argument constructor
        // was used.
        args.putInt("userId", userId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_point_details, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt("userId");
        }
        pointView = getView().findViewById(R.id.lib_cpl_view);
        pointView.setIsFragment(true);
        if (showOnCreate) {
            pointView.markAsApp();
        }
        pointView.setOnStatusListener(new UpdateHost() {
            @Override
            public void refresh() {
                // A refresh from the view sends a back press to the activity, while dismiss
                // finishes the activity.
                getActivity().onBackPressed();
            }

            @Override
            public void dismiss() {
                getActivity().finish();
            }

            @Override
            public Activity getActivity() {
                return RewardPointFragment.this.getActivity();
            }

            @Override
            public void onBack() {
                loaded = true;
            }
        });
        // Covers a fragment that is already visible when created; setUserVisibleHint may fire
        // before the view is found, while pointView is still null and updateStatus does nothing.
        if (getUserVisibleHint()) {
            updateStatus();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            updateStatus();
        }
    }

    @Override
    public void onDestroy() {
        if (pointView != null) {
            pointView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Loads the page only when it is not yet marked loaded, the fragment is attached to an
     * activity and the view has been found; each call that passes these checks opens the page
     * again.
     */
    public final void updateStatus() {
        if (loaded) return;
        if (getActivity() == null) return;
        if (pointView != null) {
            pointView.openByUserId(userId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pointView != null) {
            pointView.pauseWeb();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pointView != null) {
            pointView.resumeWeb();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pointView != null) {
            pointView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
