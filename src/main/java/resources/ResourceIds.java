/*
 * Groups four fixed integer constants in a final class so other code can refer to them by name.
 */
package resources;

public final class ResourceIds {
    public static final int firstResourceId = 2131951620;
    public static final int secondResourceId = 2131952147;
    public static final int thirdResourceId   = 2131952159;
    public static final int fourthResourceId   = 2131952160;

}
