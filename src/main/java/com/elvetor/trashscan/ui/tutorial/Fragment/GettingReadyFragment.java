/*
 * Plays a three-step slide-in animation over the three ConstraintLayouts of fragment_getting_ready
 * each time the fragment resumes. onCreateView binds the cards and layouts. onResume hides two
 * cards and calls startAnimation. Each animation's end callback then loads and starts the next
 * animation and reveals one card per step. The chain needs onCreateView to have run first, because
 * onResume and the callbacks use the bound fields directly.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvetor.trashscan.R;

public class GettingReadyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Only run_setup_route and confirm_route are toggled; both are hidden on each resume and
     * revealed in turn by the animation chain.
     */
    private CardView mCardView_run_setup_route, mCardView_setup_route, mCardView_confirm_route;
    private ConstraintLayout mConstraintLayout1, mConstraintLayout2, mConstraintLayout3;
    /**
     * These are kept as fields, but startAnimation reloads each one from its resource on every
     * run, so no instance carries over between runs.
     */
    private Animation swipeLeft, swipeLeftAgain;

    public GettingReadyFragment(Activity activity) {

    }

    public GettingReadyFragment() {
        // Required empty public constructor
    }


    public static GettingReadyFragment newInstance() {
        return new GettingReadyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_getting_ready, container, false);
        // Field names and view ids pair as written: cardView2 is the first card revealed and
        // cardView3 the second.
        mCardView_run_setup_route = view.findViewById(R.id.cardView2);
        mCardView_setup_route = view.findViewById(R.id.cardView);
        mCardView_confirm_route = view.findViewById(R.id.cardView3);

        mConstraintLayout1 = view.findViewById(R.id.constraints);
        mConstraintLayout2 = view.findViewById(R.id.constraints2);
        mConstraintLayout3 = view.findViewById(R.id.constraints3);


        return view;
    }

    private void startAnimation() {

        // Step one slides the first layout with swipe_left. The listener is attached just after
        // the start call, which still works because the view runs the animation on later draw
        // passes.
        swipeLeft = AnimationUtils.loadAnimation(getActivity(),
                R.anim.swipe_left);
        mConstraintLayout1.startAnimation(swipeLeft);

        swipeLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // Step two makes the first card visible while the second layout slides in with
                // swipe_right.
                Animation swipeRight = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.swipe_right);
                mCardView_run_setup_route.setVisibility(View.VISIBLE);
                mConstraintLayout2.startAnimation(swipeRight);


                swipeRight.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        swipeLeftAgain = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.swipe_left);

                        // Step three runs only while the first card is still visible; onResume
                        // sets that card back to INVISIBLE, which would stop this step.
                        if (mCardView_run_setup_route.getVisibility() == View.VISIBLE) {
                            mCardView_confirm_route.setVisibility(View.VISIBLE);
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

    @Override
    public void onResume() {
        super.onResume();
        // Both cards are hidden before the chain starts, so every resume replays the whole reveal
        // from the beginning.
        mCardView_run_setup_route.setVisibility(View.INVISIBLE);
        mCardView_confirm_route.setVisibility(View.INVISIBLE);

        startAnimation();
    }
}
