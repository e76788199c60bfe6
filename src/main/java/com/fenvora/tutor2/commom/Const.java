/*
 * Holds only compile-time constants and no behavior: string keys, numeric type codes and code
 * values that other classes can share by name. Every field is static final and set from a literal,
 * so the compiler copies the int and String values into each class that reads them, and a changed
 * value reaches those classes only after they are recompiled. Several groups reuse the same small
 * numbers, so a value has meaning only within the group its name belongs to.
 */
package com.fenvora.tutor2.commom;

/**
 * No constructor is declared, so Java supplies a public no-argument one; the class is meant to be
 * read through its static fields.
 */
public class Const {

    public static final String URL_PIC_ACTIVITY = "";
    public static final String URL_PIC_USER = "";
    /**
     * This key pairs with the two values below, which are held as the strings "0" and "1" rather
     * than ints, so they must be compared with equals.
     */
    public static final String SOURCE_FINDPWD_BY_WHAT = "source_findpwd_by_what";
    public static final String SOURCE_FINDPWD_BY_PER = "0";
    public static final String SOURCE_FINDPWD_BY_ORG = "1";

    /**
     * Each KEY_ string is a name, not data, and two keys with the same text would address the same
     * entry; a new key needs text that no other key here already uses.
     */
    public static final String KEY_MESSAGE_MESSAGE_DETAIL = "key_message_messagedetail_bean";
    public static final String KEY_SEARCH_TYPE = "key_search_type";
    public static final String KEY_SCHOOL_HOME_TEACHER_STRING = "key_school_teacher_string";

    public static final String KEY_PUBLISH_DETAIL_ID = "key_publish_detail_id";
    public static final String KEY_TEACHERLIST_MAP_LIST = "key_teacherlist_maplist";

    public static final String KEY_ORG_LESSONDETAIL_COMMON = "key_org_lessondetail_common";
    public static final String KEY_ORGDETAIL_COURSE_LIST_COURSEID = "key_orgdetail_courselist_courseid";
    public static final String KEY_TEACHERLIST_TEACHERDETAIL_BEAN = "key_teacherlist_teacherdetail_bean";
    public static final String KEY_TEACHERLIST_TEACHERDETAIL_TITLE = "key_teacherlist_teacherdetail_title";
    public static final String KEY_BBSDETAIL_BBSCOMMENT_BEAN = "key_bbsdetail_bbscomment_bean";
    public static final String KEY_MAIN_FROM = "key_main_from";


    /**
     * The two circle key strings differ only in their final suffix, so they name separate entries.
     */
    public static final String KEY_CICLE_KEYSTRING1 = "key_circle_keystring_type1";


    public static final String KEY_CICLE_KEYSTRING2 = "key_circle_keystring_type2";

    public static final String KEY_CACHE_CITY_NAME = "key_city_selected_name";
    public static final String KEY_CACHE_CITY_ID = "key_city_selected_id";
    public static final String KEY_CACHE_PRO_ID = "key_pro_selected_id";
    public static final String KEY_CACHE_CITY_PROCITYAREA = "key_pro_city_area";
    public static final String KEY_CACHE_HISTORY_ORG = "key_cache_org_history";

    public static final String KEY_CACHE_INDEX_SUGGEST = "key_index_suggest";


    /**
     * The login cache keys all start with login_, which groups the stored session fields by text;
     * renaming a key's text makes values stored under the old text unreachable.
     */
    public static final String KEY_CACHE_LOGINPERSON_INFO = "login_cache_info";
    public static final String KEY_CACHE_LOGINPERSON_ZHIFUBAO = "login_cache_zhifubao";
    public static final String KEY_CACHE_LOGINPERSON_YINLIAN = "login_cache_yinlian";
    public static final String KEY_CACHE_LOGINPERSON_TOKEN = "login_person_token";
    public static final String KEY_CACHE_LOGINPERSON_USERID = "login_person_userId";
    public static final String KEY_CACHE_LOGINPERSON_USERTYPE = "login_person_user_type";
    public static final String KEY_CACHE_LOGINPERSON_USERLOGIN_PWD = "login_person_pwd";
    public static final String KEY_CACHE_LOGINPERSON_USERLOGIN_TEL = "login_person_tel";
    public static final String KEY_CACHE_LOGINPERSON_USERNICK = "login_person_nick";
    public static final String KEY_CACHE_LOGINPERSON_USERNAME = "login_person_userName";
    public static final String KEY_CACHE_LOGINPERSON_USERLOGIN_PIC = "login_person_PIC";
    public static final String KEY_CACHE_LOGINPERSON_IFCOMPETE = "login_person_ifcompete";
    public static final String KEY_CACHE_LOGINPERSON_HASDEMTEAINFO = "login_person_hasdemteainfo";
    public static final String KEY_CACHE_LOGINPERSON_ISVAR = "login_person_isvar";

    /**
     * These two keys have different texts ("course" and "cource"), so they name two distinct
     * entries despite their similar field names.
     */
    public static final String KEY_CACHE_TCOURSE = "key_cache_course";
    public static final String KEY_CACHE_COURSE = "key_cache_cource";

    public static final String KEY_CACHE_CITY = "key_cache_city";

    /**
     * The texts of these organization login keys begin with key_cache_city_, so they differ from
     * KEY_CACHE_CITY only by their suffix.
     */
    public static final String KEY_CACHE_ORG_LOGIN_EMAIL = "key_cache_city_email";
    public static final String KEY_CACHE_ORG_LOGIN_CONTACT = "key_cache_city_contact";

    public static final String KEY_CACHE_ORG_LOGIN_CONTACT_TEL = "key_cache_city_contacttel";


    public static final String KEY_HOME_TEACHER_STRING = "key_home_teacher_string";

    public static final String KEY_HOME_ORGANIZATION_TITLE = "key_home_organization_title";

    public static final String KEY_SCHOOL_SCHOOLTEACHER_NAME = "key_school_techer_name";

    public static final String KEY_SCHOOLTEACHER_TEACHERDETAIL_INFO = "key_schoolteacher_techerdetail_info";
    public static final String KEY_SCHOOL_SCHOOLTEACHER_LIST = "key_school_techer_list";


    public static final String KEY_ORGANIZATION_COMM_LIST = "key_organization_comm_list";
    public static final String KEY_ORGSEARCH_ORGSEARCHLIST = "key_orgsearch_orglist_key";
    public static final String KEY_ORGINDEX_ORG_DETAIL_ID = "key_orgindex_orgdetail_id";
    public static final String KEY_ORG_COMMON_LEVEL = "key_org_common_level";
    public static final String KEY_ORG_CER_LIST = "key_org_cer_list";


    public static final String KEY_ORGINDEX_ORG_DETAIL_LEVEL = "key_orgindex_orgdetail_level";

    public static final String KEY_ORGDETAIL_COURSE_LIST_ID = "key_orgdetail_courselist_id";

    public static final String KEY_ORG_LESSON_LESSONDETAIL_ID = "key_org_lesson_lessondetail_id";


    public static final String KEY_BBSLIST_BBSDETAIL_BEAN = "key_bbslist_bbsdetail_bean";
    public static final String KEY_BBSINDEX_BBSLIST_LIST = "key_bbsindex_bbslist_list";

    /**
     * Unlike most keys here, this text does not echo its field name, so a search for the field
     * name will not find the stored text.
     */
    public static final String KEY_ORG_PUBLISH_LIST_PUBLISH_ID = "key_publish_org_1111";


    public static final String KEY_ORG_LESSON_LESSONDETAIL_CONTENT = "key_org_lesson_lessondetail_content";


    public static final String KEY_ORG_LESSON_LESSONDETAIL_NAME = "key_org_lesson_lessondetail_name";

    /**
     * The handler type codes take the distinct values 2 through 9, declared out of order;
     * ACTION_PRIVATE_LETTER_LIST and ACTION_MESSAGE further down continue with 12 and 13.
     */
    public static final int HANDLER_TYPE_EXECUTE_REFRESH_PRIVATE_LETTER = 8;
    public static final int HANDLER_TYPE_SEND_PRIVATE_LETTER = 7;
    public static final int HANDLER_TYPE_LOGIN = 6;
    public static final int HANDLER_TYPE_GET_MESSAGE_LIST = 5;
    public static final int HANDLER_TYPE_MSGID_PRIVATE_LETTER = 4;
    public static final int HANDLER_TYPE_REFRESH_PRIVATE_LETTER = 3;
    public static final int HANDLER_TYPE_USER_PRIVATE_LETTER = 2;
    public static final int HANDLER_TYPE_DEL_MESSAGE = 9;

    /**
     * The add and modify codes 0 and 1 are the values that go with the SOURCE_ORG_PUBLISH_CER key
     * declared just below.
     */
    public static final int SOURCE_ORG_PUBLISH_CER_ADD = 0;
    public static final int SOURCE_ORG_PUBLISH_CER_MODIFY = 1;

    public static final String SOURCE_ORG_PUBLISH_CER = "source_org_publish_cer";
    /**
     * ON_NEW_INTENT is the key, and the three strings after it are the values it can carry.
     */
    public static final String ON_NEW_INTENT = "on_new_intent";
    public static final String ON_NEW_INTENT_MAIN_ME_FROM_LOGIN = "on_new_intent_main_me_from_login";
    public static final String ON_NEW_INTENT_MAIN_ME_PUBLISH = "on_new_intent_main_me_from_publish";
    public static final String ON_NEW_INTENT_MAIN_ME_TEL_CHANGE = "on_new_intent_main_me_from_tel_change";
    public static final String KEY_MAIN_LOGIN_PUBLISH = "key_main_login_publish";


    public static final String KEY_MAIN_LOGIN_ME = "key_main_login_me";

    /**
     * These are three yes/no flags, each with 1 meaning set and 0 meaning unset: publish, var and
     * complete.
     */
    public static final int USER_CACHE_HASPUBLISH = 1;
    public static final int USER_CACHE_VAR_UNPASS = 0;
    public static final int USER_CACHE_VAR_PASS = 1;
    public static final int USER_CACHE_COMPLETE = 1;
    public static final int USER_CACHE_HASNOPUBLISH = 0;
    public static final int USER_CACHE_UNCOMPLETE = 0;
    /**
     * ORG_LOGIN equals ORG (2), and PER_LOGIN further down equals PARENT (1), so a comparison
     * against either constant of a pair gives the same result.
     */
    public static final int KEY_USER_TYPE_TEACHER = 0;
    public static final int KEY_USER_TYPE_PARENT = 1;
    public static final int KEY_USER_TYPE_ORG = 2;
    public static final int KEY_USER_TYPE_DEFAULT = 3;
    public static final int KEY_USER_TYPE_ORG_LOGIN = 2;

    public static final int KEY_USER_TYPE_PER_LOGIN = 1;

    public static final String USE_FIRST = "is_first_use";
    /**
     * The circle codes 101 to 104 lie above 100 and so never equal the sub-category codes 1 to 6
     * declared below.
     */
    public static final int KEY_CICLE_TEACHER = 101;

    public static final int KEY_CICLE_BBS = 102;
    public static final int KEY_CICLE_ORG = 103;
    public static final int KEY_CICLE_SCHOOL = 104;

    /**
     * Teacher sub-categories are ints, while the organization categories below are strings from
     * "0" to "6", so the two sets cannot be compared with each other directly.
     */
    public static final int KEY_CICLE_TEACHER_QITA = 1;
    public static final int KEY_CICLE_TEACHER_XIAOXUE = 2;
    public static final int KEY_CICLE_TEACHER_CHUZHONG = 3;
    public static final int KEY_CICLE_TEACHER_GAOZHONG = 4;
    public static final int KEY_CICLE_TEACHER_WAIYU = 5;
    public static final int KEY_CICLE_TEACHER_YISHU = 6;

    public static final String KEY_CICLE_ORG_BASE = "1";
    public static final String KEY_CICLE_ORG_YIKAO = "2";
    public static final String KEY_CICLE_ORG_LIUXUE = "3";
    public static final String KEY_CICLE_ORG_KAOYAN = "4";
    public static final String KEY_CICLE_ORG_JINENG = "5";
    public static final String KEY_CICLE_ORG_QITA = "6";
    public static final String KEY_CICLE_ORG_NORMAL = "0";

    /**
     * The teach model codes 0, 1 and 2 stand for one-to-one, one-to-more and both.
     */
    public static final int KEY_KECHENG_TEACHEMODEL_ONETOONE = 0;
    public static final int KEY_KECHENG_TEACHEMODEL_ONETOMORE = 1;
    public static final int KEY_KECHENG_TEACHEMODEL_BOTH = 2;
    /**
     * The login source codes run without gaps from 0 to 11, and KEY_LOGIN_FROM_TAG is the key
     * under which one of them is passed along.
     */
    public static final int KEY_LOGIN_FROM_DEFAULT = 0;
    public static final int KEY_LOGIN_FROM_PUBLISH = 1;
    public static final int KEY_LOGIN_FROM_ME = 2;
    public static final int KEY_LOGIN_FROM_ORDER = 3;
    public static final int KEY_LOGIN_FROM_SUGGEST = 4;
    public static final int KEY_LOGIN_FROM_FAV = 5;
    public static final int KEY_LOGIN_FROM_ORDERLIST = 6;
    public static final int KEY_LOGIN_FROM_BAOBI = 7;
    public static final int KEY_LOGIN_FROM_ORG_COMMENT = 8;
    public static final int KEY_LOGIN_FROM_ORG_LESSONDETAIL = 9;
    public static final int KEY_LOGIN_FROM_TEACHER_DETAIL = 10;
    public static final int KEY_LOGIN_FROM_BBS_PUBLISH = 11;
    public static final String KEY_LOGIN_FROM_TAG = "afterLoginTo";
    public static final int ACTION_PRIVATE_LETTER_LIST = 12;
    public static final int ACTION_MESSAGE = 13;
    /**
     * LISTVIEW_ACTION_SCROLL shares the value 1 with LISTVIEW_REFRESH_TYPE_FIRSTADAPTER, so the
     * two are told apart only by where they are read.
     */
    public static final int LISTVIEW_ACTION_SCROLL = 1;
    public static final int LISTVIEW_REFRESH_TYPE_CLEARADAPTER = 4;//此时要移除adapter中原有的数据  相等于第一次请求
    public static final int LISTVIEW_REFRESH_TYPE_DOWNADAPTER = 3;//加载更多（就是说再原来adapter基础上加）
    public static final int LISTVIEW_REFRESH_TYPE_UPADAPTER = 2; //刷新最新（就是说从第一条开始刷起）
    public static final int LISTVIEW_REFRESH_TYPE_FIRSTADAPTER = 1;


}
