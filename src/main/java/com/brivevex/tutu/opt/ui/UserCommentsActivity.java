/*
 * Screen for rating an order and leaving a comment. onCreate shows a loading dialog, asks the
 * server for the tag labels, then binds views and listeners. onRequestSuccess tells responses
 * apart by request path: the label list fills the tag layout, and a successful submit shows a
 * brief dialog, posts an OrderCommentEvent and closes the screen after a second. The package-level
 * fields are the state that the listener classes built in bindListeners get through the activity
 * they are given.
 */
package com.brivevex.tutu.opt.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.eventbus.OrderCommentEvent;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.model.request.ReqUserComObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.model.response.ResTagObj;
import com.brivevex.tutu.opt.adapter.TagAdapter;
import com.brivevex.tutu.opt.utils.FlowTagLayout;
import com.brivevex.tutu.opt.utils.RatingBarEX;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.ui.customeview.RoundedTextView;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.StorageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class UserCommentsActivity extends ActivityBaseCompat{

    private ImageView storeIcon;
    private TextView storeName;
    RatingBarEX ratingBar;
    ImageView addTagsIcon;
    EditText commentsInput;
    TextView scoreText;
    TextView userTagText;
    private Button commitButton;
    RoundedTextView deleteButton;
    private FlowTagLayout tagLayout;
    private TagAdapter<String> tagAdapter;
    /**
     * Created in onCreate before any request is sent; its responses come back through
     * onRequestSuccess and onRequestError.
     */
    HttpRequest apiRequester;
    private List<ResTagObj> tagList;
    private List<String> tagNames;
    /**
     * A fresh request object is made in bindViews for the listeners to fill before submitting.
     */
    ReqUserComObj commentRequest;
    LoginUser loginUser;
    /**
     * Taken from the "orderId" intent extra; it is null when the extra is absent.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comments);
        toolbar().setTitle("评价");
        apiRequester = new HttpRequest(this);
        showLoadingDialog();
        ReqObj reqObj = new ReqObj();
        // The request path also serves as the reqFlag that onRequestSuccess switches on, so the
        // two strings must match.
        apiRequester.POST("v1.0/apppraisal/getAppraisalLabel", reqObj);

        LogUtils.debug("order_intent",getIntent().toString());

        orderId = getIntent().getStringExtra("orderId");
        bindViews();
        bindListeners();
        // The emoji filter is added after bindViews, since commentsInput is only set there.
        commentsInput.addTextChangedListener(new CommentEmojiFilterWatcher(this));
    }

    @Override
    public void onRequestSuccess(String reqFlag, ResObj obj, boolean isValid) {
        super.onRequestSuccess(reqFlag, obj, isValid);
        // The loading dialog is dismissed for every successful response, whatever its code or
        // path.
        dissmissLoadingDialog();
        // A non-zero code is ignored here, so neither the tags nor the submit result are acted on.
        if(obj.getCode() == 0){
            switch(reqFlag){
                case "v1.0/apppraisal/getAppraisalLabel":
                    // The data is accepted only as a List; its elements are read as ResTagObj, and
                    // their key values become the tag names in the same order.
                    if(obj.getData() instanceof List){
                        tagList = (List)obj.getData();
                        tagNames = new ArrayList<>();
                        for(int i = 0; i < tagList.size(); i++){
                            ResTagObj tagObj = tagList.get(i);
                            tagNames.add(tagObj.getKeyValue());
                        }
                        if(tagNames!=null)
                            tagAdapter.onlyAddAll(tagNames);
                    }
                    break;
                case "v1.0/apppraisal/subAppraisal":
                    View dialogContent = LayoutInflater.from(this).inflate(R.layout.layout_dialog_commit_comments_successed,null);
                    Dialog dialog = new Dialog(this);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    // FEATURE_NO_TITLE is requested before the content view is set, as Window
                    // requires; the transparent background leaves only the inflated layout
                    // visible.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.getWindow().setContentView(dialogContent);
                    dialog.show();

                    OrderCommentEvent event = new OrderCommentEvent();

                    // Subscribers to the default EventBus learn that the order's comment was
                    // submitted.
                    EventBus.getDefault().post(event);

                    Timer timer = new Timer();

                    // After 1000 ms the task gets the dialog and the timer it runs on, and closes
                    // the screen.
                    timer.schedule(new DismissAndFinishTask(this,dialog,timer), 1000);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String reqFlag, int status, String error) {
        super.onRequestError(reqFlag, status, error);
    }

    /**
     * Returns the stored login user, or null when nothing is stored or parsing fails.
     */
    private LoginUser loadLoginUser(){
        String loginStr = StorageUtils.getStringFromInternalStorage("loginUser");
        LoginUser loginUser = null;
        if(StringUtils.isEmpty(loginStr)){
            return loginUser;
        }
        try{
            loginUser = JSON.parseObject(loginStr,LoginUser.class);
        }catch (Exception pe){
            CrashReporter.postCatchedException(new Throwable(pe.getMessage()));
        }
        return loginUser;
    }

    private void bindViews(){
        storeIcon = (ImageView)findViewById(R.id.iv_storeIcon);
        storeName = (TextView)findViewById(R.id.tv_storeName);
        ratingBar = (RatingBarEX)findViewById(R.id.ratingBar);
        addTagsIcon = (ImageView)findViewById(R.id.iv_addTags);
        commentsInput = (EditText)findViewById(R.id.et_comments);
        scoreText = (TextView)findViewById(R.id.tv_score);
        userTagText = (TextView)findViewById(R.id.tv_user_tag);
        commitButton = (Button)findViewById(R.id.btn_commitComments);
        deleteButton = (RoundedTextView)findViewById(R.id.rtv_delete);

        // Store name and image come from the "sellerName" and "sellerImg" extras of the launching
        // intent.
        storeName.setText(getIntent().getStringExtra("sellerName"));
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("sellerImg"), storeIcon);
        tagLayout = (FlowTagLayout)findViewById(R.id.ftl_commments_tags);
        tagAdapter = new TagAdapter<>(this);
        tagLayout.setTagCheckedMode(2);
        // The adapter is attached empty; the tag names are added when the label response arrives.
        tagLayout.setAdapter(tagAdapter);
        loginUser = loadLoginUser();

        commentRequest = new ReqUserComObj();
    }

    private void bindListeners(){
        // Each listener gets this activity and works through its fields, such as commentRequest,
        // loginUser and orderId.
        ratingBar.setOnRatingBarChangeListener(new CommentRatingChangeListener(this));
        tagLayout.setOnTagSelectListener(new CommentTagSelectListener(this));
        addTagsIcon.setOnClickListener(new AddTagDialogClickListener(this));
        userTagText.setOnClickListener(new RemoveTagDialogClickListener(this));
        commentsInput.setOnEditorActionListener(new CommentEnterKeyListener(this));
        commitButton.setOnClickListener(new SubmitCommentClickListener(this));
    }
}
