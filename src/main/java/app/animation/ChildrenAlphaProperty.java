/*
 * An animatable property that applies one alpha value to all direct children of a ViewGroup, and
 * keeps the last value set in a view tag so that get can report it.
 */
package app.animation;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> childrenAlpha = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Float get(ViewGroup object) {
        Float prop = (Float)object.getTag(R.id.mtrl_internal_children_alpha_tag);
        // A group whose value was never set reads as 1, fully opaque.
        return prop != null ? prop : 1f;
    }

    @Override
    public void set(ViewGroup object, Float value) {
        float floatValue = value;
        object.setTag(R.id.mtrl_internal_children_alpha_tag, floatValue);
        final int childCount = object.getChildCount();
        // Only current direct children are changed; children added later keep their own alpha.
        for (int index = 0; index < childCount; index ++){
            View childView = object.getChildAt(index);
            childView.setAlpha(floatValue);
        }
    }
}
