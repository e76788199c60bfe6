/*
 * Robolectric tests of the forum screens: board lists, keyword search, posting with pictures,
 * reading and answering posts, follow-up comments, letters to an author and sharing. Helpers such
 * as topic and comment put rows straight into the backend store. The tests then drive the
 * activities by clicks and check both the views and the stored rows. Each screen is started from
 * the intent the previous one fired, so the steps run in the order a user would take them.
 * openPost reaches a post through its board list rather than by starting the detail screen
 * directly.
 */
package com.fenvora.tutor2.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.imagechoose.PhotoActivity;
import com.fenvora.tutor2.imagechoose.PhotoAlbumActivity;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.ui.activity.MainActivity;
import com.fenvora.tutor2.ui.activity.bbs.BBSCommentListAct;
import com.fenvora.tutor2.ui.activity.bbs.BBSSearchListActivity;
import com.fenvora.tutor2.ui.activity.bbs.BBsPublishActivity;
import com.fenvora.tutor2.ui.activity.bbs.BbsDetailActivity;
import com.fenvora.tutor2.ui.activity.bbs.BbsIndexActivity;
import com.fenvora.tutor2.ui.activity.bbs.BbsListActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.sixin.PrivateLetterDetailActivity;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaStore;

public class BbsTest extends SocialTest {

	/**
	 * Inserts a topics row on the given board, with zero comment and share counts. The author is
	 * stored as "U" plus the user's id, so a user with id 7 gives auth "U7". The info is the name
	 * followed by a fixed suffix, and bb10 checks for it in the shared text.
	 */
	static Map<String, Object> topic(int board, Map<String, Object> author, String name) {
		return insert("topics", "typeId", board, "auth", "U" + author.get("id"), "name", name, "info", name + "的正文",
				"comment", 0, "share", 0, "addtime", "2024-05-01 10:00:00", "cityId", 18);
	}

	/**
	 * Inserts a plain comment keyed by topic_id. Its isAfter is 0, so the row offers no follow-up
	 * link unless a test changes it, as bb8 does.
	 */
	static Map<String, Object> comment(Map<String, Object> topic, Map<String, Object> author, String text) {
		return insert("comments", "topic_id", topic.get("id"), "auth", "U" + author.get("id"), "comment_info", text,
				"isAfter", 0, "addtime", "2024-05-01 11:00:00");
	}

	/** Opens a post the way its board list does. */
	static BbsDetailActivity openPost(Map<String, Object> topic) {
		// The board id comes from the topic's own typeId, so this is the list that holds the post.
		// The cast needs typeId to be an Integer, which topic stores.
		BbsListActivity list = start(BbsListActivity.class, "key_formard_id", (Integer) topic.get("typeId"));
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.bbs_list)).getRefreshableView();
		waitFor(() -> rows(lv) > 0);
		// Only the rows loaded so far are searched. A post that is not among them ends in the
		// AssertionError below.
		for (int i = 0; i < rows(lv); i++) {
			View v = row(lv, i);
			if (((android.widget.TextView) v.findViewById(R.id.bbs_list_title)).getText().equals(topic.get("name"))) {
				// ListView positions count header views first, so row i is clicked at i plus the
				// header count.
				lv.performItemClick(v, i + lv.getHeaderViewsCount(), 0);
				// The detail screen is built from the intent the list fired, so it gets the same
				// extras a tap would pass.
				BbsDetailActivity d = start(BbsDetailActivity.class, next(list));
				assertTrue(!d.isFinishing());
				idleUntilQuiet();
				return d;
			}
		}
		throw new AssertionError("post not listed");
	}

	/**
	 * Calls idle repeatedly for 300 ms of wall-clock time instead of once, so work queued while
	 * the detail screen loads can still run before the test checks views.
	 */
	static void idleUntilQuiet() {
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end) {
			idle();
		}
	}

	static ListView comments(BbsDetailActivity d) {
		return (ListView) d.findViewById(R.id.me_comment_listview);
	}

	@Test
	public void bb1_forumHomeOpensBoards() {
		Map<String, Object> u = user("版主");
		topic(4, u, "老师的一天");
		// setup takes the main screen through create, start and resume, so its tab host exists
		// before the click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.radio_bbs);
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		// The content intent of the current tab spec names the activity that the forum tab hosts.
		// It is read through the tab spec's shadow.
		Intent tab = shadowOf(tabs).getCurrentTabSpec() == null ? null
				: org.robolectric.Shadows.shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(BbsIndexActivity.class.getName(), tab.getComponent().getClassName());
		BbsIndexActivity index = start(BbsIndexActivity.class, tab);
		// R.id.four opens board 4, where the topic above was inserted, so the list's wait ends
		// once that row loads.
		click(index, R.id.four);
		BbsListActivity list = start(BbsListActivity.class, next(index));
		assertEquals("麻辣教师", text(list, R.id.main_head_title));
		assertEquals("发帖", text(list, R.id.main_head_right_tv));
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.bbs_list)).getRefreshableView();
		waitFor(() -> rows(lv) > 0);
	}

	@Test
	public void bb2_searchPostsByKeyword() {
		Map<String, Object> u = user("搜索者");
		// The title ends with the new user's id, so searching for it can match only this topic,
		// and the wait expects exactly one row.
		Map<String, Object> t = topic(2, u, "奥数竞赛心得" + u.get("id"));
		BbsIndexActivity index = start(BbsIndexActivity.class);
		click(index, R.id.bbs_index_search);
		// Searching while the field is still empty only shows this toast and starts nothing.
		assertEquals("请输入关键字", toast());
		((EditText) index.findViewById(R.id.edt)).setText("奥数竞赛心得" + u.get("id"));
		click(index, R.id.bbs_index_search);
		BBSSearchListActivity found = start(BBSSearchListActivity.class, next(index));
		ListView lv = ((PullToRefreshListView) found.findViewById(R.id.bbs_list)).getRefreshableView();
		waitFor(() -> rows(lv) == 1);
		lv.performItemClick(row(lv, 0), 1, 0);
		Intent detail = next(found);
		assertEquals(BbsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the topic's id as the int extra "id".
		assertEquals(((Number) t.get("id")).intValue(), detail.getIntExtra("id", -1));

		// A second title containing plus signs checks that such characters in the keyword still
		// find the one topic. The same index screen is reused with the new text.
		topic(2, u, "C++入门" + u.get("id"));
		((EditText) index.findViewById(R.id.edt)).setText("C++入门" + u.get("id"));
		click(index, R.id.bbs_index_search);
		BBSSearchListActivity cpp = start(BBSSearchListActivity.class, next(index));
		ListView cl = ((PullToRefreshListView) cpp.findViewById(R.id.bbs_list)).getRefreshableView();
		waitFor(() -> rows(cl) == 1);
	}

	@Test
	public void bb3_boardPagesOnPullUp() throws Exception {
		Map<String, Object> u = user("灌水");
		for (int i = 0; i < 11; i++) {
			topic(5, u, "分享" + i);
		}
		// total counts every board-5 row in the store, not just the 11 inserted here. That is why
		// the second page's expected count is capped rather than fixed.
		int total = Backend.store().where("topics", "typeId", 5).size();
		BbsListActivity list = start(BbsListActivity.class, "key_formard_id", 5);
		assertEquals("点滴分享", text(list, R.id.main_head_title));
		PullToRefreshListView p = (PullToRefreshListView) list.findViewById(R.id.bbs_list);
		// The first page holds 10 rows.
		waitFor(() -> rows(p.getRefreshableView()) == 10);
		pull(p, false);
		// After the pull loads the next page, the count is the smaller of total and two pages of
		// 10. With only these 11 topics, that gives 11.
		waitFor(() -> rows(p.getRefreshableView()) == Math.min(total, 20));
	}

	/** A picture on the device: a row in Robolectric's MediaStore provider and its file, where the row says. */
	static void photo(Bitmap pic, String name) throws Exception {
		// The provider chooses the file path for the new row. Querying the row's DATA column
		// returns that path, and the picture is written there so the row and the file agree.
		ContentResolver cr = app().getContentResolver();
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		v.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
		Cursor row = cr.query(cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		row.moveToFirst();
		File f = new File(row.getString(0));
		row.close();
		// The parent folders are created first, because FileOutputStream fails when its folder is
		// missing.
		f.getParentFile().mkdirs();
		// written directly: closing the descriptor of cr.openOutputStream needs --add-opens java.base/java.io
		try (FileOutputStream out = new FileOutputStream(f)) {
			// The picture is encoded as JPEG at quality 90, matching the MIME type put in the row.
			pic.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	static boolean drawn(View v, int image) {
		// True only when the view exists and its image has a drawable. A row that is not laid out
		// yet gives false instead of a NullPointerException, so the waits in bb4 keep polling.
		return v != null && ((ImageView) v.findViewById(image)).getDrawable() != null;
	}

	@Test
	public void bb4_publishPostWithPictures() throws Exception {
		Map<String, Object> u = user("发帖人");
		// One 40 by 30 red bitmap serves as every device picture and as the thumbnail.
		Bitmap pic = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		pic.eraseColor(Color.RED);
		// All four pictures go under Pictures/, so the album screen shows one album holding 4.
		for (int i = 0; i < 4; i++) {
			photo(pic, "IMG_" + i + ".jpg");
		}
		// At SDK 35 Thumbnails.getThumbnail decodes the provider's file through ImageDecoder.nCreate(FileDescriptor,
		// long, boolean, Source), which Robolectric's legacy graphics don't shadow: its stub thumbnail stands in.
		ShadowMediaStore.setStubBitmapForThumbnails(pic);
		org.robolectric.android.controller.ActivityController<BBsPublishActivity> c = Robolectric.buildActivity(
				BBsPublishActivity.class, new Intent().putExtra("key_formard_id", 3)).setup();
		BBsPublishActivity pub = c.get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		pub.createImageDir(); // as the home screen does at start
		assertEquals("发表话题", text(pub, R.id.main_head_title));
		// Publishing while logged out goes to the login screen, with afterLoginTo set to 11.
		click(pub, R.id.bbs_publish_btn);
		Intent login = next(pub);
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(11, login.getIntExtra("afterLoginTo", 0));

		int uid = login(u);
		// Pausing and resuming runs the screen's resume path again after the login, before the
		// next click.
		c.pause().resume();
		click(pub, R.id.bbs_publish_btn);
		// Once logged in, an empty title stops publishing at a toast.
		assertEquals("标题不能为空", toast());

		for (int pick = 0; pick < 2; pick++) { // picking again replaces the first pick
			click(pub, R.id.pic_pub);
			PhotoAlbumActivity albums = start(PhotoAlbumActivity.class, next(pub));
			GridView ag = (GridView) albums.findViewById(R.id.album_gridview);
			// Waits until the single album's cover has a drawable.
			waitFor(() -> ag.getChildCount() == 1 && drawn(ag.getChildAt(0), R.id.photoalbum_item_image));
			assertEquals("Pictures(4)", text(albums, R.id.photoalbum_item_name));
			ag.performItemClick(ag.getChildAt(0), 0, 0);
			PhotoActivity photos = start(PhotoActivity.class, next(albums));
			GridView pg = (GridView) photos.findViewById(R.id.photo_gridview);
			// Waits for all four pictures, with the last one drawn.
			waitFor(() -> pg.getChildCount() == 4 && drawn(pg.getChildAt(3), R.id.photo_img_view));
			// Three pictures are selected first. Confirming at that point is refused by a toast
			// that asks for 4.
			for (int i = 0; i < 3; i++) {
				pg.performItemClick(pg.getChildAt(i), i, i);
			}
			click(photos, R.id.main_head_right_tv);
			assertEquals("请选择4张图片进行上传", toast());
			pg.performItemClick(pg.getChildAt(3), 3, 3);
			click(photos, R.id.main_head_right_tv);
			// newIntent hands the picker's result to the same publish screen instance.
			c.newIntent(next(photos));
			assertEquals(2, ((LinearLayout) pub.findViewById(R.id.pic_show_container)).getChildCount());
		}

		((EditText) pub.findViewById(R.id.bbs_publish_title)).setText("家长交流会" + uid);
		((EditText) pub.findViewById(R.id.bbs_publish_content)).setText("周末一起聊聊孩子的学习");
		click(pub, R.id.bbs_publish_btn);
		// After publishing, either a dialog shows btn1 or the next activity starts directly. The
		// wait accepts both outcomes.
		waitFor(() -> dialogView(R.id.btn1) != null && dialogView(R.id.btn1).isShown() || shadowOf(pub).peekNextStartedActivity() != null);
		// The dialog is checked and confirmed only when nothing has been started yet. Its button
		// then starts the board list.
		if (shadowOf(pub).peekNextStartedActivity() == null) {
			assertEquals("发帖成功，系统奖励10宝币", ((android.widget.TextView) dialogView(R.id.message)).getText().toString());
			dialogView(R.id.btn1).performClick();
		}
		Intent back = next(pub);
		assertEquals(BbsListActivity.class.getName(), back.getComponent().getClassName());
		// The list returns to board 3, the key_formard_id the publish screen was built with.
		assertEquals(3, back.getIntExtra("key_formard_id", 1));
		Map<String, Object> t = Backend.store().find("topics", "name", "家长交流会" + uid);
		assertNotNull(t);
		assertEquals("U" + uid, t.get("auth"));
		assertEquals(3, ((Number) t.get("typeId")).intValue());
		// All four picked pictures reach the stored topic.
		assertEquals(4, ((List<?>) t.get("pics")).size());
	}

	@Test
	public void bb5_readPostAndComments() {
		Map<String, Object> a = user("楼主");
		Map<String, Object> t = topic(2, a, "吐槽作业太多");
		comment(t, user("甲"), "同感");
		comment(t, user("乙"), "确实");
		BbsDetailActivity d = openPost(t);
		assertEquals("吐槽作业太多", text(d, R.id.bbs_detail_title));
		assertEquals("楼主", text(d, R.id.bbs_detail_username));
		// The id line shows the author's auth value, "U" plus the id, after a fixed prefix.
		assertEquals("ID :U" + a.get("id"), text(d, R.id.bbs_detail_id));
		waitFor(() -> rows(comments(d)) == 2);
		// With two comments listed, the no_comment view is hidden.
		assertEquals(View.GONE, d.findViewById(R.id.no_comment).getVisibility());

		// A second post with no comments shows the no_comment view instead.
		BbsDetailActivity empty = openPost(topic(2, a, "没人回的帖子"));
		waitFor(() -> empty.findViewById(R.id.no_comment).getVisibility() == View.VISIBLE);
	}

	@Test
	public void bb6_replyToPost() {
		Map<String, Object> t = topic(2, user("楼主"), "求推荐练习册");
		BbsDetailActivity d = openPost(t);
		// huifu1 opens the comment input layout.
		click(d, R.id.huifu1);
		assertEquals(View.VISIBLE, d.findViewById(R.id.bbs_detail_commit_layout).getVisibility());
		((EditText) d.findViewById(R.id.comment_content_edt)).setText("五三不错");
		click(d, R.id.bbs_detail_commit);
		// Committing while logged out goes to the login screen, and the typed text stays in the
		// field.
		assertEquals(LoginRegisterActivity.class.getName(), next(d).getComponent().getClassName());

		int uid = login(user("热心人"));
		// After login, the same commit sends the text typed earlier, without retyping.
		click(d, R.id.bbs_detail_commit);
		waitFor(() -> rows(comments(d)) == 1);
		assertEquals("发布成功", toast());
		// The stored comment carries the logged-in user's auth value.
		assertEquals("U" + uid, Backend.store().find("comments", "topic_id", t.get("id")).get("auth"));
	}

	@Test
	public void bb7_followUpToComment() {
		Map<String, Object> t = topic(2, user("楼主"), "数学怎么学");
		Map<String, Object> c = comment(t, user("学霸"), "多做题");
		BbsDetailActivity d = openPost(t);
		// The test logs in before replying, so the commit posts straight away.
		int uid = login(user("追问者"));
		waitFor(() -> rows(comments(d)) == 1);
		row(comments(d), 0).findViewById(R.id.huifu).performClick();
		// Replying to a listed comment sets the input's hint to name that comment's author.
		assertEquals("回复   学霸:", ((EditText) d.findViewById(R.id.comment_content_edt)).getHint().toString());
		((EditText) d.findViewById(R.id.comment_content_edt)).setText("做哪些题？");
		click(d, R.id.bbs_detail_commit);
		waitFor(() -> "发布成功".equals(toast()));
		// A reply to a comment is stored in afters, keyed by the comment's id, rather than as a
		// new comments row.
		Map<String, Object> f = Backend.store().find("afters", "commentId", c.get("id"));
		assertEquals("做哪些题？", f.get("after_comment_info"));
		assertEquals(t.get("id"), f.get("topicId"));
		assertEquals("U" + uid, f.get("auth"));
	}

	@Test
	public void bb8_viewFollowUps() {
		Map<String, Object> t = topic(2, user("楼主"), "英语听力");
		Map<String, Object> owner = user("答主");
		Map<String, Object> c = comment(t, owner, "多听BBC");
		// Setting isAfter to 1 on the stored comment makes its row offer the zhuiping link checked
		// below.
		c.put("isAfter", 1);
		// The follow-up names the answerer through toId and toName. The list row shows toName
		// after its fixed reply prefix.
		insert("afters", "commentId", c.get("id"), "topicId", t.get("id"), "auth", "U" + user("追评人").get("id"),
				"after_comment_info", "每天多久？", "toId", owner.get("id"), "toName", "答主");
		BbsDetailActivity d = openPost(t);
		waitFor(() -> rows(comments(d)) == 1);
		View r = row(comments(d), 0);
		assertEquals(View.VISIBLE, r.findViewById(R.id.zhuiping).getVisibility());
		r.findViewById(R.id.zhuiping).performClick();
		BBSCommentListAct list = start(BBSCommentListAct.class, next(d));
		ListView lv = (ListView) list.findViewById(R.id.me_comment_listview);
		waitFor(() -> rows(lv) == 1);
		View f = row(lv, 0);
		assertEquals("追评人", ((android.widget.TextView) f.findViewById(R.id.username)).getText().toString());
		assertEquals("回复 答主:", ((android.widget.TextView) f.findViewById(R.id.huifu)).getText().toString());
		assertEquals("每天多久？", ((android.widget.TextView) f.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void bb9_letterToAuthor() {
		Map<String, Object> a = user("作者");
		BbsDetailActivity d = openPost(topic(2, a, "找个学伴"));
		click(d, R.id.detail_sixin);
		Intent login = next(d);
		// Logged out, the letter button goes to login with afterLoginTo 3 and the author's id
		// passed as a string toId.
		assertEquals(3, login.getIntExtra("afterLoginTo", 0));
		assertEquals(a.get("id") + "", login.getStringExtra("toId"));

		login(user("读者"));
		click(d, R.id.detail_sixin);
		Intent letter = next(d);
		assertEquals(PrivateLetterDetailActivity.class.getName(), letter.getComponent().getClassName());
		assertEquals(a.get("id") + "", letter.getStringExtra("toId"));
		// After login, the letter screen receives the author's name as toName.
		assertEquals("作者", letter.getStringExtra("toName"));
	}

	@Test
	public void bb10_sharePost() {
		Map<String, Object> t = topic(6, user("记者"), "今日新闻");
		BbsDetailActivity d = openPost(t);
		assertEquals("分享", text(d, R.id.main_head_right_tv));
		click(d, R.id.main_head_right_tv);
		Intent share = next(d);
		// Sharing fires a chooser that wraps the send intent.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text begins with the title, a comma, then the body text that topic built.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("今日新闻,今日新闻的正文"));
		// The stored share counter rises from 0 to 1. It is read through the map that topic
		// returned.
		waitFor(() -> ((Number) t.get("share")).intValue() == 1);
	}
}
