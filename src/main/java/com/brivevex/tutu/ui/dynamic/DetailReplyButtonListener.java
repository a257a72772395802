/*
 * Sends a reply to a comment from the detail screen's bottom input. Empty text only shows a
 * prompt; otherwise the loading dialog appears and the reply request goes out with the replied-to
 * user, the dynamic and the comment.
 */
package com.brivevex.tutu.ui.dynamic;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.Comments;
import com.brivevex.tutu.model.Puser;
import com.brivevex.tutu.ui.customeview.EditButtonView;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

class DetailReplyButtonListener implements EditButtonView.ReplyButtonListener {

    final ActivityDynamicDetail detail;
    /**
     * The user being replied to; its DmId is the first argument of the reply request.
     */
    final Puser puser;
    final Comments comments;

    DetailReplyButtonListener(ActivityDynamicDetail detail, Puser puser, Comments comments) {
        this.detail    = detail;
        this.puser    = puser;
        this.comments = comments;
    }

    @Override
    public void onButttonClick() {
        String content = detail.editBottomView.getContent();
        // StringUtils.isEmpty decides what counts as no content, and no request is sent in that
        // case.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.getInstance().showToast(detail.context, detail.getString(R.string.please_input_content));
        } else {
            detail.showLoadingDialog();
            // The arguments are, in order: the user's id, the typed text, the dynamic's id and the
            // comment's id, followed by 105 and the detail screen.
            HttpUtils.getHttpUtils().reply(puser.getDmId(), content, detail.dynamic.getDmId()
                    , comments.getDmId(), 105, detail);
        }
    }
}
