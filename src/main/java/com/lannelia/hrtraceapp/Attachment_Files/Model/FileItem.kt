package com.lannelia.hrtraceapp.Attachment_Files.Model

/**
 * fileType is the file's extension, or "doc_link" for a link entry.
 */
class FileItem(
    val id: String,
    val fileName: String,
    val fileUrl: String,
    val fileType: String
)
