/*
 * Stores screenshot records (url, creation type, timestamp, optional url list) in Realm, keyed by
 * a random UUID, and deletes the matching image files along with a record. Every method except
 * queryAll opens the default Realm and closes it before returning. queryAll hands back live
 * results and leaves its instance open. All public methods lock on the single shared instance, so
 * writes from different threads run one at a time.
 */
package com.obvazo.cdm.ahjvo.util;

import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class RecordRepository {
    private static RecordRepository instance;

    private RecordRepository() {
    }

    public static RecordRepository getInstance() {
        if (instance == null) {
            instance = new RecordRepository();
        }
        return instance;
    }

    /**
     * Removes every record but leaves the image files on disk, unlike deleteById and deleteByUrl.
     */
    public synchronized void clearAll() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<PhotoRealmBean> results = realm.where(PhotoRealmBean.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (realm.isEmpty()) {
                    return;
                }
                results.deleteAllFromRealm();
            }
        });
        realm.close();
    }

    /**
     * Each id gets its own Realm instance and transaction; since the lock is reentrant, the nested
     * synchronized call does not block, and a duplicate id simply finds nothing the second time.
     */
    public synchronized void deleteByIds(List<String> ids) {
        for (String id : ids) {
            deleteById(id);
        }
    }

    /**
     * The id is the primary key given in addRecord, so at most one record matches; files are
     * removed inside the transaction before the record itself.
     */
    public synchronized void deleteById(String id) {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<PhotoRealmBean> results = realm.where(PhotoRealmBean.class).equalTo("id", id).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (realm.isEmpty() || results.isEmpty()) {
                    return;
                }
                deleteFiles(results.get(0).getUrl(), results.get(0).getCreateType());
                results.deleteAllFromRealm();
            }
        });
        realm.close();
    }

    /**
     * Several records may share a url, so all matches are deleted, but files are removed only
     * once, using the first match's createType.
     */
    public synchronized void deleteByUrl(String url) {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<PhotoRealmBean> results = realm.where(PhotoRealmBean.class).equalTo("url", url).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (realm.isEmpty() || results.isEmpty()) {
                    return;
                }
                deleteFiles(results.get(0).getUrl(), results.get(0).getCreateType());
                results.deleteAllFromRealm();
            }
        });
        realm.close();
    }

    // Deletes the saved image and, for type 2, its cropped pieces as well
    private void deleteFiles(String url, int createType) {
        String path = App.getInstance().getSavePath() + url;
        FileUtils.delete(path);
        if (createType == 2) {

            File rootDir = new File(Environment.getExternalStorageDirectory(), "长截图/Crop");
            if (!rootDir.exists()) {
                return;
            }
            File[] files = rootDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.getName().contains(url.substring(0, url.length() - 4))) {
                    FileUtils.delete(file);
                }
            }
        }


    }

    /**
     * The results are live and sorted newest first; the Realm instance is not closed here because
     * closing it would make the returned results unusable.
     */
    public synchronized RealmResults<PhotoRealmBean> queryAll() {
        Realm realm = Realm.getDefaultInstance();

        return realm.where(PhotoRealmBean.class)
                .sort("timeStamp", Sort.DESCENDING)
                .findAll();
    }

    public synchronized void addRecord(String url, int createType) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        PhotoRealmBean bean = realm.createObject(PhotoRealmBean.class, UUID.randomUUID().toString());
        bean.setUrl(url);
        bean.setCreateType(createType);
        bean.setTimeStamp(System.currentTimeMillis());
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Same as addRecord but also stores the extra urls string; only mainUrl is used when the
     * record is later deleted.
     */
    public synchronized void addMultiRecord(String mainUrl, String urls, int createType) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        PhotoRealmBean bean = realm.createObject(PhotoRealmBean.class, UUID.randomUUID().toString());
        bean.setUrl(mainUrl);
        bean.setUrls(urls);
        bean.setCreateType(createType);
        bean.setTimeStamp(System.currentTimeMillis());
        realm.commitTransaction();
        realm.close();
    }

}
