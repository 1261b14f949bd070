package enums;

/**
 * The notification_type values a push can carry. The value is the constant's name, so getValue()
 * and name() compare alike.
 */
public enum NotificationType {
    DAILY_MURLI;

    public String getValue() {
        return name();
    }
}
