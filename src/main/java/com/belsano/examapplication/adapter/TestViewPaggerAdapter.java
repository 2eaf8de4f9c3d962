package com.belsano.examapplication.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belsano.examapplication.database.entity.QuestionAnswerEntity;
import com.belsano.examapplication.database.entity.QuestionEntity;
import com.belsano.examapplication.database.entity.QuestionOptionEntity;
import com.belsano.examapplication.fragment.TestProgressFragment;

import java.util.List;

/**
 * Exam pager: one TestProgressFragment per question, in list order. The fragment loads its options
 * and answer type itself from the question id it is given.
 */
public class TestViewPaggerAdapter extends FragmentStatePagerAdapter {
    private final List<QuestionEntity> questionEntityList;

    /**
     * Shows "1", the first page's number, in pagerCountTv. The context and the option and answer
     * lists are not needed: each page reads its own rows.
     */
    public TestViewPaggerAdapter(FragmentManager fm, Context context, List<QuestionEntity> questionEntityList,
                                 List<QuestionOptionEntity> questionOptionEntityList,
                                 List<QuestionAnswerEntity> questionAnswerEntityList, TextView pagerCountTv) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.questionEntityList = questionEntityList;
        pagerCountTv.setText("1");
    }

    /**
     * The page's fragment, with the question text as "msg" and its question bank id as
     * "questionId".
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        QuestionEntity questionEntity = questionEntityList.get(position);
        TestProgressFragment fragment = TestProgressFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("msg", questionEntity.getQuestion());
        bundle.putString("questionId", questionEntity.getQuestionBankID());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return questionEntityList.size();
    }
}
