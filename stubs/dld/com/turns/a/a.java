// Stand-in for the "dld.com.turns" auto-cycling banner library (no public artifact in any registry; its class
// dld.com.turns.a.a is obfuscated and kept under that name because the app extends it).
// The view-producing adapter: subclasses build the view of a real page in a(container, realPosition).
package dld.com.turns.a;

import android.view.View;
import android.view.ViewGroup;

import dld.com.turns.adapter.CyclePagerAdapter;

public abstract class a extends CyclePagerAdapter {

    /** Builds the item (normally a View) for a real page; it need not be attached to the container. */
    protected abstract Object a(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = a(container, toRealPosition(position));
        if (item instanceof View && ((View) item).getParent() == null) {
            container.addView((View) item);
        }
        return item;
    }
}
