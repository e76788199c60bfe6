/*
 * Collects an organisation's sign-up details, lets the user attach two images through a shared
 * bottom pop-up, and submits everything in one request. Clicking an image trigger sets type to 1
 * or 2. That value then chooses the target file path for the camera, pick and crop calls, which
 * are forwarded to the host LoginRegisterActivity. Results come back through onResult, which sets
 * isYingye or isXuke. register refuses to send until both flags are true and the text fields pass
 * validation. Navigation to other screens goes through the FragmentInterface supplied by
 * setTagListener.
 */
package com.fenvora.tutor2.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.AvatarChoiceWindow;
import com.fenvora.tutor2.commom.FileUtils;
import com.fenvora.tutor2.commom.LoginActivityFragmentInterface;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.user.UpOrgRegisterBean;
import com.fenvora.tutor2.ui.activity.me.LicenseActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;

import java.io.File;

public class FragmentRegisterOrg extends Fragment implements
        LoginActivityFragmentInterface {

    View view;
    EditText userNameEdt;
    EditText pwdEdt;
    EditText nameEdt;
    EditText telEdt;
    EditText emailEdt;
    EditText addressEdt;
    TextView zhizhaoEdt;
    TextView xukeEdt;
    TextView zhizhaoTv;
    TextView xukeTv;
    FrameLayout loginLayout;

    FragmentInterface parentListener;

    ImageView rightIv;
    ImageView leftIv;

    ProgressDialog dialog;

    private AvatarChoiceWindow avatarChoiceWindow;

    /**
     * Fixed target file under external storage. The camera, pick, crop and upload steps all use
     * this same path, so each new choice overwrites the previous image at that location.
     */
    String yingyezhizhaoName = Environment.getExternalStorageDirectory()
            .getPath() + "/tutor/images" + "/yingyezhizhao.jpg";

    /**
     * Set to true only in onResult after a successful result; register checks it before uploading.
     */
    public boolean isYingye = false;
    String xukeName = Environment.getExternalStorageDirectory().getPath()
            + "/tutor/images" + "/xuke.jpg";
    public boolean isXuke = false;
    /**
     * Chooses which image the next pick targets: 1 for yingyezhizhaoName, 2 for xukeName. It
     * starts at 1 and is rewritten by each image-trigger click.
     */
    int type = 1;

    private CheckBox registerAgreementCk;

    TextView registerTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent and without attaching; the fragment machinery adds the
        // returned view to the container itself.
        view = inflater.inflate(R.layout.org_register, null, false);
        initView();
        setListener();
        return view;
    }

    private void initView() {
        rightIv = (ImageView) view.findViewById(R.id.org_register_right);
        leftIv = (ImageView) view.findViewById(R.id.org_register_left);
        leftIv.setSelected(true);
        userNameEdt = (EditText) view
                .findViewById(R.id.org_register_username_edt);
        pwdEdt = (EditText) view.findViewById(R.id.org_register_pwd_edt);
        nameEdt = (EditText) view.findViewById(R.id.org_register_name_edt);
        telEdt = (EditText) view.findViewById(R.id.org_register_tel_edt);
        emailEdt = (EditText) view.findViewById(R.id.org_register_email_edt);
        addressEdt = (EditText) view
                .findViewById(R.id.org_register_address_edt);
        zhizhaoEdt = (TextView) view
                .findViewById(R.id.org_register_zhizhao_edt);
        xukeEdt = (TextView) view.findViewById(R.id.org_register_xukezheng_edt);
        zhizhaoTv = (TextView) view.findViewById(R.id.org_register_zhizhao_send);
        xukeTv = (TextView) view.findViewById(R.id.org_register_xuke_send);
        loginLayout = (FrameLayout) view
                .findViewById(R.id.org_register_layout);
        view.findViewById(R.id.bt_read).setOnClickListener(mOnClickListener);
        registerAgreementCk = (CheckBox) view.findViewById(R.id.register_agreement_ck);
        // Ticking the agreement enables the submit layout and switches registerTv to the lighter
        // text color. Unticking disables the layout, so its click can no longer reach register.
        // registerTv is looked up below, which works because this callback only runs on a later
        // check change.
        registerAgreementCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    registerTv.setTextColor(0xfff7f7f7);
                    loginLayout.setEnabled(true);
                } else {
                    registerTv.setTextColor(0xffff7800);
                    loginLayout.setEnabled(false);
                }
            }
        });

        registerTv = (TextView) view.findViewById(R.id.text_register);
    }

    /**
     * Besides wiring clicks, this hands the fragment to the host so its onResult can be called
     * with results. The cast throws ClassCastException if the host is any other activity.
     */
    private void setListener() {
        rightIv.setOnClickListener(mOnClickListener);
        leftIv.setOnClickListener(mOnClickListener);
        zhizhaoTv.setOnClickListener(mOnClickListener);
        xukeTv.setOnClickListener(mOnClickListener);
        loginLayout.setOnClickListener(mOnClickListener);
        ((LoginRegisterActivity) getActivity()).setListenerFragment(this);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the soft keyboard on every click before dispatching by view id.
            UIHelper.hideSoftInput(v);
            switch (v.getId()) {
                case R.id.org_register_left:
                    if (parentListener != null) {
                        // Navigation is delegated; if setTagListener was never called, the click
                        // does nothing.
                        parentListener.doFragment(2, 0);
                    }
                    break;
                case R.id.org_register_layout:
                    register();
                    break;
                case R.id.org_register_zhizhao_send:
                    // type must be set before the pop-up opens, because selectImage and onResult
                    // read it later to choose the file.
                    type = 1;
                    showPopAfterCallWindow();
                    break;
                case R.id.org_register_xuke_send:
                    type = 2;
                    showPopAfterCallWindow();
                    break;
                case R.id.bt_read:
                    startActivity(new Intent(getActivity(), LicenseActivity.class));
                    break;
            }
        }
    };

    /**
     * 机构注册
     */
    public void register() {
        // Checks run in order and stop at the first failure with a toast. For example, password
        // "abc12" has length 5 and fails the 6 to 16 range, while "abc123" passes. The address
        // field is not validated and is sent as typed.
        String userName = userNameEdt.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = pwdEdt.getText().toString();
        if (StringUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 16) {
            Toast.makeText(getActivity(), "请输入6-16位的密码", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String name = nameEdt.getText().toString();
        // The name needs at least two characters, so a single letter such as "A" is rejected.
        if (StringUtils.isEmpty(name) || name.length() < 2) {
            Toast.makeText(getActivity(), "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String tel = telEdt.getText().toString();
        if (StringUtils.isEmpty(tel) || !StringUtils.isMobile(tel)) {
            Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String email = emailEdt.getText().toString();
        if (StringUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
            Toast.makeText(getActivity(), "请输入正确的邮箱格式", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Both images must have come back through onResult before the request starts.
        if (!isYingye) {
            Toast.makeText(getActivity(), "请选择营业执照图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isXuke) {
            Toast.makeText(getActivity(), "请选择许可证图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog opens only after every check passes, and both callbacks close it before
        // showing their toast.
        showRequestDialog("正在注册");
        UpOrgRegisterBean bean = new UpOrgRegisterBean();
		/* 地址 */
        bean.setAddress(addressEdt.getText().toString());
		/* 联系人名字 */
        bean.setContact(name);
		/* 联系人电话 */
        bean.setContact_phone(tel);
		/* 机构邮箱地址 */
        bean.setEmail(email);
		/* 经纬度 */
        bean.setLongiLatitude("");
		/* 机构名字 */
        bean.setName(userName);
		/* 注册密码 */
        bean.setPassword(pwd);
        // The username field is sent as the organisation name. The two image files are passed by
        // their fixed paths together with the bean.
        HttpRequestApi.http_org_register(yingyezhizhaoName, xukeName,
                getActivity(), bean, new NewHttpCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        closeDialog();
                        Toast.makeText(getActivity(), "恭喜你,注册成功!",
                                Toast.LENGTH_SHORT).show();
                        // On success, navigation is handed to the parent through
                        // doSuccessRegister.
                        doSuccessRegister();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        closeDialog();
                        Toast.makeText(getActivity(), "注册失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                });

    }

    /**
     * Does nothing when parentListener is null.
     */
    public void doSuccessRegister() {
        if (parentListener != null) {
            parentListener.doFragment(6, null);
        }
    }

    public void showRequestDialog(String message) {
        // A new dialog is created on each call, and the field keeps only the latest one, which is
        // the one closeDialog dismisses.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(message);
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showPopAfterCallWindow() {
        // The window is built once and reused for both images. Its listener reads type through
        // selectImage at click time, so the same window serves whichever trigger opened it.
        if (avatarChoiceWindow == null) {
            View conentView = getActivity().getLayoutInflater().inflate(
                    R.layout.a, null);
            int screenWidth = getActivity().getWindowManager()
                    .getDefaultDisplay().getWidth();
            avatarChoiceWindow = new AvatarChoiceWindow(getActivity(),
                    conentView, screenWidth);
            avatarChoiceWindow.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.pop_window_takephoto:
                        case R.id.pop_window_album:
                            selectImage(v.getId());
                            break;
                        case R.id.pop_window_cancel:
                            avatarChoiceWindow.dismiss();
                            break;
                    }
                }
            });
            // 设置弹出窗体的背景
            avatarChoiceWindow.setBackground(android.R.color.black);
        }
        avatarChoiceWindow.show(Gravity.BOTTOM, 0, 0);
    }

    private void selectImage(int viewId) {
        // Without mounted storage nothing is launched, and the pop-up stays open because the early
        // return skips the dismiss below.
        if (!FileUtils.isSDCardExist()) {
            Toast toast = Toast.makeText(getActivity(), R.string.sdcard_unmounted, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        switch (viewId) {
            // Passes the target path to the host to capture into. For a type other than 1 or 2,
            // neither branch runs, yet the window is still dismissed.
            case R.id.pop_window_takephoto:
				/* 拍照 */
                if (type == 1) {
                    ((LoginRegisterActivity) getActivity())
                            .startCamer(yingyezhizhaoName);
                } else if (type == 2) {
                    ((LoginRegisterActivity) getActivity())
                            .startCamer(xukeName);
                }
                break;
            // Same path choice as above, but the host is asked to pick an existing image instead.
            case R.id.pop_window_album:
				/* 从相册中取出 */
                if (type == 1) {
                    ((LoginRegisterActivity) getActivity())
                            .pickImage(yingyezhizhaoName);
                } else if (type == 2) {
                    ((LoginRegisterActivity) getActivity())
                            .pickImage(xukeName);
                }
                break;
        }

        avatarChoiceWindow.dismiss();

    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled pick leaves the flags and
        // labels unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                // Codes 10 and 12 both mark the current target as chosen. Here any type other than
                // 1 falls to the second image.
                case 10:
                    if (type == 1) {
                        isYingye = true;
                        zhizhaoEdt.setText("已选中");
                    } else {
                        isXuke = true;
                        xukeEdt.setText("已选中");
                    }
                    break;
                // Code 11 marks nothing yet. It forwards the returned Uri to cropImage, with the
                // current target file as output; the flag is set only when a later 10 or 12 result
                // arrives.
                case 11:
                    if (type == 1) {
                        ((LoginRegisterActivity) getActivity())
                                .cropImage(data.getData(),
                                        Uri.fromFile(new File(
                                                yingyezhizhaoName)), false);
                    } else {
                        ((LoginRegisterActivity) getActivity())
                                .cropImage(data.getData(),
                                        Uri.fromFile(new File(xukeName)), false);
                    }
                    break;
                case 12:
                    if (type == 1) {
                        isYingye = true;
                        zhizhaoEdt.setText("已选中");
                    } else {
                        isXuke = true;
                        xukeEdt.setText("已选中");
                    }
                    break;
            }
        }

    }

    /**
     * Must be called by the owner for the navigation in the click handler and doSuccessRegister to
     * have any effect.
     */
    public void setTagListener(FragmentInterface fragmentInterface) {
        parentListener = fragmentInterface;
    }

}
