/*
 * Inflates fragment_test and writes a swipe hint into tv_tips: "1" gives the swipe-left text, and
 * any other value gives the swipe-right text. The direction travels in the "swipeDirection"
 * argument, so it survives the system rebuilding the fragment through the empty constructor.
 */
package app.update.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.point.android.de.R;

/**
 * 滑动方向提示
 */
public class TipsFragment extends Fragment {

    public String swipeDirection = "1";

    /** For the system, which rebuilds the fragment with its arguments */
    public TipsFragment() {
    }

    @SuppressLint("ValidFragment")
    public TipsFragment(String swipeDirection) {
        this.swipeDirection = swipeDirection;
        Bundle args = new Bundle();
        args.putString("swipeDirection", swipeDirection);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The argument overrides the field; if the key is missing, getString yields null, which is
        // not "1", so the right-swipe hint appears.
        if (getArguments() != null) {
            swipeDirection = getArguments().getString("swipeDirection");
        }
        TextView textView = getView().findViewById(R.id.tv_tips);
        String tips;
        if ("1".equals(swipeDirection)) {
            tips = "请向左滑动";
        } else {
            tips = "请向右滑动";
        }
        textView.setText(tips);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's layout parameters from the XML are not applied.
        return inflater.inflate(R.layout.fragment_test, null);
    }
}
