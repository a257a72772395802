/*
 * Lists the phone contacts who already have accounts, so the user can follow them, and keeps the
 * remaining contacts for inviting. On first use a preference flag is unset, so a consent dialog is
 * shown and its listener gets this fragment. Once the flag is set, a Handler waits 500 ms and then
 * starts ContactsLoadTask. A successful response with request code 1 sets the flag and adds the
 * returned users to friendUsers. It then drops users already followed, labels users whose phone
 * number matches a contact, removes matched contacts from localContacts, and refreshes the title
 * counts and adapters. Both adapters read friendUsers and localContacts directly, so changes to
 * those lists appear only after notifyDataSetChanged.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.CatergoryTag;
import com.brivevex.tutu.model.Contact;
import com.brivevex.tutu.model.IndustryCatergory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserRegion;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录好友
 */
public class FragmentAddContactsFriends extends FragmentBase implements Handler.Callback {

    private ListView contactListView;

    private View beingAddedContainer;
    private TextView beingAddedTitleView;
    private TextView localContactsTitleView;

    /**
     * Users returned by the server, minus those already followed. UserAdapter renders this list as
     * it stands.
     */
    List<User> friendUsers;
    /**
     * Contacts still to be invited. A contact whose number equals a returned user's number is
     * removed in onNetworkResponse.
     */
    List<Contact> localContacts;

    boolean contactsLoaded;
    // True while a follow or unfollow request is on its way; the follow buttons wait for it.
    boolean isUploading;

    /**
     * Created only when the upload flag is already set. Its delayed message reaches handleMessage,
     * which starts the upload.
     */
    private Handler handler2;
    /**
     * Request code that onNetworkResponse matches before it processes the user list.
     */
    private final int requestType = 1;
    private UserAdapter userAdapter;

    /**
     * Both lists start empty, so the adapters report zero rows until a response arrives.
     */
    public FragmentAddContactsFriends() {
        friendUsers = new ArrayList<>();
        localContacts = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_add_contacts_friends, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contactListView = (ListView) contentView.findViewById(R.id.listView);
        beingAddedTitleView = (TextView) contentView.findViewById(R.id.beingAddedFriendsTitleView);
        beingAddedContainer = contentView.findViewById(R.id.beingAddedFriendsContainer);
        // The adapter is attached before any data exists and shows rows once onNetworkResponse
        // fills friendUsers.
        userAdapter = new UserAdapter();
        contactListView.setAdapter(userAdapter);

        /*
        * 是否已经上传过手机号
        * */
        SharedPreferences preferences = activity.getSharedPreferences("contactsAccessed", Context.MODE_PRIVATE);
        // The flag defaults to false and is set to true only after a successful response for
        // requestType. Until then, every visit shows the dialog.
        final boolean contactUploaded = preferences.getBoolean("contactsUpload", false);
        if (!contactUploaded) {
            // Both dialog buttons share one listener, which is given this fragment.
            ContactsDialogClickListener clickListener = new ContactsDialogClickListener(this);
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("应用需要访问你的通讯录，仅使用特征码识别用户，不会保存你的通讯录内容。")
                    .setPositiveButton("确定", clickListener)
                    .setNegativeButton("取消", clickListener)
                    .create().show();
        } else {
            // 刷新好友
            handler2 = new Handler(this);
            // The message's what value is never read; any message delivered here triggers
            // uploadContacts.
            handler2.sendEmptyMessageDelayed(0, 500);
        }
    }

    ContactAdapter contactAdapter;

    @Override
    public boolean handleMessage(Message msg) {
        // The message contents are ignored; each delivery starts one upload.
        uploadContacts();
        return true;
    }

    /**
     * 上传通讯录信息获取好友
     */
    final void uploadContacts() {
        // Each call starts a new task instance with this fragment.
        new ContactsLoadTask(this).execute();
    }

    /**
     * Joins every contact number with commas. Contacts "111" and "222" give "111,222"; no contacts
     * gives an empty result.
     */
    final String getPhoneNumbers() {
        StringBuffer param = new StringBuffer();
        for (Contact contact : localContacts) {
            param.append(contact.getPhoneNumber() + ",");
        }
        if (param.length() > 0) {
            // Removes the trailing comma. The length check is needed because delete(-1, 0) on an
            // empty buffer would throw StringIndexOutOfBoundsException.
            param.delete(param.length() - 1, param.length());
        }
        return param.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setToolbarMiddleTitle("通讯录好友");
    }

    @Override
    public void onNetworkResponse(final int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // Code 0 means success. Any other code is looked up in Constants.CODE_MESSAGES for both
        // the log line and the toast.
        int code = result.getCode();
        if (code == 0) {
            switch (requestCode) {
                case requestType:
                    if (activity == null && friendUsers != null) return;
                    // Storing the flag makes later visits skip the consent dialog and go straight
                    // to the delayed upload.
                    final SharedPreferences preferences = activity.getSharedPreferences("contactsAccessed", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("contactsUpload", true);
                    editor.apply();
                    // A missing "users" list is treated as empty.
                    List<User> users = result.getObjectList(result.getObjectString("users"), User.class);
                    if (users == null) {
                        users = new ArrayList<>();
                    }
                    // Results are appended, not replaced, so users from an earlier response stay
                    // in the list.
                    friendUsers.addAll(users);

                    List<Contact> removeList = new ArrayList<>();
                    List<User> removeUserList = new ArrayList<>();
                    if (friendUsers.size() > 0) {
                        for (int i = 0; i < friendUsers.size(); i++) {
                            User friend = friendUsers.get(i);
                            // region 不显示的关注用户
                            if (friend.getIsFollower()) {
                                removeUserList.add(friendUsers.get(i));
                            }
                            // endregion
                            for (int j = 0; j < localContacts.size(); j++) {
                                Contact contact = localContacts.get(j);
                                String contactPhone = contact.getPhoneNumber();
                                String friendPhone = friendUsers.get(i).getMphonenum();
                                // Plain string equality, so the same number written in a different
                                // format does not match.
                                if (contactPhone.equals(friendPhone)) {
                                    friendUsers.get(i).setNameInLocalContacts(contact.getName());
                                    removeList.add(contact);
                                }
                            }
                        }
                        LogUtils.i(tag, "已经有的好友： " + removeUserList.size());
                        // Matching ran before this removal, so a contact matched by an
                        // already-followed user also leaves the invite list.
                        friendUsers.removeAll(removeUserList);
                        localContacts.removeAll(removeList);
                        contactAdapter.notifyDataSetChanged();
                        localContactsTitleView = (TextView) contentView.findViewById(R.id.localContactsTitleView);
                        // With 3 contacts left unmatched, this reads "3个好友待邀请".
                        localContactsTitleView.setText(localContacts.size() + "个好友待邀请");
                        beingAddedContainer.setVisibility(View.VISIBLE);
                    } else {
                        // Reached only when neither this response nor an earlier one produced any
                        // user.
                        beingAddedContainer.setVisibility(View.GONE);
                    }
                    // The count comes after followed users have been removed.
                    beingAddedTitleView.setText(friendUsers.size() + "个好友待添加");
                    userAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            LogUtils.e(tag, Constants.CODE_MESSAGES.get(code));
            ToastUtils.getInstance().showToast(activity, Constants.CODE_MESSAGES.get(code), 1);
        }
        // Runs on both the success and error branches.
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is handled. It returns to previousFragment when there is
        // one; otherwise the base class handles it.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment!=null){
                    showFragment(previousFragment,true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    /**
     * Renders friendUsers rows with avatar, nickname, tags, contact name with distance, and a
     * follow toggle.
     */
    class UserAdapter extends BaseAdapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentAddContactsFriends fragment = FragmentAddContactsFriends.this;

        @Override
        public int getCount() {
            return friendUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return friendUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it changes when rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // For an out-of-range or null entry, returns a freshly inflated row with no data
            // bound.
            if (friendUsers == null || position >= friendUsers.size() || friendUsers.get(position) == null) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_add_contacts_friends_item,
                        parent, false);

            }
            UserViewHolder viewHolder;
            User user = friendUsers.get(position);
            // New views get a holder stored as their tag; recycled views reuse the holder, so
            // lookups happen once per view.
            if (convertView == null) {
                viewHolder = new UserViewHolder();
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_add_contacts_friends_item, parent, false);

                viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.nicknameView);
                viewHolder.femaleTagView = convertView.findViewById(R.id.femaleTagView);
                viewHolder.maleTagView = convertView.findViewById(R.id.maleTagView);
                viewHolder.serviceTagView = (TextView) convertView.findViewById(R.id.serviceTagView);
                viewHolder.introductionView = (TextView) convertView.findViewById(R.id.introdutionView);
                viewHolder.followButton = (Button) convertView.findViewById(R.id.followBtn);
                viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.headImageView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (UserViewHolder) convertView.getTag();
            }

            final ImageView imageView = viewHolder.headImageView;
            String imagePath = user.getHeadimg();
            String buildPath = imagePath + getString(R.string.headImageSuffix);
            // Loads the avatar with corner rounding 10, into the recycled ImageView of this row.
            ImageLoader.getInstance().displayImage(buildPath, imageView, ImageOptionsUtils.getRoundCornerImageOptions(10));

            viewHolder.nicknameView.setText(user.getNickname());
            // Type 1 users show a sex tag and hide the service tag. All other types hide both sex
            // tags and may show a category tag.
            if (user.getUserType() == 1) {
                viewHolder.serviceTagView.setVisibility(View.GONE);
                if (user.getSex() != null) {
                    // Sex 0 shows the female tag, and any other non-null value shows the male tag.
                    if (user.getSex() == 0) {
                        viewHolder.femaleTagView.setVisibility(View.VISIBLE);
                        viewHolder.maleTagView.setVisibility(View.GONE);
                    } else {
                        viewHolder.femaleTagView.setVisibility(View.GONE);
                        viewHolder.maleTagView.setVisibility(View.VISIBLE);
                    }
                }
                if (StringUtils.isEmpty(user.getSignat())) {
                    getString(R.string.no_sinature);
                }
            } else {
                viewHolder.serviceTagView.setVisibility(View.VISIBLE);
                viewHolder.femaleTagView.setVisibility(View.GONE);
                viewHolder.maleTagView.setVisibility(View.GONE);
                // 商家分类和所在地区
                List<IndustryCatergory> industryCatergories = user.getCategorys();
                // 商家没有行业分类则隐藏标签
                viewHolder.serviceTagView.setVisibility(View.GONE);
                // The category tag becomes visible only when the first industry's first category
                // has a non-empty name; otherwise the GONE set above stays.
                if (industryCatergories != null && industryCatergories.size() > 0 && industryCatergories.get(0) != null) {
                    List<CatergoryTag> catergoryTags = industryCatergories.get(0).getCategoryList();
                    if (catergoryTags != null && catergoryTags.size() > 0 && catergoryTags.get(0) != null) {
                        String categoryName = catergoryTags.get(0).getName();
                        if (StringUtils.isEmpty(categoryName)) {
                            viewHolder.serviceTagView.setVisibility(View.GONE);
                        } else {
                            viewHolder.serviceTagView.setVisibility(View.VISIBLE);
                            viewHolder.serviceTagView.setText(categoryName);
                        }
                    }
                }

                UserRegion userRegion = user.getUserRegion();
                getString(R.string.noSellerAddress);
                if (userRegion != null) {
                    String address = userRegion.getRegion();
                    String addressDetail = userRegion.getAddress();
                    if (!StringUtils.isEmpty(address) && !StringUtils.isEmpty(addressDetail)) {
                        address += addressDetail;
                    }
                }
            }
            String newDis = StringUtils.m2KM(user.getDis());
            String nameInLocal = user.getNameInLocalContacts();
            if (StringUtils.isEmpty(nameInLocal)) {
                nameInLocal = "";
            }
            // Contact name "A" with distance text "D" gives "A[D]". With no contact name it gives
            // "[D]".
            String introdution = nameInLocal + "[" + newDis + "]";
            SpannableStringBuilder builder = new SpannableStringBuilder(introdution);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // The span starts just after '[' and ends just before ']', so only the distance is
            // red. For "A[D]" that is start 2, end 3, covering "D".
            builder.setSpan(redSpan, nameInLocal.length() + 1, introdution.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.introductionView.setText(builder);

            final Button followButton = viewHolder.followButton;
            // The label reflects the user's current follow state.
            updateFollowButton(user.getIsFollower(), followButton);
            // The callback and listener are rebuilt on every bind, so a recycled row acts on the
            // user and position it now shows.
            final FollowResponseCallback callback = new FollowResponseCallback(this, position, user, followButton);
            viewHolder.followButton.setOnClickListener(new FollowClickListener(this, user, followButton, position, callback));
            return convertView;
        }

        /*
        * 更新用户关注页面按钮
        * */
        final void updateFollowButton(boolean isFollower, Button followButton) {
            if (isFollower) {
                followButton.setText("取消关注");
            } else {
                followButton.setText("关注");
            }
        }

        class UserViewHolder {
            ImageView headImageView;
            TextView nicknameView;
            View maleTagView;
            View femaleTagView;
            TextView serviceTagView;
            TextView introductionView;
            Button followButton;
        }
    }

    /**
     * Renders localContacts rows with the contact name and an invite button.
     */
    class ContactAdapter extends BaseAdapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentAddContactsFriends fragment = FragmentAddContactsFriends.this;


        @Override
        public int getCount() {
            return localContacts.size();
        }

        @Override
        public Object getItem(int position) {
            return localContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactHolder holder;
            if (convertView == null) {
                // Inflated without a parent, so the layout's root parameters are not applied from
                // the list.
                convertView = View.inflate(activity, R.layout.fragment_invite_contact_friend, null);
                holder = new ContactHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.contactNameView);
                holder.inviteButton = (Button) convertView.findViewById(R.id.inviteBtn);
                convertView.setTag(holder);
            } else {
                holder = (ContactHolder) convertView.getTag();
            }
            final Contact contact = localContacts.get(position);
            holder.nameView.setText(contact.getName());
            // Rebound on every bind, so a recycled row invites the contact it currently shows.
            holder.inviteButton.setOnClickListener(new InviteSmsClickListener(this, contact));
            return convertView;
        }

        class ContactHolder {
            TextView nameView;
            Button inviteButton;
        }
    }
}
