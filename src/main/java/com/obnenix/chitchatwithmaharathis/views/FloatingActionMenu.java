package com.obnenix.chitchatwithmaharathis.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.clans.fab.FloatingActionButton;

import java.lang.reflect.Field;

/**
 * The Clans floating action menu, with its main button reachable, so screens can set its click
 * listener and visibility themselves.
 */
public class FloatingActionMenu extends com.github.clans.fab.FloatingActionMenu {

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton getMenuButton() {
        try {
            Field field = com.github.clans.fab.FloatingActionMenu.class.getDeclaredField("mMenuButton");
            field.setAccessible(true);
            return (FloatingActionButton) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
