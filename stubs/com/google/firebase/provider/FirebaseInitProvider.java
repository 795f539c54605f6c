// Stand-in for Firebase's start-up ContentProvider: declared in the manifest, it makes the
// default FirebaseApp (c.c.d.c_2) with the app's context before the app's code runs.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import c.c.d.c_2;

public class FirebaseInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        c_2.initialize(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
