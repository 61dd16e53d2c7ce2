/*
 * Shows a level quiz fetched from the server, records the user's option choices per question, and
 * submits them for grading. initData loads the paper and hands it to bindPaper, which rebuilds one
 * card per question and seeds answerMap with an entry for each question id. Option clicks update
 * answerMap through updateAnswer, then restyle that card's options and recompute whether submit is
 * allowed. The submitting flag and answerMap are the shared state: the submit button is enabled
 * only when no request is in flight and every entry in answerMap holds at least one option key.
 */
package com.nortatix.mmydreader.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseActivity;
import com.nortatix.mmydreader.model.UserLevelQuizPaperBean;
import com.nortatix.mmydreader.model.UserLevelQuizSubmitBean;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.ui.utils.StatusBarUtil;
import com.nortatix.mmydreader.ui.utils.UiStyle;
import com.nortatix.mmydreader.utils.SystemUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class UserLevelQuizActivity extends BaseActivity {

    @BindView(R.id.activity_user_level_quiz)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.user_level_quiz_page_pass_score)
    TextView pagePassScore;
    @BindView(R.id.user_level_quiz_empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.user_level_quiz_empty_text)
    TextView emptyText;
    @BindView(R.id.user_level_quiz_question_container)
    LinearLayout questionContainer;
    @BindView(R.id.user_level_quiz_submit_btn)
    TextView submitBtn;

    /**
     * Last paper received; null when loading failed or the body was empty. isAllAnswered and
     * onThemeChanged both read it.
     */
    private UserLevelQuizPaperBean paperBean;
    /**
     * Maps question id to chosen option keys. Insertion order follows the paper's question order,
     * so the submitted JSON lists answers in that order.
     */
    private final LinkedHashMap<Integer, ArrayList<String>> answerMap = new LinkedHashMap<>();
    /**
     * True from the moment a submit request is sent until either callback runs; it blocks a second
     * submit and switches the button label.
     */
    private boolean submitting;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.user_level_quiz_title;
        return R.layout.activity_user_level_quiz;
    }

    @Override
    public void initView() {
        applyThemeView();
        // Submit starts disabled until a paper is bound and every question is answered.
        setSubmitButtonEnabled(false);
    }

    @Override
    public void initData() {
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/level/quiz-paper", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String callMessage) {
                        MyToash.ToashError(activity, getString(R.string.user_level_network_error));
                        // A failed load shows the empty state rather than leaving the screen
                        // blank.
                        bindPaper(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty body is treated like no paper, which bindPaper turns into the
                        // empty state.
                        if (TextUtils.isEmpty(response)) {
                            paperBean = null;
                        } else {
                            paperBean = gson.fromJson(response, UserLevelQuizPaperBean.class);
                        }
                        bindPaper(paperBean);
                    }
                });
    }

    @Override
    public void initInfo(String str) {
    }

    private void applyThemeView() {
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topBarView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        pagePassScore.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
        emptyText.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
    }

    private void bindPaper(UserLevelQuizPaperBean bean) {
        // Keep answers already chosen so a rebind (e.g. on theme change) preserves them
        LinkedHashMap<Integer, ArrayList<String>> oldAnswerMap = new LinkedHashMap<>(answerMap);
        // Clearing first means only ids in the new paper end up in answerMap, so isAllAnswered and
        // the submitted answers cover exactly this paper.
        answerMap.clear();
        questionContainer.removeAllViews();
        // A null bean, a null question list and an empty list all show the empty layout and hide
        // submit.
        if (bean == null || bean.getQuestions() == null || bean.getQuestions().isEmpty()) {
            pagePassScore.setVisibility(View.GONE);
            submitBtn.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            questionContainer.setVisibility(View.GONE);
            setSubmitButtonEnabled(false);
            return;
        }

        pagePassScore.setVisibility(View.VISIBLE);
        submitBtn.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        questionContainer.setVisibility(View.VISIBLE);
        pagePassScore.setText(getString(R.string.user_level_quiz_pass_desc, bean.getPass_score()));
        for (int i = 0; i < bean.getQuestions().size(); i++) {
            final UserLevelQuizPaperBean.QuestionBean question = bean.getQuestions().get(i);
            ArrayList<String> oldAnswers = oldAnswerMap.get(question.getQuestion_id());
            // The entry must exist before buildQuestionView runs, because that method restores the
            // card's selection from answerMap. Example: if question 7 had [B] before a theme
            // change, its card comes back with B selected.
            answerMap.put(question.getQuestion_id(), oldAnswers != null ? new ArrayList<>(oldAnswers) : new ArrayList<>());
            questionContainer.addView(buildQuestionView(i + 1, question));
        }
        // Recomputed here because restored answers may already complete the quiz.
        refreshSubmitButtonState();
    }

    private View buildQuestionView(int index, UserLevelQuizPaperBean.QuestionBean question) {
        View itemView = activity.getLayoutInflater().inflate(R.layout.item_user_level_question, questionContainer, false);
        itemView.setBackground(UiStyle.card(activity));
        TextView title = itemView.findViewById(R.id.item_user_level_question_title);
        TextView type = itemView.findViewById(R.id.item_user_level_question_type);
        LinearLayout optionContainer = itemView.findViewById(R.id.item_user_level_question_options);

        // index is 1-based; e.g. index 1, title "Q", score 5 gives "1. Q · 5分".
        title.setText(index + ". " + question.getTitle() + " · " + question.getScore() + "分");
        // Type 2 is labelled multiple-choice; every other value is labelled single-choice,
        // matching how updateAnswer treats them.
        type.setText(question.getQuestion_type() == 2
                ? R.string.user_level_quiz_answer_type_multiple
                : R.string.user_level_quiz_answer_type_single);
        if (question.getOptions() != null) {
            for (final UserLevelQuizPaperBean.OptionBean option : question.getOptions()) {
                View optionView = activity.getLayoutInflater().inflate(R.layout.item_user_level_option, optionContainer, false);
                TextView optionText = optionView.findViewById(R.id.item_user_level_option_text);
                // The option key is stored as the tag so refreshOptionViews can match each child
                // view against the chosen keys without holding the option objects.
                optionView.setTag(option.getOption_key());
                optionText.setText(option.getOption_key() + ". " + option.getOption_text());
                // The answer is updated first, then only this card's options are restyled, then
                // the submit state is recomputed.
                optionView.setOnClickListener(v -> {
                    updateAnswer(question, option.getOption_key());
                    refreshOptionViews(optionContainer, answerMap.get(question.getQuestion_id()));
                    refreshSubmitButtonState();
                });
                optionContainer.addView(optionView);
            }
        }
        // Applies any answers restored by bindPaper so a rebuilt card shows its prior selection.
        refreshOptionViews(optionContainer, answerMap.get(question.getQuestion_id()));
        return itemView;
    }

    private void updateAnswer(UserLevelQuizPaperBean.QuestionBean question, String optionKey) {
        // Creates the list if missing, so a click still records an answer even for an id bindPaper
        // did not seed.
        ArrayList<String> answers = answerMap.get(question.getQuestion_id());
        if (answers == null) {
            answers = new ArrayList<>();
            answerMap.put(question.getQuestion_id(), answers);
        }
        boolean multiple = question.getQuestion_type() == 2;
        // Multiple choice toggles the key: with [A], tapping A gives [] and tapping B gives [A,
        // B].
        if (multiple) {
            if (answers.contains(optionKey)) {
                answers.remove(optionKey);
            } else {
                answers.add(optionKey);
            }
        } else {
            // Single choice replaces the selection: [A] then tapping B gives [B]; tapping A again
            // keeps [A].
            answers.clear();
            answers.add(optionKey);
        }
    }

    private void refreshOptionViews(LinearLayout optionContainer, ArrayList<String> answerValues) {
        for (int i = 0; i < optionContainer.getChildCount(); i++) {
            View optionView = optionContainer.getChildAt(i);
            String optionKey = (String) optionView.getTag();
            // A null list, e.g. for an id not in answerMap, leaves every option unselected.
            boolean selected = answerValues != null && answerValues.contains(optionKey);
            applyOptionStyle(optionView, selected);
        }
    }

    private void applyOptionStyle(View optionView, boolean selected) {
        ImageView radio = optionView.findViewById(R.id.item_user_level_option_radio);
        TextView optionText = optionView.findViewById(R.id.item_user_level_option_text);
        View divider = optionView.findViewById(R.id.item_user_level_option_divider);
        int mainColor = ContextCompat.getColor(activity, R.color.main_color);

        radio.setImageResource(selected ? R.drawable.ic_level_option_selected : R.drawable.ic_level_option_unselected);
        ColorsUtil.setTintColor(radio, selected ? mainColor : ContextCompat.getColor(activity, R.color.gray_b0));
        optionText.setTextColor(selected ? mainColor : ColorsUtil.getFontWhiteOrBlackColor(activity));
        // INVISIBLE rather than GONE keeps the divider's space in the layout when selection
        // toggles.
        divider.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        if (selected) {
            optionView.setBackground(MyShape.setMyshapeStroke(activity, 10, 1, mainColor, ColorsUtil.getAlphaColor(0.08f, mainColor)));
        } else {
            optionView.setBackground(null);
        }
    }

    private boolean isAllAnswered() {
        // Without a loaded paper the quiz can't be complete, even though answerMap is then empty
        // and the loop below would return true.
        if (paperBean == null || paperBean.getQuestions() == null || paperBean.getQuestions().isEmpty()) {
            return false;
        }
        // Checks answerMap rather than the question list; bindPaper puts one entry per question
        // id, so an empty list here means an unanswered question.
        for (Map.Entry<Integer, ArrayList<String>> entry : answerMap.entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private void refreshSubmitButtonState() {
        // Called after every answer change and whenever a request starts or ends.
        setSubmitButtonEnabled(!submitting && isAllAnswered());
    }

    private void setSubmitButtonEnabled(boolean enabled) {
        submitBtn.setEnabled(enabled);
        // The label follows submitting regardless of enabled, so the loading text appears only
        // while a request is in flight.
        submitBtn.setText(submitting ? R.string.user_level_quiz_submit_loading : R.string.user_level_quiz_submit);
        if (enabled) {
            submitBtn.setBackground(UiStyle.primaryButton(activity));
            submitBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            submitBtn.setBackground(MyShape.setMyshape(UiStyle.buttonRadius(activity), ColorsUtil.getLoginBgColor(activity)));
            submitBtn.setTextColor(ColorsUtil.getComfitTextBgColor(activity));
        }
    }

    @OnClick(R.id.user_level_quiz_submit_btn)
    public void onSubmitClick() {
        // Guards against a second tap while the first request is pending.
        if (submitting) {
            return;
        }
        // Shows a prompt instead of sending partial answers.
        if (!isAllAnswered()) {
            MyToash.ToashError(activity, getString(R.string.user_level_quiz_need_choose));
            return;
        }
        // Set before sending so the button disables and shows the loading label at once.
        submitting = true;
        refreshSubmitButtonState();
        ReaderParams params = new ReaderParams(activity);
        // Gson writes the map as a JSON object with the question ids as string keys, e.g.
        // {"12":["A"],"13":["B","D"]}.
        params.putExtraParams("answers", gson.toJson(answerMap));
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/level/quiz-submit", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String callMessage) {
                        submitting = false;
                        refreshSubmitButtonState();
                        MyToash.ToashError(activity, getString(R.string.user_level_network_error));
                    }

                    @Override
                    public void onResponse(String response) {
                        // Reset before parsing so the button recovers whatever the result.
                        submitting = false;
                        refreshSubmitButtonState();
                        UserLevelQuizSubmitBean bean = gson.fromJson(response, UserLevelQuizSubmitBean.class);
                        // pass_status 1 counts as passed; any other value is reported as a failed
                        // attempt, and a null bean as a network error.
                        if (bean != null && bean.getPass_status() == 1) {
                            MyToash.ToashSuccess(activity, getString(R.string.user_level_quiz_submit_pass));
                            // RESULT_OK tells the caller the quiz was passed; finishing is delayed
                            // 900 ms so the success toast can be seen first.
                            setResult(RESULT_OK);
                            MyToash.setDelayedHandle(900, new MyToash.DelayedHandle() {
                                @Override
                                public void handle() {
                                    finish();
                                }
                            });
                        } else if (bean != null) {
                            MyToash.ToashError(activity, getString(R.string.user_level_quiz_submit_fail));
                        } else {
                            MyToash.ToashError(activity, getString(R.string.user_level_network_error));
                        }
                    }
                });
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setStatusWithTheme(activity);
        updateThemeViews(activity);
        applyThemeView();
        // Rebuilding the cards reapplies theme colors to options and buttons while bindPaper
        // carries the current answers over.
        bindPaper(paperBean);
    }
}
