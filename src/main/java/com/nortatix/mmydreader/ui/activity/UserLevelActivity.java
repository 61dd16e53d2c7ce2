/*
 * Shows the signed-in user's level by requesting "/level/detail" and, only when one of its
 * conditions has the key "quiz_paper", a second request to "/level/quiz-index". The two results
 * are kept in currentLevelInfo and currentQuizIndex and drawn by bindLevelInfo and bindQuizIndex.
 * The condition rows depend on both results, because a quiz condition gets its action text and
 * click handler only once a quiz paper id is known, so bindQuizIndex redraws them. Theme changes
 * and a successful return from the quiz screen redraw or reload from that shared state. The
 * top-bar rule icon appears only when the level tips are not blank, and it opens the tips one line
 * per entry.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.UserLevelInfo;
import com.nortatix.mmydreader.model.UserLevelQuizIndexBean;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.LoginUtils;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.utils.UiStyle;
import com.nortatix.mmydreader.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class UserLevelActivity extends BaseActivity {

    /**
     * Matched in onActivityResult so that finishing a quiz triggers a full reload of level and
     * quiz data.
     */
    private static final int REQUEST_CODE_LEVEL_QUIZ = 1001;

    @BindView(R.id.activity_user_level)
    LinearLayout layout;

    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;

    @BindView(R.id.public_sns_topbar_right_other)
    View topbarRightOther;

    @BindView(R.id.public_sns_topbar_right_img)
    ImageView topbarRightImg;

    @BindView(R.id.user_level_summary_card)
    LinearLayout summaryCard;

    @BindView(R.id.user_level_summary_level)
    TextView summaryLevel;

    @BindView(R.id.user_level_summary_points)
    TextView summaryPoints;

    @BindView(R.id.user_level_summary_next)
    TextView summaryNext;

    @BindView(R.id.user_level_progress_layout)
    FrameLayout progressLayout;

    @BindView(R.id.user_level_progress_fill)
    ImageView progressFill;

    @BindView(R.id.user_level_quiz_layout)
    LinearLayout quizLayout;

    @BindView(R.id.item_user_level_entry_title)
    TextView quizTitle;

    @BindView(R.id.item_user_level_entry_desc)
    TextView quizSubTitle;

    @BindView(R.id.item_user_level_entry_action)
    TextView quizAction;

    @BindView(R.id.user_level_empty_layout)
    LinearLayout emptyLayout;

    @BindView(R.id.user_level_empty_text)
    TextView emptyText;

    @BindView(R.id.user_level_condition_title)
    TextView conditionTitle;

    @BindView(R.id.user_level_condition_container)
    LinearLayout conditionContainer;

    /**
     * Last values handed to bindLevelInfo and bindQuizIndex; null means nothing loaded or the
     * response could not be parsed. Click handlers and onThemeChanged read these instead of
     * refetching.
     */
    private UserLevelInfo currentLevelInfo;
    private UserLevelQuizIndexBean currentQuizIndex;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.user_level_title;
        return R.layout.activity_user_level;
    }

    @Override
    public void initData() {
        requestLevelDetail();
    }

    @Override
    public void initInfo(String json) {

    }

    @Override
    public void initView() {
        // Every content section starts hidden; bindLevelInfo and bindQuizIndex decide visibility
        // once the responses arrive.
        applyThemeView();
        // The top bar's right text is hidden on this screen.
        topBarRightView.setVisibility(View.GONE);
        topbarRightOther.setVisibility(View.GONE);
        topbarRightImg.setVisibility(View.GONE);
        // The icon is set here but stays hidden until updateRuleEntry sees non-blank tips.
        topbarRightImg.setImageResource(R.mipmap.img_directions);
        summaryCard.setVisibility(View.GONE);
        quizLayout.setVisibility(View.GONE);
        conditionTitle.setVisibility(View.GONE);
        conditionContainer.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed quiz leaves the screen as it is; only RESULT_OK reloads both
        // requests.
        if (requestCode == REQUEST_CODE_LEVEL_QUIZ && resultCode == RESULT_OK) {
            initData();
        }
    }

    @OnClick({R.id.public_sns_topbar_right_img})
    public void onLevelRuleClick() {
        // With no level info the list comes out empty, so the user gets the "rule empty" toast
        // instead of an empty announcement screen.
        String tips = currentLevelInfo == null ? "" : currentLevelInfo.getLevel_tips();
        ArrayList<String> content = buildLevelTipsContent(tips);
        if (content.isEmpty()) {
            MyToash.ToashError(activity, getString(R.string.user_level_rule_empty));
            return;
        }
        Intent intent = new Intent(activity, AnnounceActivity.class);
        intent.putExtra("title", getString(R.string.user_level_rule_title));
        intent.putStringArrayListExtra("content", content);
        startActivity(intent);
    }

    @OnClick({R.id.user_level_summary_points})
    public void onPointLogClick() {
        if (LoginUtils.goToLogin(activity)) {
            startActivity(new Intent(activity, UserLevelPointLogActivity.class));
        }
    }

    @OnClick({R.id.item_user_level_entry_action, R.id.user_level_quiz_layout})
    public void onQuizClick() {
        // Same rule bindQuizIndex uses to show the quiz card: a paper id of zero or below means
        // there is no quiz to open.
        if (currentQuizIndex == null || currentQuizIndex.getPaper_id() <= 0) {
            return;
        }
        if (LoginUtils.goToLogin(activity)) {
            Intent intent = new Intent(activity, UserLevelQuizActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LEVEL_QUIZ);
        }
    }

    @Override
    public void onThemeChanged() {
        // The condition rows get their colors only when they are built and applyThemeView never
        // touches them, so both sections are rebound from stored state after the shared views are
        // recolored.
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setStatusWithTheme(activity);
        updateThemeViews(activity);
        applyThemeView();
        bindLevelInfo(currentLevelInfo);
        bindQuizIndex(currentQuizIndex);
    }

    private void applyThemeView() {
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topBarView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(topbarRightImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        summaryCard.setBackground(UiStyle.hero(activity));
        summaryPoints.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 12), ContextCompat.getColor(activity, R.color.ui_hero_scrim)));
        conditionTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        conditionContainer.setBackground(UiStyle.card(activity));
        quizLayout.setBackground(UiStyle.card(activity));
        emptyText.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
        quizTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        quizSubTitle.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
        quizAction.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
    }

    private void requestLevelDetail() {
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/level/detail", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                // Clearing both sections shows the empty layout and hides the quiz card, rather
                // than leaving stale data from an earlier load.
                MyToash.ToashError(activity, getString(R.string.user_level_network_error));
                bindLevelInfo(null);
                bindQuizIndex(null);
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString yields "" when level_info is absent, which maps to null and the
                    // empty state; malformed JSON lands in the catch with the same result.
                    String levelInfoJson = jsonObject.optString("level_info");
                    currentLevelInfo = TextUtils.isEmpty(levelInfoJson) ? null : gson.fromJson(levelInfoJson, UserLevelInfo.class);
                } catch (Exception e) {
                    currentLevelInfo = null;
                }
                bindLevelInfo(currentLevelInfo);
                // When no quiz_paper condition exists the quiz index is cleared explicitly, so a
                // value from an earlier load (for example before a reload after a quiz) does not
                // linger.
                if (shouldRequestQuizIndex(currentLevelInfo)) {
                    requestQuizIndex();
                } else {
                    bindQuizIndex(null);
                }
            }
        });
    }

    private void requestQuizIndex() {
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/level/quiz-index", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                bindQuizIndex(null);
            }

            @Override
            public void onResponse(String json) {
                // An empty body clears the quiz state. As with the level response, a parse failure
                // here is treated as no quiz.
                if (TextUtils.isEmpty(json)) {
                    currentQuizIndex = null;
                } else {
                    try {
                        currentQuizIndex = gson.fromJson(json, UserLevelQuizIndexBean.class);
                    } catch (Exception e) {
                        currentQuizIndex = null;
                    }
                }
                bindQuizIndex(currentQuizIndex);
            }
        });
    }

    /**
     * A null value shows the empty layout, hides the summary and conditions, removes old rows and
     * hides the rule icon; otherwise it fills the summary, progress bar, condition rows and rule
     * icon.
     */
    private void bindLevelInfo(UserLevelInfo levelInfo) {
        currentLevelInfo = levelInfo;
        boolean hasLevelInfo = levelInfo != null;
        summaryCard.setVisibility(hasLevelInfo ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(hasLevelInfo ? View.GONE : View.VISIBLE);
        conditionTitle.setVisibility(hasLevelInfo ? View.VISIBLE : View.GONE);
        conditionContainer.setVisibility(hasLevelInfo ? View.VISIBLE : View.GONE);
        if (!hasLevelInfo) {
            conditionContainer.removeAllViews();
            updateRuleEntry("");
            return;
        }

        int currentLevel = levelInfo.getCurrent_level();
        int currentPoints = levelInfo.getCurrent_points();
        int nextLevel = levelInfo.getNext_level();
        // Treated as the top level when the next level is not above the current one, e.g. current
        // 5 and next 5.
        boolean isMaxLevel = nextLevel <= currentLevel;
        summaryLevel.setText("Lv" + currentLevel);
        summaryPoints.setText(getString(R.string.user_level_points_value, currentPoints));
        if (isMaxLevel) {
            summaryNext.setText(getString(R.string.user_level_max_level_desc));
        } else {
            // Points still needed, floored at zero: a next-level threshold of 300 with 250 points
            // shows 50, and 320 points shows 0 rather than -20.
            int needPoints = Math.max(0, levelInfo.getNext_level_points() - currentPoints);
            summaryNext.setText(getString(R.string.user_level_next_desc, nextLevel, needPoints));
        }

        conditionTitle.setText(isMaxLevel ? getString(R.string.user_level_condition_title) : getString(R.string.user_level_condition_title_with_level, nextLevel));
        renderProgress(levelInfo);
        renderConditions(levelInfo.getConditions(), isMaxLevel);
        updateRuleEntry(levelInfo.getLevel_tips());
        // Only hides the quiz card when no paper is known; showing it is left to bindQuizIndex.
        updateQuizState();
    }

    private void bindQuizIndex(UserLevelQuizIndexBean quizIndex) {
        currentQuizIndex = quizIndex;
        // The level rows were first drawn before this response arrived, so they are drawn again
        // here to give a quiz_paper row its action text and click handler now that the paper id is
        // positive.
        if (quizIndex != null && quizIndex.getPaper_id() > 0) {
            quizLayout.setVisibility(View.VISIBLE);
            quizTitle.setText(R.string.user_level_quiz_title);
            quizSubTitle.setText(getString(R.string.user_level_quiz_pass_desc, quizIndex.getPass_score()));
            quizAction.setText(R.string.user_level_quiz_action);
            quizAction.setEnabled(true);
            quizAction.setAlpha(1f);
            if (currentLevelInfo != null) {
                boolean isMaxLevel = currentLevelInfo.getNext_level() <= currentLevelInfo.getCurrent_level();
                renderConditions(currentLevelInfo.getConditions(), isMaxLevel);
            }
        } else {
            quizLayout.setVisibility(View.GONE);
        }
    }

    private void renderProgress(UserLevelInfo levelInfo) {
        int progress = 0;
        if (levelInfo != null) {
            // Top level fills the bar; otherwise the percentage uses integer division, e.g. 250
            // points of 300 gives 83. A threshold of zero or less leaves the bar at 0.
            if (levelInfo.getNext_level() <= levelInfo.getCurrent_level()) {
                progress = 100;
            } else if (levelInfo.getNext_level_points() > 0) {
                progress = Math.min(100, Math.max(0, levelInfo.getCurrent_points() * 100 / levelInfo.getNext_level_points()));
            }
        }
        int fillProgress = progress;
        // Posted so the container width is known after layout
        progressLayout.post(() -> {
            int totalWidth = progressLayout.getWidth();
            if (totalWidth <= 0) {
                return;
            }
            ViewGroup.LayoutParams params = progressFill.getLayoutParams();
            params.width = Math.max(0, totalWidth * fillProgress / 100);
            progressFill.setLayoutParams(params);
        });
    }

    private void updateRuleEntry(String tips) {
        // Tips made only of whitespace count as none, so the icon is hidden for them too.
        boolean hasTips = !TextUtils.isEmpty(tips) && !TextUtils.isEmpty(tips.trim());
        topbarRightOther.setVisibility(hasTips ? View.VISIBLE : View.GONE);
        topbarRightImg.setVisibility(hasTips ? View.VISIBLE : View.GONE);
    }

    private ArrayList<String> buildLevelTipsContent(String tips) {
        ArrayList<String> content = new ArrayList<>();
        if (TextUtils.isEmpty(tips)) {
            return content;
        }
        // CRLF and lone CR are both turned into LF before splitting, so every line-break style
        // gives one entry per line; blank lines are dropped and the rest are trimmed. For example,
        // "a\r\n\r\n b " becomes ["a", "b"].
        String[] lines = tips.replace("\r\n", "\n").replace('\r', '\n').split("\n");
        for (String line : lines) {
            if (!TextUtils.isEmpty(line) && !TextUtils.isEmpty(line.trim())) {
                content.add(line.trim());
            }
        }
        return content;
    }

    private void renderConditions(List<UserLevelInfo.ConditionBean> conditions, boolean isMaxLevel) {
        // Clearing first matters because this runs from both bindLevelInfo and bindQuizIndex;
        // without it the rows would be added twice.
        conditionContainer.removeAllViews();
        if (isMaxLevel) {
            // At the top level the server's conditions are ignored and a single finished row is
            // shown in their place.
            conditionContainer.addView(buildConditionView(null, getString(R.string.user_level_max_level_desc), getString(R.string.user_level_condition_done), true, true));
            return;
        }
        if (conditions == null || conditions.isEmpty()) {
            conditionContainer.addView(buildConditionView(null, getString(R.string.user_level_condition_empty), "", false, true));
            return;
        }
        for (int i = 0; i < conditions.size(); i++) {
            UserLevelInfo.ConditionBean item = conditions.get(i);
            // Only a status of 1 counts as done; a null entry still gets a row, with a blank
            // title, not done.
            boolean done = item != null && item.getStatus() == 1;
            String title = item == null ? "" : item.getTitle();
            // A key with no known action falls back to the generic to-do text, which is shown in
            // gray and does not respond to taps.
            String action = done ? getString(R.string.user_level_condition_done) : getConditionActionText(item, false);
            if (TextUtils.isEmpty(action)) {
                action = getString(R.string.user_level_condition_todo);
            }
            // Only the final row hides its divider.
            conditionContainer.addView(buildConditionView(item, title, action, done, i == conditions.size() - 1));
        }
    }

    private View buildConditionView(UserLevelInfo.ConditionBean condition, String title, String action, boolean done, boolean lastItem) {
        // The row is inflated against the container for its layout params but is not attached; the
        // caller adds it.
        View view = activity.getLayoutInflater().inflate(R.layout.item_user_level_condition, conditionContainer, false);
        ImageView statusIcon = view.findViewById(R.id.item_user_level_condition_status);
        TextView titleView = view.findViewById(R.id.item_user_level_condition_title);
        TextView actionView = view.findViewById(R.id.item_user_level_condition_action);
        View divider = view.findViewById(R.id.item_user_level_condition_divider);
        int accent = ContextCompat.getColor(activity, R.color.main_color);
        statusIcon.setImageResource(done ? R.drawable.ic_level_check : R.drawable.ic_level_lock);
        ColorsUtil.setTintColor(statusIcon, done ? accent : ContextCompat.getColor(activity, R.color.gray_b0));
        titleView.setText(title);
        titleView.setTextColor(done ? accent : ColorsUtil.getFontWhiteOrBlackColor(activity));
        actionView.setText(action);
        actionView.setVisibility(TextUtils.isEmpty(action) ? View.GONE : View.VISIBLE);
        // Clickability comes from the condition itself, not from the action text passed in, so the
        // fallback to-do text or a null condition never makes a row tappable.
        boolean clickable = !done && !TextUtils.isEmpty(getConditionActionText(condition, false));
        actionView.setTextColor(done || clickable ? accent : ContextCompat.getColor(activity, R.color.gray_b0));
        // INVISIBLE rather than GONE keeps the last row the same height as the others.
        divider.setVisibility(lastItem ? View.INVISIBLE : View.VISIBLE);
        if (clickable) {
            view.setOnClickListener(v -> handleConditionAction(condition));
        }
        return view;
    }

    private String getConditionActionText(UserLevelInfo.ConditionBean condition, boolean done) {
        // An empty result means the row has no action. This is the case for null conditions,
        // conditions without a key, and any call with done set.
        if (condition == null || done || TextUtils.isEmpty(condition.getKey())) {
            return "";
        }
        switch (condition.getKey()) {
            case "bind_account":
                return getString(R.string.user_level_action_bind);
            case "quiz_paper":
                // The quiz action appears only once a quiz index with a positive paper id has been
                // bound, which is why bindQuizIndex redraws the rows.
                return currentQuizIndex != null && currentQuizIndex.getPaper_id() > 0 ? getString(R.string.user_level_action_quiz) : "";
            default:
                return "";
        }
    }

    private boolean shouldRequestQuizIndex(UserLevelInfo levelInfo) {
        if (levelInfo == null || levelInfo.getConditions() == null || levelInfo.getConditions().isEmpty()) {
            return false;
        }
        for (UserLevelInfo.ConditionBean condition : levelInfo.getConditions()) {
            // Null entries are skipped, and the first quiz_paper key is enough to request the quiz
            // index.
            if (condition != null && "quiz_paper".equals(condition.getKey())) {
                return true;
            }
        }
        return false;
    }

    private void updateQuizState() {
        boolean hasPaper = currentQuizIndex != null && currentQuizIndex.getPaper_id() > 0;
        if (!hasPaper) {
            quizLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rows get this listener only when getConditionActionText returns text, so only these two keys
     * reach here in practice. The quiz path goes through onQuizClick, which repeats the paper-id
     * and login checks.
     */
    private void handleConditionAction(UserLevelInfo.ConditionBean condition) {
        if (condition == null || TextUtils.isEmpty(condition.getKey())) {
            return;
        }
        switch (condition.getKey()) {
            case "bind_account":
                startActivity(new Intent(activity, AccountSafeActivity.class));
                break;
            case "quiz_paper":
                onQuizClick();
                break;
            default:
                break;
        }
    }
}
