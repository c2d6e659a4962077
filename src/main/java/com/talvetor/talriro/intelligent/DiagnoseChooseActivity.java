/*
 * Walks the user through a chain of two-button diagnosis questions for one symptom and passes the
 * final answer to the result screen. Each question the background task fetches is pushed onto
 * questionStack and its title shown; the ok button picks answer 0 of the top question and the
 * cancel button picks answer 1. If that answer is marked last, the result screen starts with its
 * id and this screen finishes; otherwise the choice goes into selectedIndex and the next question
 * is fetched from it. The stack, symptom, hospital id and age type survive recreation, so the
 * current question reappears without a new request.
 */
package com.talvetor.talriro.intelligent;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.List;
import java.util.Stack;

public class DiagnoseChooseActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private static final String KEY_HOSPITALID = "DiagnoseChooseActivity.KEY_HOSPITALID";
	private static final String KEY_SYMPTOM = "DiagnoseChooseActivity.KEY_SYMPTOM";
	private static final String KEY_AGETYPE = "DiagnoseChooseActivity.KEY_AGETYPE";
	private static final String KEY_DIAGNOSE = "DiagnoseChooseActivity.KEY_DIAGNOSE";

	private ImageView okButton;
	private ImageView cancelButton;
	private TextView typeContainerText;
	private RelativeLayout typeLayout;

	ITalriroServerStub server;

	SymptomEntity symptom;
	String hospitalId;

	/**
	 * Questions in the order they were reached; the top one is on screen. On recreation the saved
	 * stack replaces this instance.
	 */
	Stack<DiagnoseQuestionEntity> questionStack = new Stack<DiagnoseQuestionEntity>();

	private int ageType;

	/**
	 * Folds the traveler type into an age type: 0 or 1 become 1, and every other value, for
	 * example 2 or -1, becomes 2.
	 */
	public static Intent newIntent(Context context, String hospitalId,
			SymptomEntity symptom, int travelerType) {
		Intent intent = new Intent(context, DiagnoseChooseActivity.class);
		intent.putExtra(KEY_HOSPITALID, hospitalId);
		intent.putExtra(KEY_SYMPTOM, symptom);
		if (travelerType == 0 || travelerType == 1) {
		    intent.putExtra(KEY_AGETYPE, 1);
		}
		else {
		    intent.putExtra(KEY_AGETYPE, 2);
		}

		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		symptom = (SymptomEntity) intent.getSerializableExtra(KEY_SYMPTOM);
		hospitalId = intent.getStringExtra(KEY_HOSPITALID);
		ageType = intent.getIntExtra(KEY_AGETYPE, 0);

		// Saved state wins over the intent extras, so a recreated screen keeps its question chain
		// instead of starting over.
		if (null != savedInstanceState) {
			symptom = (SymptomEntity) savedInstanceState.get(KEY_SYMPTOM);
			questionStack = (Stack<DiagnoseQuestionEntity>) savedInstanceState.getSerializable(KEY_DIAGNOSE);
			hospitalId = savedInstanceState.getString(KEY_HOSPITALID);
			ageType = savedInstanceState.getInt(KEY_AGETYPE);
		}

		// initActionBar reads symptom.name, so symptom must be non-null by this point.
		initActionBar();
		initData();
	}

	private void initData() {

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// A restored stack shows its top question again; only an empty stack fetches the first
		// question of the chain (type 0).
		if (!questionStack.isEmpty()) {
			showQuestion(questionStack.peek());
		} else {
			new DiagnoseChooseActivity$GetDiagnoseTask(this, this, 0).execute();
		}
	}

	private void initActionBar() {
		final ActionBar actionBar = getActionBar();
		String title = getString(R.string.diagnose_choose_title_fmt,
				symptom.name != null ? symptom.name : "");
		Drawable icon = getResources()
				.getDrawable(R.drawable.icon_back_gray);
		ActionBarUtils.initActionBar(this, actionBar, null, icon, title);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable(KEY_DIAGNOSE, questionStack);
		outState.putSerializable(KEY_SYMPTOM, symptom);
		outState.putString(KEY_HOSPITALID, hospitalId);
		outState.putInt(KEY_AGETYPE, ageType);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.diagnose_ok) {
			if (!questionStack.isEmpty()) {
				// The top question must hold at least one answer. A last answer ends the chain:
				// its id goes to the result screen and this screen finishes, so back does not
				// return to the questions.
				if (questionStack.peek().answers.get(0).isLast) {
					startActivity(DiagnoseResultActivity.newIntent(this,
							hospitalId,
							questionStack.peek().answers.get(0).id, ageType, symptom.name));
					finish();
				} else {
					// Recording the choice before loading lets getSelectedAnswerId find the next
					// question id.
					questionStack.peek().selectedIndex = 0;
					loadNextQuestion();
				}
			}

		} else if (i == R.id.diagnose_cancel) {
			if (!questionStack.isEmpty()) {
				// Same flow with answer 1, so the top question needs at least two answers for this
				// button.
				if (questionStack.peek().answers.get(1).isLast) {
					startActivity(DiagnoseResultActivity.newIntent(this,
							hospitalId,
							questionStack.peek().answers.get(1).id, ageType, symptom.name));
					finish();
				} else {
					questionStack.peek().selectedIndex = 1;
					loadNextQuestion();
				}
			}

		} else if (i == R.id.actionbar_home_btn) {
			finish();

		}
	}

	/**
	 * Both callers have just checked for a non-empty stack, so this requests the follow-up
	 * question (type 1); type 0 would start again from the first question.
	 */
	private void loadNextQuestion() {
		if (questionStack.isEmpty()) {
			new DiagnoseChooseActivity$GetDiagnoseTask(this, this, 0).execute();
		} else {
			new DiagnoseChooseActivity$GetDiagnoseTask(this, this, 1).execute();
		}
	}

	/**
	 * Returns the next-question id of the top question's chosen answer. Example: selectedIndex 1
	 * with two answers gives answers[1].nextQuestionId; an index at or past the list size shows a
	 * toast and returns the top question's own id.
	 */
	final long getSelectedAnswerId() {
		List<DiagnoseQuestionEntity$DiagnoseAnswerEntity> answers = questionStack.peek().answers;
		int index = questionStack.peek().selectedIndex;
		if (index < answers.size()) {
            return answers.get(index).nextQuestionId;
        } else {
            ToastUtils.show(this, "获取一题失败，请退出重试！");
            return questionStack.peek().id;
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result is passed up, and it closes this screen as well.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	public void showQuestion(DiagnoseQuestionEntity question) {

		typeContainerText.setText(question.title);
	}

	@Override
	protected void injectContentView() {
		setContentView(R.layout.gh_intelligent_activity_current_diagnose_choose);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		server = bind(ITalriroServerStub.class);
	}

	@Override
	protected void injectViews() {
		super.injectViews();
		okButton = (ImageView) bindView(R.id.diagnose_ok);
		cancelButton = (ImageView) bindView(R.id.diagnose_cancel);
		typeContainerText = (TextView) bindView(R.id.diagnose_type_container);
		typeLayout = (RelativeLayout) bindView(R.id.diagnose_type_layout);

	}

}
