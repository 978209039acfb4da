package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.update.listener.UpdateHost;

import com.android.point.widget.RewardPointView;

/**
 * @description 奖励详情页
 */
public class RewardPointFragment extends a.g.a.c {
    public boolean loaded;
    public int sourceType;
    public boolean showOnCreate = false;
    public RewardPointView pointView;

    @SuppressLint("ValidFragment")
    public RewardPointFragment(int userId) {
        sourceType = userId;
    }

    @Override
    public View Z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_point_details, null);
    }

    @Override
    public void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);
        pointView = (RewardPointView) D().findViewById(R.id.lib_cpl_view);
        pointView.setIsFragment(true);
        if (showOnCreate) {
            pointView.markAsApp();
        }
        pointView.setOnStatusListener(new UpdateHost() {
            @Override
            public void refresh() {
                g().onBackPressed();
            }

            @Override
            public void dismiss() {
                g().finish();
            }

            @Override
            public Activity getActivity() {
                return RewardPointFragment.this.g();
            }

            @Override
            public void onBack() {
                loaded = true;
            }
        });
        if (C()) {
            updateStatus();
        }
    }

    @Override
    public void e1(boolean isVisibleToUser) {
        super.e1(isVisibleToUser);
        if (C()) {
            updateStatus();
        }
    }

    @Override
    public void a0() {
        if (pointView != null) {
            pointView.destroy();
        }
        super.a0();
    }

    public final void updateStatus() {
        if (loaded) return;
        if (g() == null) return;
        if (pointView != null) {
            pointView.openByUserId(sourceType);
        }
    }

    @Override
    public void l0() {
        super.l0();
        if (pointView != null) {
            pointView.pauseWeb();
        }
    }

    @Override
    public void p0() {
        super.p0();
        if (pointView != null) {
            pointView.resumeWeb();
        }
    }

    @Override
    public void o0(int p0, String[] p1, int[] p2) {
        super.o0(p0, p1, p2);
        if (pointView != null) {
            pointView.onRequestPermissionsResult(p0, p1, p2);
        }
    }
}
