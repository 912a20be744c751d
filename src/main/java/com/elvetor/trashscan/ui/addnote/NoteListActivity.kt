/*
 * Shows the notes stored for one unit of a property and lets the note's author edit, re-photograph
 * or archive them. onCreate reads the unit, property and address extras, sets up a custom action
 * bar and requests the list through Retrofit. The reply fills noteList and a NoteListAdapter,
 * whose item clicks come back to onNoteItemClick; that method builds the edit dialog and fills its
 * reason spinner from reasons cached on AppConfig or fetched by getNoteReason. A photo chosen from
 * that dialog passes through showOptionsDialog, the permission result handler and
 * onActivityResult, which leave it Base64-encoded in encodedImage and its extension in imageType
 * for the next callUpdateNoteApi. The image and update paths reach the views through the dialog
 * field, so onNoteItemClick must have built the dialog before those results arrive.
 */
package com.elvetor.trashscan.ui.addnote

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvetor.trashscan.R
import com.elvetor.trashscan.rest.APIClient
import com.elvetor.trashscan.rest.ApiInterface
import com.elvetor.trashscan.ui.BaseActivity
import com.elvetor.trashscan.ui.addnote.adapter.NoteListAdapter
import com.elvetor.trashscan.ui.addnote.model.AddNoteReasonRes
import com.elvetor.trashscan.ui.addnote.model.ListData
import com.elvetor.trashscan.ui.addnote.model.NoteListRequest
import com.elvetor.trashscan.ui.addnote.model.NoteListResponse
import com.elvetor.trashscan.ui.addnote.model.UpdateNoteRequest
import com.elvetor.trashscan.ui.addnote.model.UpdateNoteResponse
import com.elvetor.trashscan.ui.login.LoginActivity
import com.elvetor.trashscan.utils.AppConfig
import com.elvetor.trashscan.utils.CommonUtils
import com.elvetor.trashscan.utils.Constant
import com.elvetor.trashscan.utils.LocalHelper
import com.elvetor.trashscan.utils.ProgressRequestBody
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

class NoteListActivity : BaseActivity(),NoteListAdapter.OnNoteClickListener, ProgressRequestBody.UploadCallbacks {
    /**
     * The add-image label of the open edit dialog. onNoteItemClick binds it, and it switches to
     * the change-photo text once a picture is loaded.
     */
    lateinit var addImageTextView: TextView
    /**
     * Built in init and again in onCreate. It supplies the progress spinner, message dialogs,
     * connectivity checks, the auth token, the user id and the add-note dialog.
     */
    lateinit var commonUtils: CommonUtils
    /**
     * The edit dialog for the note last clicked. onActivityResult and the update callbacks reach
     * its views through this field, so it has to be built first.
     */
    private var dialog: Dialog? = null
    /**
     * The camera/gallery chooser built by showOptionsDialog. It is dismissed when a capture or
     * pick result comes back.
     */
    private var dialogChooseImage: Dialog? = null
    /**
     * The local file behind the last captured picture, which Picasso loads into the dialog
     * preview.
     */
    private lateinit var file: File
    /**
     * A multipart part for the picked file, built in the gallery branch of onActivityResult with
     * ProgressRequestBody as its body.
     */
    private var fileData: MultipartBody.Part? = null
    lateinit var noteDescription: EditText
    /**
     * The file made by createImageFile for the camera app to write into.
     */
    private var photoFile: File? = null
    /**
     * Taken from the intent with a default of 0, and sent together with unit in NoteListRequest.
     */
    var propertyId = 0
    /**
     * The spinner position of the edited note's reason. Position 0 is the select-reason
     * placeholder.
     */
    var reasonKey = 0
    lateinit var spinnerEditNote: AppCompatSpinner
    /**
     * Maps spinner position to reason id. Keys start at 1 because position 0 is the placeholder.
     * It holds either the AppConfig map or the one getNoteReason builds.
     */
    private var spinnerMap_action: HashMap<Int, Int>? = null
    /**
     * A required intent extra: the !! in onCreate throws if it is missing. It is used as the
     * action bar title and in both requests.
     */
    lateinit var unit: String
    /**
     * The FileProvider uri given to the camera as EXTRA_OUTPUT. onActivityResult reads the full
     * image and its EXIF data back from it.
     */
    private var uri: Uri? = null
    /**
     * Set only in the gallery branch, to a picked file's path when that file is larger than 3 MB.
     */
    private var noteImagePath = ""
    /**
     * The text after the last dot of the chosen picture's path, sent with the image in
     * UpdateNoteRequest.
     */
    private var imageType = ""
    /**
     * The absolute path of the file most recently made by createImageFile.
     */
    private var mCurrentPhotoPath = ""
    /**
     * Passed unchanged, with add2 and barcodeId, to the add-note dialog opened from the action
     * bar.
     */
    private var add1: String? = ""
    private var add2: String? = ""
    private var barcodeId: String? = ""
    /**
     * Replaced by each successful list response and then handed to a fresh adapter.
     */
    var noteList: ArrayList<ListData> = ArrayList()
    /**
     * The Base64 JPEG of the picture chosen in the open dialog. It is emptied on cancel, on a
     * successful update, on token expiry and on failure, so it cannot travel with another note.
     */
    var encodedImage: String = ""

    /**
     * Runs at construction, before onCreate, so the companion's weak reference always points at
     * the newest instance.
     */
    init {
        context = WeakReference(this)
        commonUtils = CommonUtils(this)
    }

    companion object {
        /**
         * Holds the last created NoteListActivity, weakly so a finished one can still be collected;
         * getContext_2 returns it as a Context.
         */
        lateinit var context: WeakReference<NoteListActivity>
        fun getContext_2(): Context = context.get()!!
    }

    /**
     * Builds the screen: custom action bar, location permission check, list request, and an add
     * button that opens the shared add-note dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_list)

        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The custom bar layout is inflated without a parent. It is attached below with
        // match-parent params and centre gravity.
        val v: View = inflater.inflate(R.layout.view_custom_actionbar_add_notes,
                null)
        val layout = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        // The !! makes the unit extra mandatory. propertyId falls back to 0 when its extra is
        // absent.
        unit = intent.getStringExtra(Constant.KEY_INTENT_UNIT)!!
        propertyId = intent.getIntExtra(Constant.KEY_INTENT_PROPERTY_ID, 0)
        add1 = intent.getStringExtra(Constant.KEY_INTENT_ADDRESS_ONE)
        add2 = intent.getStringExtra(Constant.KEY_INTENT_ADDRESS_TWO)
        barcodeId = intent.getStringExtra(Constant.KEY_INTENT_BARCODE_ID)

        v.findViewById<TextView>(R.id.title).text = unit
        commonUtils = CommonUtils(this)
        supportActionBar!!.setCustomView(v, layout)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setElevation(0f)

        // The permission request and the list request start back to back. The list does not wait
        // for the permission answer.
        checkLocationAccess()
        callNoteListApi()

        val addNoteImageView: ImageView = v.findViewById(R.id.imageview_add)
        // On API 23 and up, the add-note dialog opens only when both location permissions are
        // already granted. Otherwise the permissions are requested again and this tap ends, so the
        // user must tap again after granting.
        addNoteImageView.setOnClickListener {

            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 101)
                    return@setOnClickListener
                } else {
                    // Opens the add-note dialog with the intent's addresses, unit and barcode.
                    // This activity is passed as the listener, and the other arguments are given
                    // as they stand.
                    commonUtils.showAddNoteDialog(false, add1, add2, unit, barcodeId, Constant.MANDATORY, Constant.MULTIPLE_UNIT, this, "0", 0)
                }
            } else {
                commonUtils.showAddNoteDialog(false, add1, add2, unit, barcodeId, Constant.MANDATORY, Constant.MULTIPLE_UNIT, this, "0", 0)
            }
        }
    }

    /**
     * Requests coarse and fine location together under code 101 when either is missing.
     * onRequestPermissionsResult only shows a toast if the first one is denied.
     */
    private fun checkLocationAccess() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 101)
            }
        }
    }

    /**
     * Starts the list request when a connection exists. Otherwise showMessage receives a lambda
     * that calls the service directly.
     */
    fun callNoteListApi() {
        if (commonUtils.isInternetAvailable(this)) {
            callNotesListService()
        } else {
            commonUtils.showMessage(this) {
                callNotesListService()
            }
        }
    }

   /**
    * Shows progress, then posts propertyId and unit with the bearer token, JSON content type, time
    * zone and app version headers. Retrofit's enqueue delivers the reply on the main thread, so
    * the callbacks can touch views.
    */
   private fun callNotesListService() {
        commonUtils.showProgress1(this)
        // create RestAPI instance
        var request = NoteListRequest(propertyId, unit)
        val service: ApiInterface =
                APIClient.getClient().create(ApiInterface::class.java)

        val utils = CommonUtils(this)
        val call = service.callNoteList(Constant.BEARER + " " + (utils.getToken()),
                Constant.APPLICATION_JSON, utils.getTimeZone(), (applicationContext as AppConfig).appVersion, request)


        // get Response from API
        call.enqueue(object : Callback<NoteListResponse> {
            // A null body, which Retrofit returns for non-2xx replies, only hides the progress
            // spinner. Success is checked twice: first the outer status, then data.responseCode.
            override fun onResponse(
                    call: Call<NoteListResponse>,
                    response: Response<NoteListResponse>) {
                commonUtils.hideProgress1()
                val resource: NoteListResponse? = response.body()
                if (resource != null) {

                    if (resource.status == Constant.SUCCESS_CODE) {
                        if (resource.data.responseCode == Constant.SUCCESS_CODE) {
                            // The old list is cleared and then replaced by the server's list. The
                            // cast expects data.note to be an ArrayList.
                            noteList.clear()
                            noteList = resource.data.note as ArrayList<ListData>
                            // An empty list shows the no-data text and hides the recycler. A
                            // non-empty one does the reverse and rebuilds the adapter.
                            if (noteList.size == 0) {
                                (findViewById<TextView>(R.id.textViewNoData)).visibility = View.VISIBLE
                                (findViewById<View>(R.id.recyclerviewNotesList) as RecyclerView).visibility = View.GONE
                            } else {
                                (findViewById<TextView>(R.id.textViewNoData)).visibility = View.GONE
                                (findViewById<View>(R.id.recyclerviewNotesList) as RecyclerView).visibility = View.VISIBLE
                                setupRecyclerView()
                            }

                        } else {
                            // Inner failure: the server's message is shown, and OK only closes it,
                            // leaving the previous list on screen.
                            commonUtils.showMessage(resource.data.responseMsg, resources.getString(R.string.ok), false, this@NoteListActivity, { dialog, which ->
                                when (which) {
                                    DialogInterface.BUTTON_POSITIVE -> {
                                        dialog.dismiss()

                                    }
                                }
                            })
                        }
                    } else if (resource.status == Constant.TOKEN_EXPIRED_CODE) {
                        // On token expiry, OK opens LoginActivity with CLEAR_TASK and NEW_TASK.
                        // The current task is wiped, so Back cannot return here.
                        commonUtils.showMessage(resource.data.responseMsg, "Ok", false, this@NoteListActivity, { dialog, which ->
                            when (which) {
                                DialogInterface.BUTTON_POSITIVE -> {

                                    val loginIntent = Intent(this@NoteListActivity, LoginActivity::class.java)
                                    loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(loginIntent)
                                    dialog.dismiss()

                                }
                            }

                        })
                    }
                }

            }

            // Network or parsing failures show the generic server-issue message and leave the
            // current list unchanged.
            override fun onFailure(call: Call<NoteListResponse>, t: Throwable) {
                commonUtils.hideProgress1()
                commonUtils.showMessage(resources.getString(R.string.server_issue), resources.getString(R.string.ok), false, this@NoteListActivity, { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            dialog.dismiss()

                        }


                    }
                })
            }
        })
    }



    /**
     * Builds a new adapter over the current noteList on every successful load. setHasFixedSize
     * tells the recycler that content changes do not resize it, and item clicks are routed to
     * onNoteItemClick.
     */
    fun setupRecyclerView() {
        val adapter = NoteListAdapter(noteList, this, commonUtils)
        val recyclerView = findViewById(R.id.recyclerviewNotesList) as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        adapter.onNoteClickListener = this
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The action bar Up arrow behaves like Back. super is still called and its result
        // returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Upload callbacks from ProgressRequestBody are accepted and ignored here, as are onError and
     * onFinish below.
     */
    override fun onProgressUpdate(percentage: Int) {
    }

    override fun onError() {
    }

    override fun onFinish() {
    }

    /**
     * Code 101 is the location request. 105 and 106 hand off to CommonUtils' own camera and
     * gallery dispatchers. REQUEST_CODE_CAMERA and REQUEST_CODE_GALLERY come from
     * showOptionsDialog, whose arrays list CAMERA first and read storage second; that is why index
     * 0 is read as camera and index 1 as storage.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            // Only the first result, coarse location, is checked, and a denial produces just a
            // toast.
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, Constant.PERMISSION_DENY, Toast.LENGTH_LONG).show()

            }
        } else if (requestCode == 105) {
            if (grantResults.isNotEmpty()) {
                val storage = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val camera = grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (storage && camera) {

                    // With camera and storage granted, this continues the flow CommonUtils started
                    // rather than this class's own capture.
                    commonUtils.dispatchTakePictureIntent(this)
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_CAMERA) {
            if (grantResults.isNotEmpty()) {
                val storage = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val camera = grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (storage && camera) {

                    // After the grant, the capture that showOptionsDialog could not start earlier
                    // is launched here.
                    dispatchTakePictureIntent()
                }
            }
        } else if (requestCode == 106) {
            if (grantResults.isNotEmpty()) {
                val storage = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val camera = grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (storage && camera) {

                    commonUtils.dispatchChoosePictureIntent(this)
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_GALLERY) {
            if (grantResults.isNotEmpty()) {
                val storage = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val camera = grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (storage && camera) {

                    dispatchChoosePictureIntent()
                }
            }
        }
    }

    /**
     * Every result goes to commonUtils.activityResult first. This class then handles only its own
     * capture (with RESULT_OK) and gallery pick codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        commonUtils.activityResult(requestCode, resultCode, data)
        if (requestCode == Constant.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // The chooser is closed before decoding. Later steps need the edit dialog to still be
            // open.
            dialogChooseImage!!.dismiss()
            var imageBitmap: Bitmap? = null
            // A camera app may return only a small thumbnail under "data". Without one, the
            // full image is read from the uri passed as EXTRA_OUTPUT in dispatchTakePictureIntent.
            if (data != null && data.extras?.get("data") != null) {
                imageBitmap = data.extras?.get("data") as Bitmap
            } else {
                // notifyChange on the output uri runs before the bitmap is read from it through
                // MediaStore. A read failure shows a toast and leaves the dialog unchanged.
                uri?.let { contentResolver.notifyChange(it, null) }
                val cr = contentResolver

                try {
                    imageBitmap = MediaStore.Images.Media.getBitmap(cr, uri!!)
                } catch (e: Exception) {
                    Toast.makeText(this, getString(R.string.failed_to_load),
                            Toast.LENGTH_SHORT).show()
                    return
                }
            }
            if (addImageTextView != null) {
                addImageTextView!!.setText(R.string.change_photo)
            }

            // A second stream from the same uri is opened only to read EXIF data. A missing file
            // yields null rather than an exception.
            val imageStream: InputStream? = try {
                uri?.let { contentResolver.openInputStream(it) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                null
            }
            // Above API 23, EXIF is read from the content stream. At 23 and below it is read from
            // the uri's path string.
            if (Build.VERSION.SDK_INT > 23) {
                val ei = try {
                    imageStream?.let { ExifInterface(it) }
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
                // A picture without an orientation tag counts as NORMAL and is kept as decoded.
                val orientation = ei!!.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                imageBitmap = getRotatedBitmap(imageBitmap!!, orientation)

            } else {
                val ei = try {
                    ExifInterface(uri!!.path!!)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
                val orientation = ei!!.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                imageBitmap = getRotatedBitmap(imageBitmap!!, orientation)

            }

            // The rotated bitmap is saved through CommonUtils, with one route for Android Q and up
            // and another below. The returned uri is resolved to a filesystem path for the preview
            // and the extension.
            val picUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CommonUtils.getImageUriAboveQ(imageBitmap, this)
            } else {
                CommonUtils.getImageUri(this, imageBitmap)
            }
            val imagePath = CommonUtils.getRealPath(picUri)
            // The extension is the last piece after splitting on dots. For example,
            // "/sdcard/Pictures/IMG_12.jpg" splits into "/sdcard/Pictures/IMG_12" and "jpg", so
            // imageType becomes "jpg".
            imageType = imagePath!!.split("\\.".toRegex()).toTypedArray()[imagePath.split("\\.".toRegex()).toTypedArray().size - 1]

            file = File(imagePath)
            // The dialog's progress bar stays visible until Picasso reports success or error. Both
            // caches are skipped, so a file rewritten at the same path is not shown stale.
            dialog!!.findViewById<ProgressBar>(R.id.noteProgressBar).visibility = View.VISIBLE
            Picasso.with(this)
                    .load(file)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(dialog!!.findViewById(R.id.imageViewNotes) as ImageView?, object : com.squareup.picasso.Callback {
                        override fun onSuccess() {
                            dialog!!.findViewById<ProgressBar>(R.id.noteProgressBar).visibility = View.GONE
                        }

                        override fun onError() {
                            dialog!!.findViewById<ProgressBar>(R.id.noteProgressBar).visibility = View.GONE
                        }
                    })
            // The rotated bitmap is re-encoded as JPEG at quality 80. Base64.DEFAULT wraps its
            // output in lines of 76 characters.
            val byteArrayOutputStream = ByteArrayOutputStream()
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
            encodedImage= Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)

        } else if (requestCode == Constant.PICK_IMAGE && data != null) {
            dialogChooseImage!!.dismiss()
            val pictureUri = data.data
            // The picked content uri is resolved to a path. Its extension decides whether the file
            // is accepted.
            val realPath = CommonUtils.getRealPath(pictureUri)!!
            imageType = realPath.split("\\.".toRegex()).toTypedArray()[realPath.split("\\.".toRegex()).toTypedArray().size - 1]
            // Only extensions containing the JPG or PNG constants go on. Anything else gets the
            // toast below and leaves encodedImage as it was.
            if (imageType.contains(Constant.IMAGE_TYPE_JPG) || imageType.contains(Constant.IMAGE_TYPE_PNG)) {

                try {
                    val imagefile = File(realPath)
                    // Size is counted in whole KB, so an 800-byte file gives 0 and is rejected,
                    // while a 1024-byte file gives 1 and passes. An exception in this check is
                    // only logged, and the flow continues.
                    val file_size = (imagefile.length() / 1024)
                    if (!imagefile.exists() || file_size < 1) {
                        Toast.makeText(this@NoteListActivity, resources.getString(R.string.select_a_valid_image), Toast.LENGTH_SHORT).show()
                        return
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // decodeFile returns null when the path cannot be decoded. In that case the bitmap
                // is decoded from a file descriptor opened through the content resolver.
                var noteImageBitmap: Bitmap? = BitmapFactory.decodeFile(realPath)
                if (addImageTextView != null) {
                    addImageTextView!!.setText(R.string.change_photo)
                }
                val pickedFile = File(realPath)
                val body: ProgressRequestBody
                // ProgressRequestBody reports upload progress to this activity's empty callbacks.
                body = ProgressRequestBody(pickedFile, imageType, this) // Instance of Upload class
                fileData = MultipartBody.Part.createFormData(Constant.TYPE_FILE, pickedFile.name, body)
                if (noteImageBitmap == null) {
                    var parcelFileDescriptor: ParcelFileDescriptor? = null
                    if (pictureUri != null) {
                        try {
                            parcelFileDescriptor = contentResolver.openFileDescriptor(pictureUri, "r")
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    noteImageBitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor!!.fileDescriptor)
                    parcelFileDescriptor.statSize
                } else {
                    // For example, 4,194,304 bytes gives 4096 KB and 4.0 MB, which is over 3, so
                    // noteImagePath is set. A 2 MB file leaves it as it was.
                    val bytes = pickedFile.length()
                    val kb = bytes / 1024.toFloat() // Give size in Kb
                    val mb = kb / 1024 // Give size in Mb
                    if (mb > 3) {
                        noteImagePath = realPath
                    }
                }
                dialog!!.findViewById<ProgressBar>(R.id.noteProgressBar).visibility = View.VISIBLE
                 Picasso.with(this)
                        .load(pickedFile)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(dialog!!.findViewById(R.id.imageViewNotes) as ImageView?, object : com.squareup.picasso.Callback {
                            override fun onSuccess() {
                                dialog!!.findViewById<ProgressBar>(R.id.noteProgressBar).visibility = View.GONE
                            }

                            override fun onError() {
                                dialog!!.findViewById<ProgressBar>(R.id.noteProgressBar).visibility = View.GONE
                            }
                        })
                // PNG picks are also re-encoded as JPEG at quality 80, while imageType keeps the
                // original extension.
                val byteArrayOutputStream = ByteArrayOutputStream()
                noteImageBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)

                encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)

            } else {
                Toast.makeText(this@NoteListActivity,  this.getResources().getString(R.string.allowed_image_png_or_jpg), Toast.LENGTH_LONG).show()
            }
            // The chooser is dismissed on both the accepted and the rejected path.
            dialogChooseImage!!.dismiss()

        }
    }

    /**
     * Handles only the three pure rotations. NORMAL, the flip and transpose values, and unknown
     * values return the input bitmap unchanged.
     */
    private fun getRotatedBitmap(imageBitmap: Bitmap, orientation: Int): Bitmap {
        var imageBitmap = imageBitmap
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {

            }

            ExifInterface.ORIENTATION_ROTATE_90 -> {
                imageBitmap = rotateImage(imageBitmap, 90)
            }

            ExifInterface.ORIENTATION_ROTATE_180 -> {
                imageBitmap = rotateImage(imageBitmap, 180)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                imageBitmap = rotateImage(imageBitmap, 270)
            }
        }

        return imageBitmap
    }

    /**
     * Rotates about the origin with filtering. For example, a 4000x3000 bitmap turned 90 degrees
     * comes back as 3000x4000. The input is recycled, so callers must use only the returned
     * bitmap.
     */
    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

    /**
     * Builds a new full-screen edit dialog on each click. It is not cancelable, so only Cancel, a
     * successful update or token expiry closes it.
     */
    override fun onNoteItemClick(noteItem: ListData, pos: Int ,createdAt:String) {

        dialog = Dialog(this)

        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCancelable(false)
        dialog!!.setContentView(R.layout.dialog_edit_note)
        val window = dialog!!.getWindow()
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_boarder)
        }

        dialog!!.findViewById<EditText>(R.id.editTextAddress1).setText(noteItem.address1)
        dialog!!.findViewById<EditText>(R.id.editTextAddress2).setText(noteItem.address2)
        dialog!!.findViewById<EditText>(R.id.editTextAddressUnit).setText(noteItem.unit)
        val data= noteItem.getUser
        if(data!=null)
        {
            // The creator line appears only when the note carries a user.
            dialog!!.findViewById<TextView>(R.id.createdBy).setText(getString(R.string.created_by)+data.firstname +" " +data.lastname)
        }
            // Lower-case am/pm become AM/PM, and everything from character 11 to the end is set in
            // bold.
            var str=createdAt.replace("am","AM").replace("pm","PM")
           val spannableString = SpannableStringBuilder(str)
           spannableString.setSpan(StyleSpan(Typeface.BOLD), 11, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
           dialog!!.findViewById<TextView>(R.id.date).text=spannableString
        noteDescription= dialog!!.findViewById(R.id.editTextNoteDescription) as EditText
        spinnerEditNote = dialog!!.findViewById(R.id.spinnerReason)
        addImageTextView = dialog!!.findViewById(R.id.textViewAddImage)
        // Choosing the placeholder or "Other" clears the description. Any other reason copies its
        // label into the description field.
        spinnerEditNote.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val newSelection = resources.getString(R.string.select_reason)
                if (spinnerEditNote.selectedItem.toString() == newSelection || spinnerEditNote.selectedItem.toString() == "Other") {
                    noteDescription.setText("")
                } else {
                    noteDescription.setText(spinnerEditNote.selectedItem.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Someone other than the note's author gets a read-only view: the spinner and text are
        // disabled, the update, archive and image controls are hidden, and the header reads view
        // note.
        if (commonUtils.loggedInUserId != noteItem.userId) {
            spinnerEditNote.isEnabled = false
            spinnerEditNote.isClickable = false
            spinnerEditNote.isFocusableInTouchMode = false
            noteDescription.isEnabled = false
            noteDescription.isClickable = false
            noteDescription.isFocusableInTouchMode = false
            addImageTextView.visibility = View.GONE
            dialog!!.findViewById<TextView>(R.id.textUpdate).visibility = View.GONE
            dialog!!.findViewById<ImageView>(R.id.archiveNote).visibility = View.GONE
            dialog!!.findViewById<TextView>(R.id.header).text = resources.getString(R.string.view_note)
        }

        // An existing image is loaded from imageName parsed as a uri, and the label changes to
        // change photo.
        val profilePicSelected = noteItem.imageName
        if (profilePicSelected != null && profilePicSelected.isNotEmpty()) {
            val myUri = Uri.parse(profilePicSelected)
            dialog!!.findViewById<ProgressBar>(R.id.noteProgressBar).visibility = View.VISIBLE
            Picasso.with(this)
                    .load(myUri)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(dialog!!.findViewById(R.id.imageViewNotes) as ImageView?, object : com.squareup.picasso.Callback {
                        override fun onSuccess() {
                            dialog!!.findViewById<ProgressBar>(R.id.noteProgressBar).visibility = View.GONE
                        }

                        override fun onError() {
                            dialog!!.findViewById<ProgressBar>(R.id.noteProgressBar).visibility = View.GONE
                        }
                    })
            addImageTextView.text = resources.getString(R.string.change_photo)
        }

        dialog!!.findViewById<TextView>(R.id.textCancel).setOnClickListener {
            // A photo picked in this dialog goes with it, so another note's update does not send it.
            encodedImage = ""
            imageType = ""
            dialog!!.dismiss()
        }
        // A plain update sends isArchive false with status 0, checking connectivity first as the
        // list request does.
        dialog!!.findViewById<TextView>(R.id.textUpdate).setOnClickListener {
            if (commonUtils.isInternetAvailable(this)) {
                callUpdateNoteApi(noteItem, isArchive = false, status = 0)
            } else {
                commonUtils.showMessage(this) {
                    callUpdateNoteApi(noteItem, isArchive = false, status = 0)
                }
            }
        }
        // Opens the camera/gallery chooser. Its result comes back through onActivityResult into
        // this dialog.
        addImageTextView.setOnClickListener {
            showOptionsDialog(this)
        }
        // Archiving needs a confirmation. Its positive button sends the same update with isArchive
        // true and status 6.
        dialog!!.findViewById<ImageView>(R.id.archiveNote).setOnClickListener {
            commonUtils.showMessage(resources.getString(R.string.are_you_sure_you_want_to_archive_this_note), "Ok", true, this@NoteListActivity, { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        dialog.dismiss()
                        if (commonUtils.isInternetAvailable(this@NoteListActivity)) {
                            callUpdateNoteApi(noteItem, isArchive = true, status = 6)
                        } else {
                            commonUtils.showMessage(this@NoteListActivity) {
                                callUpdateNoteApi(noteItem, isArchive = true, status = 6)
                            }
                        }
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()


                    }
                }
            })
        }

        // The dialog is shown before its spinner has an adapter. The spinner is filled below, from
        // the cache or the network.
        dialog!!.show()


        // Reasons cached on AppConfig are used only when both the label list and the position map
        // are non-empty. Otherwise getNote fetches them.
        if ((applicationContext as AppConfig).list.size > 0) {

            if ((applicationContext as AppConfig).spinnerMap_action.size > 0) {
                spinnerMap_action = (applicationContext as AppConfig).spinnerMap_action
                // Reverse lookup from the note's reason id to its spinner position. If nothing
                // matches, reasonKey stays 0, the placeholder.
                reasonKey = 0
                for ((key, value) in spinnerMap_action!!) {
                    // For example, with the map {1=7, 2=9} and a note reason of 9, reasonKey
                    // becomes 2. If several keys share an id, the last one iterated wins.
                    if (noteItem.reason == value) {
                        reasonKey = key
                    }
                }
                val list = (applicationContext as AppConfig).list
                val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, list)
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                if (spinnerEditNote != null) {
                    spinnerEditNote!!.adapter = dataAdapter
                    // setSelection fires the item listener, which overwrites the description with
                    // the reason's label.
                    spinnerEditNote!!.setSelection(reasonKey, true)
                    val handler = Handler()
                    // One second later, the note's stored description is written back over that
                    // label.
                    handler.postDelayed({ noteDescription!!.setText(noteItem!!.description) }, 1000)
                }

            } else {
                // The !! means a note without a description throws here. Both fallbacks fetch the
                // reasons from the server.
                getNote(noteItem.reason, noteItem.description!!)
            }
        } else
            getNote(noteItem.reason, noteItem.description!!)

    }

    /**
     * Builds the chooser with a transparent background. Both choices require CAMERA plus read and
     * write storage permission. If any is missing, they are requested with the gallery or camera
     * code, and onRequestPermissionsResult continues the flow.
     */
    private fun showOptionsDialog(context: Context) {
        dialogChooseImage = Dialog(context)
        dialogChooseImage!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialogChooseImage!!.setContentView(R.layout.dialog_note_profile_img)
        dialogChooseImage!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogChooseImage?.findViewById<TextView>(R.id.profileCancel)!!.setOnClickListener {
            dialogChooseImage!!.dismiss()
        }

        dialogChooseImage?.findViewById<LinearLayout>(R.id.profileGallery)!!.setOnClickListener {
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(BaseActivity.getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(BaseActivity.getExternalPermission()) == PackageManager.PERMISSION_GRANTED) {

                    dispatchChoosePictureIntent()
                } else {

                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, BaseActivity.getReadExternalPermission(), BaseActivity.getExternalPermission()), Constant.REQUEST_CODE_GALLERY)

                }
            } else {
                dispatchChoosePictureIntent()
            }

        }
        dialogChooseImage?.findViewById<LinearLayout>(R.id.profileCamera)!!.setOnClickListener {
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(BaseActivity.getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(BaseActivity.getExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                    dispatchTakePictureIntent()
                } else {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, BaseActivity.getReadExternalPermission(), BaseActivity.getExternalPermission()), Constant.REQUEST_CODE_CAMERA)
                }
            } else {

                dispatchTakePictureIntent()
            }

        }
        dialogChooseImage!!.show()
    }


    /**
     * Starts the camera only on API 24 and up. The new file is exposed through FileProvider, and
     * its uri is kept in the uri field so onActivityResult can read the full-size image.
     */
    private fun dispatchTakePictureIntent() {
        var photoURI: Uri? = null
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // A failure to create the file is swallowed, and photoFile keeps its previous
                // value. When that is null, no camera is started.
                photoFile = createImageFile()
            } catch (ex: Exception) {
            }
            if (photoFile != null) {
                photoURI = FileProvider.getUriForFile(this, "com.elvetor.trashscan.provider",
                        photoFile!!)
                uri = photoURI
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                // The intent is launched only when some app can handle image capture. Otherwise
                // nothing happens.
                if (takePictureIntent.resolveActivity(packageManager) != null) {
                    startActivityForResult(takePictureIntent, Constant.REQUEST_IMAGE_CAPTURE)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = File(Environment.getExternalStorageDirectory(), "TrashScan")
        if (!storageDir.exists())
            storageDir.mkdir()
        val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )

        mCurrentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Asks for an image from the external MediaStore collection, local items only, through a
     * system chooser. The result arrives as PICK_IMAGE.
     */
    private fun dispatchChoosePictureIntent() {

        val pickPhotoIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickPhotoIntent.type = "image/*"
        pickPhotoIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        startActivityForResult(Intent.createChooser(pickPhotoIntent, "Select Picture"), Constant.PICK_IMAGE)
    }

    /**
     * Sends the note's address, barcode, coordinates, id and unit unchanged. The description,
     * reason and image come from the dialog.
     */
    private fun callUpdateNoteApi(noteItem: ListData, isArchive: Boolean, status: Int) {
        commonUtils.showProgress1(this)
        val service: ApiInterface = APIClient.getClient().create(ApiInterface::class.java)


        var request: UpdateNoteRequest? = null
        val utils = CommonUtils(this)
        // Spinner positions 1..n map to reason ids through spinnerMap_action. Position 0 is the
        // placeholder and has no entry in that map, so the note keeps its own reason. encodedImage
        // is empty unless a photo was picked or taken while this dialog was open.
        request = UpdateNoteRequest(
                noteItem.address1,
                noteItem.address2,
                noteItem.barcodeId,
                noteDescription.text.toString(),
                if (encodedImage.isEmpty() && encodedImage.isBlank()) "" else encodedImage,
                imageType,
                isArchive,
                false,
                noteItem.lat,
                noteItem.long,
                noteItem.id,
                (spinnerMap_action!![spinnerEditNote.selectedItemPosition] ?: noteItem.reason).toString(),
                status,
                noteItem.unit)
        val call = service.callUpdateNote(
                Constant.BEARER + " " + (utils.getToken()),
                Constant.APPLICATION_JSON, utils.getTimeZone(), (applicationContext as AppConfig).appVersion, request)

        // A null body or any status other than success or token expiry only hides progress. The
        // dialog stays open.
        call.enqueue(object : Callback<UpdateNoteResponse> {
            override fun onResponse(
                    call: Call<UpdateNoteResponse>,
                    response: Response<UpdateNoteResponse>) {
                commonUtils.hideProgress1()
                val resource: UpdateNoteResponse? = response.body()
                if (resource != null) {
                    if (resource.status == Constant.SUCCESS_CODE) {
                        // On success the list is reloaded, the picked image is dropped and the
                        // dialog closes.
                        callNoteListApi()
                        encodedImage=""
                        dialog!!.dismiss()

                    } else if (resource.status == Constant.TOKEN_EXPIRED_CODE) {
                        // On token expiry the image is dropped, and OK sends the user to a cleared
                        // login task.
                        encodedImage=""

                        commonUtils.showMessage(resource.data.responseMsg, resources.getString(R.string.ok), false, this@NoteListActivity, { dialog, which ->
                            when (which) {
                                DialogInterface.BUTTON_POSITIVE -> {

                                    val loginIntent = Intent(this@NoteListActivity, LoginActivity::class.java)
                                    loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(loginIntent)
                                    dialog.dismiss()

                                }
                            }

                        })
                    }
                }

            }

            override fun onFailure(call: Call<UpdateNoteResponse>, t: Throwable) {
                commonUtils.hideProgress1()
                // On a failure the image is dropped while the dialog stays open, so a retry sends
                // no photo unless one is picked again.
                encodedImage=""
                commonUtils.showMessage(resources.getString(R.string.server_issue), resources.getString(R.string.ok), false, this@NoteListActivity, { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            dialog.dismiss()

                        }


                    }
                })
            }
        })
    }

    /**
     * With no connection, the retry lambda calls getNote again, so connectivity is checked once
     * more before fetching.
     */
    private fun getNote(reason: Int, desctiption: String) {
        if (commonUtils.isInternetAvailable(this)) {
            getNoteReason(reason, desctiption)
        } else {
            commonUtils.showMessage(this) {
                getNote(reason, desctiption)
            }
        }
    }

    /**
     * Fetches the reason list and builds the spinner with the placeholder first. It also replaces
     * spinnerMap_action with a fresh position-to-id map; AppConfig's cache is not updated.
     */
    private fun getNoteReason(reason: Int, desctiption: String) {
        commonUtils.showProgress1(this)
        val addNotesReasonService: ApiInterface = APIClient.getClient().create(ApiInterface::class.java)

       val utils = CommonUtils(this)
        val callReasonService = addNotesReasonService.callAddNoteReason(Constant.BEARER + " " + (utils.getToken()),
                Constant.APPLICATION_JSON, utils.getTimeZone(), (applicationContext as AppConfig).appVersion
        )
        callReasonService.enqueue(object : Callback<AddNoteReasonRes> {
            override fun onResponse(call: Call<AddNoteReasonRes>, response: Response<AddNoteReasonRes>) {
                commonUtils.hideProgress1()
                val addNotesReasonRes: AddNoteReasonRes? = response.body()
                if (addNotesReasonRes != null) {
                    if (addNotesReasonRes.status == Constant.SUCCESS_CODE) {
                        val addNoteReason = addNotesReasonRes.data.reason
                        val spinnerArray: MutableList<String> = ArrayList()
                        spinnerMap_action = HashMap()
                        spinnerArray.add(this@NoteListActivity.getResources().getString(R.string.select_reason))
                        // The note's reason id picks its spinner position; the placeholder if none matches.
                        reasonKey = 0
                        // For example, reasons (id 7, "A") and (id 9, "B") give the labels
                        // [placeholder, "A", "B"] and the map {1=7, 2=9}. A note reason of 9 sets
                        // reasonKey to 2.
                        for (i in addNoteReason.indices) {
                            val key = i + 1
                            spinnerArray.add(addNoteReason[i].value)
                            spinnerMap_action!![key] = addNoteReason[i].id
                            if (addNoteReason[i].id == reason) reasonKey = key
                        }
                        val dataAdapter = ArrayAdapter(this@NoteListActivity, android.R.layout.simple_spinner_item, spinnerArray)
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        if (spinnerEditNote != null) {
                            spinnerEditNote!!.adapter = dataAdapter
                            spinnerEditNote!!.setSelection(reasonKey, true)
                            val handler = Handler()
                            // The delayed write restores the passed description after the
                            // selection listener has replaced it with the reason label.
                            handler.postDelayed({ noteDescription.setText(desctiption) }, 1000)
                        }
                    } else if (addNotesReasonRes.status == Constant.TOKEN_EXPIRED_CODE) {
                        // On token expiry, OK opens LoginActivity in a cleared task.
                        commonUtils.showMessage(addNotesReasonRes.data.responsemsg, resources.getString(R.string.ok), false, this@NoteListActivity, { dialog, which ->
                            when (which) {
                                DialogInterface.BUTTON_POSITIVE -> {
                                    val loginIntent = Intent(this@NoteListActivity, LoginActivity::class.java)
                                    loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(loginIntent)
                                    dialog.dismiss()

                                }
                            }
                        })
                    }
                }
            }

            // On a failure the spinner keeps no adapter, and the server-issue message is shown.
            override fun onFailure(call: Call<AddNoteReasonRes>, t: Throwable) {
                commonUtils.hideProgress1()
                commonUtils.showMessage(resources.getString(R.string.server_issue), resources.getString(R.string.ok), false, this@NoteListActivity, { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            dialog.dismiss()

                        }


                    }
                })

            }
        })
    }


    /**
     * Wraps the base context with the language saved by LocalHelper before super, so this
     * activity's resources load in that language. The locale is then applied to the activity
     * itself as well.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)))
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this))
    }
}
