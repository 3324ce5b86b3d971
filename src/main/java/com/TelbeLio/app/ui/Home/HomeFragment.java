/*
 * Builds the home screen: a pull-to-refresh XRecyclerView whose header holds a banner carousel, an
 * eight-tile shortcut grid and a link, followed by a list of the newest items. onCreateView runs
 * initView, which builds the header and fires the banner request and the first newest-items
 * request, then initLoad, which wires pull-to-refresh to the same newest-items endpoint. Each
 * successful newest-items response replaces the list adapter with a new HomeAdapter over the
 * shared list field. Grid taps and the link write DataManager's static typeId and typename before
 * opening CommonHTML, or open FriendActivity or TalentActivity directly.
 */
package com.TelbeLio.app.ui.Home;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.TelbeLio.app.Adapter.GridViewAdapter;
import com.TelbeLio.app.Adapter.HomeAdapter;
import com.TelbeLio.app.Adapter.MyAdapter;
import com.TelbeLio.app.Adapter.NewHomeAdapter;
import com.TelbeLio.app.Base.BaseFragment;
import com.TelbeLio.app.R;
import com.TelbeLio.app.bean.General;
import com.TelbeLio.app.bean.LoopPicturebean;
import com.TelbeLio.app.bean.PaletteDetailsBean;
import com.TelbeLio.app.bean.ReturnStatusResultEntity;
import com.TelbeLio.app.ui.App;
import com.TelbeLio.app.ui.HTML.CommonHTML;
import com.TelbeLio.app.ui.Home.friend.FriendActivity;
import com.TelbeLio.app.ui.Home.talent.TalentActivity;
import com.TelbeLio.app.utils.Constants;
import com.TelbeLio.app.utils.DataManager;
import com.TelbeLio.app.utils.LoopPicture;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    /**
     * Assigned by ButterKnife in onCreateView only after initView and initLoad have run, so it is
     * null before that bind call.
     */
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_common_center)
    TextView tvCommonCenter;

    private final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Grid model built once in initView from icon and text; its order fixes the positions handled
     * by MyGridViewItemClickListener.
     */
    private List<General> mGeneralList;
    private MyGridViewItemClickListener mItemClickListener;
    private ListView lvGenerals;
    private GridView mGridView;

    /**
     * Parallel to text: index i gives tile i's drawable and label, and initView loops over
     * icon.length, so text must have at least as many entries.
     */
    private int[] icon = {
            R.drawable.home_hy, R.drawable.home_sb, R.drawable.home_xy,
            R.drawable.home_dt, R.drawable.home_qy, R.drawable.home_rc,
            R.drawable.hoem_sq, R.drawable.home_cp
    };
    private String[] text = {
            "朋友圈子", "综合展厅", "水漆学院",
            "行业资讯", "企业展示", "人才宝库",
            "环保水漆", "环保家具"
    };
    private ImageView iv_saomiao;
    private LoopPicture loopPicture;
    private LoopPicturebean loopPicturebean;
    private List<LoopPicturebean.DataBean> loopPicturebean_list;
    /**
     * Banner URLs filled by loopPicture's success callback; same length as the response list, with
     * null entries where an item has no small image.
     */
    private String[] img;
    private String[] title;
    private ArrayList<String> mArrayList;
    private TextView tv_gd;
    private LinearLayout ll_header;
    private XRecyclerView mListView;
    private NewHomeAdapter newHomeAdapter;
    private HomeAdapter adapter;
    /**
     * Latest newest-items data, shared by Newest and the refresh listener; replaced on each
     * successful load and cleared on failure.
     */
    private List<PaletteDetailsBean.DataBean> list;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        initView(view);
        initLoad();
        // Binding comes after initView so the two lines below can use the ButterKnife-bound views;
        // initView itself only uses findViewById.
        unbinder = ButterKnife.bind(this, view);
        ivGoback.setVisibility(View.GONE);
        tvCommonCenter.setText("全部");

        return view;
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.listview);
        // Only pull-to-refresh is used, which is why the listener's onLoadMore has no body.
        mListView.setLoadingMoreEnabled(false);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives the list an adapter before the first response arrives; Newest swaps in a
        // HomeAdapter on success.
        MyAdapter myAdapter = new MyAdapter();
        mListView.setAdapter(myAdapter);
        // The header is inflated through the application context's inflater with no parent, then
        // added as a list header further down.
        LayoutInflater infalter = (LayoutInflater) App.context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View headerView = infalter.inflate(R.layout.home_listview_header, null, false);

        mGeneralList = new ArrayList<>();
        // 添加数据
        for (int i = 0; i < icon.length; i++) {
            General general = new General();
            general.setIcon(icon[i]);
            general.setText(text[i]);
            mGeneralList.add(general);
        }
        mGridView = headerView.findViewById(R.id.gridview);
        tv_gd = headerView.findViewById(R.id.tv_gd);
        tv_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same typeId and typename as grid tile 3, so this link and that tile set up
                // CommonHTML identically; the static fields are written before startActivity.
                DataManager.typeId = 114;
                DataManager.typename = "文章";
                Intent intent = new Intent(getContext(), CommonHTML.class);
                startActivity(intent);
            }
        });
        // A transparent selector hides the default highlight on pressed grid cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setAdapter(new GridViewAdapter(mGeneralList));
        loopPicture = (LoopPicture) headerView.findViewById(R.id.loopPicture);
        // The banner view was looked up just above, so the request callbacks have a target to
        // fill.
        loopPicture();
        mListView.addHeaderView(headerView);
        mItemClickListener = new HomeFragment.MyGridViewItemClickListener();
        mGridView.setOnItemClickListener(mItemClickListener);
        // First newest-items load; later reloads come from the pull-to-refresh listener set in
        // initLoad.
        Newest();
    }

    //轮播图
    private void loopPicture() {
        // Banner content is requested for node id 190, sending the user's cookie from
        // DataManager.userEntity.
        String url = Constants.JASON_SERVICE_URL + "info/getInfo?fNodeId=" + 190;
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), LoopPicturebean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object data) {
                loopPicturebean = (LoopPicturebean) data;
                loopPicturebean_list = loopPicturebean.getData();
                if (loopPicturebean_list != null) {
                    // Arrays are sized to the whole response, not to items with images: for three
                    // items where the second has no small image, img becomes {base+a, null,
                    // base+c} and title {"", null, ""}.
                    img = new String[loopPicturebean_list.size()];
                    title = new String[loopPicturebean_list.size()];
                    for (int i = 0; i < loopPicturebean_list.size(); i++) {
                        if (!TextUtils.isEmpty(loopPicturebean_list.get(i).getFSmallImage())) {
                            img[i] = Constants.JASON_SERVICE_Img + loopPicturebean_list.get(i).getFSmallImage();
                            title[i] = "";
                        }
                    }
                    loopPicture.setImageUrl(img, true, loopPicturebean_list);
                    // A single banner is not rotated; with more than one the carousel keeps
                    // running.
                    if (img.length == 1) {
                        loopPicture.setStopCarousel();
                    }
                    loopPicture.setImageTitle(title);
                }
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                // One local drawable URI is shown instead; its length is always 1, so the carousel
                // is always stopped and the title set. loopPicturebean_list is still null here if
                // no earlier load succeeded.
                String[] image = {"drawable://" + R.drawable.banner_default};
                loopPicture.setImageUrl(image, true, loopPicturebean_list);
                if (image.length == 1) {
                    loopPicture.setStopCarousel();
                    loopPicture.setImageTitle(title);
                }
            }
        });
    }

    private void Newest() {
        String url = Constants.JASON_SERVICE_URL + "info/queryNewest";
        DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), PaletteDetailsBean.class, new DataManager.Callback() {
            @Override
            public void onSuccess(Object data) {
                PaletteDetailsBean paletteBean = (PaletteDetailsBean) data;
                // Only status 1 with a non-empty data list replaces the adapter; status 1 with no
                // data and any other status both show the failure toast.
                if (paletteBean.getStatus() == 1) {
                    if (paletteBean.getData() != null && paletteBean.getData().size() > 0) {
                        list = paletteBean.getData();
                        // A new adapter over the fresh list replaces the placeholder or the
                        // previous HomeAdapter each time.
                        adapter = new HomeAdapter(list, getContext());
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                }
                // Ends the pull-to-refresh indicator whichever branch ran.
                mListView.refreshComplete();
            }

            @Override
            public void onFailure(ReturnStatusResultEntity error) {
                // Only an earlier non-empty list is cleared and redrawn; adapter is non-null here
                // because list is only ever assigned together with it.
                if (list != null && list.size() > 0) {
                    list.clear();
                    Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                    mListView.refreshComplete();
                }
            }
        });
    }

    //下拉刷新
    private void initLoad() {
        // Pull-to-refresh repeats the Newest request with two differences: a status-1 reply with
        // empty data keeps the current list without a toast, and a failure always ends the refresh
        // indicator.
        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                String url = Constants.JASON_SERVICE_URL + "info/queryNewest";
                DataManager.getInst().getHttpRequestJsonClass(url, DataManager.userEntity.getCookie(), PaletteDetailsBean.class, new DataManager.Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        PaletteDetailsBean paletteBean = (PaletteDetailsBean) data;
                        if (paletteBean.getStatus() == 1) {
                            if (paletteBean.getData() != null && paletteBean.getData().size() > 0) {
                                list = paletteBean.getData();
                                adapter = new HomeAdapter(list, getContext());

                                mListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                        }
                        mListView.refreshComplete();
                    }

                    @Override
                    public void onFailure(ReturnStatusResultEntity error) {
                        if (list != null && list.size() > 0) {
                            list.clear();
                            Toast.makeText(getContext(), "获取失败", Toast.LENGTH_LONG).show();
                            adapter.notifyDataSetChanged();
                        }
                        mListView.refreshComplete();
                    }
                });
            }

            @Override
            public void onLoadMore() {
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings when the view is torn down; unbinder is assigned in
        // onCreateView, so this relies on that having run.
        unbinder.unbind();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps a tapped tile position to its destination; positions follow the icon and text arrays,
     * and a position outside 0 to 7 does nothing.
     */
    class MyGridViewItemClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                // Tiles 0 and 5 open their own activities; the rest write DataManager.typeId and
                // typename and then open the shared CommonHTML activity.
                case 0:
                    Intent intent0 = new Intent(getContext(), FriendActivity.class);
                    startActivity(intent0);
                    break;
                case 1:
                    // Tiles 1 and 2 both use typename 图集 and differ only in typeId (121 vs 180);
                    // tiles 3, 4, 6 and 7 use 文章.
                    DataManager.typeId = 121;
                DataManager.typename = "图集";
                Intent intent = new Intent(getContext(), CommonHTML.class);
                startActivity(intent);
                break;
                case 2:
                    DataManager.typeId = 180;
                    DataManager.typename = "图集";
                    Intent intent1 = new Intent(getContext(), CommonHTML.class);
                    startActivity(intent1);
                    break;
                case 3:
                    DataManager.typeId = 114;
                    DataManager.typename = "文章";
                    Intent intent2 = new Intent(getContext(), CommonHTML.class);
                    startActivity(intent2);
                    break;
                case 4:
                    DataManager.typeId = 124;
                    DataManager.typename = "文章";
                    Intent intent3 = new Intent(getContext(), CommonHTML.class);
                    startActivity(intent3);
                    break;
                case 5:
                    Intent intent4 = new Intent(getContext(), TalentActivity.class);
                    startActivity(intent4);
                    break;
                case 6:
                    DataManager.typeId = 127;
                    DataManager.typename = "文章";
                    Intent intent5 = new Intent(getContext(), CommonHTML.class);
                    startActivity(intent5);
                    break;
                case 7:
                    DataManager.typeId = 150;
                    DataManager.typename = "文章";
                    Intent intent6 = new Intent(getContext(), CommonHTML.class);
                    startActivity(intent6);
                    break;
            }
        }
    }


}
