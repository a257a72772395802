/*
 * Handles a pick in the detail screen's list dialog for one comment. Whatever position was chosen,
 * it closes the dialog, shows the loading dialog and sends a request to remove that comment.
 */
package com.brivevex.tutu.ui.dynamic;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.Comments;
import com.brivevex.tutu.wigdet.ListDialog;

class DetailCommentDeleteListener implements ListDialog.PositionClickListener {

    final ActivityDynamicDetail detail;
    final Comments comments;

    DetailCommentDeleteListener(ActivityDynamicDetail detail, Comments comments) {
        this.detail    = detail;
        this.comments = comments;
    }

    @Override
    public void onPositionClick(int position) {
        // The position is only logged and does not change what happens next.
        com.brivevex.tutu.utils.LogUtils.error(detail.tag, "delete positon = " + position);
        detail.listDialog.dismiss();
        detail.showLoadingDialog();
        // The comment is identified by its DmId, and 104 and the detail screen are passed along
        // with the request.
        HttpUtils.getHttpUtils().removeComment(comments.getDmId(), 104, detail);
    }
}
