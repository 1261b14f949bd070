package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.obnenix.chitchatwithmaharathis.R;

import app.helper.AssetTextReader;
import app.listener.VirtueSelectionListener;

/**
 * One part of a virtue's text, read from assets/raw/virtues/<name>/<part>.txt. Once the text is
 * scrolled further than the action bar's height the bar is hidden, and it comes back when the text
 * is scrolled back above that.
 */
public class VirtueFragment extends Fragment {

    private VirtueSelectionListener listener;

    public void setListener(VirtueSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.virtue_fragment_layout, container, false);
        Bundle args = getArguments();
        String name = args.getString("virtue_name_key");
        int part = args.getInt("virtue_parts_count_key");
        final float actionBarHeight = args.getFloat("actionBarHeight");

        TextView virtueText = view.findViewById(R.id.virtueText);
        virtueText.setText(AssetTextReader.readAssetAsString(getContext(),
                AssetTextReader.virtuesAssetPath + "/" + name + "/" + part + ".txt"));

        NestedScrollView scrollView = view.findViewById(R.id.virtueScroll);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > actionBarHeight) {
                listener.hideActionBar();
            } else {
                listener.showActionBar();
            }
        });
        return view;
    }
}
