/*
 * Binds one ResCommentInfoObj to each comment row. The first appraisal message fills the avatar,
 * user name, text and formatted date. The order level sets the rating bar, and the user tag is
 * shown or hidden depending on its value.
 */
package com.brivevex.tutu.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.response.ResCommentInfoObj;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.wigdet.ViewShowPrises;

import java.util.List;

public class CommentAdapter extends BaseViewAdapter{
    private final ViewShowPrises showPrises;

    public CommentAdapter(Context context, List list, int layoutResId, ViewShowPrises showPrises) {
        super(context, list, layoutResId);
        this.showPrises = showPrises;
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        ResCommentInfoObj commentInfoObj = (ResCommentInfoObj) item;
        // Only the first message is used. With a null or empty message list, this call leaves the
        // avatar, name, content and date views unchanged.
        if (commentInfoObj.getAppraisalMsgs() != null && commentInfoObj.getAppraisalMsgs().size() > 0) {
            helper.setImageURI(R.id.iv_userIcon,commentInfoObj.getAppraisalMsgs().get(0).getImgs())
                    .setText(R.id.tv_userName,commentInfoObj.getAppraisalMsgs().get(0).getUserName())
                    .setText(R.id.tv_commentsContent,commentInfoObj.getAppraisalMsgs().get(0).getMessage())
                    .setText(R.id.tv_commentDate, TimeUtils.format(commentInfoObj.getAppraisalMsgs().get(0).getMsgDate()));
        }
        // The rating is set for every item, whether or not it has messages.
        helper.setRating(R.id.ratingBar_user,commentInfoObj.getOrderLevel());
        // The tag is hidden with code 3 when it is empty or equals the literal text (null).
        // Otherwise it is shown with code 1 and filled with the tag text.
        if (commentInfoObj == null || TextUtils.isEmpty(commentInfoObj.getUsertag()) || commentInfoObj.getUsertag().equals("(null)")) {
            helper.setVisibility(R.id.tv_userTag, 3);
        } else {
            helper.setVisibility(R.id.tv_userTag, 1)
                    .setText(R.id.tv_userTag,commentInfoObj.getUsertag());
        }
    }
}
