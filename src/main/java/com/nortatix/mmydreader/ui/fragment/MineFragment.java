/*
 * Shows the user's profile screen: a header with avatar, name, ID line, VIP strip, asset counters,
 * level entry and unread badge, above a list of menu entries. initView inflates the header, binds
 * it through ViewHolder and sets up the recycler with an adapter over mineModels. initData
 * requests the "Mine" data through MainHttpTask and hands the result to responseHandler. initInfo
 * parses such a JSON result into a UserInfoItem, updates the header and refills mineModels. Data
 * is reloaded each time the fragment becomes visible and on a RefreshMine event of type 1; every
 * header update goes through viewHolder, so initView must run first.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseFragment;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.eventbus.RefreshMine;
import com.nortatix.mmydreader.model.MineModel;
import com.nortatix.mmydreader.model.UserInfoItem;
import com.nortatix.mmydreader.model.UserLevelInfo;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.MainHttpTask;
import com.nortatix.mmydreader.ui.activity.MessageActivity;
import com.nortatix.mmydreader.ui.activity.RechargeActivity;
import com.nortatix.mmydreader.ui.activity.SettingActivity;
import com.nortatix.mmydreader.ui.activity.UserInfoActivity;
import com.nortatix.mmydreader.ui.activity.UserLevelActivity;
import com.nortatix.mmydreader.ui.adapter.MineListAdapter;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyGlide;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.TextStyleUtils;
import com.nortatix.mmydreader.ui.utils.UiStyle;
import com.nortatix.mmydreader.ui.view.RoundImageView;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;
import com.nortatix.mmydreader.utils.InternetUtils;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;
import com.nortatix.mmydreader.utils.ShareUitls;
import com.nortatix.mmydreader.utils.UserUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseFragment {

    @BindView(R.id.fragment_mine_layout)
    LinearLayout mineFragmentLayout;
    @BindView(R.id.fragment_mine_recyclerView)
    SCRecyclerView recyclerView;
    /**
     * Backing list shared with mineListAdapter; initInfo clears and refills it in place, so the
     * adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private final List<MineModel> mineModels = new ArrayList<>();
    private MineListAdapter mineListAdapter;
    /**
     * Created in initView; every method that updates the header dereferences it.
     */
    private ViewHolder viewHolder;

    /**
     * Reapplies the level entry's card, badge and text colors; called from bindLevelInfo, initView
     * and onThemeChanged so the entry follows the current theme.
     */
    private void applyLevelEntryTheme() {
        viewHolder.mineLevelEntryLayout.setBackground(UiStyle.card(context));
        viewHolder.mineLevelBadge.setBackground(UiStyle.tag(context, true));
        viewHolder.mineLevelBadge.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        viewHolder.mineLevelTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
        viewHolder.mineLevelDesc.setTextColor(ContextCompat.getColor(context, R.color.gray_b0));
    }

    /**
     * A null levelInfo is read as level 0 with 0 points. For example, level 3 with 120 points
     * gives the badge "Lv3" and a description formatted with 120.
     */
    private void bindLevelInfo(UserLevelInfo levelInfo) {
        int currentLevel = levelInfo == null ? 0 : levelInfo.getCurrent_level();
        int currentPoints = levelInfo == null ? 0 : levelInfo.getCurrent_points();
        applyLevelEntryTheme();
        viewHolder.mineLevelTitle.setText(R.string.user_level_mine_entry_title);
        // Login is judged from stored state, not from levelInfo, so a logged-in user with null
        // info sees "Lv0"; guests get no badge and the guest text.
        if (!UserUtils.isLogin(context)) {
            viewHolder.mineLevelBadge.setVisibility(View.GONE);
            viewHolder.mineLevelDesc.setText(context.getString(R.string.user_level_mine_entry_guest_desc));
            return;
        }
        viewHolder.mineLevelBadge.setVisibility(View.VISIBLE);
        viewHolder.mineLevelBadge.setText("Lv" + currentLevel);
        viewHolder.mineLevelDesc.setText(context.getString(R.string.user_level_mine_entry_desc, currentPoints));
    }

    /**
     * Adds an invisible view, 0 wide and 1 pixel high, with weight 1. Spacers placed on both sides
     * of each asset cell split the leftover width, so the gap between two cells is twice the gap
     * at either edge.
     */
    private void getWeightView(LinearLayout layoutheadAsset) {
        View weightView = new View(context);
        LinearLayout.LayoutParams weightvLayoutParams = new LinearLayout.LayoutParams(0, 1);
        weightvLayoutParams.weight = 1;
        layoutheadAsset.addView(weightView, weightvLayoutParams);
    }

    @SuppressLint("SetTextI18n")
    private void setAssetLayout(List<UserInfoItem.BindListBean> asset_items) {
        viewHolder.headAssetLayout.removeAllViews();
        if (Constant.USE_Recharge() || Constant.USE_WithDraw()) {
            // Every cell gets the same fixed height of 45 dp.
            int height = ImageUtil.dp2px(context, 45);
            for (UserInfoItem.BindListBean item : asset_items) {
                LinearLayout assetLayout = new LinearLayout(context);
                assetLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams assetLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                assetLayoutParams.height = height;
                // An item with an empty value gets no value text, leaving only its title in the
                // cell.
                if (!TextUtils.isEmpty(item.value)) {
                    TextView tv_value = new TextView(context);
                    tv_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tv_value.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                    tv_value.setMaxLines(1);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    // For items other than readTime, logged-out users see "0" in place of the
                    // server value.
                    if (!item.getAction().equals("readTime")) {
                        if (UserUtils.isLogin(context)) {
                            tv_value.setText(item.value);
                        } else {
                            tv_value.setText("0");
                        }
                    } else {
                        // readTime shows the value followed by a minutes suffix. The size span
                        // covers the last two characters: for "35" plus a two-character suffix,
                        // length 4, indices 2 to 4 get size 11 while the digits keep 16.
                        String value = "0";
                        if (UserUtils.isLogin(context))
                            value = item.value;
                        String str_valueTime = value + LanguageUtil.getString(context, R.string.MineNewFragment_miuts);
                        new TextStyleUtils(context, str_valueTime, tv_value).setSizeSpan(11, str_valueTime.length() - 2, str_valueTime.length()).setSpanner();
                    }
                    LinearLayout.LayoutParams tv_valueLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv_valueLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    assetLayout.addView(tv_value, tv_valueLayoutParams);
                }
                TextView tv_title = new TextView(context);
                tv_title.setText(item.title);
                tv_title.setTextColor(ContextCompat.getColor(context, R.color.gray_b0));
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv_title.setMaxLines(1);
                tv_title.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams tv_titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tv_titleLayoutParams.topMargin = ImageUtil.dp2px(context, 5);
                tv_titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                assetLayout.addView(tv_title, tv_titleLayoutParams);


                // The click calls the item's own goHeadMine, so where it leads depends on the
                // item.
                assetLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.goHeadMine(context);
                    }
                });
                // Spacers go on both sides of each cell; see getWeightView for how the gaps come
                // out.
                getWeightView(viewHolder.headAssetLayout);
                viewHolder.headAssetLayout.addView(assetLayout, assetLayoutParams);
                getWeightView(viewHolder.headAssetLayout);
            }
        }
    }

    /**
     * Reloads each time the fragment becomes visible, so the header reflects changes made on other
     * screens.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            initData();
        }
    }

    @Override
    public int initContentView() {
        needLazyLoad = true;
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // hasCache != 0 is passed as false on the first request and true after that, because the
        // callback sets hasCache to 1 once any result arrives.
        MainHttpTask.getInstance().getResultString(context, hasCache != 0, "Mine", new MainHttpTask.GetHttpData() {
            @Override
            public void getHttpData(String result) {
                hasCache = 1;
                responseHandler.onResponse(result);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initInfo(String result) {
        // An empty result leaves the header and the list exactly as they were.
        if (!TextUtils.isEmpty(result)) {
            UserInfoItem userInfoItem = HttpUtils.getGson().fromJson(result, UserInfoItem.class);
            // Saves the currency and coin unit strings in shared storage under these fixed keys.
            ShareUitls.putString(context, "currencyUnit", userInfoItem.getUnit());
            ShareUitls.putString(context, "goldUnit", userInfoItem.getCoinUnit());
            // The avatar is loaded only when non-empty; otherwise the current image stays.
            if (userInfoItem.getAvatar() != null && !TextUtils.isEmpty(userInfoItem.getAvatar())) {
                MyGlide.GlideImageHeadNoSize(context, userInfoItem.getAvatar(), viewHolder.mine_avatar);
            }
            // An empty uid from the server or a logged-out local state both count as a guest: the
            // stored token and UID are cleared and the header returns to the guest look.
            if (TextUtils.isEmpty(userInfoItem.getUid()) || !UserUtils.isLogin(context)) {
                UserUtils.putToken(context, "");
                UserUtils.putUID(context, "");
                viewHolder.mine_login.setVisibility(View.GONE);
                viewHolder.mine_avatar.setImageResource(R.mipmap.icon_def_head);
                viewHolder.mine_login_register.setText(LanguageUtil.getString(context, R.string.MineNewFragment_user_login));
                bindLevelInfo(null);
            } else {
                ShareUitls.putString(context, "UserMobile", userInfoItem.getMobile());
                if (userInfoItem.getUser_token() == null && userInfoItem.getUid() == null) {
                    SettingActivity.exitUser(context);
                    return;
                }
                viewHolder.mine_login.setVisibility(View.VISIBLE);
                viewHolder.mine_login_register.setText(userInfoItem.getNickname());
                // With recharge or withdraw on, the ID line shows "ID: " and the uid. Otherwise it
                // shows a lone readTime asset, e.g. title "Read" and value "30" give "Read30" plus
                // the minutes suffix, and it is blank in all other cases.
                if (Constant.USE_Recharge() || Constant.USE_WithDraw()) {
                    viewHolder.mine_user_id.setText("ID: " + userInfoItem.getUid());
                } else {
                    List<UserInfoItem.BindListBean> asset_items = userInfoItem.asset_items;
                    if (asset_items != null && asset_items.size() == 1) {
                        UserInfoItem.BindListBean listBean = userInfoItem.asset_items.get(0);
                        if (listBean.getAction().equals("readTime")) {
                            viewHolder.mine_user_id.setText(listBean.title + listBean.value + LanguageUtil.getString(context, R.string.MineNewFragment_miuts));
                        } else {
                            viewHolder.mine_user_id.setText("");
                        }
                    } else {
                        viewHolder.mine_user_id.setText("");
                    }
                }
                bindLevelInfo(userInfoItem.getLevel_info());
            }
            // Constant.USER_IS_VIP is a global flag set here: true only when VIP is enabled and
            // is_vip is 1, false in every other case.
            if (Constant.USE_VIP()) {
                viewHolder.mine_vip_icon.setVisibility(View.VISIBLE);
                viewHolder.fragment_mine_head_vip_layout.setVisibility(View.VISIBLE);
                if (userInfoItem.getIs_vip() == 1) {
                    Constant.USER_IS_VIP = true;
                    viewHolder.mine_vip_icon.setImageResource(R.mipmap.icon_isvip);
                } else {
                    Constant.USER_IS_VIP = false;
                    viewHolder.mine_vip_icon.setImageResource(R.mipmap.icon_novip);
                }
                if (userInfoItem.vip_info != null) {
                    viewHolder.fragment_mine_vip_tv.setText(userInfoItem.vip_info.desc);
                    viewHolder.fragment_mine_head_vip_layout.setVisibility(View.VISIBLE);
                    MyGlide.GlideImageNoSize(context, userInfoItem.vip_info.icon, viewHolder.fragment_vip_bg);
                }
            } else {
                Constant.USER_IS_VIP = false;
                viewHolder.mine_vip_icon.setVisibility(View.GONE);
                viewHolder.fragment_mine_head_vip_layout.setVisibility(View.GONE);
            }
            // Two or more asset items fill the row; zero or one hides it. With recharge or
            // withdraw on, a single readTime item goes to the ID line instead, overwriting the
            // "ID: uid" text set above and showing 0 for guests.
            if (userInfoItem.asset_items != null && userInfoItem.asset_items.size() > 1) {
                viewHolder.headAssetLayout.setVisibility(View.VISIBLE);
                setAssetLayout(userInfoItem.asset_items);
            } else {
                viewHolder.headAssetLayout.setVisibility(View.GONE);
                if (Constant.USE_Recharge() || Constant.USE_WithDraw()) {
                    List<UserInfoItem.BindListBean> asset_items = userInfoItem.asset_items;
                    if (asset_items != null && asset_items.size() == 1) {
                        UserInfoItem.BindListBean listBean = userInfoItem.asset_items.get(0);
                        if (listBean.getAction().equals("readTime")) {
                            if (UserUtils.isLogin(context)) {
                                viewHolder.mine_user_id.setText(listBean.title + listBean.value + LanguageUtil.getString(context, R.string.MineNewFragment_miuts));
                            } else {
                                viewHolder.mine_user_id.setText(listBean.title + "0" + LanguageUtil.getString(context, R.string.MineNewFragment_miuts));
                            }
                        } else {
                            viewHolder.mine_user_id.setText("");
                        }
                    }
                }
            }
            // Any nonzero unread count shows the red badge; zero hides it.
            if (userInfoItem.unread_message_num != 0) {
                viewHolder.fragment_mine_message_monitor.setVisibility(View.VISIBLE);
                viewHolder.fragment_mine_message_monitor.setBackground(MyShape.setMyshape(14,
                        ContextCompat.getColor(context, R.color.red)));
            } else {
                viewHolder.fragment_mine_message_monitor.setVisibility(View.GONE);
            }
            // Inner lists are groups; setBottomLine is true for the item at the last index of its
            // group, so a filtered-out last item leaves that group without a bottom line.
            mineModels.clear();
            if (userInfoItem.getPanel_list() != null && !userInfoItem.getPanel_list().isEmpty()) {
                List<List<MineModel>> lists = userInfoItem.getPanel_list();
                for (List<MineModel> modelList : lists) {
                    int size = modelList.size();
                    for (int i = 0; i < size; i++) {
                        MineModel model = modelList.get(i);
                        // While isCheck_status holds, entries whose action is task, invite,
                        // wallet, withdraw, comment_local, comment or recharge are left out.
                        if (Constant.isCheck_status(context)) {
                            if (model.action.equals("task") || model.action.equals("invite") || model.action.equals("wallet") || model.action.equals("withdraw") || model.action.equals("comment_local") || model.action.equals("comment") || model.action.equals("recharge")) {
                                continue;
                            }
                        }
                        model.setBottomLine(i + 1 == size);
                        mineModels.add(model);
                    }
                }
            }
            mineListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        // Top padding by the status bar height keeps the content below the status bar.
        mineFragmentLayout.setPadding(0, statusBarHeight, 0, 0);
        initSCRecyclerView(recyclerView, 1, 0);
        // One response carries the whole list, so load-more is off.
        recyclerView.setLoadingMoreEnabled(false);
        // Inflated with a null parent because it becomes a recycler header, not a child of the
        // fragment layout.
        @SuppressLint("InflateParams") View headView = LayoutInflater.from(context).inflate(R.layout.fragment_mine_head, null);
        viewHolder = new ViewHolder(headView);
        //vip背景
        ViewGroup.LayoutParams vip_bgParams = viewHolder.fragment_vip_bg.getLayoutParams();
        // The VIP background is screen width minus 30 dp, with height at 90/690 of that. At 1080
        // px wide and 3x density, the width is 990 and the height is 990*90/690 = 129 after
        // integer division.
        vip_bgParams.width = ScreenSizeUtils.getInstance(context).getScreenWidth() - ImageUtil.dp2px(context, 30);
        vip_bgParams.height = vip_bgParams.width * 90 / 690;
        viewHolder.fragment_vip_bg.setLayoutParams(vip_bgParams);
        // VIP on shows the strip and hides the divider line; VIP off shows the line, and initInfo
        // later hides the strip.
        if (Constant.USE_VIP()) {
            viewHolder.fragment_mine_head_vip_layout.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        viewHolder.mine_login_LinearLayout.setPadding(0, ImageUtil.dp2px(context, 20), 0, 0);
        recyclerView.addHeaderView(headView);
        mineListAdapter = new MineListAdapter(context, mineModels, false);
        recyclerView.setAdapter(mineListAdapter);
        // Sets the login look from stored state before any network data arrives.
        if (!UserUtils.isLogin(context)) {
            //默认头像
            viewHolder.mine_avatar.setImageResource(R.mipmap.icon_def_head);
            //未登录
            viewHolder.mine_login_register.setText(LanguageUtil.getString(context, R.string.MineNewFragment_user_login));
            viewHolder.mine_login.setVisibility(View.GONE);
        } else {
            viewHolder.mine_login.setVisibility(View.VISIBLE);
        }
        applyLevelEntryTheme();
        // Starts the level entry from null info until initInfo binds the server's level data.
        bindLevelInfo(null);
    }

    /**
     * Forwards activity results to UMShareAPI so share or login flows started from this fragment
     * get their results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟集成分享登陆回调
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, so views can be changed directly. Only type 1 is handled;
     * offline, no request is made and the header is only adjusted to the stored login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(RefreshMine mine) {
        if (mine.type == 1) {
            if (InternetUtils.internet(context)) {
                initData();
            } else {
                if (!UserUtils.isLogin(context)) {
                    //默认头像
                    viewHolder.mine_avatar.setImageResource(R.mipmap.icon_def_head);
                    //未登录
                    viewHolder.mine_login_register.setText(LanguageUtil.getString(context, R.string.MineNewFragment_user_login));
                    viewHolder.mine_login.setVisibility(View.GONE);
                    bindLevelInfo(null);
                } else {
                    viewHolder.mine_login.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Recolors the header for the current theme, and refreshes the adapter so list rows redraw
     * with the new colors.
     */
    public void onThemeChanged() {
        mineFragmentLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(context));
        viewHolder.mine_login_register.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
        ColorsUtil.setTintColor(viewHolder.messageImg, ColorsUtil.getFontWhiteOrBlackColor(context));
        viewHolder.fragment_mine_head_vip_layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(context));
        viewHolder.line.setBackgroundColor(ColorsUtil.getAppBackGroundColor(context));
        applyLevelEntryTheme();
        mineListAdapter.notifyDataSetChanged();
    }


    /**
     * An inner class, so it uses the fragment's context, lastClickTime and startActivity directly;
     * ButterKnife binds all fields when it is constructed.
     */
    public class ViewHolder {
        @BindView(R.id.mine_avatar)
        RoundImageView mine_avatar;
        @BindView(R.id.mine_login_register)
        TextView mine_login_register;
        @BindView(R.id.mine_login)
        LinearLayout mine_login;
        @BindView(R.id.mine_login_LinearLayout)
        RelativeLayout mine_login_LinearLayout;
        @BindView(R.id.mine_user_id)
        TextView mine_user_id;
        @BindView(R.id.fragment_mine_vip_tv)
        TextView fragment_mine_vip_tv;
        @BindView(R.id.fragment_mine_head_vip_layout)
        LinearLayout fragment_mine_head_vip_layout;
        @BindView(R.id.fragment_mine_message)
        ImageView messageImg;
        @BindView(R.id.fragment_mine_message_monitor)
        View fragment_mine_message_monitor;
        @BindView(R.id.fragment_vip_bg)
        ImageView fragment_vip_bg;
        @BindView(R.id.mine_vip_icon)
        ImageView mine_vip_icon;
        @BindView(R.id.fragment_mine_vip_layout_view)
        View line;
        @BindView(R.id.item_head_asset)
        LinearLayout headAssetLayout;
        @BindView(R.id.mine_level_entry_layout)
        LinearLayout mineLevelEntryLayout;
        @BindView(R.id.mine_level_entry_badge)
        TextView mineLevelBadge;
        @BindView(R.id.mine_level_entry_title)
        TextView mineLevelTitle;
        @BindView(R.id.mine_level_entry_desc)
        TextView mineLevelDesc;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        /**
         * All four targets share one 700 ms window through lastClickTime, which moves only on
         * accepted clicks. Clicks at 1000 and 1500 ms: the second is ignored; one at 1800 is
         * accepted, since 800 > 700.
         */
        @OnClick({R.id.fragment_mine_message_layout, R.id.fragment_mine_vip_layout, R.id.mine_level_entry_layout, R.id.mine_login_LinearLayout})
        public void onClick(View view) {
            //快速点击控制
            long tempTime = System.currentTimeMillis();
            if (tempTime - lastClickTime > 700L) {
                lastClickTime = tempTime;
                Intent intent;
                switch (view.getId()) {
                    case R.id.fragment_mine_message_layout -> {
                        //用户消息
                        if (LoginUtils.goToLogin(context)) {
                            intent = new Intent(context, MessageActivity.class);
                            startActivity(intent);
                        }
                    }
                    case R.id.fragment_mine_vip_layout -> {
                        // With VIP disabled, the strip's click does nothing.
                        if (!Constant.USE_VIP()) {
                            return;
                        }
                        // Opens the recharge screen in VIP mode through the "RechargeType" extra,
                        // with the monthly title.
                        intent = new Intent(context, RechargeActivity.class);
                        intent.putExtra("RechargeTitle", LanguageUtil.getString(context, R.string.BaoyueActivity_title));
                        intent.putExtra("RechargeType", "vip");
                        startActivity(intent);
                    }
                    case R.id.mine_level_entry_layout -> {
                        if (LoginUtils.goToLogin(context)) {
                            startActivity(new Intent(context, UserLevelActivity.class));
                        }
                    }
                    case R.id.mine_login_LinearLayout -> {
                        if (LoginUtils.goToLogin(context)) {
                            //编辑个人信息
                            intent = new Intent(context, UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                    default -> {
                    }
                }
            }
        }
    }

}
