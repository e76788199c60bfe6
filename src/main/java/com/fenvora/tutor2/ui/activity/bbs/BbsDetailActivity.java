/*
 * Shows one forum topic passed in through Intent extras, loads its comments from the server, and
 * lets a logged-in user post either a top-level comment or a follow-up to an existing comment.
 * onCreate binds the views, then initData fills the header from the extras, then requestComment
 * fetches the comments, which doSuccess binds to the list. The shared fields commentType and
 * commentId decide which publish call commit makes. The reply button or the adapter's huiFuId
 * callback sets them. Each successful publish hides the input panel and reloads the list.
 */
package com.fenvora.tutor2.ui.activity.bbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.bbs.DownBBSConnentBean;
import com.fenvora.tutor2.module.bean.bbs.DownBBSDetailBean;
import com.fenvora.tutor2.module.bean.bbs.DownBbsPublishBean;
import com.fenvora.tutor2.module.bean.common.AdapterCommentInterface;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.sixin.PrivateLetterDetailActivity;
import com.fenvora.tutor2.ui.adapter.AdapterBBSComment;
import com.fenvora.tutor2.ui.widget.MyListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AdapterCommentInterface so the AdapterBBSComment built in doDetailSuccess, which is
 * given this activity, can report row actions back through huiFuId.
 */
public class BbsDetailActivity extends BaseActivity implements AdapterCommentInterface {
    String addTime;
    String usericon;
    String title;
    String userName;
    /**
     * Topic author's numeric id from the extras, -1 when absent; shown in the ID label and used as
     * the default private-letter target.
     */
    int userId;
    String info;
    /**
     * Topic id from the extras; -1 means it was not passed and makes initData close the screen. It
     * is sent as a string with every topic request and forwarded to the second-level comment
     * screen.
     */
    int id;
    private TextView bbsTitleTv;
    private Button commentBtn;
    TextView tv;
    ImageView avatarIv;
    TextView userNmae;
    TextView idTv;
    TextView timeTv;
    EditText commentEdt;
    Button commitBtn;

    ScrollView sc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_detail);
        // initView must come first because initData writes into the views it looks up, and
        // requestComment needs the id that initData reads.
        initView();
        initData();
        requestComment();

    }

    /**
     * Paging for the detail request and the top-level publish call; nothing in this class changes
     * them, so requests always ask for page 1 with size 10.
     */
    int pageNo = 1;
    int pageSize = 10;
    TextView noComment;

    private void initView() {
        titleTv = (TextView) this.findViewById(R.id.main_head_title);
        titleTv.setText("话题详情");
        backTv = (TextView) this.findViewById(R.id.main_head_back);
        backTv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(mOnClickListener);
        commentBtn = (Button) this.findViewById(R.id.bbs_detail_commit);
        commentBtn.setOnClickListener(mOnClickListener);
        bbsTitleTv = (TextView) this.findViewById(R.id.bbs_detail_title);
        tv = (TextView) this.findViewById(R.id.bbs_detail_content);
        noComment = (TextView) this.findViewById(R.id.no_comment);
        commentEdt = (EditText) this.findViewById(R.id.comment_content_edt);
        commitBtn = (Button) this.findViewById(R.id.bbs_detail_commit);
        commitBtn.setOnClickListener(mOnClickListener);
        huifu1 = (TextView) this.findViewById(R.id.huifu1);
        huifu1.setOnClickListener(mOnClickListener);

        // Comment input panel: the reply actions show it, and a publish hides it again.
        layoutCommit = (FrameLayout) this.findViewById(R.id.bbs_detail_commit_layout);
        listView = (MyListView) this.findViewById(R.id.me_comment_listview);

        avatarIv = (ImageView) this.findViewById(R.id.bbs_detail_avatar);
        sc = (ScrollView) this.findViewById(R.id.sc);
        userNmae = (TextView) this.findViewById(R.id.bbs_detail_username);
        idTv = (TextView) this.findViewById(R.id.bbs_detail_id);
        timeTv = (TextView) this.findViewById(R.id.bbs_detail_time);
        sixinTv = (TextView) this.findViewById(R.id.detail_sixin);
        sixinTv.setOnClickListener(mOnClickListener);

        share = (TextView) this.findViewById(R.id.main_head_right_tv);
        share.setText("分享");
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(mOnClickListener);

    }


    TextView share;

    private void initData() {
        title = getIntent().getStringExtra("title");
        userId = getIntent().getIntExtra("userId", -1);
        userName = getIntent().getStringExtra("userName");
        info = getIntent().getStringExtra("info");
        usericon = getIntent().getStringExtra("usericon");
        addTime = getIntent().getStringExtra("addTime");
        id = getIntent().getIntExtra("id", -1);
        String userType = getIntent().getStringExtra("userType");
        // Without a topic id nothing can be loaded, so the screen closes instead of showing an
        // empty header.
        if (id == -1) {
            finish();
        } else {
            // Private letters go to the topic author until a comment row's action changes the
            // target.
            currentId = userId;
            bbsTitleTv.setText(title);
            titleTv.setText("话题详情");
            tv.setText(info);
            userNmae.setText(userName);
            // The avatar is loaded only for a non-empty path, which is appended to the image base
            // address.
            if (usericon != null && !usericon.equals("")) {
                ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + usericon, avatarIv);
            }
            // The type string and numeric id are joined with no separator, e.g. "T" and 7 give "ID
            // :T7".
            idTv.setText("ID :" + userType + userId);
            commentEdt.setHint("回复   " + userName + ": 我来说两句");
            timeTv.setText(addTime);

        }

    }

    /**
     * Shows a progress dialog and requests the topic's comments. On success the list is cleared
     * before the new page is added, so a reload after publishing replaces the old rows instead of
     * duplicating them. On failure only the dialog closes and the previous rows stay.
     */
    private void requestComment() {
        showRequestDialog("获取详情信息");
        HttpRequestApi.http_bbs_detail(this, id + "", pageNo + "", pageSize + "", new NewHttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                closeDialog();
                DownBBSDetailBean bean = (DownBBSDetailBean) object;
                comments.clear();
                comments.addAll(bean.getComments());
                doDetailSuccess();
            }

            @Override
            public void onFail(int showMsgId, String content) {
                closeDialog();

            }
        });
    }


    AdapterBBSComment adapterComment;
    FrameLayout layoutCommit;

    /**
     * With no comments only the placeholder is shown. Otherwise a new adapter is built over the
     * shared list on each call and the placeholder is hidden.
     */
    public void doDetailSuccess() {
        if (comments.size() < 1) {
            noComment.setVisibility(View.VISIBLE);
        } else {
            noComment.setVisibility(View.GONE);
            adapterComment = new AdapterBBSComment(comments, this);
            listView.setAdapter(adapterComment);
        }

    }

    List<DownBBSConnentBean> comments = new ArrayList<>();
    MyListView listView;


    /**
     * Sends the typed text as a comment. If the user is not logged in, it opens the login screen
     * instead. Empty text gets a toast. The poster id is the cached numeric id prefixed by user
     * type, e.g. type 2 with id 15 gives "I15". Any type other than 1 or 2 returns silently before
     * the progress dialog appears.
     */
    public void commit() {
        if (!appContext.isLogin()) {
            Intent intent = new Intent(this, LoginRegisterActivity.class);
            startActivity(intent);
        } else {
            int type = -1;
            int userId = -1;
            String userid = "";
            String contentInfo = commentEdt.getText().toString();
            if (StringUtils.isEmpty(contentInfo)) {
                Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            } else {
                type = appContext.getProCacheInt("login_person_user_type");
                userId = appContext.getProCacheInt("login_person_userId");
                if (type == 1) {
                    userid = "U" + userId;
                } else if (type == 2) {
                    userid = "I" + userId;
                } else {
                    return;
                }
                showRequestDialog("正在发表");
                // Mode 2 is set only by zhuiJiaComment and posts a follow-up under commentId. Any
                // other mode posts a top-level comment on the topic.
                if (commentType == 2) {
                    HttpRequestApi.http_bbs_publish_zhuijia(this, id + "", contentInfo, commentId, userid, new NewHttpCallBack() {

                        @Override
                        public void onSuccess(Object object) {
                            Toast.makeText(BbsDetailActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            closeDialog();
                            layoutCommit.setVisibility(View.GONE);
                            // Reloading after success shows the new follow-up in the list.
                            requestComment();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            closeDialog();
                            Toast.makeText(BbsDetailActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    HttpRequestApi.http_bbs_comment_pub(this, id + "", contentInfo, userid, pageNo + "", pageSize + "", new NewHttpCallBack() {

                        @Override
                        public void onSuccess(Object object) {
                            Toast.makeText(BbsDetailActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            closeDialog();
                            layoutCommit.setVisibility(View.GONE);
                            requestComment();
                            // The response's share flag equal to 1 triggers an extra message
                            // dialog on top of the toast.
                            DownBbsPublishBean bean = (DownBbsPublishBean) object;
                            if (bean.getShare() == 1) {
                                showMessageDialog("回复成功，系统奖励2宝币");

                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            closeDialog();
                            layoutCommit.setVisibility(View.GONE);
                            Toast.makeText(BbsDetailActivity.this, "发布失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        }
    }

    public void doPubSuccess() {

    }

    /**
     * One listener serves the reply, private-letter, publish, back and share controls and
     * dispatches on the clicked view's id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.huifu1:
                    UIHelper.hideSoftInput(v);
                    // Resets to a top-level reply aimed at the topic author, undoing any follow-up
                    // mode or private-letter target left by a comment row's action.
                    commentType = 1;
                    currentId = userId;
                    layoutCommit.setVisibility(View.VISIBLE);
                    commentEdt.setHint("回复   " + userName + ":");
                    break;
                case R.id.detail_sixin:
                    // Uses currentId, so the letter goes to whoever the latest reply action
                    // targeted.
                    toSixin(currentId + "", userName);
                    break;
                case R.id.bbs_detail_commit:
                    UIHelper.hideSoftInput(v);
                    commit();
                    break;
                case R.id.main_head_back:

                    finish();
                    break;
                case R.id.main_head_right_tv:
                    share();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * 1 = top-level comment on the topic, 2 = follow-up to the comment in commentId. It starts at
     * 1, so publish makes a top-level comment until a row action switches it.
     */
    int commentType = 1;
    int currentId;
    TextView huifu1;
    TextView sixinTv;
    String commentId = "";


    /**
     * Switches the input to follow-up mode for one comment. This happens only when the cached
     * login type is 1 or 2; a missing (-1) or other type leaves the mode unchanged. It stores the
     * comment id read by commit, scrolls to the top where the input sits, and names the replied-to
     * user in the hint.
     */
    private void zhuiJiaComment(String id, String comentId, String userName) {
        int userType = appContext.getProCacheInt("login_person_user_type");
        int userId = appContext.getProCacheInt("login_person_userId");
        String userid;
        if (userType != -1) {
            if (userType == 1) {
                userid = "U" + userId;
            } else if (userType == 2) {
                userid = "I" + userId;
            } else {
                return;
            }
            commentType = 2;
            commentId = comentId;
            sc.scrollTo(0, 0);
            commentEdt.setHint("回复   " + userName + ":");
        }
    }

    private void searchZhuiPing(String bbsId, String comentId) {
        showRequestDialog("正在查看追评");
        HttpRequestApi.http_bbs_publish_zhuijia_list(this, bbsId + "", comentId, "1", "10", new NewHttpCallBack() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFail(int showMsgId, String content) {

            }
        });
    }

    /**
     * Called by the comment adapter. Type 1 starts a follow-up and shows the input panel, 2 opens
     * the second-level comment list, and 3 opens a private letter to the given id. Other types are
     * ignored.
     */
    @Override
    public void huiFuId(int type, int id, int commentId, String userName) {
        if (type == 1) {
            zhuiJiaComment(id + "", commentId + "", userName);
            layoutCommit.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            toCommentTwo(commentId);
        } else if (type == 3) {
            toSixin(id + "", userName);
        }

    }

    /**
     * Passes this activity's topic id together with the tapped comment's id.
     */
    public void toCommentTwo(int commentId) {
        // 二级评论
        Intent intent = new Intent(this, BBSCommentListAct.class);
        intent.putExtra("id", id);
        intent.putExtra("comment_id", commentId);
        startActivity(intent);
    }


    /**
     * Logged-out users are sent to login with afterLoginTo 3 and the recipient extras, so the
     * login screen has what it needs to continue to the letter. Logged-in users of type 2 only get
     * a toast. All others open the private-letter screen directly.
     */
    public void toSixin(String toId, String toName) {
        if (!appContext.isLogin()) {
            Intent intent = new Intent(this, LoginRegisterActivity.class);
            intent.putExtra("afterLoginTo", 3);
            intent.putExtra("toId", toId);
            intent.putExtra("toName", toName);
            intent.putExtra("isLoadMsgId", true);
            startActivity(intent);
        } else {
            if (appContext.getProCacheInt("login_person_user_type") == 2) {
                Toast.makeText(this, "此功能机构用户暂不支持机构用户，如需要此预定，请用个人账户登录", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, PrivateLetterDetailActivity.class);
                intent.putExtra("toId", toId);
                intent.putExtra("toName", toName);
                intent.putExtra("isLoadMsgId", true);
                startActivity(intent);
            }
        }
    }


    /**
     * Fires a POST with the topic id and type 0 without waiting for its result, then opens the
     * share sheet with title and content joined into the share text.
     */
    public void share() {
        // 分享话题给好友
        String Url = HttpConst.BASE_URL + "community/upd_shment";
        RequestParams params = new RequestParams();
        params.put("id", id + "");
        params.put("type", Integer.valueOf(0));
        Http.post(Url, new BaseAsyncHttpResponseHandler(), params);
        Util.umengShare(appContext,this,title+","+info+"。【佳教宝】各大APP Store均有下载，官方下载地址：http://www.app-download.example","", 0);
    }

    /**
     * show() runs before setContentView, so the custom layout replaces the dialog's own content
     * once it exists. The message view and OK button are then looked up in that window.
     */
    @Override
    public void showMessageDialog(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alert_dialog_layout);
        TextView messageTv = (TextView) window.findViewById(R.id.message);
        messageTv.setText(message);

        Button okBtn = (Button) window.findViewById(R.id.btn1);
        okBtn.setText("确定");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
