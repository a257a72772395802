/*
 * Adds nothing to the viewbinding binder: its constructor passes all three arguments up, so
 * binding runs once in the superclass constructor.
 */
package com.brivevex.tutu.thirdparty.binding;

import android.view.View;

/**
 * Same view binder as {@link com.brivevex.tutu.thirdparty.viewbinding.ViewInjector}, under the name
 * some fragments import.
 */
public class ViewInjector extends com.brivevex.tutu.thirdparty.viewbinding.ViewInjector {

    public ViewInjector(Object target, Object source, View view) {
        super(target, source, view);
    }
}
