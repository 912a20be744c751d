/*
 * Plays a three-step slide-in animation over the three ConstraintLayouts of fragment_started
 * whenever the fragment resumes, and logs user-visibility changes. onCreateView binds the cards
 * and layouts. onResume hides the invite and run_digital cards and calls startAnimation. The end
 * callback of each animation starts the next one and reveals the next card, so the steps always
 * run in a fixed order. onResume and the callbacks use the bound fields, so onCreateView must have
 * run first.
 */
package com.elvetor.trashscan.ui.tutorial.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvetor.trashscan.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GettingStartedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GettingStartedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Only invite and run_digital are toggled; both start each resume hidden and are shown one per
     * animation step.
     */
    private CardView mCardView_run_digital, mCardView_invite, mCardView_configure;
    private ConstraintLayout mConstraintLayout1, mConstraintLayout2, mConstraintLayout3;

    public GettingStartedFragment(Activity activity) {

    }

    public GettingStartedFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public static GettingStartedFragment newInstance() {
        return new GettingStartedFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This only logs the visibility flag under the tag "ContentValues"; it does not start or
        // stop the animation.
        Log.i("ContentValues", "setUserVisibleHint: " + isVisibleToUser);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Hiding both cards before startAnimation makes each resume replay the full reveal rather
        // than showing cards left visible by an earlier run.
        mCardView_invite.setVisibility(View.INVISIBLE);
        mCardView_run_digital.setVisibility(View.INVISIBLE);
        startAnimation();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_started, container, false);


        // Ids map as written: cardView2 is the invite card revealed first, and cardView3 the
        // run_digital card revealed last.
        mCardView_invite = view.findViewById(R.id.cardView2);
        mCardView_configure = view.findViewById(R.id.cardView);
        mCardView_run_digital = view.findViewById(R.id.cardView3);

        mConstraintLayout1 = view.findViewById(R.id.constraints);
        mConstraintLayout2 = view.findViewById(R.id.constraints2);
        mConstraintLayout3 = view.findViewById(R.id.constraints3);



        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {

        super.onDetach();

    }

    @Override
    public void onRefresh() {

    }

    public void startAnimation() {

        // Step one slides the first layout with swipe_left. The listener is set after the start
        // call, which still works because the view runs the animation during later draws.
        Animation swipeLeft = AnimationUtils.loadAnimation(getActivity(),
                R.anim.swipe_left);
        mConstraintLayout1.startAnimation(swipeLeft);

        swipeLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // Step two shows the invite card and slides the second layout with swipe_right. A
                // fresh Animation is loaded here, so this listener is separate from the first one.
                Animation swipeRight = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.swipe_right);
                mCardView_invite.setVisibility(View.VISIBLE);
                mConstraintLayout2.startAnimation(swipeRight);


                swipeRight.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        Animation swipeLeftAgain = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.swipe_left);

                        // Step three runs only if the invite card is still visible. onResume
                        // resets that card to INVISIBLE, which would keep this step from revealing
                        // run_digital.
                        if (mCardView_invite.getVisibility() == View.VISIBLE) {
                            mCardView_run_digital.setVisibility(View.VISIBLE);
                            mConstraintLayout3.startAnimation(swipeLeftAgain);

                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
