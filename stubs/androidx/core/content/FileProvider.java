// Stand-in for androidx.core's FileProvider (content:// addresses for the app's files): written from this project's callers.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves, read-only, the files of the folder "shared" of the app's internal files folder (the folder
 * that the project's fileprovider class shares). A file's address is
 * content://&lt;authority&gt;/shared/&lt;path under the folder&gt;.
 */
public class FileProvider extends ContentProvider {
    private static final String FOLDER = "shared";

    private static File root(Context context) throws IOException {
        return new File(context.getFilesDir(), FOLDER).getCanonicalFile();
    }

    /** The content:// address of a file of the shared folder; other files are refused. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            // Only this fixed folder is served, unlike androidx's FileProvider, which takes its
            // roots from the paths XML named in the manifest meta-data.
            String rootPath = root(context).getPath();
            String path = file.getCanonicalPath();
            if (!path.startsWith(rootPath + File.separator))
                throw new IllegalArgumentException("Not in the shared folder: " + path);
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(FOLDER) + "/" + Uri.encode(path.substring(rootPath.length() + 1), "/"))
                    .build();
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable path: " + file);
        }
    }

    /** The file that the address stands for; addresses outside the shared folder are refused. */
    private File fileForUri(Uri uri) throws FileNotFoundException {
        try {
            File root = root(getContext());
            String path = uri.getPath();
            String prefix = "/" + FOLDER + "/";
            if (path == null || !path.startsWith(prefix))
                throw new IllegalArgumentException("Not an address of the shared folder: " + uri);
            File file = new File(root, path.substring(prefix.length())).getCanonicalFile();
            if (!file.getPath().startsWith(root.getPath() + File.separator))
                throw new SecurityException("Outside the shared folder: " + uri);
            return file;
        } catch (IOException e) {
            throw new FileNotFoundException("Unreadable address: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored and the file always opens read-only, unlike androidx's
        // FileProvider, which opens it in the mode asked for.
        return ParcelFileDescriptor.open(fileForUri(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** Name and size of the file (the columns a viewer asks for). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileForUri(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        String[] cols = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        java.util.ArrayList<String> names = new java.util.ArrayList<String>();
        java.util.ArrayList<Object> values = new java.util.ArrayList<Object>();
        for (String col : cols) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                names.add(col);
                values.add(file.getName());
            } else if (OpenableColumns.SIZE.equals(col)) {
                names.add(col);
                values.add(file.length());
            }
        }
        MatrixCursor cursor = new MatrixCursor(names.toArray(new String[0]), 1);
        cursor.addRow(values.toArray());
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null)
                return mime;
        }
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read-only provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only provider");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete always throws here, unlike androidx's FileProvider, whose delete removes the file
        // and returns 1, or 0 if it could not.
        throw new UnsupportedOperationException("Read-only provider");
    }
}
