/*
 * Feeds a RecyclerView with note rows that show the subject, the author's full name and a
 * reformatted timestamp with its time part in bold. onBindViewHolder hands the item, the current
 * listener and commonUtils to the holder's bind, which fills the views and wires the row click.
 * The listener is passed by value at bind time, so rows that are already bound keep the old
 * listener until they bind again.
 */
package com.elvetor.trashscan.ui.addnote.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvetor.trashscan.R
import com.elvetor.trashscan.ui.addnote.model.ListData
import com.elvetor.trashscan.utils.CommonUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

class NoteListAdapter(
    noteList: ArrayList<ListData>,
    context: Context,
    commonUtil: CommonUtils
) :
    RecyclerView.Adapter<NoteListAdapter.NoteHolderView>() {
    var onNoteClickListener: OnNoteClickListener? = null
    private var noteList: ArrayList<ListData>
    private val commonUtil: CommonUtils
    /**
     * bind reads this field, so replacing it changes which logged-in user id later binds compare
     * against.
     */
    var commonUtils: CommonUtils

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteHolderView {
        return NoteHolderView(LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_item_note_list,
            null
        ))
    }

    override fun getItemCount(): Int {
        return if (noteList != null) noteList.size else 0
    }

    override fun onBindViewHolder(holder: NoteHolderView, position: Int) {
        holder.bind(noteList[position], onNoteClickListener, commonUtils)
    }

    /**
     * createdAt receives the formatted date text from the row, which is the update time for the
     * user's own notes.
     */
    interface OnNoteClickListener {
        fun onNoteItemClick(noteItem: ListData, pos: Int, createdAt: String)
    }

    class NoteHolderView(view: View) :
        RecyclerView.ViewHolder(view) {
        val view: View
        fun bind(note: ListData, onNoteClickListener: OnNoteClickListener?, commonUtils: CommonUtils) {
            // Gson can leave this null despite the non-null type when the key is missing, so the
            // check still runs, and the else clears an earlier note's title.
            if (note.getNoteSubject != null) {
                view.findViewById<TextView>(
                    R.id.noteTitleTextView
                ).text = note.getNoteSubject.subject
            } else {
                view.findViewById<TextView>(
                    R.id.noteTitleTextView
                ).text = ""
            }
            // Without a user the description is empty, so a recycled holder shows no earlier author.
            if (note.getUser != null) {
                view.findViewById<TextView>(
                    R.id.noteDescriptionTextView
                ).text =
                    note.getUser.firstname + " " + note.getUser.lastname
            } else {
                view.findViewById<TextView>(
                    R.id.noteDescriptionTextView
                ).text = ""
            }

            try {
                // Parses the stored 24-hour text and renders it again as month/day/year with a
                // 12-hour clock and marker, both in the default locale.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val format: DateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm a")

                val updatedDate: String = note.updatedAt
                val createdDate: String = note.createdAt
                val userid = commonUtils.loggedInUserId

                // Notes of other users show their creation date, own notes the last update
                var finaldate: String = ""
                if (userid != note.userId) {
                    finaldate = createdDate
                } else {
                    finaldate = updatedDate
                }

                // Text that doesn't match the input pattern throws ParseException here, which is
                // caught below, so the date view is not set for this note.
                val covertedDate = format.format(dateFormat.parse(finaldate))
                // The case-sensitive replacement upper-cases a lowercase am/pm marker and leaves
                // an uppercase one as it is.
                val covertedDate1: String = covertedDate.replace(
                    "am",
                    "AM",
                    false
                ).replace("pm",
                    "PM",
                    false)

                val str = SpannableStringBuilder(covertedDate1)
                // "MM/dd/yyyy" fills indexes 0 to 9 and a space sits at 10, so starting at 11
                // bolds the hour, minutes and marker.
                str.setSpan(
                    StyleSpan(Typeface.BOLD),
                    11,
                    covertedDate1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                view.findViewById<TextView>(
                    R.id.noteCreatorTextView
                ).text = str
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // adapterPosition is read at tap time, so it reflects later moves, and the date
            // argument is the text shown then.
            view.findViewById<RelativeLayout>(R.id.noteView).setOnClickListener {
                if (onNoteClickListener != null) onNoteClickListener.onNoteItemClick(
                    note,
                    adapterPosition,
                    view.findViewById<TextView>(R.id.noteCreatorTextView).text.toString()
                )
            }
        }

        init {
            this.view = view
        }
    }

    /**
     * Both fields get the same instance, but only commonUtils reaches bind.
     */
    init {
        this.noteList = noteList
        this.commonUtil = commonUtil
        commonUtils = commonUtil
    }
}
