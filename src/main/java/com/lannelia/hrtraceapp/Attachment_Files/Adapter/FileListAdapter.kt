/*
 * Shows a list of attached files as rows with a name, a tappable link and an icon chosen by file
 * type, and hands a tapped link to the system DownloadManager. onBindViewHolder fills each row
 * from mValues and wires the click. The click builds the full address and calls beginDownload,
 * which queues the file into the app's external Downloads directory.
 */
package com.lannelia.hrtraceapp.Attachment_Files.Adapter

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.lannelia.hrtraceapp.Attachment_Files.Model.FileItem
import com.lannelia.hrtraceapp.R
import com.lannelia.hrtraceapp.Utils.Api
import com.lannelia.hrtraceapp.Utils.NetworkCallUtils
import java.io.File

public class FileListAdapter (public var mValues: ArrayList<FileItem>) :
    RecyclerView.Adapter<FileListAdapter.ViewHolder>() {
    /**
     * ID returned by the most recent enqueue; each new download overwrites it.
     */
    private var downloadID: Long? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.single_file_item_view, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: FileItem = mValues[position]

        // Only the literal text "null" is treated as missing, so a name stored as "null" shows
        // "--" while an empty name shows blank.
        if (item.fileName != "null") {
            holder.fileName.text = item.fileName
        } else {
            holder.fileName.text = "--"
        }

        if (item.fileUrl != "null") {
            holder.fileUrl.text = item.fileUrl
        } else {
            holder.fileUrl.text = "--"
        }



        // An uploaded file is served under storage/; a link ("doc_link") is a full address already.
        holder.fileUrl.setOnClickListener {
            // Only the exact lowercase "doc_link" skips the prefix here, while the icon check
            // below ignores case.
            beginDownload(it.context, item.fileName,
                if (item.fileType == "doc_link") item.fileUrl else Api.getProfileImage + item.fileUrl)
        }

        // Matching ignores case, so "PDF" gets ic_pdf; any type not listed, such as "xlsx", falls
        // through to ic_no_files.
        if (item.fileType.equals("doc", ignoreCase = true) || item.fileType.equals("docx", ignoreCase = true)) {
            holder.imgFile.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.ic_doc))
        } else if (item.fileType.equals("jpg", ignoreCase = true) || item.fileType.equals(
                "jpeg",
                ignoreCase = true
            )) {
            holder.imgFile.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.ic_jpg))
        } else if (item.fileType.equals("png", ignoreCase = true)) {
            holder.imgFile.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.ic_png))
        } else if (item.fileType.equals("pdf", ignoreCase = true)) {
            holder.imgFile.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.ic_pdf))
        }else if (item.fileType.equals("doc_link", ignoreCase = true)) {
            holder.imgFile.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.ic_file_url))
        } else {
            holder.imgFile.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.ic_no_files))
        }




    }

    /**
     * Queues one download of file_path, saved under file_name; a tap with no usable MIME value
     * only shows a toast.
     */
    private fun beginDownload(context: Context, file_name: String, file_path: String) {
        // A null or empty result stops the download before any request is built.
        val mime_type = NetworkCallUtils.getMimeType(file_path)
        Log.d("Download", "getMimeType: $mime_type")
        // The file goes into a fixed subfolder of the app's external Downloads directory, and the
        // !! throws if that directory is unavailable.
        val file = File(
            "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath}${File.separator}Harmony Documents${File.separator}$file_name"
        )

        // Create request for android download manager
        if (!mime_type.isNullOrEmpty()) {
            val request = DownloadManager.Request(Uri.parse(file_path))
                .setTitle(file_name)
                .setDescription(context.getString(R.string.downloading))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(file))
                .setMimeType("application/$mime_type")
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            Log.d("Download", "request: $request")
            downloadID = downloadManager.enqueue(request)
        }else{
            Toast.makeText(context, "File extension not found", Toast.LENGTH_SHORT).show()
        }


    }


    override fun getItemCount(): Int {
        return mValues.size
    }

    /**
     * Each holder looks up its three views once, so rebinding a recycled row only sets text, icon
     * and listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val fileName: TextView = itemView.findViewById(R.id.tvFileName)
        internal val fileUrl: TextView = itemView.findViewById(R.id.tvFileLink)
        internal val imgFile: ImageView = itemView.findViewById(R.id.imageFile)


    }



}
