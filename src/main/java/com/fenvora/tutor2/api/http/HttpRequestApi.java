/*
 * Wraps each server endpoint in a static method that builds the request parameters, sends the call
 * through Http with an anonymous BaseAsyncHttpResponseHandler, parses the response body into a
 * bean with the matching parser, and reports the outcome to the caller's callback. Parameters come
 * from explicit RequestParams, from values appended to a query string, or from setParams, which
 * copies an upload bean's getter values by reflection. Most success paths go through doCallBack,
 * which sends a state code of 0 to onSuccess and any other code to onFail with a message. Most
 * failure paths turn the handler's error into code 998 or 999. A few methods also write response
 * data into the application object's cache, and postUserShow performs a blocking multipart upload
 * and returns the response text.
 */
package com.fenvora.tutor2.api.http;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.fenvora.tutor2.api.http.parse.BaseParse;
import com.fenvora.tutor2.api.http.parse.baobi.BaobiParse;
import com.fenvora.tutor2.api.http.parse.baobi.DownBaobiGoodListBean;
import com.fenvora.tutor2.api.http.parse.bbs.BBSParse;
import com.fenvora.tutor2.api.http.parse.common.HttpCommonParse;
import com.fenvora.tutor2.api.http.parse.loginregister.PersonLoginParse;
import com.fenvora.tutor2.api.http.parse.more.MoreParse;
import com.fenvora.tutor2.api.http.parse.order.OrderParse;
import com.fenvora.tutor2.api.http.parse.org.OrgParse;
import com.fenvora.tutor2.api.http.parse.publish.PublishParser;
import com.fenvora.tutor2.api.http.parse.school.ShoolParse;
import com.fenvora.tutor2.api.http.parse.sixin.SiXinParse;
import com.fenvora.tutor2.api.http.parse.teacher.TeacherParse;
import com.fenvora.tutor2.api.http.parse.user.UserParse;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.ImageUtil;
import com.fenvora.tutor2.imagechoose.CustomMultipartEntity;
import com.fenvora.tutor2.imagechoose.HttpClientUtil;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.baobi.DownCommitbean;
import com.fenvora.tutor2.module.bean.bbs.DownBBSDetailBean;
import com.fenvora.tutor2.module.bean.bbs.DownBBSSearchListBean;
import com.fenvora.tutor2.module.bean.bbs.DownBbsPublishBean;
import com.fenvora.tutor2.module.bean.bbs.DownBbsZhuijiaAllBean;
import com.fenvora.tutor2.module.bean.bbs.DownListTypeAllBean;
import com.fenvora.tutor2.module.bean.bbs.DownMyBbsAllBean;
import com.fenvora.tutor2.module.bean.common.DownIndexAll;
import com.fenvora.tutor2.module.bean.common.UpIndexBean;
import com.fenvora.tutor2.module.bean.me.PersonLoginBean;
import com.fenvora.tutor2.module.bean.more.MoreCheckUpdateBean;
import com.fenvora.tutor2.module.bean.order.DownListAllBean;
import com.fenvora.tutor2.module.bean.order.DownOrderCommitBean;
import com.fenvora.tutor2.module.bean.order.DownSuspendReasonList;
import com.fenvora.tutor2.module.bean.organization.DowmOrgKeySearchAllBean;
import com.fenvora.tutor2.module.bean.organization.DownCommonListAllBean;
import com.fenvora.tutor2.module.bean.organization.DownMyOrgBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgCerAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgDetailAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgIndexAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgLessonDetailBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgLessonListAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgListByTypeBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgPublishListAllBean;
import com.fenvora.tutor2.module.bean.organization.UpAddBean;
import com.fenvora.tutor2.module.bean.organization.UpLessonDetailBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgAddJiaoxueBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgBaseIndex;
import com.fenvora.tutor2.module.bean.organization.UpOrgDetailBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgKeySearch;
import com.fenvora.tutor2.module.bean.organization.UpOrgLessonDetailBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgLessonList;
import com.fenvora.tutor2.module.bean.publish.DownOrgpublishDetail;
import com.fenvora.tutor2.module.bean.publish.DownPublishDetailBean;
import com.fenvora.tutor2.module.bean.publish.DownPublishListBean;
import com.fenvora.tutor2.module.bean.school.DownSchoolAllBean;
import com.fenvora.tutor2.module.bean.sixin.PrivateLetterInfoResult;
import com.fenvora.tutor2.module.bean.sixin.PrivateLetterUserInfoResult;
import com.fenvora.tutor2.module.bean.sixin.ResultInfo;
import com.fenvora.tutor2.module.bean.teacherstu.DownTeacherDetailBean;
import com.fenvora.tutor2.module.bean.teacherstu.DownTeacherListBean;
import com.fenvora.tutor2.module.bean.teacherstu.TeacherListBean;
import com.fenvora.tutor2.module.bean.teacherstu.UpTeacherPublish;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.module.bean.user.DownIndexMeBean;
import com.fenvora.tutor2.module.bean.user.DownInfoBean;
import com.fenvora.tutor2.module.bean.user.DownLoginBean;
import com.fenvora.tutor2.module.bean.user.DownMyGuanzhuList;
import com.fenvora.tutor2.module.bean.user.DownOrgLoginBean;
import com.fenvora.tutor2.module.bean.user.DownRegisterBean;
import com.fenvora.tutor2.module.bean.user.UpLoginBean;
import com.fenvora.tutor2.module.bean.user.UpOrgLoginBean;
import com.fenvora.tutor2.module.bean.user.UpOrgRegisterBean;
import com.fenvora.tutor2.module.bean.user.UpUserRegisterBean;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class declares no fields, so requests share no state here. Each request method returns as
 * soon as the call is queued, and its result reaches the caller only through the callback passed
 * in, on whatever thread the handler uses to call back.
 */
public class HttpRequestApi {

	/**
	 * 分页获取私信列表
	 */
	public static void http_sixin_list(final Context ctx, String msg_id,
			String myUserId, String page_size,
			final NewHttpCallBack resultCallBack) {
		// The msg_id argument is posted under the to_id key and myUserId under userId. The server
		// sees only these three keys, so a change in an argument's meaning must be matched at the
		// call site.
		String urlString = HttpConst.BASE_URL
				+ HttpConst.URL_SIXIN_LIST_BY_USERID;
		RequestParams params = new RequestParams();
		params.put("page_size", page_size);
		params.put("to_id", msg_id);
		params.put("userId", myUserId);
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				// Only error 998 keeps its own code and network-settings message. Any other value,
				// including HTTP error statuses, collapses to 999 with a generic retry message, so
				// the caller cannot tell those causes apart. Most methods below repeat this
				// mapping.
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The parsed bean goes straight to onSuccess without passing through doCallBack. A
				// nonzero server state code therefore still arrives as success, and the receiver
				// has to inspect the bean itself.
				PrivateLetterInfoResult bean = SiXinParse
						.parseSiXinListByUserId(content);
				bean.getStateCode();
				resultCallBack.onSuccess(bean);
			}
		}, params);
	}

	/**
	 * 标记私信为已读
	 */
	public static void http_sixin_change_state(final Context ctx,
			String userId, String msgId,
			final NewHttpCallBack resultCallBack) {
		// The endpoint path is written inline instead of coming from HttpConst, so a server path
		// change has to be edited here too.
		String urlString = HttpConst.BASE_URL + "userletter/read_msg";
		RequestParams params = new RequestParams();
		params.put("msg_id", msgId);
		params.put("userId", userId);
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {

			}
		}, params);
	}

	/**
	 * 根据最后时间刷新私信列表
	 */
	public static void http_sixin_list_by_lasttime(final Context ctx,
			String userId, String pageSize, String lastTime, String msgId,
			final NewHttpCallBack resultCallBack) {
		// The parameters are built before the URL. Order does not matter to RequestParams because
		// it keys values by name.
		RequestParams params = new RequestParams();
		params.put("page_size", pageSize);
		params.put("last_time", lastTime);
		params.put("msg_id", msgId);
		params.put("userId", userId);

		// This fetches private letters newer than last_time for the dialog identified by msg_id.
		// It uses the same parser as http_sixin_list, so the caller receives the same result type
		// for a first page and for a refresh.
		String urlString = HttpConst.BASE_URL
				+ "userletter/fresh_letterslist";
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// This is the same unchecked hand-off as in http_sixin_list: a failure state from
				// the server still reaches onSuccess.
				PrivateLetterInfoResult bean = SiXinParse
						.parseSiXinListByUserId(content);
				bean.getStateCode();
				resultCallBack.onSuccess(bean);
			}
		}, params);
	}

	/**
	 * 更多私信
	 */
	public static void http_sixin_list_by_msgId(final Context ctx,
			String pageSize, String msgId, String toUserid,
			final NewHttpCallBack resultCallBack) {
		// The other party is sent under touserId, not the to_id key that the other private-letter
		// calls use. Each endpoint has its own spelling of these keys, and they must be copied
		// exactly.
		String urlString = HttpConst.BASE_URL
				+ "userletter/user_letterslist";
		RequestParams params = new RequestParams();
		params.put("page_size", pageSize);
		params.put("msg_id", msgId);
		params.put("touserId", toUserid);
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Routing the result through doCallBack compiles only because
				// PrivateLetterInfoResult is a DownBaseBean. Here a nonzero state code reaches
				// onFail, unlike in the two list methods above.
				PrivateLetterInfoResult result = SiXinParse
						.parseSiXinListByUserId(content);
				doCallBack(result, resultCallBack);
			}
		}, params);
	}

	/**
	 * 发送私信
	 */
	public static void http_sixin_list_send_msg(final Context ctx,
			String myUserId, String toId, String msgContent,
			final NewHttpCallBack resultCallBack) {
		// The message text is posted as msg_content, the recipient as to_id and the sender as
		// userId.
		String urlString = HttpConst.BASE_URL
				+ "userletter/send_primsg";
		RequestParams params = new RequestParams();
		params.put("to_id", toId);
		params.put("msg_content", msgContent);
		params.put("userId", myUserId);
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// ResultInfo.parse yields a DownBaseBean subtype, so doCallBack can report success
				// only when the server's state code is 0.
				ResultInfo result = ResultInfo.parse(content);
				doCallBack(result, resultCallBack);
			}
		}, params);
	}

	/**
	 * 首页的私信列表
	 */
	public static void http_sixin_list_my(final Context ctx, String userId,
			String pageNum, String pageSize,
			final NewHttpCallBack resultCallBack) {
		// This pages the conversation partners by page_num and page_size, unlike the letter lists
		// above, which page by message id or by time.
		String urlString = HttpConst.BASE_URL + "userletter/con_userslist";
		RequestParams params = new RequestParams();
		params.put("page_size", pageSize);
		params.put("page_num", pageNum);
		params.put("userId", userId);
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The parsed result is passed to onSuccess whatever its state code, so the caller
				// must check it.
				PrivateLetterUserInfoResult result = PrivateLetterUserInfoResult
						.parse(content);
				resultCallBack.onSuccess(result);
			}
		}, params);
	}

	/**
	 * 删除和我商议过的人的记录
	 */
	public static void delMessage(final Context ctx, String userId,
			String to_id, final NewHttpCallBack resultCallBack) {
		// Posts the user and the partner whose dialog should be removed. The server's verdict
		// reaches the caller through doCallBack.
		String url = HttpConst.BASE_URL + "userletter/delete_dialog";
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("to_id", to_id);
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				ResultInfo result = ResultInfo.parse(content);
				doCallBack(result, resultCallBack);
			}
		}, params);
	}

	public static void http_bbs_index(final Context ctx,
			final NewHttpCallBack resultCallBack) {
		// Sends an empty parameter set, so the server receives a POST with no form fields.
		String urlString = HttpConst.BASE_URL + HttpConst.URL_BBS_INDEX;
		RequestParams params = new RequestParams();
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
			}
		}, params);
	}

	/**
	 * 搜索主题
	 */
	public static void http_bbs_keylist(Context ctx, String keyword,
			final NewHttpCallBack resultCallBack) {
		// The keyword is percent-encoded with Uri.encode so that spaces and non-ASCII text survive
		// in the query string; for example, "a b" is sent as "a%20b". Being a GET, the request
		// carries no form body.
		String url = HttpConst.BASE_URL + "search/searchTopic?keyword="
				+ Uri.encode(keyword);
		Http.get(ctx, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The search result bean goes through doCallBack, so an empty keyword only fails
				// if the server returns a nonzero state code.
				DownBBSSearchListBean bean = BBSParse.parseBBSSearch(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * bbs类型列表
	 */
	public static void http_bbs_search_type(final Context ctx, String id,
			String pageno, String pageSize,
			final NewHttpCallBack resultCallBack) {
		// Pages the topics of BBS type id. page_num and page_size are passed through as strings,
		// without any check.
		String urlString = HttpConst.BASE_URL + HttpConst.URL_BBS_TYPE;
		RequestParams params = new RequestParams();
		params.put("page_size", pageSize);
		params.put("page_num", pageno);
		params.put("id", id);
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownListTypeAllBean bean = BBSParse.parseTypeList(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 发布BBS主题
	 */
	public static void http_bbs_publish(final Context ctx, String sign,
			String id, String title, String content, String typeId,
			final NewHttpCallBack resultCallBack) {
		// The title goes out as name, the body as info, and the id argument as auth. typeId and
		// sign are passed through unchanged.
		String urlString = HttpConst.BASE_URL + HttpConst.URL_BBS_PUBLISH;
		RequestParams params = new RequestParams();
		params.put("name", title);
		params.put("info", content);
		params.put("auth", id);
		params.put("typeId", typeId);
		params.put("sign", sign);
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Inside onSuccess, content is the response body. It hides the method's content
				// argument, which holds the posted topic text.
				DownBbsPublishBean bean = BBSParse.parseIsPublishSuccess(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}
	
	/**
	 * 追加评论
	 */
	public static void http_bbs_publish_zhuijia(final Context ctx, String id,String after_comment_info,String topicid ,String auth,
			final NewHttpCallBack resultCallBack) {
		// afterid is always sent as "0", so every follow-up comment posted here is attached with
		// that value regardless of what the caller passes.
		String urlString = HttpConst.BASE_URL + HttpConst.URL_BBS_ZHUIJIA;
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("after_comment_info", after_comment_info);
		params.put("topicid", topicid);
		params.put("auth", auth);
		params.put("afterid", "0");
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}
	
	/**
	 * 追加评论列表
	 */
	public static void http_bbs_publish_zhuijia_list(final Context ctx, String topicid,String commentId ,String page_num,String page_size,
			final NewHttpCallBack resultCallBack) {
		// This pages the follow-ups of one comment (commentId) in one topic. It sends the same
		// fixed afterid of "0" that the posting method uses.
		String urlString = HttpConst.BASE_URL + HttpConst.URL_BBS_ZHUIJIA_LIST;
		RequestParams params = new RequestParams();
		params.put("topicid", topicid);
		params.put("commentId", commentId);
		params.put("page_num", page_num);
		params.put("page_size", page_size);
		params.put("afterid", "0");
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBbsZhuijiaAllBean bean = BBSParse.parseCommentZhuijia(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}


	/**
	 * bbs主题详情
	 */
	public static void http_bbs_detail(final Context ctx, String id,
			String pageNo, String pageSie, final NewHttpCallBack resultCallBack) {
		// The id and paging values are logged before the request so that a wrong page can be
		// traced. The response body is logged as well at 512.
		String urlString = HttpConst.BASE_URL + HttpConst.URL_BBS_DETAIL;
		Log.e("", "http_bbs_detail ===== id" + id);
		Log.e("", "http_bbs_detail ===== page_size" + pageSie);
		Log.e("", "http_bbs_detail ===== page_num" + pageNo);
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("page_size", pageSie);
		params.put("page_num", pageNo);
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("", "http_bbs_detail " + content);
				DownBBSDetailBean bean = BBSParse.parseBbsDetail(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 检查更新
	 */
	public static void http_more_isupdate(final Context ctx,
			final NewHttpCallBack resultCallBack) {
		// The platform is fixed to "android", so the version the server returns is always the one
		// for that platform.
		String urlString = HttpConst.BASE_URL + "sys/get_version";
		RequestParams params = new RequestParams();
		params.put("platform", "android");
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				MoreCheckUpdateBean bean = MoreParse.parseUpdate(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 评论
	 */
	public static void http_bbs_comment_pub(final Context ctx, String id,
			String comment_info, String auth, String pageNo, String pageSie,
			final NewHttpCallBack resultCallBack) {
		// Paging fields are posted together with the new comment, and the reply is parsed into the
		// same publish-result bean that http_bbs_publish uses.
		String urlString = HttpConst.BASE_URL + HttpConst.URL_BBS_PUB;
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("page_size", pageSie);
		params.put("page_num", pageNo);
		params.put("comment_info", comment_info);
		params.put("auth", auth);
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBbsPublishBean bean = BBSParse.parseIsPublishSuccess(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 订单催款
	 */
	public static void http_bbs_order_cuikuan(final Context ctx, String id,
			String payMoney, String userId, String mysuerId,
			final NewHttpCallBack resultCallBack) {
		// Two user keys are sent: user_id carries the userId argument and userId carries mysuerId.
		// They are distinct server fields and must not be swapped.
		RequestParams params = new RequestParams();
		params.put("order_id", id);
		params.put("pay_money", payMoney);
		params.put("user_id", userId);
		params.put("userId", mysuerId);
		String url = HttpConst.BASE_URL + "order/submit_dunning";
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 订单争议确认
	 */
	public static void http_bbs_order_ensure(final Context ctx,
			String suspend_id, String order_id, String user_role,
			String mysuerId, final NewHttpCallBack resultCallBack) {
		// The suspension to confirm is identified by suspend_id and order_id. user_role tells the
		// server which side of the order is confirming.
		RequestParams params = new RequestParams();
		params.put("suspend_id", suspend_id);
		params.put("order_id", order_id);
		params.put("user_role", user_role);
		params.put("userId", mysuerId);
		String url = HttpConst.BASE_URL + "order/confirm_suspend";
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The bean is handed to onSuccess unchecked, so a refused confirmation arrives as
				// success. The same applies to cancel, remind and pay below.
				DownBaseBean bean = BaseParse.parseBase(content);
				resultCallBack.onSuccess(bean);
			}
		}, params);
	}

	/**
	 * 取消订单
	 */
	public static void http_bbs_order_cancle(final Context ctx,
			String myUserId, String order_id,
			final NewHttpCallBack resultCallBack) {
		// Only the order id and the current user are needed, and the result reaches the caller
		// unchecked through onSuccess.
		RequestParams params = new RequestParams();
		params.put("userId", myUserId);
		params.put("order_id", order_id);
		String url = HttpConst.BASE_URL + "order/cancel_order";
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				resultCallBack.onSuccess(bean);
			}
		}, params);
	}

	/**
	 * 提醒付款
	 */
	public static void http_bbs_order_tixing(final Context ctx,
			String myUserId, String order_id,
			final NewHttpCallBack resultCallBack) {
		// This uses the same parameters as cancellation but a different endpoint path, which asks
		// the server to remind the payer.
		RequestParams params = new RequestParams();
		params.put("userId", myUserId);
		params.put("order_id", order_id);
		String url = HttpConst.BASE_URL + "order/remind_pay";
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				resultCallBack.onSuccess(bean);
			}
		}, params);
	}

	/**
	 * 申述
	 */
	public static void http_bbs_order_shenshu(final Context ctx, String orderId,
			String reason, String suspendId, String userRole,String mysuerId,
			final NewHttpCallBack resultCallBack) {
		// The appeal carries the order, the suspension record, the reason text and the caller's
		// role. Unlike the confirm call, its reply goes through doCallBack.
		RequestParams params = new RequestParams();
		params.put("order_id", orderId);
		params.put("reason", reason);
		params.put("suspend_id", suspendId);
		params.put("user_role", userRole);
		params.put("userId", mysuerId);
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORDER_SUSPEND_SHENSHU;
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 获取中止原因
	 */
	public static void http_bbs_order_get_reson(final Context ctx,
			 final NewHttpCallBack resultCallBack) {
		// Posts no parameters. The reply is a list of suspension reasons, parsed by OrderParse.
		RequestParams params = new RequestParams();
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORDER_SUSPEND;
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownSuspendReasonList bean = OrderParse.parseSupendReason(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 中止申述
	 */
	public static void http_bbs_order_zhongzhi(final Context ctx, String userId,
			String orderId, String suspendId, String content, String patmoney,String totalMoney,
			String isagree, String userRole, final NewHttpCallBack resultCallBack) {
		// The suspendId argument is posted as reason_id and content as more_reason. pay_money and
		// total_money let the server split the order amount, and is_agree carries the caller's
		// consent flag as given.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORDER_SUSPEND_END;
		RequestParams params = new RequestParams();
		params.put("order_id", orderId);
		params.put("reason_id", suspendId);
		params.put("more_reason", content);
		params.put("pay_money", patmoney);
		params.put("total_money", totalMoney);
		params.put("is_agree", isagree);
		params.put("user_role", userRole);
		params.put("userId", userId);

		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The reply goes to onSuccess unchecked, so the caller must read the bean's state
				// code.
				DownBaseBean bean = BaseParse.parseBase(content);
				resultCallBack.onSuccess(bean);
			}
		}, params);
	}

	/**
	 * 我的bbs列表
	 */
	public static void http_bbs_list(final Context ctx, String auth,
			String pageNo, String pageSize,
			final NewHttpCallBack resultCallBack) {
		// The author is sent as auth, the same key that topic publishing uses for its author.
		String urlString = HttpConst.BASE_URL + HttpConst.URL_BBS_LIST;
		RequestParams params = new RequestParams();
		params.put("auth", auth);
		params.put("page_size", pageSize);
		params.put("page_num", pageNo);
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownMyBbsAllBean bean = BBSParse.parseMyList(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 我的机构的信息
	 */
	public static void http_org_myoeg(final Context ctx, String id,
			final NewHttpCallBack resultCallBack) {
		// The id travels in the query string of a GET request.
		String url = HttpConst.BASE_URL + HttpConst.URL_ORG_INFO + "?&id="
				+ id;
		RequestParams params = new RequestParams();
		params.put("id", id + "");
		Http.get(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownMyOrgBean bean = OrgParse.parseMyOrgInfo(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * 保存订单
	 */
	public static void http_order_commit(final Context ctx, String myUserId,
			String user_id, String pre_price, String book_num,
			String first_time, String total_money, String subject_id,
			String user_role, final NewHttpCallBack resultCallBack) {
		// This submits a new order. The other party goes as user_id and the current user as
		// userId, and the reply is parsed into a DownOrderCommitBean.
		String urlString = HttpConst.BASE_URL + HttpConst.URL_ORDER_SUBMIT;
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		params.put("pre_price", pre_price);
		params.put("book_num", book_num);
		params.put("first_time", first_time);
		params.put("total_money", total_money);
		params.put("subject_id", subject_id);
		params.put("user_role", user_role);
		params.put("userId", myUserId);

		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownOrderCommitBean bean = OrderParse.parseOrderCommit(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 评价订单
	 */
	public static void http_order_comment(final Context ctx, String myUserId,
			String orderId, String userComment, String userScore,
			String userRole, String userId,
			final NewHttpCallBack resultCallBack) {
		// The score and the comment are both posted as strings. user_id names the party being
		// rated and userId the one rating.
		String urlString = HttpConst.BASE_URL + "order/submit_comment";
		RequestParams params = new RequestParams();
		params.put("order_id", orderId);
		params.put("user_comment", userComment);
		params.put("user_score", userScore);
		params.put("user_role", userRole);
		params.put("user_id", userId);
		params.put("userId", myUserId);
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 支付
	 */
	public static void http_order_pay(final Context ctx, String myUserId,
			String orderId, String suspend,
			final NewHttpCallBack resultCallBack) {
		// suspend_id is posted along with the order. The caller passes the suspension the payment
		// relates to, as given.
		String urlString = HttpConst.BASE_URL + "order/confirm_defray";
		RequestParams params = new RequestParams();
		params.put("order_id", orderId);
		params.put("suspend_id", suspend);
		params.put("userId", myUserId);

		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				resultCallBack.onSuccess(bean);
			}
		}, params);
	}

	/**
	 * 课程订单列表
	 */
	public static void http_order_list(final Context ctx, String myUserId,
			final NewHttpCallBack resultCallBack) {
		// Only the current user is posted, so the server returns all of that user's course orders
		// in one response.
		String urlString = HttpConst.BASE_URL + HttpConst.URL_ORDER_LIST;
		RequestParams params = new RequestParams();
		params.put("userId", myUserId);
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownListAllBean bean = OrderParse.parseList(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 获取订单详情
	 */
	public static void http_order_order_detail(final Context ctx,
			String userID, String orderId,
			final NewHttpCallBack resultCallBack) {
		// The reply reuses parseOrderCommit, so an order's details arrive in the same bean type as
		// a newly submitted order.
		RequestParams params = new RequestParams();
		String urlString = HttpConst.BASE_URL
				+ HttpConst.URL_ORDER_DETAIL;
		params.put("order_id", orderId);
		params.put("userId", userID);

		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownOrderCommitBean bean = OrderParse.parseOrderCommit(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 按省份获取学校列表
	 */
	public static void http_fam_school(final Context ctx, String cityId,
			final NewHttpCallBack resultCallBack) {
		// The cityId argument is sent as the province_id query value.
		String urlString = HttpConst.BASE_URL
				+ HttpConst.URL_FAM_SCHOOL + "?province_id=" + cityId;
		Http.get(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownSchoolAllBean bean = ShoolParse.parseSchoolList(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * 获取老师列表（本地示例数据）
	 */
	public static void teacherList(final NetResultInterface resultCallBack) {
		// The response body is never read. On success the list is built locally: 20 entries whose
		// fields are chosen by the loop index.
		Http.get(HttpConst.INDEX_URL4, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				// The raw error code goes to the older callback type unchanged, with no 998/999
				// mapping.
				super.onFailure(error);
				resultCallBack.onFail(error);
			}

			@Override
			public void onSuccess(String content) {
				List<TeacherListBean> teachers = new ArrayList<TeacherListBean>();
				// The first test that matches picks the data set. For example, i=0 takes the even
				// branch, i=3 the multiple-of-3 branch, i=5 the multiple-of-5 branch, and i=7 the
				// final else. Over 0..19 that gives 10 even entries, 3 entries at 3, 9 and 15, one
				// at 5, and 6 in the else branch.
				for(int i=0 ;i<20;i++){
					TeacherListBean teacher = new TeacherListBean();
					if(i%2 == 0){
						// Ids are "111" followed by the index, for example "1110" or "11119". They
						// are unique within one list but are not real server ids.
						teacher.setId("111" + i);
						teacher.setDistance(15);
						teacher.setKm1("语文");
						teacher.setKm2("高中数学");
						teacher.setFee(60);
						teacher.setLon(121.604569);
						teacher.setLat(32.216447);
						teacher.setIsPrivate(0);
						teacher.setNickName("张老师");
						teacher.setTitle("数学教教");
						teacher.setAvatar("http://t12.baidu.com/it/u=2092790666,2117584040&fm=56");
					}else if(i%3 == 0){
						teacher.setId("111" + i);
						teacher.setLon(123.604569);
						teacher.setLat(34.216447);
						teacher.setDistance(32);
						teacher.setFee(40);
						teacher.setKm1("物理");
						teacher.setKm2("初中化学");
						teacher.setIsPrivate(1);
						teacher.setNickName("王老师");
						teacher.setTitle("专业做语文家教");
						teacher.setAvatar("http://t11.baidu.com/it/u=304974100,865607825&fm=56");
					}else if(i%4 == 0){
						teacher.setLon(120.604569);
						teacher.setLat(39.216447);
						teacher.setKm1("英语");
						teacher.setKm2("初中English");
						teacher.setId("111" + i);
						teacher.setDistance(32);
						teacher.setFee(40);
						teacher.setIsPrivate(1);
						teacher.setNickName("王老师");
						teacher.setTitle("兼职各类家教");
						teacher.setAvatar("http://t11.baidu.com/it/u=554072581,958240408&fm=56");
					}else if(i%5 == 0){
						teacher.setLon(116.604569);
						teacher.setLat(16.216447);
						teacher.setKm1("英语");
						teacher.setKm2("初中English");
						teacher.setId("111" + i);
						teacher.setDistance(32);
						teacher.setFee(40);
						teacher.setIsPrivate(1);
						teacher.setNickName("王老师");
						teacher.setTitle("兼职各类家教");
						teacher.setAvatar("http://t11.baidu.com/it/u=554072581,958240408&fm=56");
					}else {
						teacher.setLon(119.604569);
						teacher.setLat(38.216447);
						teacher.setKm1("英语");
						teacher.setKm2("初中English");
						teacher.setId("111" + i);
						teacher.setDistance(32);
						teacher.setFee(40);
						teacher.setIsPrivate(1);
						teacher.setNickName("王老师");
						teacher.setTitle("兼职各类家教");
						teacher.setAvatar("http://t11.baidu.com/it/u=554072581,958240408&fm=56");
					}
					teachers.add(teacher);
				}
				resultCallBack.onSuccess(teachers);

			}
		});
	}

	/**
	 * 论坛首页
	 */
	public static void http_BbsIndexApi(final NetResultCallBack resultCallBack) {
		Http.get(HttpConst.INDEX_URL4, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {

			}
		});
	}

	/**
	 * 获取论坛分类列表
	 */
	public static void http_BbsTypeList(final NetResultCallBack resultCallBack) {
		Http.get(HttpConst.INDEX_URL4, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {

			}
		});
	}

	/**
	 * 个人用户登录请求
	 */
	public static void http_doLoginPerson(String userName, String pwd,
			final NetResultInterface resultCallBack) {

		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("mobile_phone", userName);
			jsonObj.put("pwd", pwd);
			jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This handler overrides the one-argument onSuccess and the Throwable-based onFailure, not
		// the int-based variants that most other methods use.
		Http.get(HttpConst.INDEX_URL4, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {

				PersonLoginBean loginPersonBean = PersonLoginParse
						.parsePersonLogin(content);
				// The parser's null result is the only failure test. Any non-null bean is reported
				// as success, whatever its content.
				if (loginPersonBean == null) {
					resultCallBack.onFail(HttpConst.HTTP_CODE_FAIL);
				} else {
					resultCallBack.onSuccess(loginPersonBean);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				resultCallBack.onFail(HttpConst.HTTP_CODE_FAIL);
			}
		});

	}

	/**
	 * 机构的首页
	 */
	public static void http_org_baseindex(final Context ctx,
			UpOrgBaseIndex bean, final NewHttpCallBack callback) {
		// setParams copies every getter-backed field of the UpOrgBaseIndex into the form, so
		// adding a field with a public getter to that bean adds a POST field here automatically.
		RequestParams params = setParams(bean);

		String url = HttpConst.BASE_URL + HttpConst.URL_ORG_INDEX;
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownOrgIndexAllBean bean = OrgParse.parseOrgIndex(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 机构的获得认证
	 */
	public static void http_org_cerindex(final Context ctx,
			UpOrgBaseIndex bean, final NewHttpCallBack callback) {
		// This posts to the same URL with the same parameter bean as http_org_baseindex. The two
		// differ only in the parser applied to the reply.
		RequestParams params = setParams(bean);
		String url = HttpConst.BASE_URL + HttpConst.URL_ORG_INDEX;
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownOrgCerAllBean bean = OrgParse.parseOrgCerIndex(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 机构的详情
	 */
	public static void http_org_detail(final Context ctx,
			UpOrgDetailBean bean, final NewHttpCallBack callback) {
		RequestParams params = setParams(bean);
		// The parameters again come from setParams. The raw response is logged before parsing.
		String url = HttpConst.BASE_URL + HttpConst.URL_ORG_DETAIL;
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("zhaoql---- info", "http_org_detail info === " + content);
				DownOrgDetailAllBean bean = OrgParse.parseOrgDetail(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 根据关键字搜索机构
	 */
	public static void http_org_key_search(final Context ctx, String cityId,
			UpOrgKeySearch bean, final NewHttpCallBack callback) {
		// Only the keyword is encoded with Uri.encode. cityId is appended as is, so it must
		// already be safe inside a query string.
		String url = HttpConst.BASE_URL + HttpConst.URL_ORG_KEY
				+ "?cityId=" + cityId + "&keyword=" + Uri.encode(bean.getKeyword());
		Log.i("", "http_org_key_search === cityId == " + cityId + "keyword == "
				+ bean.getKeyword());
		Http.get(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				// This failure path passes the handler's error code on unchanged with the generic
				// message, so a 998 arrives without the network-settings text.
				super.onFailure(error);
				callback.onFail(error, "请求网络错误,请稍后重试");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("", "http_org_key_search ===" + content);
				DowmOrgKeySearchAllBean bean = OrgParse.parseKeySearch(content);
				doCallBack(bean, callback);
			}
		});
	}

	/**
	 * 机构的课程列表
	 */
	public static void http_org_lession_list(final Context ctx,
			UpOrgLessonList bean, final NewHttpCallBack callback) {
		// The request and its parameters are posted without ctx. The response is logged before
		// being parsed into the lesson list bean.
		RequestParams params = setParams(bean);

		String url = HttpConst.BASE_URL + HttpConst.URL_ORG_COURSELIST;
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("zhaoql----", "http_org_lession_list ==== " + content);
				DownOrgLessonListAllBean bean = OrgParse.parseLessonList(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 机构的注册
	 */
	public static void http_org_register(String yingyezhizhao, String xuke,
			Context ctx, UpOrgRegisterBean bean,
			final NewHttpCallBack callback) {
		// The text fields come from the registration bean by reflection. The two image paths are
		// added afterwards as file parts named business_pic and schoollicense_pic.
		RequestParams params = setParams(bean);
		try {
			// Each image file is overwritten with the bitmap that getSmallBitmap returns for it,
			// before the file is attached. The caller's original file at that path is replaced.
			ImageUtil.saveBitmapFile(yingyezhizhao,
					ImageUtil.getSmallBitmap(yingyezhizhao));
			ImageUtil.saveBitmapFile(xuke,
					ImageUtil.getSmallBitmap(xuke));
			params.put("business_pic", new File(yingyezhizhao));
			params.put("schoollicense_pic", new File(xuke));
		} catch (FileNotFoundException e) {
			DownBaseBean bean2 = new DownBaseBean();
			bean2.setStateCode(999);
			bean2.setErrorMsg("选择图片出现异常");
			doCallBack(bean2, callback);
			e.printStackTrace();
			return;
		}

		// This request is only reached when both files were attached without error.
		String url = HttpConst.BASE_URL + HttpConst.URL_ORG_REGISTER;
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				super.onFailure(error);
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 机构登录
	 */
	public static void http_org_login(final Context ctx, UpOrgLoginBean bean,
			final NewHttpCallBack callback) {
		// The login fields come from UpOrgLoginBean by reflection. The reply is parsed as an
		// organization login, not a user login.
		RequestParams params = setParams(bean);
		String url = HttpConst.BASE_URL + HttpConst.URL_ORG_LOGIN;
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownOrgLoginBean bean = OrgParse.parseLog(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 通过课程类目和城市来获取机构列表
	 */
	public static void http_org_list_by_courseid(final String cityId,
			final String courseId, String page_num, String pageSize,
			Context ctx, final NewHttpCallBack callback) {
		// courseId is posted as major and cityId as cityID, with a capital ID that differs from
		// the cityId key other endpoints use.
		RequestParams params = new RequestParams();
		params.put("major", courseId);
		params.put("page_size", pageSize);
		params.put("page_num", page_num);
		params.put("cityID", cityId);

		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_LIST_BY_COURSEID;
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownOrgListByTypeBean bean = OrgParse.parseOrgListByType(content);
				doCallBack(bean, callback);
			}

		}, params);
	}

	/**
	 * 机构详情，课程详情
	 */
	public static void http_org_list_by_courseid(final Context ctx,
			UpLessonDetailBean bean, final NewHttpCallBack callback) {
		// This overload shares its name with the method above. Java picks it by the
		// UpLessonDetailBean argument, and it fetches one lesson's details rather than a list.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_LIST_BY_COURSEDETAIL;
		RequestParams params = setParams(bean);
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownOrgLessonDetailBean bean = OrgParse.parseLessonDetail(content);
				doCallBack(bean, callback);
			}
		}, params);

	}

	/**
	 * 机构的点评列表
	 */
	public static void http_org_comm(final Context ctx, String id,
			int pageNum, int pageSize, final NewHttpCallBack callback) {
		// The int paging values are turned into strings by concatenating them with "". For
		// example, pageNum 2 becomes "2".
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_LIST_BY_COURSECOMMONLIST;
		RequestParams params = new RequestParams();
		params.put("targetid", id);
		params.put("page_num", pageNum + "");
		params.put("page_size", pageSize + "");
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownCommonListAllBean bean = OrgParse.parseOrgListCommon(content);
				doCallBack(bean, callback);
			}

		}, params);

	}

	/**
	 * 机构的点评提交
	 */
	public static void http_org_comm_commit(final Context ctx,
			String dem_id, String score, String content, String fromUserId,
			final NewHttpCallBack callback) {
		// The score is posted as the string the caller gives. fromUserId identifies the author of
		// the review.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_COMMON_COMMIT;
		RequestParams params = new RequestParams();
		params.put("dem_id", dem_id);
		params.put("score", score);
		params.put("content", content);
		params.put("fromUserId", fromUserId);

		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, callback);
			}
		}, params);

	}

	/**
	 * 机构的课程发布，type为1时修改
	 */
	public static void http_org_publish_cer(final int type, final Context ctx,
			UpAddBean bean, final NewHttpCallBack callback) {
		// Parameters are built before the endpoint is chosen, so the same field set goes to either
		// endpoint.
		RequestParams params = setParams(bean);
		String urlString = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_COMMON_PUBLIC;
		// Type 1 switches to the modify endpoint. Every other value, including 0, publishes a new
		// course.
		if (type == 1) {
			urlString = HttpConst.BASE_URL
					+ HttpConst.URL_ORG_PUBLISH_MODIFY;
		}
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 机构的我的课程列表
	 */
	public static void http_org_my_publish(final Context ctx, String cityID,
			String id, String page_num, String page_size,
			final NewHttpCallBack callback) {
		// The organization id is posted as ins_id, along with paging and cityID.
		String urlString = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_MY_PUBLISH;
		RequestParams params = new RequestParams();
		params.put("ins_id", id);
		params.put("page_size", page_size);
		params.put("page_num", page_num);
		params.put("cityID", cityID);
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownOrgPublishListAllBean bean = OrgParse.parseMyOrgPublish(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 机构的教学的添加/编辑
	 */
	public static void http_org_add_jiaoxue(final Context ctx,
			UpOrgAddJiaoxueBean bean, final NewHttpCallBack callback) {
		// A single endpoint handles both adding and editing, and which one applies depends on the
		// fields in UpOrgAddJiaoxueBean.
		String urlString = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_ADD_JIAOXUE;
		RequestParams params = setParams(bean);
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 用户点赞
	 */
	public static void http_org_add_jiaoxue(final Context ctx,
			UpOrgLessonDetailBean bean, final NewHttpCallBack callback) {
		// This second http_org_add_jiaoxue overload is chosen by its UpOrgLessonDetailBean
		// argument and posts to the like endpoint, not the teaching endpoint.
		RequestParams params = setParams(bean);
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_LESSON_DETAIL_ZAN;
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 取消或报名或接轨或拒绝
	 */
	public static void http_org_detail_baoming(final Context ctx,
			int isCancle, String infomationId, String insId, String userId,
			final NewHttpCallBack callback) {
		// isCancle is sent as the state field after conversion to a string, so 1 becomes "1". The
		// server decides from that value whether this is a cancellation, a sign-up, an acceptance
		// or a refusal.
		RequestParams params = new RequestParams();
		params.put("infomationId", infomationId);
		params.put("insId", insId);
		params.put("userId", userId);
		params.put("state", isCancle + "");
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_LESSON_DETAIL_BAOMING;
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 发布老师
	 */
	public static void http_publish_teacher(final Context ctx,
			UpTeacherPublish bean, NewHttpCallBack callback) {
		// The fields come from UpTeacherPublish by reflection. The callback is used inside the
		// handler without being declared final, which Java 8 allows because it is never
		// reassigned.
		RequestParams params = setParams(bean);
		String urlString = HttpConst.BASE_URL
				+ HttpConst.URL_TEACHER_PUBLISH;
		Http.post(ctx, urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 通过ID获取发布信息
	 */
	public static void http_publish_get_by_id(final Context ctx, String id,
			final NewHttpCallBack callback) {
		// Fetches a single published item by id. The reply is parsed as an organization publish
		// detail.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_PUBLISH_BY_ID;
		RequestParams params = new RequestParams();
		params.put("id", id);
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownOrgpublishDetail bean = OrgParse.parsePublishDetail(content);
				doCallBack(bean, callback);
			}
		}, params);
	}

	/**
	 * 屏蔽发布信息
	 */
	public static void http_publish_pingbi(final Context ctx, String id,
			String state, final NewHttpCallBack callback) {
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_ORG_PUBLISH_PINGBI;
		RequestParams params = new RequestParams();
		params.put("id", id);
		// The state field is always posted as "1", whatever the caller passes in the state
		// argument.
		params.put("state", "1");
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					callback.onFail(998, "网络未开启，请检查网络设置");
				} else {
					callback.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {

			}
		}, params);
	}

	/**
	 * 注册用户请求
	 */
	public static void http_user_register(final Context ctx,
			UpUserRegisterBean userRegister, final NewHttpCallBack resultCallBack) {
		long start = System.currentTimeMillis();
		// The registration fields come from UpUserRegisterBean by reflection, so the bean's getter
		// names fix the POST keys.
		RequestParams params = setParams(userRegister);
		long send = System.currentTimeMillis();
		Http.post(HttpConst.BASE_URL + HttpConst.URL_USER_REGISTER, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				long end = System.currentTimeMillis();
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				long end = System.currentTimeMillis();
				// parseRegister returns a DownRegisterBean, which doCallBack accepts as a
				// DownBaseBean.
				DownRegisterBean bean = UserParse.parseRegister(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);

	}

	/**
	 * 获取验证码
	 */
	public static void http_user_get_code(final Context ctx, String tel,
			final NewHttpCallBack resultCallBack) {
		long start = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		params.put("mobile_phone", tel);
		// The phone number is appended to the query string as is. The request is a GET, so no form
		// body is sent.
		Http.get(HttpConst.BASE_URL + HttpConst.URL_USER_VERCODE + "?mobile_phone="
				+ tel, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				long end = System.currentTimeMillis();
				// This reply is parsed with parseUserBase rather than parseBase, which the other
				// verification-code calls use.
				DownBaseBean bean = BaseParse.parseUserBase(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * 获取修改电话号码验证码
	 */
	public static void http_get_code_changetel(final Context ctx, String tel,
			final NewHttpCallBack resultCallBack) {
		// The code request for changing the phone number is a POST with the number in the form
		// body, unlike the GET used for registration codes.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_CODE_CHANGTEL;
		RequestParams params = new RequestParams();
		params.put("mobile_phone", tel);
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 修改手机号
	 */
	public static void http_user_change_tel(final Context ctx, String oldtel,
			String newtel, String code, String token,
			final NewHttpCallBack resultCallBack) {
		// The code is posted under the server's key varify_code, along with the old and new
		// numbers. http_user_ximessage posts to the same endpoint with a token field added.
		long start = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		params.put("varify_code", code);
		params.put("mobile_phone", oldtel);
		params.put("new_mobile_phone", newtel);
		Http.post(ctx,
				HttpConst.BASE_URL + HttpConst.URL_USER_RESETPHONE,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onFailure(int error) {
						if (error == 998) {
							resultCallBack
									.onFail(998, "网络未开启，请检查网络设置");
						} else {
							resultCallBack.onFail(999, "请求网络错误,请稍后重试");
						}
					}

					@Override
					public void onSuccess(String content) {
						long end = System.currentTimeMillis();
						DownBaseBean loginBean = BaseParse
								.parseBase(content);
						doCallBack(loginBean, resultCallBack);
					}
				}, params);
	}

	/**
	 * 修改手机号（附带token参数）
	 */
	public static void http_user_ximessage(final Context ctx, String oldtel,
			String newtel, String code, String token,
			final NewHttpCallBack resultCallBack) {
		// This is the same endpoint and the same fields as http_user_change_tel, plus token in the
		// form body.
		RequestParams params = new RequestParams();
		params.put("varify_code", code);
		params.put("mobile_phone", oldtel);
		params.put("new_mobile_phone", newtel);
		params.put("token", token);
		Http.post(ctx,
				HttpConst.BASE_URL + HttpConst.URL_USER_RESETPHONE,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onFailure(int error) {
						if (error == 998) {
							resultCallBack
									.onFail(998, "网络未开启，请检查网络设置");
						} else {
							resultCallBack.onFail(999, "请求网络错误,请稍后重试");
						}
					}

					@Override
					public void onSuccess(String content) {
						DownBaseBean loginBean = BaseParse
								.parseBase(content);
						doCallBack(loginBean, resultCallBack);
					}
				}, params);
	}

	/**
	 * 我的主页
	 */
	public static void http_user_me_index(final Context ctx, String user_id,
			final NewHttpCallBack resultCallBack) {
		// user_id is appended to the query of a GET request, so it is sent without encoding.
		String url = HttpConst.BASE_URL + HttpConst.URL_USER_ME
				+ "?user_id=" + user_id;

		Http.get(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownIndexMeBean bean = UserParse.parseIndexMe(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * 私信列表
	 */
	public static void http_user_pletter(final Context ctx, String page_num,
			String page_size, String token, final NewHttpCallBack resultCallBack) {
		// Authentication rests on the token field alone; no user id is posted.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_USER_SIXINLIST;
		RequestParams params = new RequestParams();
		params.put("page_num", page_num);
		params.put("page_size", page_size);
		params.put("token", token);
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 我的老师发布列表
	 */
	public static void http_user_me_punlishlist(final Context ctx,
			String page_num, String page_size, String token, String userId,
			final NewHttpCallBack resultCallBack) {
		// The list is selected by user_id plus paging. The reply is parsed by PublishParser into a
		// DownPublishListBean.
		long start = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		params.put("page_num", page_num);
		params.put("page_size", page_size);
		params.put("user_id", userId);
		Http.post(ctx,
				HttpConst.BASE_URL
						+ HttpConst.URL_USER_PUBLISHLIST,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onFailure(int error) {
						if (error == 998) {
							resultCallBack
									.onFail(998, "网络未开启，请检查网络设置");
						} else {
							resultCallBack.onFail(999, "请求网络错误,请稍后重试");
						}
					}

					@Override
					public void onSuccess(String content) {
						DownPublishListBean bean = PublishParser
								.parsePublishList(content);
						doCallBack(bean, resultCallBack);
					}
				}, params);
	}

	/**
	 * 屏蔽老师
	 */
	public static void http_user_me_punlishpingbi(final Context ctx,
			String id, String token, String userid,
			final NewHttpCallBack resultCallBack) {
		// Only the publish id and user_id are posted to the hide endpoint.
		long start = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("user_id", userid);
		Http.post(ctx, HttpConst.BASE_URL
				+ HttpConst.URL_USER_PUBLISHPINGBI,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onFailure(int error) {
						if (error == 998) {
							resultCallBack
									.onFail(998, "网络未开启，请检查网络设置");
						} else {
							resultCallBack.onFail(999, "请求网络错误,请稍后重试");
						}
					}

					@Override
					public void onSuccess(String content) {
						DownBaseBean bean = BaseParse.parseBase(content);
						doCallBack(bean, resultCallBack);
					}
				}, params);
	}

	/**
	 * 激活老师
	 */
	public static void http_user_me_punlishjihuo(final Context ctx,
			String id, String token, String userID,
			final NewHttpCallBack resultCallBack) {
		// Activation posts the id, the token and user_id. Apart from the endpoint path, it matches
		// the refresh call.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("token", token);
		params.put("user_id", userID);
		Http.post(ctx,
				HttpConst.BASE_URL
						+ HttpConst.URL_USER_PUBLISHJIHUO,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onFailure(int error) {
						if (error == 998) {
							resultCallBack
									.onFail(998, "网络未开启，请检查网络设置");
						} else {
							resultCallBack.onFail(999, "请求网络错误,请稍后重试");
						}
					}

					@Override
					public void onSuccess(String content) {
						DownBaseBean bean = BaseParse.parseBase(content);
						doCallBack(bean, resultCallBack);
					}
				}, params);
	}

	/**
	 * 刷新老师
	 */
	public static void http_user_me_punlishrefrsh(final Context ctx, String userId,
			String id, String token, final NewHttpCallBack resultCallBack) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("token", token);
		params.put("user_id", userId);
		// The id is sent twice: in the query string and in the form body.
		Http.post(ctx, HttpConst.BASE_URL
				+ HttpConst.URL_USER_PUBLISHREFRESH
				+ "?id=" + id, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 老师发布详情
	 */
	public static void http_user_me_punlishdetail(final Context ctx, String id,
			String token, String userid, final NewHttpCallBack resultCallBack) {
		// The reply is parsed into a DownPublishDetailBean by PublishParser.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("token", token);
		params.put("user_id", userid);
		Http.post(
				ctx,
				HttpConst.BASE_URL
						+ HttpConst.URL_USER_PUBLISHDETAIL,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onFailure(int error) {
						if (error == 998) {
							resultCallBack
									.onFail(998, "网络未开启，请检查网络设置");
						} else {
							resultCallBack.onFail(999, "请求网络错误,请稍后重试");
						}
					}

					@Override
					public void onSuccess(String content) {
						DownPublishDetailBean bean = PublishParser
								.parseDetail(content);
						doCallBack(bean, resultCallBack);
					}
				}, params);
	}

	/**
	 * 获取我的关注列表
	 */
	public static void http_user_me_guanzhu(final Context ctx, String page_num,
			String page_size, String token, final NewHttpCallBack resultCallBack) {
		// The query always asks for page 1 with page size 100, so at most 100 followed items are
		// fetched, whatever is passed as page_num and page_size. The token argument is sent as
		// userId.
		Http.get(ctx, HttpConst.BASE_URL
				+ HttpConst.URL_USER_GUANZHULIST
				+ "?userId=" + token + "&page_num=" + 1 + "&page_size=" + 100,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onFailure(int error) {
						if (error == 998) {
							resultCallBack
									.onFail(998, "网络未开启，请检查网络设置");
						} else {
							resultCallBack.onFail(999, "请求网络错误,请稍后重试");
						}
					}

					@Override
					public void onSuccess(String content) {
						DownMyGuanzhuList bean = UserParse
								.parseGuanzhu(content);
						doCallBack(bean, resultCallBack);
					}
				});
	}

	/**
	 * 获取用户资料
	 */
	public static void http_user_info(final Context ctx, String token,
			final NewHttpCallBack resultCallBack) {
		// Posts only token. http_me_info uses the same URL with userId added and parses the reply
		// into a DownInfoBean, not a base bean.
		RequestParams params = new RequestParams();
		params.put("token", token);
		String url = HttpConst.BASE_URL + HttpConst.URL_USER_INFO;
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 通过手机获取验证码-注册成功再找回密码入口
	 */
	public static void http_user_get_code_By_find(final Context ctx,
			String tel, String token, final NewHttpCallBack resultCallBack) {
		long start = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		params.put("mobile_phone", tel);
		// The number and the token are appended to the query string as is.
		Http.get(HttpConst.BASE_URL + HttpConst.URL_USER_VERCODE_FIND
				+ "?mobile_phone=" + tel + "&token=" + token,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onFailure(int error) {
						if (error == 998) {
							resultCallBack
									.onFail(998, "网络未开启，请检查网络设置");
						} else {
							resultCallBack.onFail(999, "请求网络错误,请稍后重试");
						}
					}

					@Override
					public void onSuccess(String content) {
						long end = System.currentTimeMillis();
						DownBaseBean bean = BaseParse.parseBase(content);
						doCallBack(bean, resultCallBack);
					}
				});
	}

	/**
	 * 找回密码-注册成功再找回密码入口
	 */
	public static void http_user_find_pwd(final Context ctx,
			String varify_code, String mobile_phone, String password,
			String token, final NewHttpCallBack resultCallBack) {
		long start = System.currentTimeMillis();
		// The new password is posted in the form body together with the verification code, the
		// phone number and the token.
		String url = HttpConst.BASE_URL + HttpConst.URL_USER_RESETPWD;
		RequestParams params = new RequestParams();
		params.put("varify_code", varify_code);
		params.put("mobile_phone", mobile_phone);
		params.put("password", password);
		params.put("token", token);

		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 用户密码登录请求
	 */
	public static void http_user_login(final Context ctx, UpLoginBean login,
			final NewHttpCallBack resultCallBack) {
		long start = System.currentTimeMillis();
		// The credentials come from UpLoginBean by reflection.
		RequestParams params = setParams(login);
		long end = System.currentTimeMillis();
		Http.post(ctx, HttpConst.BASE_URL
				+ HttpConst.URL_USER_LOGIN,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onFailure(int error) {
						long end = System.currentTimeMillis();
						// Every failure, including 998, is reported as 999 with the generic
						// message.
						resultCallBack.onFail(999, "请求网络错误,请稍后重试");
					}

					@Override
					public void onSuccess(String content) {
						long end = System.currentTimeMillis();
						DownLoginBean bean = UserParse.parseLogin(content);
						doCallBack(bean, resultCallBack);
					}
				}, params);
	}

	/**
	 * 获取我的信息
	 * */
	public static void http_me_info(final Context ctx, String token,
			String user_id, final NewHttpCallBack resultCallBack) {
		// Both token and userId are posted. The reply is parsed into a DownInfoBean through
		// UserParse.parseMeInfo.
		String url = HttpConst.BASE_URL + HttpConst.URL_USER_INFO;
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("userId", user_id);
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownInfoBean bean = UserParse.parseMeInfo(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 修改个人信息
	 * */
	public static void http_me_info_save(Tutor2Application appContext,
			final Context ctx, String user_name, String user_id,
			String address, String longitude, String latitude, String college,
			String degree_id, String major, String hometown, String email,
			String sex, String head_pic, String city_id,
			final NewHttpCallBack resultCallBack) {
		// Each profile field is posted under its server key; college, for example, becomes
		// schoolInfo.
		String url = HttpConst.BASE_URL + HttpConst.URL_USER_MODIFY;
		RequestParams params = new RequestParams();
		params.put("user_name", user_name);
		params.put("user_id", user_id);
		params.put("address", address);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("degree_id", degree_id);
		params.put("major", major);
		params.put("schoolInfo", college);
		params.put("hometown", hometown);
		params.put("email", email);
		params.put("sex", sex);
		params.put("city_id", city_id);
		try {
			// An empty head_pic means no new picture, and the request is then sent without a file
			// part. A null head_pic throws NullPointerException here.
			if (!head_pic.equals(""))
				params.put("head_pic", new File(head_pic));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				// A toast is shown on failure, before the callback runs, so ctx must still be able
				// to show one when the reply arrives.
				Toast.makeText(ctx, "修改资料失败", Toast.LENGTH_SHORT).show();
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				// Caching happens only when the state code is 0. A rejected update leaves the
				// cache untouched but still reaches doCallBack below.
				if (bean.getStateCode() == 0) {
					Toast.makeText(ctx, "修改资料成功", Toast.LENGTH_SHORT).show();
					// Fields of the application's current login bean are copied into the
					// preference cache under the login_person_* keys. The nick key receives the
					// user name as well.
					if (appContext.gogalNetbean != null) {
						appContext.setProCache(
								"login_person_userName",
								appContext.gogalNetbean.getUserName());
						appContext.setProCache(
								"login_person_nick",
								appContext.gogalNetbean.getUserName());
						appContext.setProCache(
								"login_person_isvar",
								appContext.gogalNetbean.getIsValidate());
						appContext.setProCache(
								"login_person_ifcompete",
								appContext.gogalNetbean.getIfComplete());
						// This key is reset to 0 on every successful save.
						appContext.setProCache(
								"login_person_hasdemteainfo", 0);
						appContext.setProCache(
								"login_person_tel",
								appContext.gogalNetbean.getMobilePhone());
						appContext.setProCache(
								"login_person_PIC",
								appContext.gogalNetbean.getHeadPix());
					}
					// headPic is read as a string and parsed again, so it may be a nested object
					// or a string holding JSON. For example,
					// {"stateCode":0,"headPic":{"path":"/p/1.jpg"}} caches "/p/1.jpg" under
					// login_person_PIC and replaces the value copied just above. A missing headPic
					// throws JSONException, which is swallowed.
					try {
						JSONObject json = new JSONObject(content);
						JSONObject j2 = new JSONObject(json
								.getString("headPic"));
						if (!j2.isNull("path")) {
							String pic = j2.getString("path");
							// An empty path or the literal text "null" leaves the cached picture
							// as it was.
							if (pic != null && !pic.equals("")
									&& !pic.equals("null")) {
								appContext.setProCache(
										"login_person_PIC", pic);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// The callback runs after caching, so a receiver reading the cache sees the new
				// values when the state code is 0.
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 上传头像
	 * */
	public static void http_user_uppic(final Context ctx, String userId,
			String filepath, final NewHttpCallBack resultCallBack) {
		// The picture goes out as a file part named pic with flag "2". If the file is missing, the
		// exception is printed and the request is sent without it.
		RequestParams params = new RequestParams();
		String url = HttpConst.BASE_URL + HttpConst.URL_USER_UP_PIC;
		try {
			params.put("pic", new File(filepath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		params.put("flag", "2");
		params.put("user_id", userId);
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
			}
		}, params);
	}

	/**
	 * 修改个人信息-实名认证
	 * */
	public static void http_user_renzheng(final Context ctx, String cityId,
			String real_name, String birthday, String adress,
			String schoolinfo, String email, String longitude,
			String latitude, String token, String flag, String id_pic,
			String student_pic, String userid,
			final NewHttpCallBack resultCallBack) {
		// The identity fields are posted as strings, and cityId is sent as city_id.
		String url = HttpConst.BASE_URL + HttpConst.URL_USER_SHIMING;
		RequestParams params = new RequestParams();
		params.put("real_name", real_name);
		params.put("birthday", birthday);
		params.put("address", adress);

		params.put("schoolInfo", schoolinfo);
		params.put("email", email);

		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("token", token);
		params.put("city_id", cityId);
		params.put("flag", flag);
		// Both image files are overwritten with the bitmaps returned by getSmallBitmap before they
		// are attached.
		ImageUtil.saveBitmapFile(id_pic, ImageUtil.getSmallBitmap(id_pic));
		ImageUtil.saveBitmapFile(student_pic, ImageUtil.getSmallBitmap(student_pic));
		try {
			params.put("user_id", userid);

			// The id picture is required: a missing file throws, and the exception is caught
			// below.
			params.put("id_pic", new File(id_pic));
			// The student picture is attached only when its path is non-empty.
			if (!student_pic.equals("")) {
				params.put("student_pic", new File(student_pic));
			}
			// This upload uses Http.postImage, not the post methods used elsewhere.
			Http.postImage(ctx, url, new BaseAsyncHttpResponseHandler() {
				@Override
				public void onFailure(int error) {
					if (error == 998) {
						resultCallBack.onFail(998, "网络未开启，请检查网络设置");
					} else {
						resultCallBack.onFail(999, "请求网络错误,请稍后重试");
					}
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					DownBaseBean bean = BaseParse.parseBase(content);
					doCallBack(bean, resultCallBack);
				}
			}, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据条件获取老师列表
	 */
	public static void http_teacher_list(final Context ctx, String cityId,
			String longitude, String latitude, String categoryId,
			String pageNo, String pageSize, String sex, String subjectId,
			String distanceLimit, final NewHttpCallBack resultCallBack, String schoolName) {
		// All filters go into the form body, schoolInfo included, even when it is null or empty.
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("categoryId", categoryId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("sex", sex);
		params.put("subjectId", subjectId);
		params.put("distanceLimit", distanceLimit);
		params.put("schoolInfo", schoolName);

		String action = HttpConst.URL_TEACHER_INDEX_LIST;
		// A non-empty school name switches to the school endpoint. For example, schoolName "" or
		// null keeps the index list endpoint.
		if(schoolName != null && !schoolName.equals("")){
			action = HttpConst.URL_TEACHER_SCHOOL_LIST;
		}
		
		new StringBuilder(HttpConst.BASE_URL + action)
				.append("?cityId=").append(cityId).append("&longitude=")
				.append(longitude).append("&latitude=").append(latitude)
				.append("&categoryId=").append(categoryId).append("&pageNo=")
				.append(pageNo).append("&pageSize=").append(pageSize)
				.append("&sex=").append(sex).append("&subjectId=")
				.append(subjectId).append("&distanceLimit=")
				.append(distanceLimit).append("&schoolInfo=").append(schoolName)
				.toString();
		// The URL holds only the chosen endpoint, and the filters travel in the posted params.
		String url = HttpConst.BASE_URL + action;
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				DownTeacherListBean bean = TeacherParse.parseTeacherList(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	/**
	 * 老师详情
	 */
	public static void http_teacher_detail(final Context ctx,
			String dem_info_id, String userId,
			final NewHttpCallBack resultCallBack) {
		RequestParams params = new RequestParams();
		// Both ids are appended to the query string of a GET request without encoding.
		String url = HttpConst.BASE_URL + HttpConst.URL_TEACHER_DETAIL
				+ "?dem_info_id=" + dem_info_id + "&userId=" + userId;
		Http.get(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				DownTeacherDetailBean bean = TeacherParse.parseTeacherDetail(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * 推荐老师
	 */
	public static void http_teacher_detail_tuijian(final Context ctx,
			String demUserId, String recomenderId,
			final NewHttpCallBack resultCallBack) {
		// The recommended user and the recommender are both passed as query values.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_TEACHER_DETAIL_TUIJIAN
				+ "?demUserId=" + demUserId + "&recomenderId=" + recomenderId;
		Http.get(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * 关注老师
	 */
	public static void http_teacher_detail_guanzhu(final Context ctx, String id,
			String token, final NewHttpCallBack resultCallBack) {
		// The token argument is sent as userId, next to the followed item's demInfoId.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_TEACHER_DETAIL_GUANZHU
				+ "?demInfoId=" + id + "&userId=" + token;
		Http.get(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * 根据性别获取老师列表
	 */
	public static void http_teacher_search_sex(final Context ctx,
			String cityId, String longitude, String latitude,
			String categoryId, String pageNo, String pageSize, String sex,
			String distanceLimit, final NewHttpCallBack resultCallBack) {
		// distanceLimit is always -1 in the query, whatever value the caller passes. Only sex and
		// the location filters change the result.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_TEACHER_SEX_LIST + "?cityId="
				+ cityId + "&longitude=" + longitude + "&latitude="
				+ latitude + "&categoryId=" + categoryId + "&pageNo="
				+ pageNo + "&pageSize=" + pageSize + "&sex=" + sex
				+ "&distanceLimit=" + -1;
		Http.get(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				DownTeacherListBean bean = TeacherParse.parseTeacherList(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * 根据距离远近获取老师
	 */
	public static void http_teacher_search_distance(final Context ctx,
			String cityId, String longitude, String latitude,
			String categoryId, String pageNo, String pageSize,
			String distanceLimit, final NewHttpCallBack resultCallBack) {
		// This uses the same endpoint as the sex search, with no sex value and distanceLimit fixed
		// at 10.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_TEACHER_SEX_LIST + "?cityId="
				+ cityId + "&longitude=" + longitude + "&latitude="
				+ latitude + "&categoryId=" + categoryId + "&pageNo="
				+ pageNo + "&pageSize=" + pageSize + "&distanceLimit=" + 10;
		Http.get(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				if (error == 998) {
					resultCallBack.onFail(998, "网络未开启，请检查网络设置");
				} else {
					resultCallBack.onFail(999, "请求网络错误,请稍后重试");
				}
			}

			@Override
			public void onSuccess(String content) {
				DownTeacherListBean bean = TeacherParse.parseTeacherList(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * 老师common获取
	 */
	public static void http_index_getTCourse(final Tutor2Application appContext,
			final NewHttpCallBack resultCallBack) {
		// The result is delivered by HttpCommonParse.parseTcourses storing it into appContext, not
		// through resultCallBack.
		String url = HttpConst.BASE_URL
				+ HttpConst.URL_COMMON_COURSE_TEACHER;
		RequestParams params = new RequestParams();
		Http.post(url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				HttpCommonParse.parseTcourses(appContext, content);
			}
		}, params);
	}

	/**
	 * 获取所有省份城市地址
	 */
	public static void http_index_getCityList(
			final Tutor2Application appContext,
			final NewHttpCallBack resultCallBack) {
		// City data is parsed into appContext. The raw response is cached only when parsing
		// returns 0.
		RequestParams params = new RequestParams();
		String urlString = HttpConst.BASE_URL
				+ HttpConst.URL_COMMON_GETCITY_PROCITYAREA;
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				resultCallBack.onFail(999, "请求网络错误,请稍后重试");
			}

			@Override
			public void onSuccess(String content) {
				int code = HttpCommonParse.parseCityList(appContext, content);
				// onSuccess(0) runs before the raw text is written under key_cache_city, so the
				// cache write happens after the callback returns.
				if (code == 0) {
					resultCallBack.onSuccess(0);
					appContext.setProCache("key_cache_city", content);
				} else {
					resultCallBack.onFail(999, "获取失败");
				}
			}
		}, params);
	}

	/**
	 * 机构common获取
	 */
	public static void http_common_course_cer(
			final Tutor2Application appContext2,
			final NewHttpCallBack resultCallBack) {
		// As with the teacher course list, parseCourseCer stores the parsed data into the
		// application object.
		RequestParams params = new RequestParams();
		String urlString = HttpConst.BASE_URL
				+ HttpConst.URL_COMMON_COURSE_CER_LIST;
		Http.post(urlString, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {

			}

			@Override
			public void onSuccess(final int statusCode, final String content) {
				HttpCommonParse.parseCourseCer(appContext2, content);
			}
		}, params);
	}

	/**
	 * 获取首页的数据
	 */
	public static void http_index_getIndex(final Tutor2Application appContext,
			UpIndexBean bean, final NewHttpCallBack resultCallBack) {
		// The city id is appended to the query of a GET request.
		Log.i("", "http_index_getIndex   ==== " + bean.getCityId());
		Http.get(HttpConst.BASE_URL + HttpConst.URL_COMMON_GETINDEX
				+ "?cityId=" + bean.getCityId(),
				new BaseAsyncHttpResponseHandler() {
					@Override
					public void onFailure(int error) {
						resultCallBack.onFail(999, "请求网络错误,请稍后重试");
					}

					@Override
					public void onSuccess(String content) {
						Log.e("", "http_index_getIndex ==== " + content);
						// The raw reply is cached under key_index_suggest only when its stateCode
						// is 0. A body that is not valid JSON skips caching silently.
						try {
							JSONObject json = new JSONObject(content);
							int code = json.getInt("stateCode");
							if (code == 0)
								appContext.setProCache(
										"key_index_suggest", content);
						} catch (JSONException e1) {
						}
						// Parsing and the callback run whatever the caching step did, so an
						// unreadable body still reaches doCallBack through whatever bean the
						// parser returns.
						DownIndexAll bean = HttpCommonParse.parseIndexListData(content);
						doCallBack(bean, resultCallBack);
					}
				});
	}

	/**
	 * 获取宝币商品的数据
	 */
	public static void http_index_getBaobi(final Context ctx,
			final NewHttpCallBack resultCallBack) {
		// The query asks for page 1 with page size 10, so at most ten goods are listed.
		String url = HttpConst.BASE_URL
				+ "user/list_commodity?page_no=1&&page_size=10";
		Http.get(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				resultCallBack.onFail(999, "请求网络错误,请稍后重试");
			}

			@Override
			public void onSuccess(String content) {
				DownBaobiGoodListBean bean = BaobiParse.parseGoods(content);
				doCallBack(bean, resultCallBack);
			}
		});
	}

	/**
	 * 宝币商品兑换提交
	 */
	public static void http_index_Baobicommit(Context ctx, String id,
			String userid, String price, String phone, String address,
			final NewHttpCallBack resultCallBack) {
		// The exchange posts the price, the good id, the user and the delivery details. The reply
		// is parsed into a DownCommitbean.
		String url = HttpConst.BASE_URL + "user/detail";
		RequestParams params = new RequestParams();
		params.put("price", price);
		params.put("good_id", id);
		params.put("user_id", userid);
		params.put("address", address);
		params.put("phone", phone);
		Http.post(ctx, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				resultCallBack.onFail(999, "请求网络错误,请稍后重试");
			}

			@Override
			public void onSuccess(String content) {
				DownCommitbean bean = BaobiParse.parseGoodOrder(content);
				doCallBack(bean, resultCallBack);
			}
		}, params);
	}

	// /////////////////工具

	/**
	 * 通过javabean 生成params
	 * 
	 * @param bean
	 */
	public static RequestParams setParams(Object bean) {
		// Only fields declared on the bean's own class are read, not those it inherits. Static
		// fields are included if they have a matching public getter.
		RequestParams params = new RequestParams();
		Class<?> classType = bean.getClass();
		Field[] fields = classType.getDeclaredFields();
		for (Field tmp : fields) {
			String name = tmp.getName();
			try {
				// The getter name is built from the field name; for example, the field cityId maps
				// to getCityId. A field without such a public getter throws, is printed and
				// skipped, so that field is simply left out of the form.
				String firstLetter = name.substring(0, 1).toUpperCase();
				String getter = "get" + firstLetter + name.substring(1);
				Method method = classType.getMethod(getter);
				Object value = method.invoke(bean);
				// The key is the field name itself, so renaming a bean field changes the POST key
				// the server receives.
				params.put(name, value);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return params;
	}

	/**
	 * 对返回结果进行统一处理，如果后台访问成功先进行解析数据
	 * 
	 * @param bean
	 *            解析完返回的结果
	 * @param resultCallBack
	 */
	public static void doCallBack(DownBaseBean bean,
			NewHttpCallBack resultCallBack) {
		// A state code of 0 means success. Any other code, negative ones included, goes to onFail
		// with that same code.
		int code = bean.getStateCode();
		if (code == 0) {
			resultCallBack.onSuccess(bean);
		} else {
			String errorMsg = bean.getErrorMsg();
			// A null or empty server message is replaced by a default text. For example, state 3
			// with errorMsg "" leads to onFail(3, the default message).
			if (bean.getErrorMsg() == null
					|| (bean.getErrorMsg() != null && bean.getErrorMsg().equals(
							""))) {
				errorMsg = "请求服务器数据失败";
			}
			resultCallBack.onFail(code, errorMsg);
		}
	}
	
	/**
	 * 对返回结果进行统一处理，成功时回调原始内容
	 * 
	 * @param bean
	 *            解析完返回的结果
	 * @param resultCallBack
	 */
	public static void doCallBack(DownBaseBean bean,
			NewHttpCallBack resultCallBack, String content) {
		// This overload hands the raw response string, not the bean, to onSuccess. Its failure
		// handling is the same as the two-argument version.
		int code = bean.getStateCode();
		if (code == 0) {
			resultCallBack.onSuccess(content);
		} else {
			String errorMsg = bean.getErrorMsg();
			if (bean.getErrorMsg() == null
					|| (bean.getErrorMsg() != null && bean.getErrorMsg().equals(
							""))) {
				errorMsg = "请求服务器数据失败";
			}
			resultCallBack.onFail(code, errorMsg);
		}
	}

	/**
	 * 以multipart方式上传文件
	 * 
	 * @param url 访问的服务器URL
	 * @param list 文件参数
	 * @param encoding 响应编码
	 * @param userId 上传用户的Id
	 * @param token 上传用户的token
	 * @param listener 上传进度监听
	 */
	public static String postUserShow(String url, List<File> list,String encoding,String userId,String token,HttpClientUtil.ProgressListener listener) throws Exception {
		HttpParams httpParams = new BasicHttpParams();
		// The connection timeout is 10 * 1000 = 10,000 ms. The socket read timeout is 30 * 10000 =
		// 300,000 ms, or five minutes.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 30 * 10000);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost post = new HttpPost(url);
		List<NameValuePair> paramsList=new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("user_id", userId));
		// The token is sent only as a cookie header, not as a form part.
		post.setHeader("Cookie","token="+token);
		CustomMultipartEntity entity = new CustomMultipartEntity();
		entity.setProgressListener(listener);
		// Files are named pic0, pic1 and so on by list position; for example, two files give pic0
		// and pic1. An empty list sends only the user_id part.
		for (int i=0;i<list.size();i++) {
			ContentBody fileBody =new FileBody(list.get(i));
			entity.addPart("pic"+i,fileBody);
		}
		entity.addPart("user_id", new StringBody(userId));
		post.setEntity(entity);
		try {
			// The call blocks on the calling thread. Android rejects network I/O on the main
			// thread, so callers must run it elsewhere. The body is decoded with the given
			// encoding.
			HttpResponse response=client.execute(post);
			return EntityUtils.toString(response.getEntity(),encoding);
		}catch(Exception e){

			throw e;
		}finally{
			// The connection manager is shut down whether the call succeeds or fails, so each
			// client is used for one upload only.
			client.getConnectionManager().shutdown();
		}
	}
}
