/*
 * Screen for reporting an issue, where the user picks a category, writes a description, optionally
 * attaches a photo or video, and submits through the view model. Categories are fetched once in
 * `onCreate` and appended to `list` by `showCategoryList`. Tapping the title opens them in a
 * searchable dialog, and the choice is stored in `categoryId`. Camera results land in
 * `onActivityResult`, which resolves a file path into `imageFile` and sets the view model's
 * `Media_type` (1 for image, 2 for video). `callReportApi` checks the category and description
 * before handing them to the view model.
 */
package com.elvetor.trashscan.ui.dashboard.report_issue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.FragmentReportIssueBinding;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.dailyworkplan.model.ShowList;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.ui.profile.model.GetReportIssueCategoryResponse;
import com.elvetor.trashscan.ui.showdialog.CustomDialogInterface;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.ResideMenu;
import com.stfalcon.androidmvvmhelper.mvvm.fragments.BindingFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportIssueFragment extends BindingFragment<ReportIssueFragmentVM, FragmentReportIssueBinding> implements View.OnClickListener {

    public FragmentReportIssueBinding mFragmentReportIssueBinding;
    public ResideMenu resideMenu;
    CommonUtils commonUtils;
    /**
     * Parsed from the string returned by the video capture activity.
     */
    public Uri VideoUri = null;
    /**
     * Request code that tells video results apart from photo results, which use code 2.
     */
    private static int VIDEO_REQUEST = 101;
    int permission_all = 1;
    /**
     * Both permissions are required together; `hasPermission` fails if either one is missing.
     */
    String[] permission = {BaseActivity.getExternalPermission(), Manifest.permission.CAMERA};
    /**
     * File for whichever attachment was captured last, photo or video; the view model's
     * `Media_type` says which.
     */
    public File imageFile;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_issue;
    }

    public static ReportIssueFragment newInstance() {
        return new ReportIssueFragment();
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }
    ReportIssueFragmentVM mCategoryViewModel;
    @Override
    protected ReportIssueFragmentVM onCreateViewModel(FragmentReportIssueBinding fragmentReportIssueBinding) {
        // Keeps the binding handed to the factory so that other code can reach it through this
        // field.
        this.mFragmentReportIssueBinding = fragmentReportIssueBinding;
        return new ReportIssueFragmentVM(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A separate view-model instance used only for fetching categories; submission and
        // `Media_type` go through `getViewModel()`.
        mCategoryViewModel = new ReportIssueFragmentVM(this);
        setUpViews();

        commonUtils = new CommonUtils(getActivity());

        // Runs once per fragment creation rather than on resume, so a failed fetch isn't repeated
        // until the user taps retry.
        CallGetCategoryApi();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Set again on each `onStart`; `setOnClickListener` replaces the previous listener, so
        // clicks never fire twice.
        getBinding().title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing while the list is empty, for example before categories arrive or
                // after the fetch failed.
                if (list!=null && list.size()>0) {
                    commonUtils.showCustomDialog(getActivity(), list, getActivity().getResources().getString(R.string.select_category), getActivity().getResources().getString(R.string.search_category), new CustomDialogInterface() {
                        @Override
                        public void displayList(ArrayList<ShowList> displyList, ShowList displayData) {
                            if (displayData != null) {
                                // Keeps the list the dialog hands back, so that the next time the
                                // dialog opens it starts from that list.
                                list = displyList;
                                getBinding().title.setText(displayData.getName());
                                // The id was stored as a string in `showCategoryList`, so it
                                // parses back; for example, id 7 becomes "7" and then 7 again.
                                categoryId=Integer.parseInt(displayData.getId());
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    private void setUpViews() {

        resideMenu = ((DashboardNew) getActivity()).getResideMenu();

    }

    public void onCaptureVideo() {

        // Without permissions it only requests them, posted to run on the next pass of the main
        // looper. The user must tap again once they are granted.
        if (!hasPermission(getActivity(), permission)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.requestPermissions(getActivity(), permission,
                            permission_all);
                }
            });


        } else {

            try {
                // The camera activity is looked up by name at runtime; if it can't be loaded, the
                // exception is printed and nothing is launched.
                Intent iVideo = new Intent(getActivity(), Class.forName("com.dalbera.demo.camerax.MainActivity"));
                getActivity().startActivityForResult(iVideo, VIDEO_REQUEST);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == VIDEO_REQUEST && resultCode == Activity.RESULT_OK) {
            // Rejects a missing result, the literal text "null", and an empty string before
            // anything is parsed.
            String result = data.getStringExtra("result");
            if (result != null && !result.equals("null") && result.length() > 0) {

                VideoUri = Uri.parse(result);

                // On API 29 and above, the content URI is turned into a path through the
                // MediaStore DATA column; on older versions, the URI's path is used directly.
                if(Build.VERSION.SDK_INT>28){

                    imageFile = new File(getRealPathFromURI(getActivity(),VideoUri));
                }else{
                    imageFile = new File(VideoUri.getPath());
                }

                getViewModel().Media_type=2;
                getBinding().titleAttachedFile.setText("Video File Attached");
                getBinding().addImage.setText(getActivity().getResources().getString(R.string.add_image));
                getBinding().addVideo.setText(getActivity().getResources().getString(R.string.change_video));
            }
        }
        else  if (requestCode == 2) {
            if(data!=null && data.getExtras()!=null){
            // `ACTION_IMAGE_CAPTURE` without an output URI returns a small thumbnail bitmap under
            // the `data` extra.
            Bitmap bitmape = (Bitmap) data.getExtras().get("data");
            try {
                // The thumbnail is saved to MediaStore first so that a file path can be resolved
                // for upload. Media_type becomes 1 only once that worked, so a failure keeps the
                // earlier attachment and its type.
                Uri myuri = getImageUri(getActivity(), bitmape);
                imageFile = new File(getRealPathFromURI(getActivity(),myuri));
                getViewModel().Media_type=1;

                getBinding().titleAttachedFile.setText("Image File Attached");
                getBinding().addImage.setText(getActivity().getResources().getString(R.string.change_image));
                getBinding().addVideo.setText(getActivity().getResources().getString(R.string.add_video));
            } catch (Exception e) {
                e.printStackTrace();
            }}
        }
    }

    /**
     * Returns true when the duration is empty or over 60000 ms, or the size is empty or over
     * 100000000 bytes. For example, "75000" ms is true, while "30000" ms with "5000000" bytes is
     * false.
     */
    private Boolean isDurationAndFileLengthNotValid(Uri s) {
        String duration = getDuration(getActivity(), s);
        String filesize = getSize(getActivity(), s);
        Log.e("video is--------", "duration" + duration + "   size is---" + filesize);
        if (duration.isEmpty() || (Long.parseLong(duration) > 60000)) {
            return true;
        } else {
            if (filesize.isEmpty() || (Long.parseLong(filesize) > 100000000)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * `showCategoryList` appends entries to this list, and nothing in this class clears it.
     */
    ArrayList<ShowList>list=new ArrayList<>();
    /**
     * -1 means no category is chosen; `callReportApi` refuses to submit at -1, and `updateLable`
     * resets the value to it.
     */
    public int categoryId=-1;
    public void CallGetCategoryApi() {
        // Uses the same online-or-retry pattern as the other network calls; the retry doesn't
        // check connectivity again.
        if (commonUtils.isInternetAvailable(getActivity())) {
            mCategoryViewModel.getCategory(commonUtils, getActivity());
        } else {
            commonUtils.showMessage(getActivity(), new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    mCategoryViewModel.getCategory(commonUtils, getActivity());

                }
            });
        }
    }

    /**
     * Null or empty input adds nothing. Each entry gets its index as `pos` and the numeric id as a
     * string, so the second category gets `pos` 1.
     */
    public void showCategoryList(List<GetReportIssueCategoryResponse.Category> category) {
        if(category !=null && category.size()>0){
            for (int i=0;i<category.size(); i++){
                ShowList pojoList = new ShowList();
                pojoList.setName(category.get(i).getValue());
                pojoList.setSelected(false);
                pojoList.setPos(i);
                pojoList.setId(category.get(i).getId()+"");
                list.add(pojoList);
            }
        }
    }

    /**
     * Resets the labels, the description and `categoryId`, but leaves `imageFile`, `VideoUri` and
     * `Media_type` as they were.
     */
    public void updateLable() {

        getBinding().titleAttachedFile.setText("");
        getBinding().title.setText(getActivity().getResources().getString(R.string.select_category));
        getBinding().etDescription.setText("");
        categoryId=-1;
        getBinding().addImage.setText(getActivity().getResources().getString(R.string.add_image));
        getBinding().addVideo.setText(getActivity().getResources().getString(R.string.add_video));

    }

    public void openCamera() {

        // Unlike `onCaptureVideo`, this requests permissions right away without posting to a
        // `Handler`; the user must tap again afterwards.
        if (!hasPermission(getActivity(), permission)) {
            ActivityCompat.requestPermissions(getActivity(), permission,
                    permission_all);

        } else {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Code 2 matches the photo branch in `onActivityResult`.
            getActivity().startActivityForResult(intent, 2);
        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) throws IOException {
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
        Uri uri;
        // On API 29 and above the image is saved to Pictures/kingscourt, named after the current
        // time in milliseconds. Older versions use `insertImage`, and failures there surface as
        // exceptions that the photo branch of `onActivityResult` catches.
        if(Build.VERSION.SDK_INT >= 29) {
            uri = saveBitmap(inContext, inImage, Bitmap.CompressFormat.JPEG, "image/jpeg",
                    String.valueOf(System.currentTimeMillis()), "kingscourt");

        } else {
            uri = Uri.parse(MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                    inImage, null, null));
        }
        return uri;
    }

    public Uri saveBitmap(@NonNull final Context context, @NonNull final Bitmap bitmap,
                          @NonNull final Bitmap.CompressFormat format, @NonNull final String mimeType,
                          @NonNull final String displayName, @Nullable final String subFolder) throws IOException {

        // With a subfolder this becomes, for example, "Pictures" + "/" + "kingscourt" =
        // "Pictures/kingscourt".
        String relativeLocation = Environment.DIRECTORY_PICTURES;

        if (!TextUtils.isEmpty(subFolder)) {
            relativeLocation += File.separator + subFolder;
        }

        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // `RELATIVE_PATH` exists only from API 29, which is why `getImageUri` uses this method
        // only there.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

        final ContentResolver resolver = context.getContentResolver();

        OutputStream stream = null;
        Uri uri = null;

        try {
            // Creates the MediaStore row first; its URI is what the output stream writes into and
            // what the method returns.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            stream = resolver.openOutputStream(uri);

            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }

            // Writes at JPEG quality 95; `compress` returning false is turned into an
            // `IOException` so that the cleanup below runs.
            if (bitmap.compress(format, 95, stream) == false) {
                throw new IOException("Failed to save bitmap.");
            }
        }
        catch (Exception e) {
            // Deletes the row just inserted if writing fails, and passes the failure on.
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null);
            }
            throw e;
        }
        finally {
            // Runs on success and failure alike; `close` can itself throw `IOException` to the
            // caller.
            if (stream != null) {
                stream.close();
            }
        }

        return uri;
    }

    /**
     * Assumes the query returns a cursor with at least one row. Otherwise an exception reaches the
     * caller, and the cursor is still closed in `finally`.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the duration in milliseconds as text, or null if the query or read fails, since
     * every exception is swallowed.
     */
    public String getDuration(Context context, Uri videoUri) {
        String duration = null;
        try {
            String[] proj = {MediaStore.Video.Media.DURATION};
            Cursor mCursor = context.getContentResolver().query(videoUri, proj, null, null, null);
            mCursor.moveToFirst();
            int durationColumn = mCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            if (!mCursor.isNull(durationColumn)) {
                duration = mCursor.getString(durationColumn);
            }
        } catch (Exception e) {
        }
        return duration;
    }

    /**
     * Queries all columns and reads only `SIZE`, in bytes; returns null on any failure.
     */
    public String getSize(Context context, Uri videoUri) {
        String filesize = null;
        try {
            Cursor returnCursor =
                    context.getContentResolver().query(videoUri, null, null, null, null);

            returnCursor.moveToFirst();
            int sizeIndex = returnCursor.getColumnIndex(MediaStore.Video.Media.SIZE);
            if (!returnCursor.isNull(sizeIndex)) {
                filesize = returnCursor.getString(sizeIndex);
            }
        } catch (Exception e) {
        }
        return filesize;
    }

    /**
     * Returns true below API 23, where permissions are granted at install, and also when the
     * context or the array is null. Otherwise it returns false at the first permission that isn't
     * granted.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }

            }
        }
        return true;
    }


    /**
     * Checks the category first and then the description, showing one toast for the first missing
     * field. Only when both pass does it send the category id and description to the view model.
     */
    public void callReportApi() {
        String banner="";
        if(categoryId ==-1){
            Toast.makeText(getActivity(),getActivity().getString(R.string.please_select_category),Toast.LENGTH_SHORT).show();
        }
        else if(getBinding().etDescription.getText().toString().length() ==0){
            Toast.makeText(getActivity(),getActivity().getString(R.string.please_enter_description),Toast.LENGTH_SHORT).show();
        }
        else {
            if(getBinding().title.getText().toString()!=null){
                banner=getBinding().title.getText().toString();
            }
            String desc=getBinding().etDescription.getText().toString();
            getViewModel().CallUpdateApi(categoryId,desc,commonUtils,getActivity());
        }
    }
    @Override
    public void onClick(View v) {
    }
}
