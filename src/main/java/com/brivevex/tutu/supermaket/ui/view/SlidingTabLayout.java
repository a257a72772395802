/*
 * Horizontal tab strip bound to a ViewPager. setViewPager builds one tab per adapter page inside a
 * TabIndicatorView child and replaces the pager's page-change listener with an inner listener.
 * That listener moves the indicator offset, scrolls the strip to keep the active tab visible,
 * toggles selection and recolors titles, then forwards every event to an optional external
 * listener. currentPosition records the highlighted tab between page selections, and tab clicks
 * select the matching page. Configuration setters such as setCustomTabView, setDistributeEvenly
 * and setContentDescription must be called before setViewPager, because tabs are built only there.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;

public class SlidingTabLayout extends HorizontalScrollView
{
	
	/**
	 * Lets a caller choose the indicator color per tab position; setCustomTabColorizer hands it to
	 * the tab strip.
	 */
	public interface TabColorizer
	{
		
		int getIndicatorColor(int position);
		
		
	}
	
	
	/**
	 * Distance in dp kept to the left of the active tab when auto-scrolling, so the tab before it
	 * stays partly visible.
	 */
	private static final int TITLE_OFFSET_DIPS = 24;
	
	/**
	 * TITLE_OFFSET_DIPS converted to pixels once in the constructor; at density 2.0 it is 24 * 2.0
	 * = 48 px.
	 */
	private int tabScrollOffset;
	
	/**
	 * External listener that receives every pager event after this layout has handled it; it is
	 * needed because setViewPager takes over the pager's own listener slot.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;
	
	
	/**
	 * Layout resource id for custom tabs; 0 (the default) means the built-in TextView from
	 * createTabView is used.
	 */
	private int customTabLayoutId;
	
	private int customTabTextId;
	
	
	
	
	
	/**
	 * When true, every tab gets width 0 and weight 1 so the strip's width is split equally.
	 */
	private boolean distributeEvenly;
	
	
	/**
	 * The only direct child of this scroll view; it holds the tab views and draws the indicator.
	 */
	private final TabIndicatorView tabStrip;
	
	private ViewPager viewPager;
	
	
	/**
	 * Content descriptions keyed by tab position, applied only while tabs are being built in
	 * populateTabs.
	 */
	private final SparseArray<String> tabTexts = new SparseArray<String>();
	
	/**
	 * Index of the tab currently colored as selected; onPageSelected uses it to reset the previous
	 * tab's color.
	 */
	private int currentPosition;
	
	private Context context;
	
	public SlidingTabLayout(Context context)
	{
		this(context, null);
		// The chained constructor already stores the context, so this assignment repeats it.
		this.context = context;
	}
	
	public SlidingTabLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
		this.context = context;
	}
	
	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		
		
		
		setHorizontalScrollBarEnabled(false);
		// fillViewport lets the tab strip stretch to the full width when its tabs are narrower
		// than the view, which distributeEvenly relies on.
		setFillViewport(true);
		
		tabScrollOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
		
		
		tabStrip = new TabIndicatorView(context);
		// The strip is added once here and kept for the life of the view; setViewPager only clears
		// its children.
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	public void setCustomTabColorizer(TabColorizer tabColorizer)
	{
		tabStrip.setCustomTabColorizer(tabColorizer);
	}
	
	public void setDistributeEvenly(boolean evenly)
	{
		distributeEvenly = evenly;
	}
	
	public void setSelectedIndicatorColors(int... colors)
	{
		tabStrip.setSelectedIndicatorColors(colors);
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		this.pageChangeListener = listener;
	}
	
	
	public void setCustomTabView(int layoutResId, int textViewId)
	{
		customTabLayoutId = layoutResId;
		customTabTextId = textViewId;
	}
	
	/**
	 * Clearing the strip first means a second call rebuilds tabs instead of appending duplicates.
	 * Passing null leaves an empty strip, and later calls that use viewPager, such as setCurrent,
	 * will then fail.
	 */
	public void setViewPager(ViewPager viewPager)
	{
		this.tabStrip.removeAllViews();
		
		this.viewPager = viewPager;
		if (viewPager != null)
		{
			// This replaces any listener already set on the pager; external code should register
			// through setOnPageChangeListener instead.
			viewPager.setOnPageChangeListener(new PageChangeListener());
			populateTabs();
		}
		
	}
	
	/**
	 * Builds the default tab: centered 13sp text, 6px vertical margins, the theme's selectable
	 * background for touch feedback, and all-caps titles.
	 */
	protected TextView createTabView(Context context)
	{
		final TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		textView.setTypeface(Typeface.DEFAULT);
		
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = 6;
		params.bottomMargin = 6;
		textView.setLayoutParams(params);
		
		TypedValue outValue = new TypedValue();
		getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
		textView.setBackgroundResource(outValue.resourceId);
		
		textView.setAllCaps(true);
		
		// 8dp of padding on every side; at density 3.0 it becomes 24 px.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		
		return textView;
	}
	
	/**
	 * Requires viewPager and its adapter to be non-null. For each page it creates a tab, sets the
	 * title and the unselected black_68 color, attaches the shared click listener, applies any
	 * stored description, and highlights the tab for the pager's current item.
	 */
	private void populateTabs()
	{
		
		final PagerAdapter adapter = viewPager.getAdapter();
		final OnClickListener tabClickListener = new TabClickListener();
		
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View tabView = null;
			TextView tabTitleView = null;
			
			// A custom layout must contain a TextView with customTabTextId, or be a TextView
			// itself; otherwise tabTitleView stays null and setText below throws.
			if (customTabLayoutId != 0)
			{
				tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
				tabTitleView = (TextView) tabView.findViewById(customTabTextId);
			}
			
			if (tabView == null)
			{
				tabView = createTabView(getContext());
			}
			
			if (tabTitleView == null && TextView.class.isInstance(tabView))
			{
				tabTitleView = (TextView) tabView;
			}
			
			if (distributeEvenly)
			{
				// The cast assumes the tab already has LinearLayout params; the default tabs get
				// them in createTabView.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
				lp.width = 0;
				lp.weight = 1;
			}
			
			tabTitleView.setText(adapter.getPageTitle(i));
			tabTitleView.setTextColor(getResources().getColor(R.color.black_68));
			tabView.setOnClickListener(tabClickListener);
			
			String desc = tabTexts.get(i, null);
			if (desc != null)
			{
				tabView.setContentDescription(desc);
			}
			
			tabStrip.addView(tabView);
			
			// Only the pager's current item is highlighted and stored in currentPosition; if it
			// lies outside the adapter count, currentPosition keeps its previous value.
			if (i == viewPager.getCurrentItem())
			{
				tabView.setSelected(true);
				tabTitleView.setTextColor(getResources().getColor(R.color.title_color_green));
				currentPosition = i;
			}
		}
		
	}
	
	public int getCurrentPosition()
	{
		return currentPosition;
	}
	
	/**
	 * Finds the title with the same rules as populateTabs: the custom text id first, then the tab
	 * itself if it is a TextView.
	 */
	private TextView getTabTitleView(View tabView)
	{
		TextView title = customTabLayoutId != 0 ? (TextView) tabView.findViewById(customTabTextId) : null;
		if (title == null && tabView instanceof TextView)
		{
			title = (TextView) tabView;
		}
		return title;
	}
	
	/**
	 * Delegates to the pager; the tab highlight then changes through
	 * PageChangeListener.onPageSelected.
	 */
	public void setCurrent(int position)
	{
		viewPager.setCurrentItem(position);
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (viewPager != null)
		{
			// Child views have layout positions by now, so the strip can be aligned with the
			// pager's current page.
			scrollToTab(viewPager.getCurrentItem(), 0);
		}
	}
	
	/**
	 * Scrolls so the tab's left edge plus positionOffset sits tabScrollOffset px from the view's
	 * left edge. Example: tab 2 with left 300, offset 0 and a 48 px margin gives scrollTo(252).
	 * Tab 0 at offset 0 keeps no margin, so the strip scrolls to its start. Invalid indexes are
	 * ignored.
	 */
	private void scrollToTab(int tabIndex, int positionOffset)
	{
		final int tabStripChildCount = tabStrip.getChildCount();
		if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount)
		{
			return;
		}
		
		View selectedChild = tabStrip.getChildAt(tabIndex);
		if (selectedChild != null)
		{
			int targetScrollX = selectedChild.getLeft() + positionOffset;
			
			if (tabIndex > 0 || positionOffset > 0)
			{
				targetScrollX -= tabScrollOffset;
			}
			
			scrollTo(targetScrollX, 0);
		}
	}
	
	/**
	 * Stored only; tabs that already exist do not change, so call this before setViewPager.
	 */
	public void setContentDescription(int position, String desc)
	{
		tabTexts.put(position, desc);
	}
	
	/**
	 * Finds the clicked view's index by scanning the strip's children and selects that page; both
	 * branches do the same thing.
	 */
	private class TabClickListener implements OnClickListener
	{
		
		@Override
		public void onClick(View v)
		{
			for (int i = 0; i < tabStrip.getChildCount(); i++)
			{
				if (v == tabStrip.getChildAt(i))
				{
					if (i != 0)
					{
						viewPager.setCurrentItem(i);
					}
					else
					{
						viewPager.setCurrentItem(i);
					}
					break;
				}
			}
			
		}
	}
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		
		/**
		 * Latest pager scroll state, used by onPageSelected to decide whether it must reposition
		 * the strip itself.
		 */
		private int scrollState;
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			int tabStripChildCount = tabStrip.getChildCount();
			if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount)
			{
				return;
			}
			
			// Moves the indicator between tab position and the next tab by the fraction
			// positionOffset, from 0 to under 1.
			tabStrip.setPageOffset(position, positionOffset);
			
			View selectedTitleView = tabStrip.getChildAt(position);
			// Converts the page fraction to pixels along the current tab: 0.5 on a 200 px tab
			// gives 100 px, so the strip scrolls smoothly during a swipe.
			int pageOffsetPixels = (selectedTitleView != null) ? (int) (positionOffset * selectedTitleView
					.getWidth()) : 0;
			
			scrollToTab(position, pageOffsetPixels);
			
			if (pageChangeListener != null)
			{
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int state)
		{
			scrollState = state;
			
			if (pageChangeListener != null)
			{
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}
		
		@Override
		public void onPageSelected(int position)
		{
			// While the user drags, onPageScrolled already tracks movement. A selection made while
			// idle, such as a tab click or setCurrent, is snapped here with a zero offset.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE)
			{
				tabStrip.setPageOffset(position, 0f);
				scrollToTab(position, 0);
			}
			
			for (int i = 0; i < tabStrip.getChildCount(); i++)
			{
				final View child = tabStrip.getChildAt(i);
				// Exactly one tab ends up selected: the one at position.
				child.setSelected(position == i);
			}
			
			if (pageChangeListener != null)
			{
				pageChangeListener.onPageSelected(position);
			}
			
			// The previous tab is found through currentPosition before it is overwritten, so the
			// old highlight is reset to black_68 and only the new one is green.
			TextView preText = getTabTitleView(tabStrip.getChildAt(currentPosition));
			preText.setTextColor(getResources().getColor(R.color.black_68));
			TextView curText = getTabTitleView(tabStrip.getChildAt(position));
			curText.setTextColor(getResources().getColor(R.color.title_color_green));
			currentPosition = position;
			
		}
	}
	
}
