/*
 * Carries a one-way click signal. onPendingTaskClick posts true into a LiveData that
 * PendingTaskDetailsActivity observes to open the task-detail screen.
 */
package com.elvetor.trashscan.ui.pending_task;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

public class PendingTaskDetailsActivityVM extends ActivityViewModel<PendingTaskDetailsActivity>
{
    MutableLiveData<Boolean> _onPendingTaskClick = new MutableLiveData<>();
    LiveData<Boolean> onPendingTaskClick = _onPendingTaskClick;

    public PendingTaskDetailsActivityVM(PendingTaskDetailsActivity activity) {
        super(activity);
    }
    
    public void onPendingTaskClick()
    {
        // postValue delivers on the main thread, so this may be called from any thread.
        _onPendingTaskClick.postValue(true);
    }
}
