/*
 * Edits and binds one payment account, chosen by the title extra: an Alipay account or a UnionPay
 * card number. onCreate loads both previously cached accounts. initIntent then configures the
 * field and fills it with the cached account that matches the title. save sends the entered value
 * with the old one to the matching reset endpoint. bind does the GET, shows the result toasts and,
 * on stateCode 0, writes the new account back to the cache key onCreate read, then closes.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.parse.BaseParse;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 通用的编辑界面
 * 
 */
public class TextEditActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mainHeadBack;
	private TextView mainHeadTitle;
	private TextView mainHeadEditSave;
	private EditText textContentEt;
	private String emptyTips;
	private boolean isNumber = false;
	/**
	 * Hold the cached accounts, or the empty string when none is cached; each is sent as the old
	 * value in its reset request.
	 */
	String aplay = "";
	String yinlian = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_edit_layout);
		// initView must run before initIntent, which writes to mainHeadTitle and textContentEt.
		initView();
		if (appContext.getProCacheString("login_cache_zhifubao") != null && !appContext.getProCacheString("login_cache_zhifubao").equals("")) {
			aplay = appContext.getProCacheString("login_cache_zhifubao");
		}
		if (appContext.getProCacheString("login_cache_yinlian") != null && !appContext.getProCacheString("login_cache_yinlian").equals("")) {
			yinlian = appContext.getProCacheString("login_cache_yinlian");
		}
		initIntent();
	}

	/**
	 * Re-entry guard for the formatting watcher: it is true only between the watcher's own setText
	 * and the nested callback that call triggers.
	 */
	private boolean typeInProgram = false;

	String titleName = "";

	private void initIntent() {
		Intent intent = getIntent();
		isNumber = intent.getBooleanExtra("number", false);
		if (isNumber) {
			// 如果是数字类型的格式化数字
			textContentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
			// 格式化数字：每4位插入一个空格
			textContentEt
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							// 这里调用setText会再次触发本回调，所以要用typeInProgram判断,不然就死循环
							if (!typeInProgram) {
								String replaceValue = s.toString().replace(" ", "");
								StringBuilder str = new StringBuilder(replaceValue);
								// Strips spaces, then inserts one at every fifth position. Typing
								// "123456789" gives "1234 56789" at i=4, then "1234 5678 9" at
								// i=9; the bound rereads the growing length on each pass.
								for (int i = 4; i < str.length(); i += 5) {
									str.insert(i, " ");
								}

								typeInProgram = true;

								textContentEt.setText(str.toString());
								// Moves the cursor to the end after each reformat, even when the
								// edit was made in the middle.
								textContentEt.setSelection(str.toString().length());

							} else {

								// The nested callback caused by setText lands here and flips the
								// flag back to false, so the user's next edit is formatted again.
								typeInProgram = typeInProgram ? false : true;
							}

						}

						/**
						 * s 改变前的字符串 start 开始被替换的位置 count 被替换的字符串长度 after 替换的新字符串长度
						 */
						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});
		}
		titleName = intent.getStringExtra("title");
		mainHeadTitle.setText(titleName);
		emptyTips = intent.getStringExtra("emptyTips");
		// The content extra is shown first and the cursor placed at its trimmed length; the cached
		// account set below then replaces this text.
		textContentEt.setText(intent.getStringExtra("content"));
		// 显示初始信息后设置焦点在文件的最后部分
		textContentEt.setSelection(textContentEt.getText().toString().trim()
				.length());
		// contains is called on the title extra, so that extra must be present. Any title without
		// 支付宝 shows the UnionPay value, and in number mode this setText also passes through the
		// formatter.
		if (titleName.contains("支付宝")) {
			textContentEt.setText(aplay);
		} else {
			textContentEt.setText(yinlian);
		}
	}

	private void initView() {
		initHeadView();
		initBody();
	}

	private void initHeadView() {
		mainHeadBack = (TextView) findViewById(R.id.main_head_back);
		mainHeadTitle = (TextView) findViewById(R.id.main_head_title);
		mainHeadBack.setOnClickListener(this);
		mainHeadBack.setVisibility(View.VISIBLE);
		mainHeadEditSave = (TextView) findViewById(R.id.main_head_right_tv);
		mainHeadEditSave.setVisibility(View.VISIBLE);
		mainHeadEditSave.setText("确定");
		mainHeadEditSave.setOnClickListener(this);
	}

	private void initBody() {
		textContentEt = (EditText) findViewById(R.id.text_content_et);
	}

	@Override
	public void onClick(View v) {
		UIHelper.hideSoftInput(v);
		switch (v.getId()) {
		case R.id.main_head_back:
			finish();
			break;
		case R.id.main_head_right_tv:
			save();
			break;

		}
	}

	public void save() {
		String userCount = textContentEt.getText().toString();
		if (StringUtils.isEmpty(userCount)) {
			Toast.makeText(TextEditActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
		} else {
			// Titles must match exactly here, unlike the contains check in initIntent; any other
			// title saves nothing.
			if (titleName.equals("支付宝账号绑定")) {
				saveZhifubao(userCount);
			} else if (titleName.equals("银联账号绑定")) {
				// Spaces added by the number formatter are removed before the card number is sent.
				saveYinlian(userCount.replace(" ", ""));
			}
		}
	}

	public void saveZhifubao(final String newAlipay) {
		String userId = appContext.getProCacheInt("login_person_userId") + "";
		// These start as the raw values so the URL is still built if encoding throws; UTF-8 is a
		// charset every Java platform must support.
		String encodedAlipay = aplay;
		String encodedNewAlipay = newAlipay;
		try {
			encodedAlipay = URLEncoder.encode(aplay, "UTF-8");
			encodedNewAlipay = URLEncoder.encode(newAlipay, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = HttpConst.BASE_URL
				+ "user/reset_Alipay?user_id=" + userId + "&alipay=" + encodedAlipay
				+ "&newAlipay=" + encodedNewAlipay;
		// The unencoded account is the one that is cached.
		bind(url, "支付宝", "login_cache_zhifubao", newAlipay);
	}

	/** Binds a UnionPay card number (digits only) as saveZhifubao binds an Alipay account. */
	public void saveYinlian(String newYinlian) {
		String userId = appContext.getProCacheInt("login_person_userId") + "";
		// Values go into the query without URL encoding, unlike in saveZhifubao.
		String url = HttpConst.BASE_URL
				+ "user/reset_Unionpay?user_id=" + userId + "&unionpay=" + yinlian
				+ "&newUnionpay=" + newYinlian;
		bind(url, "银联", "login_cache_yinlian", newYinlian);
	}

	/** Sends a binding request; on success caches the account under cacheKey and closes. */
	private void bind(String url, final String name, final String cacheKey, final String account) {
		showRequestDialog("正在绑定中");
		// A plain GET. A network failure and a nonzero stateCode both end in the same failure
		// toast and leave the screen open.
		Http.get(TextEditActivity.this, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				closeDialog();
				Toast.makeText(TextEditActivity.this, name + "绑定失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String content) {
				closeDialog();
				DownBaseBean bean = BaseParse.parseBase(content);
				if (bean.getStateCode() == 0) {
					Toast.makeText(TextEditActivity.this, name + "绑定成功", Toast.LENGTH_SHORT).show();
					// cacheKey is one of the keys read in onCreate, so reopening the screen shows
					// this account and sends it as the old value next time.
					appContext.setProCache(cacheKey, account);
					finish();
				} else {
					Toast.makeText(TextEditActivity.this, name + "绑定失败，请稍后重试", Toast.LENGTH_SHORT)
							.show();

				}
			}
		});
	}
}
