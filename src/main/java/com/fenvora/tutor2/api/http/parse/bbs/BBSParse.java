/*
 * Converts forum replies into result beans: the topic list, the user's own topics, a topic's
 * detail with comments, follow-up comments, search hits and a publish result. Except for the
 * detail parser, each method copies stateCode, unpacks data only when it is 0 and otherwise stores
 * errorMsg. Optional fields fall back to fixed defaults such as 0, an empty string or user type
 * "C". A JSONException is caught, its stack trace is printed and the code becomes 999, so parse
 * errors come back as a bean rather than as an exception.
 */
package com.fenvora.tutor2.api.http.parse.bbs;

import com.fenvora.tutor2.module.bean.bbs.DownBBSConnentBean;
import com.fenvora.tutor2.module.bean.bbs.DownBBSDetailBean;
import com.fenvora.tutor2.module.bean.bbs.DownBBSSearchBean;
import com.fenvora.tutor2.module.bean.bbs.DownBBSSearchListBean;
import com.fenvora.tutor2.module.bean.bbs.DownBbsPublishBean;
import com.fenvora.tutor2.module.bean.bbs.DownBbsZhuijiaAllBean;
import com.fenvora.tutor2.module.bean.bbs.DownCommentZhuijiaBean;
import com.fenvora.tutor2.module.bean.bbs.DownListTypeAllBean;
import com.fenvora.tutor2.module.bean.bbs.DownListTypeBean;
import com.fenvora.tutor2.module.bean.bbs.DownMyBbsAllBean;
import com.fenvora.tutor2.module.bean.bbs.DownMyBbsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBSParse
{

    /**
     * Builds the public topic list. Each entry needs id, info and name, while comment, userid,
     * share and the text fields get defaults when their string form is "null" or empty.
     */
    public static DownListTypeAllBean parseTypeList(String jsonstring)
    {
        DownListTypeAllBean bean = new DownListTypeAllBean();
        try
        {
            JSONObject job = new JSONObject(jsonstring);
            int code = job.getInt("stateCode");
            // The server code is stored before the payload is read, so a later exception
            // overwrites it with 999.
            bean.setStateCode(code);
            if(code ==0)
            {
                JSONArray list = new JSONArray(job.getString("list"));
                List<DownListTypeBean> type = new ArrayList<>();
                for(int i = 0;i<list.length();i++)
                {
                    DownListTypeBean singleBean= new DownListTypeBean();
                    JSONObject tmp = list.getJSONObject(i);

                    // The string form is tested for "null" and empty before getInt, so such values
                    // give 0 instead of throwing.
                    if (!tmp.getString("comment").equals("null") && !tmp.getString("comment").equals("")) {
                        singleBean.setComment(tmp.getInt("comment"));
                    } else {
                        singleBean.setComment(0);
                    }

                    if (!tmp.getString("userid").equals("null") && !tmp.getString("userid").equals("")) {
                        singleBean.setUserId(tmp.getInt("userid"));
                    } else {
                        singleBean.setUserId(0);
                    }

                    // A missing user type defaults to "C".
                    if (!tmp.getString("userType").equals("null") && !tmp.getString("userType").equals("")) {
                        singleBean.setUserType(tmp.getString("userType"));
                    } else {
                        singleBean.setUserType("C");
                    }

                    // id, info and name have no fallback. A missing one throws and the whole list
                    // becomes code 999.
                    singleBean.setId(tmp.getInt("id"));

                    singleBean.setInfo(tmp.getString("info"));
                    singleBean.setName(tmp.getString("name"));

                    if(!tmp.getString("usericon").equals("null") && !tmp.getString("usericon").equals(""))
                    {
                        singleBean.setUsericon(tmp.getString("usericon"));
                    } else {
                        singleBean.setUsericon("");
                    }

                    if(!tmp.getString("share").equals("null") && !tmp.getString("share").equals(""))
                    {
                        singleBean.setShare(tmp.getInt("share"));
                    } else {
                        singleBean.setShare(0);
                    }

                    // Only the "null" text is tested here, so an empty addtime is stored as it is.
                    if(!tmp.getString("addtime").equals("null") && !tmp.getString("addtime").equals("null"))
                    {
                        singleBean.setAddtime(tmp.getString("addtime"));
                    } else {
                        singleBean.setAddtime("");
                    }

                    if(!tmp.getString("username").equals("null") && !tmp.getString("username").equals(""))
                    {
                        singleBean.setUsername(tmp.getString("username"));
                    } else {
                        singleBean.setUsername("");
                    }

                    type.add(singleBean);
                }

                // The list is attached only after every entry parsed, so a failure midway leaves
                // lists unset.
                bean.setLists(type);

            } else {

                // Failure replies must include errorMsg, or the thrown exception replaces the
                // server code with 999.
                String msg = job.getString("errorMsg");
                bean.setErrorMsg(msg);
            }
        } catch (JSONException e)
        {
            bean.setStateCode(999);
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Parses the current user's own topics. addtime, id, info, name and username are required,
     * while comment and share default to 0.
     */
    public static DownMyBbsAllBean parseMyList(String jsonstring)
    {

        DownMyBbsAllBean bean = new DownMyBbsAllBean();

        try
        {
            JSONObject job = new JSONObject(jsonstring);

            int code = job.getInt("stateCode");

            bean.setStateCode(code);


            if(code == 0)
            {
                JSONArray j = new JSONArray(job.getString("list"));
                List<DownMyBbsBean> dataList = new ArrayList<>();
                for(int i =0;i<j.length();i++)
                {
                    DownMyBbsBean singleBean = new DownMyBbsBean();
                    JSONObject tmp = j.getJSONObject(i);
                    singleBean.setAddtime(tmp.getString("addtime"));
                    if(!tmp.getString("comment").equals("null") && !tmp.getString("comment").equals(""))
                    {
                        singleBean.setComment(tmp.getInt("comment"));
                    } else {
                        singleBean.setComment(0);
                    }
                    singleBean.setId(tmp.getInt("id"));
                    singleBean.setInfo(tmp.getString("info"));
                    singleBean.setName(tmp.getString("name"));
                    if(!tmp.getString("share").equals("null") && !tmp.getString("share").equals(""))
                    {
                        singleBean.setShare(tmp.getInt("share"));
                    } else {
                        singleBean.setShare(0);
                    }

                    // Only the literal "null" is replaced here, so an empty icon string is kept.
                    if(!tmp.getString("usericon").equals("null"))
                    {
                        singleBean.setUsericon(tmp.getString("usericon"));
                    } else {
                        singleBean.setUsericon("");
                    }

                    singleBean.setUsername(tmp.getString("username"));

                    dataList.add(singleBean);
                }
                // datas is set only after the loop, so an exception on any entry leaves it unset.
                bean.setDatas(dataList);
            } else {
                String msg = job.getString("errorMsg");

                bean.setErrorMsg(msg);
            }

        } catch (JSONException e)
        {
            bean.setStateCode(999);
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * Parses one topic's detail. This reply is read without stateCode, so success is judged from
     * the topic id.
     */
    public static DownBBSDetailBean parseBbsDetail(String jsonstring)
    {

        DownBBSDetailBean bean = new DownBBSDetailBean();

        try {
            JSONObject jo = new JSONObject(jsonstring);

            // The checks run left to right, so getString and getInt are reached only when id is
            // present and not null. For example, id 0 or a missing id gives code 999 with no
            // comments.
            if(!jo.isNull("id") && !jo.getString("id").equals("null") && jo.getInt("id") > 0)
            {
                // auth is copied only when present and non-empty; otherwise authType keeps the
                // bean's starting value.
                if(!jo.isNull("auth") && !jo.getString("auth").equals(""))
                {
                    bean.setAuthType(jo.getString("auth"));
                }

                bean.setStateCode(0);

                // Comments start empty, so a topic whose list is null, empty or "null" still
                // returns code 0 with an empty list.
                List<DownBBSConnentBean> comments = new ArrayList<>();

                if(!jo.isNull("list") && !jo.getString("list").equals("null") && !jo.getString("list").equals(""))
                {

                    JSONArray jComment = new JSONArray(jo.getString("list"));

                    for(int index = 0; index < jComment.length(); index ++)
                    {
                        JSONObject joComment = jComment.getJSONObject(index);

                        DownBBSConnentBean comment = new DownBBSConnentBean();

                        // addtime, comment_info, topic_id and id are required for every comment.
                        // One missing key aborts the whole detail with 999.
                        comment.setAddtime(joComment.getString("addtime"));
                        comment.setComment_info(joComment.getString("comment_info"));

                        if(!joComment.isNull("usericon") && !joComment.getString("usericon").equals(""))
                        {
                            comment.setUsericon(joComment.getString("usericon"));
                        } else {
                            comment.setUsericon("");
                        }

                        // isAfter defaults to 0 when absent or null.
                        if(!joComment.isNull("isAfter"))
                        {
                            comment.setIsAfter(joComment.getInt("isAfter"));
                        } else {
                            comment.setIsAfter(0);
                        }

                        if(!joComment.isNull("userid") && !joComment.getString("userid").equals("null") && !joComment.getString("userid").equals(""))
                        {
                            comment.setUserid(joComment.getInt("userid"));
                        } else {
                            comment.setUserid(0);
                        }

                        // username is checked for null and for the text "null", but not for empty.
                        if(!joComment.isNull("username") && !joComment.getString("username").equals("null"))
                        {
                            comment.setUsername(joComment.getString("username"));
                        } else {
                            comment.setUsername("");
                        }

                        // As in the topic list, a missing user type becomes "C".
                        if(!joComment.isNull("userType") && !joComment.getString("userType").equals("null") && !joComment.getString("userType").equals(""))
                        {
                            comment.setUserType(joComment.getString("userType"));
                        } else {
                            comment.setUserType("C");
                        }

                        comment.setTopic_id(joComment.getInt("topic_id"));

                        comment.setId(joComment.getInt("id"));

                        comments.add(comment);
                    }
                }

                bean.setComments(comments);
            } else {
                bean.setStateCode(999);
            }

        } catch (JSONException e)
        {
            bean.setStateCode(999);
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * Parses follow-up comments. Every field goes through isNull with a default of 0 or an empty
     * string, so a missing key alone never fails an entry.
     */
    public static DownBbsZhuijiaAllBean parseCommentZhuijia(String jsonstring)
    {
        DownBbsZhuijiaAllBean downBbsZhuijiaAllBean = new DownBbsZhuijiaAllBean();

        try
        {
            JSONObject json = new JSONObject(jsonstring);
            int code = json.getInt("stateCode");
            downBbsZhuijiaAllBean.setStateCode(code);

            if(code == 0)
            {
                String listStr = json.getString("list");

                JSONArray ja = new JSONArray(listStr);

                List<DownCommentZhuijiaBean> comments = new ArrayList<>();

                for(int i = 0; i < ja.length(); i ++)
                {
                    DownCommentZhuijiaBean downCommentZhuijiaBean = new DownCommentZhuijiaBean();
                    JSONObject tmp = ja.getJSONObject(i);

                    if(!tmp.isNull("after_comment_info"))
                    {
                        downCommentZhuijiaBean.setAfter_comment_info(tmp.getString("after_comment_info"));
                    } else {
                        downCommentZhuijiaBean.setAfter_comment_info("");
                    }

                    if(!tmp.isNull("toId"))
                    {
                        downCommentZhuijiaBean.setToId(tmp.getInt("toId"));
                    } else {
                        downCommentZhuijiaBean.setToId(0);
                    }

                    if(!tmp.isNull("toName"))
                    {
                        downCommentZhuijiaBean.setToName(tmp.getString("toName"));
                    } else {
                        downCommentZhuijiaBean.setToName("");
                    }

                    if(!tmp.isNull("topic_after_id"))
                    {
                        downCommentZhuijiaBean.setTopic_after_id(tmp.getInt("topic_after_id"));
                    } else {
                        downCommentZhuijiaBean.setTopic_after_id(0);
                    }

                    if(!tmp.isNull("usericon"))
                    {
                        downCommentZhuijiaBean.setUsericon(tmp.getString("usericon"));
                    } else {
                        downCommentZhuijiaBean.setUsericon("");
                    }

                    if(!tmp.isNull("username"))
                    {
                        downCommentZhuijiaBean.setUsername(tmp.getString("username"));
                    } else {
                        downCommentZhuijiaBean.setUsername("");
                    }

                    if (!tmp.isNull("userid"))
                    {
                        downCommentZhuijiaBean.setUserid(tmp.getInt("userid"));
                    } else {
                        downCommentZhuijiaBean.setUserid(0);
                    }

                    comments.add(downCommentZhuijiaBean);
                }

                // comments is set only after the loop, so an exception on any entry leaves it
                // unset.
                downBbsZhuijiaAllBean.setComments(comments);

            } else {

                String errormsg = json.getString("errorMsg");

                downBbsZhuijiaAllBean.setErrorMsg(errormsg);
            }
        } catch (JSONException e)
        {
            downBbsZhuijiaAllBean.setStateCode(999);
            e.printStackTrace();
        }

        return downBbsZhuijiaAllBean;
    }

    /**
     * Parses search hits from the insLis array. id is kept as a string, and id, info, title and
     * username are all required.
     */
    public static DownBBSSearchListBean parseBBSSearch(String jsonstring)
    {
        DownBBSSearchListBean downBBSSearchListBean = new DownBBSSearchListBean();

        try
        {
            JSONObject json = new JSONObject(jsonstring);
            int code= json.getInt("stateCode");
            downBBSSearchListBean.setStateCode(code);
            if(code == 0)
            {
                String listStr = json.getString("insLis");

                JSONArray ja = new JSONArray(listStr);

                List<DownBBSSearchBean> datas = new ArrayList<>();

                for(int i = 0; i < ja.length(); i ++)
                {
                    DownBBSSearchBean downBBSSearchBean = new DownBBSSearchBean();
                    JSONObject tmp = ja.getJSONObject(i);
                    downBBSSearchBean.setId(tmp.getString("id"));
                    downBBSSearchBean.setInfo(tmp.getString("info"));
                    downBBSSearchBean.setTitle(tmp.getString("title"));
                    downBBSSearchBean.setUsername(tmp.getString("username"));

                    datas.add(downBBSSearchBean);
                }

                downBBSSearchListBean.setDatas(datas);

            } else {

                String errormsg = json.getString("errorMsg");

                downBBSSearchListBean.setErrorMsg(errormsg);
            }
        } catch (JSONException e)
        {
            // This parser also fills a fixed error message on a parse failure, so errorMsg is set
            // even when the reply was unreadable.
            downBBSSearchListBean.setStateCode(999);
            downBBSSearchListBean.setErrorMsg("请求网络错误，请稍后重试");
            e.printStackTrace();
        }

        return downBBSSearchListBean;
    }

    /**
     * Reads the publish result. On success the isAddBaobi value is stored through setShare,
     * defaulting to 0 when null or absent.
     */
    public static DownBbsPublishBean parseIsPublishSuccess(String jsonstring)
    {
        DownBbsPublishBean bean = new DownBbsPublishBean();
        try
        {
            JSONObject json = new JSONObject(jsonstring);
            int code = json.getInt("stateCode");
            bean.setStateCode(code);

            if(code == 0)
            {
                if(!json.isNull("isAddBaobi"))
                {
                    bean.setShare(json.getInt("isAddBaobi"));
                } else {
                    bean.setShare(0);
                }
            } else {

                // A failure reply without errorMsg throws and ends as 999 with the fixed message.
                bean.setErrorMsg(json.getString("errorMsg"));
            }
        } catch (JSONException e)
        {
            bean.setStateCode(999);
            bean.setErrorMsg("请求网络错误，请稍后重试");
            e.printStackTrace();
        }

        return bean;
    }
}
