package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obnenix.chitchatwithmaharathis.R;

import app.enums.Author;

/**
 * Lets the user show the questions as a list or a grid of all authors, or only one author's
 * questions in the view already shown. The choice goes to the listener and the dialog closes.
 */
public class SwitchViewDialog extends Dialog implements View.OnClickListener {

    public interface SwitchViewListener {
        void applyAuthorFilter(Author author);

        void onGridAuthorAll();

        void onListAuthorAll();
    }

    private SwitchViewListener listener;

    public SwitchViewDialog(Context context) {
        super(context);
    }

    public void setListener(SwitchViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than in the constructor, so the host can still request window features.
        setContentView(R.layout.switch_view_dialog_layout);
        findViewById(R.id.btnListAll).setOnClickListener(this);
        findViewById(R.id.btnGridAll).setOnClickListener(this);
        findViewById(R.id.btnJankiji).setOnClickListener(this);
        findViewById(R.id.btnGuljarji).setOnClickListener(this);
        findViewById(R.id.btnNirwairji).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnListAll) {
            listener.onListAuthorAll();
        } else if (id == R.id.btnGridAll) {
            listener.onGridAuthorAll();
        } else if (id == R.id.btnJankiji) {
            listener.applyAuthorFilter(Author.AUTHOR_JANKIJI);
        } else if (id == R.id.btnGuljarji) {
            listener.applyAuthorFilter(Author.AUTHOR_GULJARJI);
        } else if (id == R.id.btnNirwairji) {
            listener.applyAuthorFilter(Author.AUTHOR_NIRWAIRJI);
        }
        dismiss();
    }
}
