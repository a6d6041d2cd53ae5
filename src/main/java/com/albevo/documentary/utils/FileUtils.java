package com.albevo.documentary.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.albevo.documentary.R;

import java.io.File;
import java.util.Locale;

/**
 * Downloaded attachments: where they are kept, how they are named and opened, and which icon a
 * file type gets.
 */
public class FileUtils {

    private static final String[] PICTURE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] WORD_TYPES = {"doc", "docx", "wps", "rtf", "txt"};
    private static final String[] EXCEL_TYPES = {"xls", "xlsx", "et", "csv"};
    private static final String[] PPT_TYPES = {"ppt", "pptx", "dps"};
    private static final String[] PDF_TYPES = {"pdf"};
    private static final String[] ZIP_TYPES = {"zip", "rar", "7z", "tar", "gz"};

    /**
     * The download folder, ending in a separator so a file name can be appended directly.
     */
    public static String getmDownLoadFile() {
        // Not created here; whoever writes into it must make the folder.
        return Environment.getExternalStorageDirectory() + "/documentary/download/";
    }

    /**
     * The local name of a downloaded attachment: its name with the attachment id added before the
     * extension, so two attachments of the same name do not overwrite each other, e.g. "报价.pdf"
     * with id 12 gives "报价_12.pdf". Only the last path segment of the name is used, so a name
     * can never point outside the download folder.
     */
    public static String getSingleFileName(String name, String attachmentId) {
        String fileName = StringUtils.strIsEmpty(name) ? "file" : name;
        // Backslashes are treated as separators too, so "a\\b.pdf" keeps only "b.pdf".
        fileName = fileName.replace('\\', '/');
        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        // "." and ".." would name the download folder itself or its parent rather than a file.
        if (fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
            fileName = "file";
        }
        if (StringUtils.strIsEmpty(attachmentId)) {
            return fileName;
        }
        int dot = fileName.lastIndexOf('.');
        // Requiring dot > 0 keeps a leading dot in the name: ".pdf" with id 12 gives ".pdf_12",
        // not "_12.pdf".
        if (dot > 0) {
            return fileName.substring(0, dot) + "_" + attachmentId + fileName.substring(dot);
        }
        return fileName + "_" + attachmentId;
    }

    /**
     * Whether a file of this name is already in the download folder.
     */
    public static boolean isExistFile(String fileName) {
        return !StringUtils.strIsEmpty(fileName) && getFileByFileName(fileName).isFile();
    }

    public static File getFileByFileName(String fileName) {
        return new File(getmDownLoadFile() + fileName);
    }

    /**
     * Whether the type is a picture. The type may be a MIME type ("image/png") or a file
     * extension with or without the dot ("png", ".PNG").
     */
    public static boolean isPicture(String type) {
        if (StringUtils.strIsEmpty(type)) {
            return false;
        }
        // Locale.US keeps lowercasing the same whatever the device language is.
        String lower = type.trim().toLowerCase(Locale.US);
        if (lower.startsWith("image/")) {
            return true;
        }
        return contains(PICTURE_TYPES, extensionOf(lower));
    }

    /**
     * Icon for a file type given as MIME type or extension; unknown types get a plain file icon.
     */
    public static int getDefaultResoure(String type) {
        if (StringUtils.strIsEmpty(type)) {
            return R.drawable.file_other;
        }
        if (isPicture(type)) {
            return R.mipmap.default_loadimg;
        }
        String lower = type.trim().toLowerCase(Locale.US);
        String ext = extensionOf(lower);
        // Groups are tried in order and the first match wins. So "text/csv" gets the word icon
        // before the excel check is reached.
        if (contains(WORD_TYPES, ext) || lower.contains("word") || lower.startsWith("text/")) {
            return R.drawable.file_word;
        } else if (contains(EXCEL_TYPES, ext) || lower.contains("excel") || lower.contains("spreadsheet")) {
            return R.drawable.file_excel;
        } else if (contains(PPT_TYPES, ext) || lower.contains("powerpoint") || lower.contains("presentation")) {
            return R.drawable.file_ppt;
        } else if (contains(PDF_TYPES, ext)) {
            return R.drawable.file_pdf;
        } else if (contains(ZIP_TYPES, ext) || lower.contains("zip") || lower.contains("compressed")) {
            return R.drawable.file_zip;
        }
        return R.drawable.file_other;
    }

    /**
     * Icon for a file, chosen by the extension of its path.
     */
    public static int getDefaultResoureByPath(String path) {
        if (StringUtils.strIsEmpty(path)) {
            return R.drawable.file_other;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // "a.tar.gz" is looked up as "gz". A name without a dot gets file_other.
        return getDefaultResoure(dot >= 0 ? name.substring(dot + 1) : "");
    }

    /**
     * Opens the file with an app that handles its type. Without such an app, or when the file is
     * missing, a message is shown instead.
     */
    public static void openFile(Context context, File file) {
        if (file == null || !file.isFile()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        String ext = "";
        int dot = file.getName().lastIndexOf('.');
        if (dot >= 0) {
            ext = file.getName().substring(dot + 1).toLowerCase(Locale.US);
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when the context is not an activity, which cannot start one otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The part after the last dot or slash: "png" for "png", ".png", "a.png" or "image/png".
     */
    private static String extensionOf(String type) {
        // Cuts at whichever of dot or slash comes last: "application/pdf" gives "pdf", and "a.b/c"
        // gives "c".
        int cut = Math.max(type.lastIndexOf('.'), type.lastIndexOf('/'));
        return cut >= 0 ? type.substring(cut + 1) : type;
    }

    /**
     * Exact and case-sensitive; callers lowercase the value first.
     */
    private static boolean contains(String[] types, String value) {
        for (String type : types) {
            if (type.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
