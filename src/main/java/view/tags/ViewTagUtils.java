/*
 * Stores a lifecycle owner on a view under the shared tag key, rejecting a null view first.
 */
package view.tags;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTagUtils {

    public static void setViewTag(View view, LifecycleOwner tag) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ViewTagIds.viewTagKey, tag);
    }
}
