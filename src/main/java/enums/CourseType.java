package enums;

/**
 * The course whose slides CourseSlidesActivity shows.
 */
public enum CourseType {
    GENERAL_COURSE,
    SCIENCE_COURSE,
    SOCIAL_COURSE,
    MUSLIM_COURSE
}
