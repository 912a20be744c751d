/*
 * Shows one property's pending work, taken entirely from the launching intent: the property name,
 * a pending/total task count and a list of pending checkpoints. The base activity builds the view
 * model through the onCreate() factory. onCreate(Bundle) then runs initialise, which wires the
 * back button, fills the views and observes the view model's click LiveData. Each click signal
 * starts TaskDetailActivity in pending mode for a result, and a RESULT_OK reply closes this screen
 * as well. attachBaseContext applies the stored language before any resources load.
 */
package com.elvetor.trashscan.ui.pending_task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityPendingTaskDetailsBinding;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailResponse;
import com.elvetor.trashscan.ui.pending_task.adapter.CheckpointsAdapter;
import com.elvetor.trashscan.ui.task.TaskDetailActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocalHelper;
import com.stfalcon.androidmvvmhelper.mvvm.activities.BindingActivity;

import java.util.ArrayList;

public class PendingTaskDetailsActivity
        extends BindingActivity<ActivityPendingTaskDetailsBinding, PendingTaskDetailsActivityVM>
        implements View.OnClickListener
{
    private String TAG = PendingTaskDetailsActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Request code matched in onActivityResult, so only a RESULT_OK reply from the pending-task
     * screen closes this activity.
     */
    private static final int RC_VIEW_PENDING_TASK = 111;
    private RecyclerView rvCheckPoints;
    /**
     * Read once in initialise and passed on to TaskDetailActivity under the "id" extra.
     */
    private int propertyId;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_pending_task_details;
    }

    @Override
    public int getVariable()
    {
        return BR.viewModel;
    }

    /**
     * Factory the base class calls to create the view model; the view model keeps a reference to
     * this activity.
     */
    @Override
    public PendingTaskDetailsActivityVM onCreate()
    {
        return new PendingTaskDetailsActivityVM(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppConfig appConfig = (AppConfig) getApplication();
        initialise();
    }

    private void initialise()
    {
        // Every step sits in one try, so a failure is only logged and the remaining setup steps
        // are skipped. For example, getExtras() is null when no extras were sent.
        try
        {
            mContext = this;
            rvCheckPoints = findViewById(R.id.rvCheckPoints);
            findViewById(R.id.ivBtnBack).setOnClickListener(this);
            rvCheckPoints.setLayoutManager(new LinearLayoutManager(this));
            // getInt returns 0 when the key is absent, so a missing id is forwarded as 0.
            propertyId = getIntent().getExtras().getInt(Constant.Companion.getKEY_INTENT_PROPERTY_ID());
            ((EditText)findViewById(R.id.editPropertyName)).setText(getIntent().getStringExtra(Constant.Companion.getKEY_INTENT_PROPERTY_NAME()));

            setTaskDetails();
            setCheckPointsDetails();
            // The observer uses this activity as lifecycle owner, so it only receives values while
            // the screen is active. Every true the view model posts starts a new
            // TaskDetailActivity.
            getViewModel().onPendingTaskClick.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean result) {
                    // Sends the pending flag as true, the property id under "id", and -1 as the
                    // task id.
                    startActivityForResult(new Intent(mContext, TaskDetailActivity.class)
                            .putExtra(Constant.Companion.getKEY_IS_FOR_PENDING(),true)
                            .putExtra("id",propertyId)
                            .putExtra(Constant.Companion.getKEY_TASK_ID(),-1),RC_VIEW_PENDING_TASK);
                }
            });
        }
        catch (Exception e)
        {
            Log.e(TAG, "initialise: " + e.getMessage());
        }
    }

    /**
     * The task title and details block are always hidden. The pending block shows only when the
     * total count extra is non-zero, with text "pending/total", for example pending 2 and total 5
     * give "2/5".
     */
    private void setTaskDetails()
    {
        // This VISIBLE is only a starting state; the branch below always decides the final
        // visibility.
        findViewById(R.id.rlPendingTask).setVisibility(View.VISIBLE);
        findViewById(R.id.titleTaskDetails).setVisibility(View.GONE);
        findViewById(R.id.llTaskDetails).setVisibility(View.GONE);

        // A missing total extra reads as 0, which takes the else branch and hides the block.
        if (getIntent().getIntExtra(Constant.Companion.getKEY_TOTAL_TASK_COUNT(),0) != 0) {
            findViewById(R.id.rlPendingTask).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.txvTaskCount)).setText(getIntent().
                    getIntExtra(Constant.Companion.getKEY_PENDING_TASKS_COUNT(),0) + "/" +
                    getIntent().getIntExtra(Constant.Companion.getKEY_TOTAL_TASK_COUNT(),0));
        }
        else
        {
            findViewById(R.id.rlPendingTask).setVisibility(View.GONE);
        }
    }

    private void setCheckPointsDetails()
    {
        // Unchecked cast: the extra must be an ArrayList of CheckPoint. Anything else throws a
        // ClassCastException, which is caught in initialise.
        ArrayList<TaskDetailResponse.CheckPoint> pendingCheckpoints = (ArrayList<TaskDetailResponse.CheckPoint>) getIntent().
                getSerializableExtra(Constant.Companion.getKEY_INTENT_CHECKPOINT());
        // With a null or empty list, both the title and the RecyclerView are hidden, and no
        // adapter is set.
        if (pendingCheckpoints != null && pendingCheckpoints.size() != 0)
        {
            findViewById(R.id.titlePendingCheckPoints).setVisibility(View.VISIBLE);
            rvCheckPoints.setAdapter(new CheckpointsAdapter(mContext,pendingCheckpoints));
        }
        else
        {
            findViewById(R.id.titlePendingCheckPoints).setVisibility(View.GONE);
            rvCheckPoints.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ivBtnBack :
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and cancelled results, leave this screen open.
        if (requestCode==RC_VIEW_PENDING_TASK && resultCode == RESULT_OK)
        {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // The base context is wrapped with the stored language before super runs, so every
        // resource lookup uses that locale; the locale is then applied to this activity too.
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }
}
