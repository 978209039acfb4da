package app.update.ui;

import a.g.a.c;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.point.android.de.R;

/**
 * 滑动方向提示
 */
public class TipsFragment extends c {

    public String swipeDirection = "1";

    @SuppressLint("ValidFragment")
    public TipsFragment(String swipeDirection2) {
        swipeDirection = swipeDirection2;
    }

    @Override
    public void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);
        TextView textView = (TextView) D().findViewById(R.id.tv_tips);
        String str = "请向左滑动";
        if ("1".equals(swipeDirection)) {
            str = "请向左滑动";
        } else {
            str = "请向右滑动";
        }
        textView.setText(str);
    }

    @Override
    public View Z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test, null);
    }
}
