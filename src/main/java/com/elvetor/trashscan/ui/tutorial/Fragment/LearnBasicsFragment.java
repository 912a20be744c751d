/*
 * Looks up the two cards and three blocks once per view, then restarts a chained animation on each
 * resume. In the chain, each step starts from the end callback of the one before. The views are
 * kept in fields, so onResume and the callbacks use whatever onCreateView last found.
 */
package com.elvetor.trashscan.ui.tutorial.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.elvetor.trashscan.R;

/**
 * First tutorial page. Like the other pages, it hides its second and third cards on every resume
 * and slides the three blocks in one after the other.
 */
public class LearnBasicsFragment extends Fragment {

    /**
     * Cards revealed during the sequence: cardView2 as the second block slides in, cardView3 as
     * the third does.
     */
    private CardView mCardView_scan_units, mCardView_report_violations;
    private ConstraintLayout mConstraintLayout1, mConstraintLayout2, mConstraintLayout3;

    public LearnBasicsFragment(Activity activity) {
    }

    public LearnBasicsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_basics, container, false);
        mCardView_scan_units = view.findViewById(R.id.cardView2);
        mCardView_report_violations = view.findViewById(R.id.cardView3);
        mConstraintLayout1 = view.findViewById(R.id.constraints);
        mConstraintLayout2 = view.findViewById(R.id.constraints2);
        mConstraintLayout3 = view.findViewById(R.id.constraints3);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hiding both cards here makes every return to the page replay the reveal from the
        // beginning, not only the first time it is shown.
        mCardView_scan_units.setVisibility(View.INVISIBLE);
        mCardView_report_violations.setVisibility(View.INVISIBLE);
        startAnimation();
    }

    /**
     * constraints slides in from the left, then constraints2 from the right with the second card,
     * then constraints3 from the left with the third card.
     */
    private void startAnimation() {
        Animation swipeLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_left);
        // The second step is started from this end callback, so it waits until the first block has
        // finished sliding.
        swipeLeft.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Animation swipeRight = AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_right);
                swipeRight.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Skips the third step if the second card was hidden again before this
                        // callback, as happens when onResume runs while the chain is still going.
                        if (mCardView_scan_units.getVisibility() == View.VISIBLE) {
                            mCardView_report_violations.setVisibility(View.VISIBLE);
                            mConstraintLayout3.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_left));
                        }
                    }
                });
                // The second card is made visible before its block starts sliding, so the check in
                // the third step finds it shown.
                mCardView_scan_units.setVisibility(View.VISIBLE);
                mConstraintLayout2.startAnimation(swipeRight);
            }
        });
        mConstraintLayout1.startAnimation(swipeLeft);
    }

    /**
     * Gives empty start and repeat callbacks, so each step only overrides the end callback that
     * starts the next one.
     */
    private abstract static class AnimationEndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
