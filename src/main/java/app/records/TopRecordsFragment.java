/*
 * Shows the stored best records. onCreateView loads every TopPlayInfo row ordered by picture size
 * into a TopPlayInfoAdapter, then wires a floating button that shares a screenshot. Sharing needs
 * WRITE_EXTERNAL_STORAGE; without it, the button asks for it under request code 200, optionally
 * after a rationale dialog, and onRequestPermissionsResult finishes the share once every result is
 * granted. The rootView field carries the view from onCreateView to that later callback, and
 * shareScreenshot writes the window image to a JPEG file and sends it through a FileProvider URI.
 */
package app.records;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.SessionHelper;

import app.db.TopPlayInfo;
import app.db.TopPlayInfoAdapter;
import app.db.TopPlayInfoDaoImpl;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selnolin.triplememorygame.R;
import com.selnolin.triplememorygame.db.GameDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopRecordsFragment extends Fragment {

    public GameDatabase database;
    public List<TopPlayInfo> topPlayInfos;

    public TopPlayInfoAdapter boxAdapter;
    /**
     * Kept so onRequestPermissionsResult can take the screenshot after the permission dialog
     * returns.
     */
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_game_tops, container, false);
        // The local variable shadows this field, so it is copied here for later callbacks.
        this.rootView = rootView;
        RecyclerView recyclerView = rootView.findViewById(R.id.topPlayResultRv);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        database = GameDatabase.getInstance(getActivity());
        // The cast exposes the generated DAO's db. topPlayInfoDao must return TopPlayInfoDaoImpl,
        // or a ClassCastException is thrown.
        TopPlayInfoDaoImpl dao = (TopPlayInfoDaoImpl) database.topPlayInfoDao();
        // Load the top records, ordered by picture size
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TopPlayInfo order by PictureSize", 0);
        // Throws if this runs on the main thread and main-thread queries are not allowed on the
        // database.
        dao.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        List<TopPlayInfo> results;
        try {
            // The key column is named TopPlayInfoId and maps to item.id.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "TopPlayInfoId");
            int pictureSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "PictureSize");
            int elapsedSecondColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ElapsedSecond");
            int recordTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "RecordTime");
            results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TopPlayInfo item = new TopPlayInfo();
                item.id = cursor.getLong(idColumn);
                // Read without a null check, unlike RecordTime.
                item.pictureSize = cursor.getInt(pictureSizeColumn);
                item.elapsedSecond = cursor.getInt(elapsedSecondColumn);
                // A NULL RecordTime reaches fromTimestamp as null instead of being read as 0.
                item.recordTime = SessionHelper.fromTimestamp(cursor.isNull(recordTimeColumn) ? null : Long.valueOf(cursor.getLong(recordTimeColumn)));
                results.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        topPlayInfos = results;
        // The adapter holds the same list the query filled.
        boxAdapter = new TopPlayInfoAdapter(topPlayInfos, getActivity());
        recyclerView.setAdapter(boxAdapter);
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
                // Catching Throwable keeps any failure, including an IOException from
                // shareScreenshot, out of the click handler; it is only printed.
                try {
                    if (!(ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        // True when the user denied the permission before but has not blocked
                        // further requests, so an explanation is shown first.
                        if (shouldShowRequestPermissionRationale(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                                getContext());
                            // Cancelling this dialog dismisses it without requesting the
                            // permission.
                            alertBuilder.setCancelable(true);
                            alertBuilder.setTitle(R.string.requireStoragePermission);
                            alertBuilder.setMessage(R.string.requireStoragePermissionDetail);
                            alertBuilder.setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Request code 200 must match the case handled in
                                        // onRequestPermissionsResult.
                                        requestPermissions(
                                            new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                                    }
                                });
                            AlertDialog alert = alertBuilder.create();
                            alert.show();
                        } else {
                            requestPermissions(
                                new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                        }
                    } else {
                        // Permission is already granted, so the share runs at once.
                        shareScreenshot(rootView);
                    }

                } catch (Throwable e3) {
                    e3.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Draws the whole window into a bitmap, saves it as Records.jpg in the external storage root,
     * turns the file into a content URI and opens a share chooser with a subject, a message and
     * the image.
     */
    public final void shareScreenshot(View view) throws IOException {
        String mPath = Environment.getExternalStorageDirectory().toString() + "/Records.jpg";
        // getRootView captures the whole window, not just this fragment.
        View v = view.getRootView();
        v.setDrawingCacheEnabled(true);
        // createBitmap copies the cache, so the bitmap stays valid after the cache is disabled on
        // the next line.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        File imageFile = new File(mPath);

        // Opening the stream replaces any earlier Records.jpg. It opens before try, so a failure
        // here leaves nothing to close.
        FileOutputStream fos = new FileOutputStream(imageFile);
        try {
            // Use the compress method on the Bitmap object to write image to
            // the OutputStream
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // Writing the bitmap to the output stream
            fos.flush();
        } finally {
            fos.close();
        }

        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for the app, with a path covering this file, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getContext(),
            getContext().getPackageName() + ".provider", imageFile);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_full_name));
        // The text is the shared message followed by a store link for the app.
        share.putExtra(
            Intent.EXTRA_TEXT, getString(R.string.shareRecordsMessage) +
            "https://play.google.com/store/apps/details?id=com.example.triplememorygame\n\n");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/jpeg");
        // Lets the receiving app read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share,
            getString(R.string.shareAppLinkTitle)));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // Only request code 200 is handled; other codes are ignored.
        switch (requestCode) {
        case 200:
            // Empty arrays mean the request was interrupted, and then nothing is shared.
            if (permissions.length > 0 && grantResults.length > 0) {
                boolean PermissionGranted = true;
                // Any single denial blocks the share; for example, results of [granted] share and
                // [denied] do not.
                for (int i = 0; i < grantResults.length; i++)
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        PermissionGranted = false;

                if (PermissionGranted) {
                    try {
                        // Uses the view stored in onCreateView, since this callback gets no view.
                        shareScreenshot(rootView);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
    }
}
