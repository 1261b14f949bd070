/*
 * Holds the Context that each loader and path helper in this package reads.
 */
package app.download;

import android.content.Context;

public class MurliTaskBase {

    protected Context context;
    public MurliTaskBase(Context context) {

        this.context = context;
    }
}
