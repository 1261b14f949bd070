/*
 * Holds the resource id used as a key when tagging views.
 */
package view.tags;

public final class ViewTagIds {

    public static final int viewTagKey = 2131297077;
}
