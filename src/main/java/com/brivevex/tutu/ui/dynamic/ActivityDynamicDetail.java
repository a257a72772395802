/*
 * Shows one dynamic post passed in the intent, with its author, location, text, image grid,
 * optional coupon and praise and comment counts, plus a paged comment list with sending, replying
 * and deleting. onCreate binds the views, reads the post and the login user, starts the first
 * comment request and then fills the header. Every request goes through the shared HttpUtils
 * object with a numeric request type and comes back to onNetworkResponse. That method updates the
 * comments list, the shared DynamicCount and the praise flag, rebinds the header and broadcasts
 * the changed post. The fields page, hasMore and selectedPosition carry paging and deletion state
 * between clicks and responses, while panelView, anchorView and isAnimating drive the slide-out
 * praise and comment panel.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.CommonViewHolder;
import com.brivevex.tutu.adapter.ImageGridAdapter;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Buser;
import com.brivevex.tutu.model.Comments;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.DynamicCount;
import com.brivevex.tutu.model.Puser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.model.UserRegion;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.coupon.ActivityPullCouponDetail;
import com.brivevex.tutu.ui.coupon.CouponUiHelper;
import com.brivevex.tutu.ui.customeview.EditButtonView;
import com.brivevex.tutu.ui.customeview.GridViewInScroll;
import com.brivevex.tutu.ui.customeview.ImageHelper;
import com.brivevex.tutu.ui.customeview.ListViewInScroll;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.DynamicTagUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class ActivityDynamicDetail extends ActivityBase implements AdapterView.OnItemClickListener,
		EditButtonView.ReplyButtonListener {
	private CommentAdapter commentAdapter;
	private List<Comments> comments;
	private ListViewInScroll commentList;
	/**
	 * Comment page number, starting at 1 and raised only when the footer is clicked while hasMore
	 * is true.
	 */
	private int page = 1;
	private TextView loadMoreView;
	private View footerView;
	UserDynamic dynamic;
	private EditText editText;
	private View couponContainer;
	EditButtonView editBottomView;
	InputMethodManager inputMethodManager;
	private LinearLayout popWinContainer;
	private View commentContainer;
	private View praiseContainer;

	private View gridContainer;
	private ImageView headImage;
	private TextView nameText;
	private TextView userTagText;
	private TextView timeText;
	private TextView addressText;
	private TextView contentText;
	private TextView praiseNumText;
	private TextView commentNumText;
	View praiseOrCommentView;
	private GridViewInScroll imageGrid;
	private View couponType;
	private TextView couponMeasureText;
	private TextView praiseText;
	View anchorView;
	View panelView;
	/**
	 * Set when a panel animation starts; while it is true, touches outside the anchor do not start
	 * another collapse.
	 */
	boolean isAnimating;
	private DynamicCount dynamicCount;
	/**
	 * Index into comments of the last clicked row, used to remove that row when a delete (request
	 * type 104) succeeds.
	 */
	private int selectedPosition;
	private User loginUser;
	/**
	 * Stays 0 when no login user is cached, because it is only assigned in ensureContentContainer.
	 */
	private long loginDmId;
	/**
	 * True when the last list handed to updateFooter held at least 10 comments; it controls both
	 * the footer's clickability and the load-more click.
	 */
	private boolean hasMore = false;
	ListDialog listDialog;
	View praiseIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_dynamic_detail_layout);
		// findViews must run first, because the next two calls write into the views it looks up;
		// bindDynamic also replaces the popWinContainer click listener that findViews sets to
		// this, so the later listener is the one that stays.
		findViews();
		ensureContentContainer();
		bindDynamic();
		setToolbarMiddleTitle("动态详情");
	}

	private void ensureContentContainer() {
		if (getIntent() != null) {
			dynamic = (UserDynamic) getIntent().getSerializableExtra("userDynamic");
		}
		loginUser = getCachedLoginUser() != null
				&& getCachedLoginUser().getUser() != null ? getCachedLoginUser()
				.getUser() : null;
		// Comments are requested only when a login user is cached; loadComments reads the post's
		// id, so the intent must carry the post by then.
		if (loginUser != null) {
			loginDmId = loginUser.getDmId();
			// Request type 102 marks the first page; onNetworkResponse appends its items and sets
			// the footer text from its size.
			loadComments(page, 102);
		}

	}

	private void bindDynamic() {
		// Nothing is bound when no post was passed or it has no user. This method runs again after
		// each successful praise, comment or delete response, so each step overwrites the views
		// rather than adding to them.
		if (dynamic != null) {
			User user = dynamic.getUser();
			if (user != null) {
				String headUrl = ImageHelper.getSpecifiedSizeImageUrl(user.getHeadimg(),
						(int)getResources().getDimension(R.dimen.dynamic_logo_width));
				ImageLoader.getInstance().displayImage(headUrl, headImage,
						ImageOptionsUtils.getRoundCornerImageOptions(
								getResources().getInteger(R.integer.dynamic_headImage_radius)));
				nameText.setText(user.getNickname());
				DynamicTagUtils.setDynamicTag(userTagText, user);
				int publish = dynamic.getPublish();
				UserRegion userRegion = user.getUserRegion();
				if (userRegion != null) {
					String address = userRegion.getAddress();
					String distance = userRegion.getRegion();
					// When both are present, region and address are joined with a space, e.g.
					// region "1.2km" and address "Main St" give "1.2km Main St". If only one is
					// present it is shown alone, and if neither is, the text is left as it was.
					if (!StringUtils.isEmpty(address) && !StringUtils.isEmpty(distance)) {
						addressText.setText(distance + " " + address);
					} else if (StringUtils.isEmpty(address)
							&& !StringUtils.isEmpty(distance)) {
						addressText.setText(distance);
					} else if (!StringUtils.isEmpty(address)
							&& StringUtils.isEmpty(distance)) {
						addressText.setText(address);
					}
				}
				timeText.setText(TimeUtils.formatDynamicListTime(dynamic.getCrtime()));
				dynamicCount = dynamic.getDynamicCount();
				// Counts come from the shared DynamicCount, which onNetworkResponse changes before
				// calling back here, so these texts show the updated numbers.
				praiseNumText.setText(dynamicCount.getPraiseCount() + "");
				commentNumText.setText(dynamicCount.getCommentCount() + "");
				DynamicTagUtils.setDynamicTag(userTagText, user);
				contentText.setSingleLine(false);
				contentText.setText(dynamic.getContent());
				final String[] imgs = dynamic.getImgs();
				// The grid container is made visible only when the post has an image array;
				// without one it keeps its layout visibility.
				if (imgs != null) {
					gridContainer.setVisibility(View.VISIBLE);
					imageGrid.setAdapter(new ImageGridAdapter(context, imgs, ImageHelper
							.getDynamicGridImageSize(context)));
				}
				// A publish value of 3 is the only case that shows the coupon block, which
				// findViews hides at start.
				if (publish == 3) {
					bindCoupon(user);
				}
				// The praise listener is built with the flag at bind time, so rebinding after a
				// praise or un-praise response gives it the current state; the label reads "取消"
				// when already praised and "赞" otherwise.
				final boolean praise = dynamic.isPraise();
				praiseText.setText(praise ? "取消" : "赞");
				praiseContainer
						.setOnClickListener(new DynamicDetailPraiseClickListener(this,
								praise));
				imageGrid.setOnItemClickListener(new DetailImageItemClickListener(this,
						imgs));
				popWinContainer
						.setOnClickListener(new DetailToggleInputClickListener(this));
			}
		}
	}

	private void loadComments(int page, int requestType) {
		// onNetworkResponse dismisses this dialog for every response, success or error.
		showLoadingDialog();
		HttpUtils.getHttpUtils().getCommentList(dynamic.getDmId(), page, requestType,
				this);
	}

	private void bindCoupon(User user) {
		// The block is shown even when the post has no coupon object; in that case its texts stay
		// unchanged and it gets no click listener.
		couponContainer.setVisibility(View.VISIBLE);
		Coupon coupon = dynamic.getCoupon();
		TextView couponName = (TextView)findViewById(R.id.coupon_name);
		TextView couponDetail = (TextView)findViewById(R.id.couponDetail);
		if (coupon != null) {
			couponName.setText(coupon.getName());
			couponMeasureText.setText(coupon.getMeasure());
			couponDetail.setText(coupon.getExplainTxt());
			CouponUiHelper.getInstance().setCouponIcon(coupon.getType(), couponType);
			couponContainer.setOnClickListener(new DetailCouponClickListener(this,
					coupon, user));
		}
	}

	private void findViews() {

		// This list is handed to CommentAdapter, so later add and remove calls on comments change
		// the adapter's data directly.
		comments = new ArrayList<Comments>();
		commentList = (ListViewInScroll)findViewById(R.id.commentList);

		findViewById(R.id.tvDistance).setVisibility(View.GONE);

		headImage = (ImageView)findViewById(R.id.headImage);
		nameText = (TextView)findViewById(R.id.tvName);
		praiseText = (TextView)findViewById(R.id.tvPraise);
		userTagText = (TextView)findViewById(R.id.userTag);
		timeText = (TextView)findViewById(R.id.tvTime);

		addressText = (TextView)findViewById(R.id.tvAddress);
		contentText = (TextView)findViewById(R.id.dynamicContent);

		praiseNumText = (TextView)findViewById(R.id.tvPraiseNum);
		commentNumText = (TextView)findViewById(R.id.tvCommentNum);
		couponMeasureText = (TextView)findViewById(R.id.coupon_money);

		praiseIcon = findViewById(R.id.ivPriase);
		imageGrid = (GridViewInScroll)findViewById(R.id.iamgeGridView);

		gridContainer = findViewById(R.id.gridContainer);
		couponContainer = findViewById(R.id.couponContainer);
		praiseContainer = findViewById(R.id.praiseContainer);
		commentContainer = findViewById(R.id.commentContainer);
		// The coupon block starts hidden; bindCoupon shows it for publish type 3.
		couponContainer.setVisibility(View.GONE);

		praiseOrCommentView = findViewById(R.id.praiseOrCommentView);
		popWinContainer = (LinearLayout)findViewById(R.id.popWinContainer);
		praiseOrCommentView.setVisibility(View.GONE);
		editBottomView = (EditButtonView)findViewById(R.id.editBottomView);

		couponType = findViewById(R.id.couponType);

		commentAdapter = new CommentAdapter(context, comments);
		commentList.setOnItemClickListener(this);
		popWinContainer.setOnClickListener(this);
		commentContainer.setOnClickListener(this);
		commentList.setAdapter(commentAdapter);
		// The activity is the default send-button listener; onItemClick swaps in a reply listener
		// when another user's comment is clicked.
		editBottomView.setOnEditTextButtonViewClickListener(this);

		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

		editText = editBottomView.getEditText();

	}

	private void sendComment(long dmId) {
		String content = editBottomView.getContent();
		// Empty input only shows a toast, and no request is sent.
		if (StringUtils.isEmpty(content)) {
			ToastUtils.getInstance().showToast(context,
					getString(R.string.please_input_content));
		} else {
			showLoadingDialog();
			// Request type 100; dmId is the sender's id, and the post's id is passed separately.
			// On success the returned comment is put at the head of the list.
			HttpUtils.getHttpUtils().commentDynamic(dmId, content, dynamic.getDmId(),
					100, this);
		}
	}

	 void animatePanel(boolean push, View panelView) {
		// One listener is shared by all three animations: the panel and its comment and praise
		// containers.
		DetailAnimationListener animationListener = new DetailAnimationListener(this,
				panelView, push);
		// push expands the panel horizontally and false collapses it; both branches set
		// isAnimating before starting.
		if (push) {
			isAnimating = true;
			AnimationUtils2.expandHorizantal(panelView, animationListener);
			AnimationUtils2.expandHorizantal(panelView
					.findViewById(R.id.commentContainer), animationListener);
			AnimationUtils2.expandHorizantal(panelView
					.findViewById(R.id.praiseContainer), animationListener);
		} else {
			isAnimating = true;
			AnimationUtils2.collapseHorizantal(panelView, animationListener);
			AnimationUtils2.collapseHorizantal(panelView
					.findViewById(R.id.commentContainer), animationListener);
			AnimationUtils2.collapseHorizantal(panelView
					.findViewById(R.id.praiseContainer), animationListener);
		}
	}

	@Override
	public void onButttonClick() {
		// Sends as loginDmId, which is 0 if no user was cached at start.
		sendComment(loginDmId);
	}

	 void openCouponDetail(Coupon coupon, User user) {
		Intent intent = new Intent(context, ActivityPullCouponDetail.class);
		intent.putExtra("couponId", coupon.getDmId());
		intent.putExtra("couponUser", user);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click whose position equals the visible child count minus one is ignored; any other
		// row acts on comments.get(position).
		if (position != commentList.getChildCount() - 1) {
			LogUtils.error(tag, "listView child count = " + commentList.getChildCount());
			LogUtils.error(tag, "list data count = " + comments.size());
			LogUtils.error(tag, "position = " + position);
			// Saved so a later successful delete removes this row.
			selectedPosition = position;
			final Comments comment = comments.get(position);
			final Puser puser = comment.getPuser();
			if (getCachedLoginUser() != null && getCachedLoginUser().getUser() != null) {
				// Clicking your own comment clears the input and offers a single "删除" action.
				// Clicking anyone else's opens the keyboard, sets the hint to "回复" plus their
				// nickname, and routes the next send through a reply listener tied to that
				// comment.
				if (getCachedLoginUser().getUser().getDmId() == puser.getDmId()) {
					resetInput(editText);
					listDialog = new ListDialog(context, new String[] { "删除" },
							new DetailCommentDeleteListener(this, comment));

					listDialog.show();
				} else {
					inputMethodManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					editBottomView.setEditHint("回复" + puser.getNickname());
					editBottomView
							.setOnEditTextButtonViewClickListener(new DetailReplyButtonListener(
									this, puser, comment));
				}
			}
		}
	}

	private void resetInput(EditText et) {
		et.setText("");
		et.setHint("说点什么吧");
		inputMethodManager.hideSoftInputFromInputMethod(et.getWindowToken(), 0);
	}

	@Override
	public void onNetworkResponse(int requestType, NetworkResult result) {
		super.onNetworkResponse(requestType, result);
		int code = result.getCode();
		// Dialog dismissal and input reset happen before the code check, so the input is cleared
		// even when the request fails.
		dissmissLoadingDialog();
		editBottomView.setContent("");
		editBottomView.setEditHint("说点什么吧");
		if (code == 0) {
			List<Comments> comments;
			Comments comment;
			switch (requestType) {
				case 101:
					// Types 101 and 106 are praise and un-praise: the count moves by one, the flag
					// flips, and bindDynamic rebuilds the praise listener with the new flag.
					dynamicCount.setPraiseCount(dynamicCount.getPraiseCount() + 1);
					dynamic.setIsPraise(true);
					bindDynamic();
					broadcastDynamicChanged(dynamic);
					break;
				case 106:
					dynamicCount.setPraiseCount(dynamicCount.getPraiseCount() - 1);
					dynamic.setIsPraise(false);
					bindDynamic();
					broadcastDynamicChanged(dynamic);
					break;
				case 100:
					comment = result.getObject(Comments.class);
					if (comment != null) {
						// A new comment goes to index 0 so it shows first; the count is raised
						// even if no comment object came back.
						this.comments.add(0, comment);
					}
					dynamicCount.setCommentCount(dynamicCount.getCommentCount() + 1);
					bindDynamic();
					updateFooter(this.comments);
					commentAdapter.notifyDataSetChanged();
					broadcastDynamicChanged(dynamic);
					break;
				case 105:
					comment = result.getObject(Comments.class);
					// Unlike type 100, the count rises only when a comment object came back.
					if (comment != null) {
						this.comments.add(0, comment);
						commentAdapter.notifyDataSetChanged();
						dynamicCount.setCommentCount(dynamicCount.getCommentCount() + 1);
						commentNumText.setText(dynamicCount.getCommentCount() + "");
					}
					updateFooter(this.comments);
					bindDynamic();
					broadcastDynamicChanged(dynamic);
					break;
				case 102:
					// Types 102 and 103 append one page. updateFooter sees only this page's items:
					// 10 or more keeps "加载更多", e.g. 7 items shows "没有更多", and an empty page shows
					// "暂无评论".
					comments = result.getObjectList(Comments.class);
					if (comments != null && comments.size() > 0) {
						this.comments.addAll(comments);
						commentAdapter.notifyDataSetChanged();
					}
					updateFooter(comments);
					break;
				case 103:
					comments = result.getObjectList(Comments.class);
					if (comments != null && comments.size() > 0) {
						this.comments.addAll(comments);
						commentAdapter.notifyDataSetChanged();
					}
					updateFooter(comments);
					break;
				case 104:
					if (this.comments != null && this.comments.size() > 0) {
						// Removes the row recorded by onItemClick; the count then drops by one
						// whether or not a row was removed.
						this.comments.remove(selectedPosition);
						this.commentAdapter.notifyDataSetChanged();
					}
					dynamicCount.setCommentCount(dynamicCount.getCommentCount() - 1);
					updateFooter(this.comments);
					bindDynamic();
					broadcastDynamicChanged(dynamic);
					break;
				default:
					break;
			}
		} else {
			// The toast text is looked up by error code in Constants.ERROR_MESSAGES.
			ToastUtils.getInstance().showToast(context, Constants.ERROR_MESSAGES.get(code));
		}
	}

	private void updateFooter(List<Comments> commentList) {
		// The footer is added on the first response that reaches here, so it never appears before
		// comments have been requested.
		if (this.commentList.getFooterViewsCount() == 0) {
			addFooter();
		}
		// Exactly 10 items already counts as a full page, e.g. size 10 sets hasMore and size 9
		// clears it.
		if (commentList != null && commentList.size() >= 10) {
			hasMore = true;
			setFooterText("加载更多");
		} else {
			hasMore = false;
			if (commentList != null && commentList.size() > 0) {
				setFooterText("没有更多");
			} else {
				setFooterText("暂无评论");
			}
		}
		// Clickability follows hasMore, so the footer responds only when another page may exist.
		loadMoreView.setClickable(hasMore);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While the panel is visible, a touch outside anchorView's on-screen rectangle hides the
		// keyboard and collapses the panel. isAnimating keeps the following move events from
		// starting the collapse again.
		if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
			Rect rect = new Rect();
			anchorView.getGlobalVisibleRect(rect);
			int lastX = (int)event.getX();
			int lastY = (int)event.getY();

			if (!rect.contains(lastX, lastY) && !isAnimating) {
				isAnimating = true;
				inputMethodManager.hideSoftInputFromInputMethod(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				animatePanel(false, panelView);
			}
		}
		// The event is always passed on, so the touch that closes the panel still reaches the view
		// under it.
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Adapter over the activity's comments list; each row shows the commenter's avatar, name, time
	 * and text.
	 */
	class CommentAdapter extends ArrayAdapter<Comments> {
	    // The listeners split out of this class reach the enclosing activity through this field.
	    final ActivityDynamicDetail detail = ActivityDynamicDetail.this;


		private final int logoSize;

		public CommentAdapter(Context context, List<Comments> list) {
			super(context, 0, list);
			// Avatar size is read once per adapter and used to request a sized image URL for every
			// row.
			logoSize = (int)getResources().getDimension(R.dimen.dynamic_comment_user_logo);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// CommonViewHolder handles reuse of convertView, and the row's views are looked up
			// through it.
			CommonViewHolder holder = CommonViewHolder.getViewHolder(context, convertView,
					parent, R.layout.dynamic_detail_commnet_item_layout, position);

			ImageView headImage = (ImageView)holder.getView(R.id.headImage);
			TextView userName = (TextView)holder.getView(R.id.userName);
			TextView content = (TextView)holder.getView(R.id.content);
			TextView time = (TextView)holder.getView(R.id.time);

			Comments cmt = getItem(position);
			Buser buser = cmt.getBuser();
			Puser puser = cmt.getPuser();
			String headImageUrl = ImageHelper.getSpecifiedSizeImageUrl(puser.getHeadimg(),
					logoSize);

			ImageLoader.getInstance().displayImage(headImageUrl, headImage,
					ImageOptionsUtils.getRoundCornerImageOptions(getResources().getInteger(
							R.integer.dynamic_comment_list_headImage_radius)));
			userName.setText(puser.getNickname());
			time.setText(TimeUtils.formatDynamicListTime(cmt.getCrtime()));
			// A reply shows as author, "回复", target and "：" before the text, e.g. "A回复B：hi"; a
			// comment with no target shows its text alone.
			if (buser != null && puser != null) {
				content.setText(puser.getNickname() + "回复" + buser.getNickname() + "："
						+ cmt.getContent());
			} else {
				content.setText(cmt.getContent());
			}
			// Tapping an avatar hands that row's commenter to DetailUserClickListener.
			headImage.setOnClickListener(new DetailUserClickListener(this, puser));
			return holder.getConvertView();
		}

	}

	private void createFooter() {
		footerView = LayoutInflater.from(context).inflate(
				R.layout.view_list_footer_layout, null);

		// The footer row is full width and 30dp high.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 30.0F));

		footerView.setLayoutParams(params);
		loadMoreView = (TextView)footerView.findViewById(R.id.loadMore);
		// Routes footer clicks to onClick, which keys on R.id.loadMore.
		loadMoreView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.loadMore:
			if (hasMore) {
				showLoadingDialog();
				// page is incremented before the call, so the request asks for the next page; type
				// 103 appends it.
				loadComments(++page, 103);
			}
			break;
		case R.id.commentContainer:
			// A user who is not logged in gets the login dialog; a logged-in user gets the
			// keyboard with the default hint.
			if (!ActivityMain.isUserLogin()) {
				ActivityMain.showLoginDialog(this, "");
			} else {
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				editText.setHint("说点什么吧");
			}
			break;
		}
	}

	private void addFooter() {
		// The footer view is inflated once and reused.
		if (footerView == null) {
			createFooter();
		}
		commentList.addFooterView(footerView);
	}

	private void setFooterText(String text) {
		loadMoreView.setText(text);
	}

	/**
	 * 发送广播动态信息改变的广播
	 * 
	 * @param userDynamic 动态对象
	 */
	private void broadcastDynamicChanged(UserDynamic userDynamic) {
		if (userDynamic != null) {
			LogUtils.debug(tag, "send dynamic changed Boradcast");
			// Any receiver must listen for this action and read the post from the
			// "broadcast_send_data" extra.
			Intent intent = new Intent("broadcast_action_dynamic_changed");
			intent.putExtra("broadcast_send_data", userDynamic);
			sendBroadcast(intent);
		}
	}

}
