/*
 * Opens a bundled SQLite database, copying data.db from the app assets into the app's databases
 * directory on first use, and reads movie, news and drama rows from it into DataModel lists. Each
 * static query opens its own connection through openDatabase, maps each cursor row to a new
 * DataModel, then closes the cursor and the database before returning. openDatabase calls itself
 * after a successful copy, and that second call finds the file and opens it. When the copy throws,
 * openDatabase returns null.
 */
package com.video.film.tv.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.video.film.tv.App;
import com.video.film.tv.entity.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SQLdm {
    //此方法用来获取数据库对象，当数据库文件不存在时从assets中复制进去
    public SQLiteDatabase openDatabase(Context context) {

        //geerate databases path
        String dirPath = "/data/data/"
                + context.getPackageName()
                + "/databases";

        // generate database file path
        String databaseFilePath = dirPath+ "/data.db";

        //make database file
        File databaseFile = new File(databaseFilePath);

        // An existing copy is opened as is, so later changes to the asset never reach a device
        // that already has the file.
        if(databaseFile.exists()) {
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        }

        File pathFile = new File(dirPath);
        Log.i("test","pathStr="+pathFile);
        // mkdir also returns false when the directory already exists; the result is only logged
        // and the copy is tried either way.
        if(pathFile.mkdir()){
            Log.i("test","创建成功");
        }else{
            Log.i("test","创建失败");

        }

        //从assets中获取数据库输入流
        try {
            InputStream is = context.getAssets().open("data.db");
            Log.i("test",is+"");
            //从data/data/的数据库路径获取输出流
            FileOutputStream fileOutputStream = new FileOutputStream(databaseFile);
            //新建一个byte[]，用来缓冲数据
            byte[] buffer = new byte[1024];

            int length;

            //把数据库里面的数据通过流的方式写进data/data里
            while ((length = is.read(buffer))>0) {
                fileOutputStream.write(buffer,0, length);
            }

            fileOutputStream.flush();
            fileOutputStream.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The file now exists, so this call takes the first branch and opens it.
        return openDatabase(context);
    }

    public static List<DataModel> queryFilmData() {
        SQLdm dbm = new SQLdm();
        SQLiteDatabase db = dbm.openDatabase(App.getContext());

        // SQLite "limit 50,150" skips 50 rows and returns at most 150, i.e. rows 51 to 200 in
        // table order.
        Cursor cursor = db.rawQuery("select * from moviemodel "+" limit 50,150", null);
        //遍历Cursor对象，取出数据
        List<DataModel> dataModels = new ArrayList<>();
        // An empty result makes moveToFirst false, and an empty list is returned.
        if(cursor.moveToFirst()) {
            do {
                DataModel dataModel = new DataModel();
                // Column names must match the moviemodel schema; here name becomes the title and
                // actors the miaoshu field.
                dataModel.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                dataModel.setImg(cursor.getString(cursor.getColumnIndex("img")));
                dataModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                dataModel.setType(cursor.getString(cursor.getColumnIndex("movieType")));
                dataModel.setScore(cursor.getString(cursor.getColumnIndex("rating")));
                dataModel.setMiaoshu(cursor.getString(cursor.getColumnIndex("actors")));
                dataModels.add(dataModel);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return dataModels;

    }

    public static List<DataModel> queryFilmRandom(int offset) {
        SQLdm dbm = new SQLdm();
        SQLiteDatabase db = dbm.openDatabase(App.getContext());

        // Returns at most two rows after skipping offset rows; offset 10 gives rows 11 and 12, and
        // an offset past the end gives an empty list.
        Cursor cursor = db.rawQuery("select * from moviemodel "+" limit 2 offset ?", new String[]{offset+""});
        //遍历Cursor对象，取出数据
        List<DataModel> dataModels = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                DataModel dataModel = new DataModel();
                dataModel.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                dataModel.setImg(cursor.getString(cursor.getColumnIndex("img")));
                dataModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                dataModel.setType(cursor.getString(cursor.getColumnIndex("movieType")));
                dataModel.setScore(cursor.getString(cursor.getColumnIndex("rating")));
                dataModel.setMiaoshu(cursor.getString(cursor.getColumnIndex("actors")));
                dataModels.add(dataModel);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return dataModels;

    }

    public static List<DataModel> queryFilmType(String type) {
        SQLdm dbm = new SQLdm();
        SQLiteDatabase db = dbm.openDatabase(App.getContext());

        // rating like "8.%" keeps ratings whose text starts with "8.", e.g. "8.3" but not "9.0" or
        // "8"; type is matched as a substring, and at most 60 rows come back.
        Cursor cursor = db.rawQuery("select * from moviemodel where rating like ? and movieType like ?"+" limit 60", new String[]{"8.%","%"+type+"%"});
        //遍历Cursor对象，取出数据
        List<DataModel> dataModels = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                DataModel dataModel = new DataModel();
                dataModel.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                dataModel.setImg(cursor.getString(cursor.getColumnIndex("img")));
                dataModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                dataModel.setType(cursor.getString(cursor.getColumnIndex("movieType")));
                dataModel.setScore(cursor.getString(cursor.getColumnIndex("rating")));
                // Only this query fills the location field, from locationName.
                dataModel.setLocal(cursor.getString(cursor.getColumnIndex("locationName")));
                dataModel.setMiaoshu(cursor.getString(cursor.getColumnIndex("actors")));
                dataModels.add(dataModel);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return dataModels;

    }

    public static List<DataModel> queryNewsType(String type) {
        SQLdm dbm = new SQLdm();
        SQLiteDatabase db = dbm.openDatabase(App.getContext());

        // Reads the datamodel table with no row limit; type is matched as a substring, and only
        // title, img, content and type are set.
        Cursor cursor = db.rawQuery("select * from datamodel where  type like ? ", new String[]{"%"+type+"%"});
        //遍历Cursor对象，取出数据
        List<DataModel> dataModels = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                DataModel dataModel = new DataModel();
                dataModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                dataModel.setImg(cursor.getString(cursor.getColumnIndex("img")));
                dataModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                dataModel.setType(cursor.getString(cursor.getColumnIndex("type")));
                dataModels.add(dataModel);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return dataModels;

    }


    public static List<DataModel> queryDramaData() {
        SQLdm dbm = new SQLdm();
        SQLiteDatabase db = dbm.openDatabase(App.getContext());

        // Skips 20 rows and returns at most 110, i.e. rows 21 to 130; this table uses image and
        // score columns.
        Cursor cursor = db.rawQuery("select * from yingshimodel limit 20,110", null);
        //遍历Cursor对象，取出数据
        List<DataModel> dataModels = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                DataModel dataModel = new DataModel();
                dataModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                dataModel.setImg(cursor.getString(cursor.getColumnIndex("image")));
                dataModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                dataModel.setType(cursor.getString(cursor.getColumnIndex("type")));
                dataModel.setScore(cursor.getString(cursor.getColumnIndex("score")));
                dataModels.add(dataModel);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return dataModels;

    }


    public static List<DataModel> queryDramaType(String type) {
        SQLdm dbm = new SQLdm();
        SQLiteDatabase db = dbm.openDatabase(App.getContext());

        // Substring match on type, capped at 40 rows.
        Cursor cursor = db.rawQuery("select * from yingshimodel where type like ?" +" limit 40", new String[]{"%"+type+"%"});
        //遍历Cursor对象，取出数据
        List<DataModel> dataModels = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                DataModel dataModel = new DataModel();
                dataModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                dataModel.setImg(cursor.getString(cursor.getColumnIndex("image")));
                dataModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                dataModel.setType(cursor.getString(cursor.getColumnIndex("type")));
                dataModel.setScore(cursor.getString(cursor.getColumnIndex("score")));
                dataModels.add(dataModel);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return dataModels;

    }


}
