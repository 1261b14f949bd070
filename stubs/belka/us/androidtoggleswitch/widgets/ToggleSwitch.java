/*
 * Stand-in for the belka Android toggle switch (not served here): two labelled positions, one
 * checked, reporting changes to its listener.
 */
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

public class ToggleSwitch extends LinearLayout {

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private final TextView[] toggles = new TextView[2];
    private int checkedPosition = 0;
    private OnToggleSwitchChangeListener listener;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only the left and right labels are read here; the library also takes styled attributes
        // such as the active and inactive colours, which this stub fixes in paint.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleSwitch);
        String[] labels = {a.getString(R.styleable.ToggleSwitch_textToggleLeft),
                a.getString(R.styleable.ToggleSwitch_textToggleRight)};
        a.recycle();
        for (int i = 0; i < 2; i++) {
            final int position = i;
            toggles[i] = new TextView(context);
            toggles[i].setText(labels[i]);
            toggles[i].setGravity(Gravity.CENTER);
            toggles[i].setPadding(24, 12, 24, 12);
            toggles[i].setOnClickListener(v -> setCheckedTogglePosition(position));
            addView(toggles[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        paint();
    }

    public int getCheckedTogglePosition() {
        return checkedPosition;
    }

    public void setCheckedTogglePosition(int position) {
        if (position == checkedPosition)
            return;
        int previous = checkedPosition;
        checkedPosition = position;
        paint();
        if (listener != null) {
            listener.onToggleSwitchChangeListener(previous, false);
            listener.onToggleSwitchChangeListener(position, true);
        }
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    private void paint() {
        for (int i = 0; i < 2; i++) {
            boolean checked = i == checkedPosition;
            toggles[i].setBackgroundColor(checked ? Color.rgb(255, 140, 0) : Color.rgb(224, 224, 224));
            toggles[i].setTextColor(checked ? Color.WHITE : Color.DKGRAY);
        }
    }
}
