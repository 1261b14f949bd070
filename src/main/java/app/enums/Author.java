/*
 * Four author choices: all authors, or one of three named ones.
 */
package app.enums;

public enum Author {
    AUTHOR_ALL, AUTHOR_JANKIJI, AUTHOR_GULJARJI, AUTHOR_NIRWAIRJI
}
