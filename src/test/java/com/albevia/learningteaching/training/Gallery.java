package com.albevia.learningteaching.training;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** The phone's video gallery for the upload tests: the media provider answers a picked video's file path. */
public class Gallery extends ContentProvider {

    private static final List<String> paths = new ArrayList<>();

    /** Installs the gallery (the "media" provider) with no videos. */
    static void install() {
        paths.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** A video file in the gallery with these bytes; returns the pick result a person's choice gives. */
    static Intent video(File dir, String name, byte[] bytes) throws IOException {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
        return add(f);
    }

    /** A video file of the given size (sparse, no content). */
    static Intent video(File dir, String name, long size) throws IOException {
        File f = new File(dir, name);
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        raf.setLength(size);
        raf.close();
        return add(f);
    }

    private static Intent add(File f) {
        paths.add(f.getAbsolutePath());
        return new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                String.valueOf(paths.size())));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        int n = Integer.parseInt(uri.getLastPathSegment());
        c.addRow(new Object[]{paths.get(n - 1)});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
