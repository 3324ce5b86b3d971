/*
 * Shows another user's profile read-only. onCreate binds the views, reads the int extra "userid"
 * (0 when absent), and getInformation fetches that user from the same getUserById endpoint with
 * the caller's session cookie. The result fills plain TextViews: null fields become empty text,
 * the avatar falls back to the bundled image, and the user name is masked like the editable
 * profile.
 */
package com.TelbeLio.app.ui.Mine.Personal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.PersonalBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalZhanshi extends AppCompatActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nick1)
    TextView tvNick1;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.imge_touxiang)
    CircleImageView imgeTouxiang;
    @BindView(R.id.ed_qq)
    TextView edQq;
    @BindView(R.id.et_company)
    TextView etCompany;
    @BindView(R.id.ed_weixin)
    TextView edWeixin;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.et_jianjie)
    TextView etJianjie;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;
    private PersonalBean personalBean;


    /**
     * Id of the user being viewed, taken from the intent; it is inserted into the request URL as
     * is.
     */
    int userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalzhanshi);
        ButterKnife.bind(this);
        tvCommonCenter.setText("详情");
        userid=getIntent().getIntExtra("userid",0);
        getInformation();
    }

    private void getInformation() {
        String url = Constants.JASON_SERVICE_URL + "user/getUserById?userid=" + userid;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), PersonalBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object response) {
                personalBean = (PersonalBean) response;
                // Only status 1 fills the screen; any other status shows the server's message.
                if (personalBean.getStatus() == 1) {
                    if (personalBean.getData() != null) {
                        String qq;
                        String Weixin;
                        String Msn;
                        String Company;
                        String Bio;
                        String Gender;
                        String Url;
                        String username;
                        // Each null field becomes an empty string, so setText, length and equals
                        // below never see null.
                        if (personalBean.getData().getFQq() == null) {
                            qq = "";
                        } else {
                            qq = personalBean.getData().getFQq();
                        }
                        if (personalBean.getData().getFUsername() == null) {
                            username = "";
                        } else {
                            username = personalBean.getData().getFUsername();
                        }

                        if (personalBean.getData().getFWeixin() == null) {
                            Weixin = "";
                        } else {
                            Weixin = personalBean.getData().getFWeixin();
                        }
                        if (personalBean.getData().getFNickName() == null) {
                            Msn = "";
                        } else {
                            Msn = personalBean.getData().getFNickName();
                        }
                        if (personalBean.getData().getCompany() == null) {
                            Company = "";
                        } else {
                            Company = personalBean.getData().getCompany();
                        }
                        if (personalBean.getData().getFBio() == null) {
                            Bio = "";
                        } else {
                            Bio = personalBean.getData().getFBio();
                        }
                        if (personalBean.getData().getFGender() == null) {
                            Gender = "";
                        } else {
                            Gender = personalBean.getData().getFGender();
                        }
                        // "wu" marks a missing avatar; both branches skip the caches, so a fresh
                        // copy is always requested.
                        if (personalBean.getData().getAvatar() == null) {
                            Url = "wu";

                        } else {
                            Url = personalBean.getData().getAvatar();
                        }
                        if (Url.equals("wu")) {
                            Picasso.with(PersonalZhanshi.this).load(R.drawable.touxiang).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.touxiang).into(imgeTouxiang);
                        } else {
                            Picasso.with(PersonalZhanshi.this).load(Constants.JASON_SERVICE_URL_TOUXIANG + Url).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.touxiang).into(imgeTouxiang);
                        }
                            // Masks the user name to its first and last three characters, so
                            // 12345678901 becomes 123***901; names of four characters or fewer
                            // leave tvName as laid out.
                            if (username.length() > 4) {
                                String phone1 = username.substring(0, 3);
                                String phone2 = username.substring(username.length() - 3, username.length());
                                tvName.setText(phone1 + "***" + phone2);
                        }

                        edQq.setText(qq);
                        edWeixin.setText(Weixin);
                        // The nickname goes to tvNick1, not to a separate nickname field.
                        tvNick1.setText(Msn);
                        etCompany.setText(Company);
                        etJianjie.setText(Bio);
                        // Only "M" shows 男; any other value, including empty, shows 女.
                        if (Gender.equals("M")) {
                            sex.setText("男");
                        } else {
                            sex.setText("女");
                        }

                    }
                } else {
                    Toast.makeText(PersonalZhanshi.this, personalBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            // A network failure leaves the screen as laid out, with no message.
            @Override
            public void onFailure(ReturnStatusResultEntity error) {
            }
        });

    }

    /**
     * Bound to both the back arrow and the gender row, but only the back arrow is handled; a tap
     * on rl_sex falls through the switch and does nothing.
     */
    @OnClick({R.id.iv_goback, R.id.rl_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
