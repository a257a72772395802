// Stand-in for the "dld.com.turns" auto-cycling banner library (no public artifact in any registry; its class
// dld.com.turns.a.a is obfuscated and kept under that name because the app extends it).
// A PagerAdapter over getItemCount() real pages that, when there are two or more, repeats them many times so the
// pager can keep moving forward; toRealPosition maps a pager position back to a real page.
package dld.com.turns.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class CyclePagerAdapter extends PagerAdapter {
    private static final int CYCLES = 300;

    public abstract int getItemCount();

    @Override
    public int getCount() {
        int count = getItemCount();
        return count > 1 ? count * CYCLES : count;
    }

    /** The real page shown at a pager position. */
    public int toRealPosition(int position) {
        int count = getItemCount();
        return count == 0 ? 0 : position % count;
    }

    /** A pager position in the middle of the range that shows real page 0. */
    public int getStartPosition() {
        int count = getItemCount();
        if (count <= 1) {
            return 0;
        }
        int middle = getCount() / 2;
        return middle - middle % count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Rebuild the pages on notifyDataSetChanged, since the list behind them may have changed.
        return POSITION_NONE;
    }
}
