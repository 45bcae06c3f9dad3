package com.elrevan.ejanswasthya.forms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.database.DataSource;
import com.elrevan.ejanswasthya.helper.Helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Shows a checklist's questions through QueAdapter. Without "isVerify" it is filled for the month
 * in "vDate" and saved as a new submission with its answers; with "isVerify" the submission given
 * by "clCode", "userId" and "subNo" is shown with its answers and approved.
 */
public class FormActivity extends AppCompatActivity {

    RecyclerView rvQuestions;
    Button btnSubmit;
    DataSource mDataSource;
    SessionManager session;
    List<Questions> questionsList;
    QueAdapter mAdapter;
    String clCode, vDate;
    int userId, subNo;
    boolean isVerify;

    /**
     * Takes each "Answer" broadcast of QueAdapter into its question, then shows or hides the
     * questions whose visibility depends on it.
     */
    private BroadcastReceiver answerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int i = questionsList.indexOf(new Questions(intent.getStringExtra("qCode")));
            if (i < 0)
                return;
            String ans = intent.getStringExtra("ans");
            questionsList.get(i).setAnswer(ans);
            questionsList.get(i).setIsAnswered(ans.isEmpty() ? 0 : 1);
            for (int j = 0; j < questionsList.size(); j++) {
                Questions q = questionsList.get(j);
                boolean shown = isShown(q);
                if (shown != q.isVisible()) {
                    q.setVisible(shown);
                    mAdapter.notifyItemChanged(j);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.setLocale(this);
        setContentView(R.layout.activity_form);

        session = new SessionManager(this);
        mDataSource = new DataSource(this);
        mDataSource.open();
        rvQuestions = (RecyclerView) findViewById(R.id.rvQuestions);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        isVerify = getIntent().getBooleanExtra("isVerify", false);
        clCode = getIntent().getStringExtra("clCode");
        // The fill-mode callers pass no code; the month check they run looks for "form6".
        if (clCode == null)
            clCode = "form6";
        vDate = getIntent().getStringExtra("vDate");

        ArrayList<ClQuestions> clList;
        if (isVerify) {
            userId = getIntent().getIntExtra("userId", 0);
            subNo = getIntent().getIntExtra("subNo", 0);
            clList = mDataSource.getUaQuestions(clCode, userId, subNo);
            setTitle(getResources().getString(R.string.ashaClaimForm));
            btnSubmit.setText(R.string.Approve);
        } else {
            userId = session.getUserId();
            clList = mDataSource.getAllQuestions(clCode);
            setTitle(getResources().getString(session.isAnm() ? R.string.form6 : R.string.ashaClaimForm));
        }
        Collections.sort(clList, new Comparator<ClQuestions>() {
            @Override
            public int compare(ClQuestions q1, ClQuestions q2) {
                return Integer.compare(q1.getSortOrder(), q2.getSortOrder());
            }
        });

        // QueAdapter calls equals/isEmpty on these strings and parses the text colour, so nulls
        // become "" and a missing colour becomes black.
        questionsList = new ArrayList<>();
        for (ClQuestions q : clList) {
            String textColor = nn(q.getTextColor()).isEmpty() ? "#000000" : q.getTextColor();
            questionsList.add(new Questions(q.getClCode(), q.getBelongsGroup(), q.getUniqCode(), q.getLabel(),
                    nn(q.getTypeId()), q.getSortOrder(), mDataSource.getOptions(q.getUniqCode()),
                    new ArrayList<Constraits>(), q.getHint(), q.getIsRequired() == 1, q.getConstrnt(),
                    q.getConstrntCode(), q.getConstrntQuesCode(), q.getConstrntMsg(), nn(q.getAppearance()),
                    textColor, nn(q.getBgColor()), q.getVisCondition(), nn(q.getVisQueCode()), q.getVisConst(),
                    q.getVisConstValue(), isVerify ? nn(q.getAnswer()) : "", q.getVisCondition() == 0));
        }
        for (Questions q : questionsList)
            q.setVisible(isShown(q));

        mAdapter = new QueAdapter(this, questionsList);
        rvQuestions.setAdapter(mAdapter);
        LocalBroadcastManager.getInstance(this).registerReceiver(answerReceiver, new IntentFilter("Answer"));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVerify)
                    approveForm();
                else
                    submitForm();
            }
        });
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(answerReceiver);
        super.onDestroy();
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /**
     * A question without a condition always shows. A conditional one shows while the answer to
     * its visQueCode question equals visConstCode, or differs from it when visConst is "!=".
     */
    boolean isShown(Questions q) {
        if (q.getVisCondition() == 0)
            return true;
        int i = questionsList.indexOf(new Questions(q.getVisQueCode()));
        String ans = i < 0 ? "" : questionsList.get(i).getAnswer();
        boolean same = ans.equals(q.getVisConstCode());
        return "!=".equals(q.getVisConst()) ? !same : same;
    }

    /**
     * Refuses the form while a shown required question is unanswered; otherwise writes the
     * submission and one answer per question (titles excepted), all unsent and unapproved.
     */
    void submitForm() {
        for (Questions q : questionsList) {
            if (q.isVisible() && q.isRequired() && !q.getInputType().equals("title")
                    && q.getAnswer().trim().isEmpty()) {
                Toast.makeText(this, getString(R.string.answerRequired, q.getQuestion()), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String today = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        int villId = session.getVillageId(), scId = session.getScId(), awcId = session.getAwcId();
        // Each submission of this checklist by this user takes the next free number, and its
        // answers carry it, so verifying and approving one month leaves the others alone.
        subNo = 0;
        while (mDataSource.submissionExist(clCode, userId, subNo))
            subNo++;
        Submission submission = new Submission(villId, scId, awcId, 1, vDate, clCode, userId,
                0, 0, today, today);
        submission.setSubNumber(subNo);
        mDataSource.createSubmissionServer(submission);
        for (Questions q : questionsList) {
            if (!q.getInputType().equals("title"))
                mDataSource.createAnswersServer(new Answers(q.getqCode(), clCode, q.getAnswer(), vDate, userId,
                        villId, scId, awcId, subNo, 0, 0, today, today));
        }
        Toast.makeText(this, getString(R.string.formSaved), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Marks the submission and its answers approved (and unsent, so the approval is uploaded),
     * keeping any answer changed here.
     */
    void approveForm() {
        String today = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        for (Questions q : questionsList) {
            if (!q.getInputType().equals("title"))
                mDataSource.updateAnswer(q.getqCode(), userId, subNo, new Answers(q.getqCode(), clCode,
                        q.getAnswer(), null, userId, 0, 0, 0, subNo, 0, 1, today, null));
        }
        mDataSource.updateSubmission(clCode, userId, subNo, new Submission(0, 0, 0, 0, null, clCode, userId,
                0, 1, null, today));
        Toast.makeText(this, getString(R.string.formApproved), Toast.LENGTH_SHORT).show();
        finish();
    }
}
