/*
 * The constructor binds at once: bind walks from the target's runtime class up through its
 * superclasses, asks findBindingConstructor for a "_ViewBinding" class at each level, and calls
 * the first constructor it finds with the target and the view. Exceptions from the binding
 * propagate out of the constructor, so a failed binding fails the caller's view setup right away.
 * When no level has a binding, the result is Unbinder.EMPTY.
 */
package com.brivevex.tutu.thirdparty.viewbinding;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import butterknife.Unbinder;

/**
 * Binds the views of a target through its hand-written ButterKnife binding class
 * {@code <TargetClass>_ViewBinding(TargetClass, View)}, found by name at runtime. When the target's
 * own class has none, its superclasses are tried, like ButterKnife does.
 * <p>
 * Callers write {@code new ViewInjector(this, this, view)} right after inflating the view: target
 * is the object whose fields are filled, source is the object the binding belongs to, and view is
 * the root the views are looked up in.
 */
public class ViewInjector {

    /**
     * Either the Unbinder of the binding that was found or Unbinder.EMPTY; it is set once in the
     * constructor.
     */
    private final Unbinder unbinder;

    public ViewInjector(Object target, Object source, View view) {
        unbinder = bind(target, view);
    }

    private static Unbinder bind(Object target, View view) {
        Class<?> targetClass = target.getClass();
        // For example, a target MyFragment extends FragmentBase first tries MyFragment_ViewBinding
        // and then FragmentBase_ViewBinding, stopping before Object.
        while (targetClass != null && targetClass != Object.class) {
            String name = targetClass.getName();
            // Platform and JDK classes end the search, because no bindings are looked up under
            // those names.
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            Constructor<?> constructor = findBindingConstructor(targetClass);
            if (constructor != null) {
                try {
                    // The first level with a binding wins, so the bindings of higher superclasses
                    // are not tried.
                    return (Unbinder) constructor.newInstance(target, view);
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException("Unable to bind views for " + name, e);
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the binding constructor (for example, a required
                    // view missing from the layout) is rethrown unchanged when it is unchecked;
                    // anything else is wrapped in a RuntimeException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException("Unable to bind views for " + name, cause);
                }
            }
            targetClass = targetClass.getSuperclass();
        }
        // Nothing to bind, like ButterKnife's empty unbinder.
        return Unbinder.EMPTY;
    }

    private static Constructor<?> findBindingConstructor(Class<?> targetClass) {
        ClassLoader loader = targetClass.getClassLoader();
        try {
            // Uses the target class's own loader and runs the static initializer of the binding
            // class.
            Class<?> bindingClass = Class.forName(targetClass.getName() + "_ViewBinding", true, loader);
            // The parameter types must match exactly: the target's class at this level, then View;
            // a constructor declared for a superclass is not matched here.
            Constructor<?> constructor = bindingClass.getDeclaredConstructor(targetClass, View.class);
            // Lets a constructor that is not public be called.
            constructor.setAccessible(true);
            return constructor;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // A missing class or a constructor that does not match both mean "no binding at this
            // level", and the walk moves on to the superclass.
            return null;
        }
    }
}
