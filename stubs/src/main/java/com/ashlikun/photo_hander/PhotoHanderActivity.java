/*
 * Stand-in for the picker screen of the photo picker library com.ashlikun.photo_hander (not
 * served): a grid of the device's images to pick from.
 */
package com.ashlikun.photo_hander;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ashlikun.photo_hander.bean.ImageSelectData;
import com.ashlikun.photo_hander.imageloader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the images of the media store and of the public picture folders, the request's origin
 * first and marked; taps pick and unpick, "完成" returns the picks in PhotoHander's result extra.
 */
public class PhotoHanderActivity extends Activity {
    private static final int MAX_SIDE = 1280;
    private static final int PICKED_COLOR = 0xFFD81E06;

    private final List<String> mPaths = new ArrayList<>();
    /** Picked paths in pick order; origin entries keep their data, new ones map to null. */
    private final Map<String, ImageSelectData> mPicked = new LinkedHashMap<>();
    private int mCount;
    private boolean mSingle;
    private boolean mCompress;
    private ImageLoader mLoader;
    private BaseAdapter mAdapter;
    private Button mDone;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCount = getIntent().getIntExtra(PhotoHander.EXTRA_COUNT, 9);
        mSingle = getIntent().getBooleanExtra(PhotoHander.EXTRA_SINGLE, false);
        mCompress = getIntent().getBooleanExtra(PhotoHander.EXTRA_COMPRESS, false);
        mLoader = (ImageLoader) getIntent().getSerializableExtra(PhotoHander.EXTRA_LOADER);
        ArrayList<ImageSelectData> origin =
                (ArrayList<ImageSelectData>) getIntent().getSerializableExtra(PhotoHander.EXTRA_ORIGIN);
        if (origin != null) {
            for (ImageSelectData data : origin) {
                mPicked.put(data.originPath, data);
                mPaths.add(data.originPath);
            }
        }
        for (String path : findImages()) {
            if (!mPaths.contains(path)) {
                mPaths.add(path);
            }
        }

        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public Object getItem(int position) {
                return mPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(PhotoHanderActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setPadding(8, 8, 8, 8);
                String path = mPaths.get(position);
                view.setBackgroundColor(mPicked.containsKey(path) ? PICKED_COLOR : 0);
                if (mLoader != null) {
                    mLoader.loadImage(view, path);
                } else {
                    view.setImageBitmap(BitmapFactory.decodeFile(path));
                }
                return view;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(mPaths.get(position)));

        mDone = new Button(this);
        mDone.setOnClickListener(v -> finishWithPicks());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        showCount();
    }

    private void onPick(String path) {
        if (mPicked.containsKey(path)) {
            mPicked.remove(path);
        } else {
            if (mSingle) {
                mPicked.clear();
            } else if (mPicked.size() >= mCount) {
                Toast.makeText(this, "最多选择" + mCount + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            mPicked.put(path, null);
        }
        if (mSingle && !mPicked.isEmpty()) {
            finishWithPicks();
        } else {
            mAdapter.notifyDataSetChanged();
            showCount();
        }
    }

    private void showCount() {
        mDone.setText("完成(" + mPicked.size() + "/" + mCount + ")");
    }

    private void finishWithPicks() {
        ArrayList<ImageSelectData> result = new ArrayList<>();
        for (Map.Entry<String, ImageSelectData> entry : mPicked.entrySet()) {
            String path = entry.getKey();
            result.add(entry.getValue() != null ? entry.getValue()
                    : new ImageSelectData(path, mCompress ? compress(path) : path));
        }
        setResult(RESULT_OK, new Intent().putExtra(PhotoHander.EXTRA_RESULT, result));
        finish();
    }

    /** Writes a JPEG copy no larger than MAX_SIDE into the cache; the original when that fails. */
    private String compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(getCacheDir(), "photo_hander");
        dir.mkdirs();
        File out = new File(dir, Integer.toHexString(path.hashCode()) + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }

    /** Image files known to the media store, then those in the public picture and camera folders. */
    private List<String> findImages() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    paths.add(cursor.getString(0));
                }
            }
        } catch (RuntimeException e) {
            // no readable media store: the folders below remain
        }
        for (String type : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            File[] files = Environment.getExternalStoragePublicDirectory(type).listFiles();
            for (File file : files != null ? files : new File[0]) {
                if (file.getName().toLowerCase().matches(".+\\.(jpe?g|png|webp|gif)")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }
}
